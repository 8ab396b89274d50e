/*
 * Drives RequestRunner's loading dialog from the background request loop: progress updates and
 * completion are delivered on the UI thread, where they call back into the runner.
 */
package com.elvano.sdk.platform.common.request;

import android.os.AsyncTask;

import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * Sends the queued requests one after another, showing each request's tag as progress.
 */

class RequestRunnerTask extends AsyncTask<Void, String, Void> {
    final RequestRunner requestRunner;

    RequestRunnerTask(RequestRunner requestRunner) {
        this.requestRunner = requestRunner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // size is read on every pass, and each send blocks until its callback has run.
        for (int i=0;i< requestRunner.requests.size();i++){
            ApiRequest<BaseResponse> r = requestRunner.requests.get(i);
            publishProgress(r.getTag());
            r.send();
        }
        return null;
    }




    @Override
    protected void onPostExecute(final Void success) {
        super.onPostExecute(success);
        // Runs after the last request, including when the list is empty.
        requestRunner.dismissProgress();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        requestRunner.showProgress(values[0]);
    }
}
