/*
 * A dialog with no title whose whole content is one LoadingView; setMessage passes its text
 * straight to that view.
 */
package com.elvano.sdk.platform.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elvano.sdk.platform.common.view.LoadingView;

/**
 * Dialog over an activity showing a LoadingView with a message.
 */
public class LoadingDialog extends Dialog {

    private final LoadingView loadingView;

    public LoadingDialog(Activity activity) {
        super(activity);
        // Has to come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingView = new LoadingView(activity);
        setContentView(loadingView);
        if (getWindow() != null) {
            // A fully transparent background, so only the LoadingView shows and not the dialog's
            // default frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void setMessage(String message) {
        loadingView.setMessage(message);
    }
}
