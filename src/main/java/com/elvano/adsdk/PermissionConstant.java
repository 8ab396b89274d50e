/*
 * Shares request codes, Intent keys, result codes and static flags between PermissionActivity and
 * its callers. The flags are process-wide mutable state.
 */
package com.elvano.adsdk;

public class PermissionConstant {

    //请求权限 码
    public static final int REQUEST_CODE_DEFAULT = 8986;
    public static final int READ_PHONE_STATE = 8919;

    //启动Activity
    public static final String REQUEST = "REQUEST";

    //返回 结果

    public static final String RESULT = "RESULT";
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 200;

    /**
     * 是否第一次申请
     */
    public static boolean isRequest = true;
    /**
     * 是否强制申请
     */
    public static boolean isForce = false;

    /**
     * Cleared when PermissionActivity starts and set to true only once the system permission
     * answer arrives.
     */
    public static boolean isFinish = false;

}
