package com.elvano.sdk.platform.callback;

import com.elvano.sdk.platform.module.base.GuestModeFCMStatus;

import java.util.List;

/**
 * Anti-addiction status of the current player; success is false when the request failed.
 */
public interface OnChildFCMResultListener {

    void onResult(boolean success, List<GuestModeFCMStatus> statuses);
}
