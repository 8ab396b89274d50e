package com.elvano.sdk.platform.callback;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.LoadingDialog;

/**
 * A request callback that shows a loading dialog with a message over the calling activity while
 * the request runs (nothing for other contexts, or when asked not to). The result methods close
 * it, so subclasses call super first.
 */
public abstract class ProgressRequestCallback<T> extends RequestCallBack<T> {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private final Context context;

    private final String message;

    private final boolean showDialog;

    private LoadingDialog dialog;

    public ProgressRequestCallback(Context context) {
        this(context, DEFAULT_MESSAGE, true);
    }

    public ProgressRequestCallback(Context context, String message) {
        this(context, message, true);
    }

    public ProgressRequestCallback(Context context, boolean showDialog) {
        this(context, DEFAULT_MESSAGE, showDialog);
    }

    private ProgressRequestCallback(Context context, String message, boolean showDialog) {
        super(context);
        this.context = context;
        this.message = message;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        if (!showDialog || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog((Activity) context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void onSuccess(T result) {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dissmissDialog();
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
    }

    protected void dissmissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // The activity's window may already be gone.
        }
        dialog = null;
    }
}
