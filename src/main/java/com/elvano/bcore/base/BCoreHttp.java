/*
 * Sends one GET or POST with form-encoded parameters, trying each URL in order on a new thread
 * named BCoreHttp. send encodes the parameters once with toQuery, then calls request for each URL.
 * request puts them in the URL for GET or in the body for POST, and returns the body only for
 * status 200, throwing otherwise. Each failure is logged through BCoreLog and the next URL is
 * tried; the listener runs on the worker thread, at most once.
 */
package com.elvano.bcore.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A small HTTP sender for the host and its modules. send tries the given URLs in turn, on a worker
 * thread, and hands the body of the first one that answers 200 to the listener; when none does,
 * the listener is not called.
 */
public class BCoreHttp {
    /**
     * Milliseconds, used for both the connect and the read timeout of each attempt, so the
     * worst-case wait grows with the number of URLs.
     */
    private static final int TIMEOUT = 15000;

    public enum BCoreHttpMethod {
        GET, POST
    }

    public interface BCoreHttpListener {
        void onResult(String result);
    }

    public void send(final BCoreHttpMethod method, final String[] urls, final Map<String, String> params,
                     final BCoreHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String query = toQuery(params);
                for (String url : urls) {
                    String body;
                    try {
                        body = request(method, url, query);
                    } catch (Exception e) {
                        BCoreLog.e("BCoreHttp " + method + " " + url + " failed: " + e.getMessage());
                        continue;
                    }
                    // Without a listener the request still runs and the body is dropped.
                    if (listener != null) {
                        listener.onResult(body);
                    }
                    // Stops after the first answer; later URLs are not tried.
                    return;
                }
            }
        }, "BCoreHttp").start();
    }

    private static String request(BCoreHttpMethod method, String url, String query) throws Exception {
        boolean get = method == BCoreHttpMethod.GET;
        // An empty query leaves the URL as it is. A URL that already has a query gets the
        // parameters after &, so ?x=1 becomes ?x=1&b=2.
        if (get && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            // POST sends the same encoded text as a form body; with no parameters, zero bytes are
            // written. The stream is closed before the status is read.
            if (!get) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 204 are treated as failures.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs whether the attempt succeeded or threw.
            conn.disconnect();
        }
    }

    /**
     * Null params give empty text. Keys and values are URL-encoded as UTF-8 in the map's iteration
     * order; a null value becomes empty and spaces become +, so q mapped to a b gives q=a+b. An
     * encoding failure is logged and the pairs built so far are returned.
     */
    private static String toQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            BCoreLog.e("BCoreHttp params: " + e.getMessage());
        }
        return sb.toString();
    }
}
