/*
 * Dialog button handler that starts an ACTION_VIEW intent from the client's activity for the
 * Alipay download page; WebPageClient attaches it when opening the Alipay app fails.
 */
package com.elvano.sdk.platform.module.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallAlipayListener implements DialogInterface.OnClickListener {
    private final WebPageClient client;

    InstallAlipayListener(WebPageClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri alipayUri = Uri.parse("https://d.alipay.com");
        client.activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
    }
}
