package com.prinodor.deeplink.bean;

/**
 * The answer of the deep-link report (upload_event): status 0 is success, desc says why not.
 */
public class ReportResponse {
    public int status;
    public String desc;

    @Override
    public String toString() {
        return "ReportResponse{status=" + status + ", desc=" + desc + "}";
    }
}
