/*
 * Requests the device OAID through MdidSdkHelper.InitSdk with this object as the listener. It
 * forwards the OAID from the OnSupport callback to the AppIdsUpdater given at construction.
 * getDeviceIds only logs the return code; the id itself arrives later through the callback.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater mListener;
    private static String TAG = "MiitHelper";

    public MiitHelper(AppIdsUpdater mListener) {
        this.mListener = mListener;
    }


    public void getDeviceIds(Context cxt) {
        int errorCode = 0;
        try {
            // Any exception from the SDK call leaves errorCode at 0, which matches none of the
            // logged codes.
            errorCode = CallFromReflect(cxt);
        } catch (Exception e) {
            AdLog.d(TAG, "调用 CallFromReflect 异常:" + e.getMessage());
        }

        AdLog.d(TAG, "获取 oaid return: " + errorCode);
        if (errorCode == 1008612) {
            AdLog.d(TAG, "不支持的设备");
        } else if (errorCode == 1008613) {
            AdLog.d(TAG, "加载配置文件出错");
        } else if (errorCode == 1008611) {
            AdLog.d(TAG, "不支持的设备厂商");
        } else if (errorCode == 1008614) {
            // Per this log text, this code means the id will come through OnSupport, possibly on a
            // worker thread, so listeners must not assume the main thread.
            AdLog.d(TAG, "获取接口是异步的,结果会在回调中返回,回调执行的回调可能在工作线程");
        } else if (errorCode == 1008615) {
            AdLog.d(TAG, "反射调用出错");
        }
    }

    private int CallFromReflect(Context cxt) {
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, true, this);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "调用 MdidSdkHelper.InitSdk 异常:" + e.getStackTrace());
        }

        return errCode;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if (null == idSupplier) {
            return;
        }

        String oaid = idSupplier.getOAID();
        if (mListener != null) {
            mListener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

}
