package com.elvano.sdk.platform.module.web;

import android.view.View;

/**
 * Closing the page ends the payment it may have run and finishes the screen.
 */
class CloseClickListener implements View.OnClickListener {

    private final WebPageClient client;

    CloseClickListener(WebPageClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        client.finishPayment();
    }
}
