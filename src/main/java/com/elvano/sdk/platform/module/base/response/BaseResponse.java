/*
 * Carries the status code and desc text shared by the response classes; subclasses add a data
 * payload. Callers test status against the constants here, either through isSuccess, isCdKey and
 * isAccountDelete or by reading getStatus directly.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

/**
 * 网络请求响应的基类
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = -812595676326382403L;

    /**
     * Only 299 counts for isAccountDelete, and 298 is a separate code that no method here tests.
     */
    public static final int ACCOUNT_DELETE = 299;

    public static final int ACCOUNT_DELETE_ING = 298;

    //数据库操作异常
    public static final int STATUS_DB_EXCEPTION = -1;

    /**
     * Zero is also the default of an int field, so a response whose JSON omits status reports
     * isSuccess as true.
     */
    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_SIGN_ERROR = 1;

    public static final int STATUS_PARAM_ERROR = 2;

    //服务器保存消息错误
    public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;

    public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;

    public static final int STATUS_SEND_CODE_ERROR = 5;

    //验证码错误
    public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;

    //通行证错误
    public static final int STATUS_PASSPORT_ERROR = 7;

    public static final int STATUS_NETWORK_ERROR = 9;

    public static final int STATUS_INVALID_TOKEN = 10;

    //短信验证码错误
    public static final int STATUS_MSG_ERROR = 13;

    //超过发送次数
    public static final int STATUS_EXCESS_SEND_MSG = 14;

    //超过登录次数
    public static final int STATUS_EXCESS_LOGIN = 15;

    //超过注册次数
    public static final int STATUS_EXCESS_REGISTER = 16;

    //图片验证码错误
    public static final int STATUS_CAPTCHA = 17;

    //超过限制会话
    public static final int STATUS_EXCESS_SESSION = 18;

    //需要验证
    public static final int STATUS_NEED_VERIFY = 19;

    public static final int STATUS_ACCOUNT_EXIST = 101;

    public static final int STATUS_ACCOUNT_ILLEGAL = 102;

    //账号密码错误
    public static final int STATUS_PASSWORD_ERROR = 105;

    //使用CDKEY
    public static final int STATUS_CDKEY = 109;

    public static final int STATUS_ACCOUNT_UNEXIST = 201;

    public static final int STATUS_ACCOUNT_ERROR = 207;


    /**
     * Free text describing the status; toString prints it quoted, so null shows as desc='null'.
     */
    private String desc;

    private int status;

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Excluded from JSON in both directions, so this derived flag is neither written as a key nor
     * expected on input.
     */
    @JSONField(serialize = false,deserialize = false)
    public boolean isSuccess(){
        return status==STATUS_SUCCESS;
    }

    public boolean isCdKey(){
        return status==STATUS_CDKEY;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                '}';
    }

    @JSONField(serialize = false,deserialize = false)
    public boolean isAccountDelete() {
        return status==ACCOUNT_DELETE;
    }
}
