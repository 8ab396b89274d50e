package com.elvano.sdk.platform.callback;

import com.elvano.sdk.platform.module.base.response.Session;

/**
 * Receives the session of an account restored from deletion.
 */
public interface AccountRestoreCallback {

    void onSuccess(Session session);
}
