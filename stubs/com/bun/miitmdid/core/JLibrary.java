// Stand-in for the MSA OAID SDK's entry (com.bun.miitmdid.core.JLibrary), which no registry serves:
// InitEntry readies the SDK for MdidSdkHelper.InitSdk, as it does in the SDK.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
