package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * Answer of a login: the session in "data".
 */
public class SessionResponse extends BaseResponse {

    private static final long serialVersionUID = 7160927381545219713L;

    @JSONField(name = "data")
    private Session session;

    public Session getSession() {
        return session;
    }
}
