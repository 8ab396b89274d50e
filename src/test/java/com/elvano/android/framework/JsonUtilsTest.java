/*
 * Checks how JsonUtils maps JSON text onto response beans and back, and how its JSONObject and
 * JSONArray read nested values. The first test reads a login-restore response, writes it out and
 * reads the output again. In that round trip, some keys are renamed, some are left out, and
 * numbers or objects come back as strings. The second test covers nested lookups, nulls, string
 * escaping and text that must be rejected.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.platform.module.base.response.AccountRestoreResponse;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void beanMappingFollowsJsonFieldNamesBothWays() {
        // The input says success is false and gives login_type as the number 2. The assertions
        // expect isSuccess() to be true anyway, login_type to come back as "2", and the
        // extend_param object to be kept as its JSON text.
        AccountRestoreResponse response = JsonUtils.parseObject("{\"status\":\"0\",\"desc\":\"ok\",\"success\":false,"
                + "\"data\":{\"login_type\":2,\"login_data\":{\"uuid\":\"u1\",\"session_id\":\"s1\",\"extend_param\":{\"a\":[1,2]}}}}",
                AccountRestoreResponse.class);
        assertTrue(response.isSuccess());
        assertEquals("2", response.getData().getLogin_type());
        assertEquals("u1", response.getData().getLogin_data().getUuid());
        assertEquals("s1", response.getData().getLogin_data().getSessionId());
        assertEquals("{\"a\":[1,2]}", response.getData().getLogin_data().getExtend_param());

        // The written form drops success and accountDelete, and it omits token. It also writes the
        // field read from session_id under the key sessionId, so the key names differ between
        // input and output.
        JSONObject written = JsonUtils.parseObject(JsonUtils.toJSONString(response));
        assertFalse(written.containsKey("success"));
        assertFalse(written.containsKey("accountDelete"));
        assertEquals("ok", written.getString("desc"));
        JSONObject data = written.getJSONObject("data");
        assertEquals("2", data.getString("login_type"));
        assertEquals("s1", data.getJSONObject("login_data").getString("sessionId"));
        assertFalse(data.getJSONObject("login_data").containsKey("token"));
        // Reading the written text again must still yield the uuid, even though several keys
        // changed name.
        assertEquals("u1", JsonUtils.parseObject(written.toString(), AccountRestoreResponse.class).getData().getLogin_data().getUuid());
    }

    @Test
    public void objectsAndArraysNestAndBadTextThrows() {
        // The sdk_id number 7 is read back by getString as "7". The nested extr object comes back
        // as text, which is parsed again to reach "k".
        JSONObject config = JsonUtils.parseObject("{\"sdk_list\":[{\"sdk_id\":7,\"extr\":{\"k\":\"v\"}}],\"n\":null}");
        JSONArray list = config.getJSONArray("sdk_list");
        JSONObject entry = JsonUtils.parseObject(list.get(0).toString());
        assertEquals("7", entry.getString("sdk_id"));
        assertEquals("v", JsonUtils.parseObject(entry.getString("extr")).getString("k"));
        // A JSON null and a missing key both give null, not an exception. An empty string parses
        // to null as well.
        assertNull(config.get("n"));
        assertNull(config.getJSONArray("absent"));
        assertNull(JsonUtils.parseObject(""));
        // On output, the quote inside the value is escaped as a backslash and quote, and the
        // newline as backslash-n.
        assertEquals("{\"q\":\"a\\\"b\\n\"}", new JSONObject() {{ put("q", "a\"b\n"); }}.toString());
        // HTML, a cut-off object and a top-level array are each expected to throw
        // IllegalArgumentException when mapped to a bean. fail() is only reached if no exception
        // is thrown.
        for (String bad : new String[]{"<html>", "{\"status\":", "[1]"}) {
            try {
                JsonUtils.parseObject(bad, AccountRestoreResponse.class);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
