/*
 * Constants and two mutable static flags shared by the microphone permission flow, including the
 * guide model class names that YmSdkActivity loads by reflection.
 */
package com.elvano.bcore.module.ai.permission;

/**
 * 语音权限相关 常量
 */
public class PermissionConstant {

    public static final String PERMISSION_GUIDE_MODEL = "com.elvano.bcore.module.ai.permission.view.PerGuideModel";
    public static final String PERMISSION_GUIDE_II_MODEL = "com.elvano.bcore.module.ai.permission.view.PerGuideIIModel";

    /**
     * intent 请求类型
     */
    public static final String REQUEST = "REQUEST";
    /**
     * intent 请求结果
     */
    public static final String RESULT = "RESULT";
    public static final int REQUEST_CODE_DEFAULT = 8986;

    /**
     * true: 如果没有权限，弹出提示框
     * false: 如果没有权限，直接结束
     */
    public static boolean isForce = true;
    /**
     * 权限请求流程是否已结束
     */
    public static boolean isFinish = false;

    /**
     * Used as the REQUEST extra value, the system permission request code and a guide result code.
     */
    public static final int RECORD_AUDIO = 8918;

    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_GUIDE_SUCCESS = 300;
    public static final int RESULT_GUIDE_FAILED = -300;

}
