/*
 * Collects ApiRequests and runs them in order on a RequestRunnerTask. While they run, a loading
 * dialog shows each request's tag, and the dialog is dismissed afterward; it appears only when the
 * context is an Activity.
 */
package com.elvano.sdk.platform.common.request;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.elvano.sdk.platform.common.LoadingDialog;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RequestRunner {
    public List<ApiRequest<BaseResponse>> requests = new ArrayList<ApiRequest<BaseResponse>>();
    private LoadingDialog dialog;
    private Context context;
    /**
     * Created once with the runner; an AsyncTask can execute only once, so start may be called
     * only once per runner.
     */
    private AsyncTask<Void, String, Void> task = new RequestRunnerTask(this);


    public RequestRunner(Context context) {
        this.context = context;
    }

    void showProgress(String message) {
        // 非Activity情况不会显示进度弹框
        if (!(context instanceof Activity)) {
            return;
        }
        // Reuses the dialog still showing from the previous request, so a batch shows one dialog
        // whose message changes with each tag.
        if (null != dialog && dialog.isShowing()) {
            // 如果正在显示则只显示信息
            dialog.setMessage(message);
        } else {
            dialog = new LoadingDialog((Activity) context);
            dialog.setCancelable(false);
            dialog.setMessage(message);

            // 如果Activity未结束
            // Activity已经存活，则显示弹框
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }


    public void start() {
        task.execute();
    }

    public void addRequest(ApiRequest request) {
        requests.add(request);
    }

    protected void dismissProgress() {
        try {
            // 非Activity情况不会显示进度弹框
            if (!(context instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) context;
            if (null != activity) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }


}
