package com.elvano.sdk.platform.callback;

import java.util.Map;

/**
 * Set by the host through SdkManager.setSuperSDKReport; receives the SDK's data reports.
 */
public interface DataReportListener {

    void report(String name, String label, String value, Map<String, String> info);
}
