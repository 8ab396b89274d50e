package com.elvano.android.framework.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in the order they were added; a name may appear more than once. The sender
 * posts them as form fields, or puts them in the query of a GET.
 */
public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    /**
     * "?k1=v1&k2=v2" as added, values as given (not encoded); "" when there are none.
     */
    @Override
    public String toString() {
        return toString("?");
    }

    /**
     * prefix + "k1=v1&k2=v2", e.g. "&" to go on after an existing query; "" when there are none.
     */
    public String toString(String prefix) {
        if (bodyParams.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(prefix);
        for (NameValuePair pair : bodyParams) {
            if (builder.length() > prefix.length()) {
                builder.append('&');
            }
            builder.append(pair.getName()).append('=').append(pair.getValue());
        }
        return builder.toString();
    }
}
