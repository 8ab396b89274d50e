/*
 * Wraps the configuration reply: the list under the JSON key data holds InitConfig entries. The
 * @Table and @Id annotations let the same object be stored as a row in the config table, with id
 * as its key. The many string constants are only declared here, and none of this class's methods
 * read them.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.json.annotation.JSONField;

import java.util.List;

@Table(name = "config")
public class ConfigResponse extends BaseResponse {

    public static final String LOGIN = "loginStatus";

    public static final String FLOAT_CLOSE = "floatWindow";

    public static final String SUPPORT = "supportUrl";

    /**
     * Constant names do not always echo their values: REGISTER holds contractUrl and REGISTER_TYPE
     * holds perferLoginType, so match on the value.
     */
    public static final String REGISTER = "contractUrl";

    public static final String YMHY = "ymblUrl";

    public static final String NOTICE = "notes";

    public static final String ACCOUNT_PROTECT = "protectStatus";

    /**
     * Values are case-sensitive strings in mixed styles such as DelAccountInstructions, kf_tel and
     * isMobLogin, so copy them exactly.
     */
    public static final String ACCOUNT_RESTORE = "DelAccountInstructions";
    public static final String BBS = "forumStatus";

    public static final String KFTEL = "kf_tel";


    public static final String SUPPORT_XY = "support";
    /**
     * Null when the reply has no data key, so check it before iterating.
     */
    @JSONField(name = "data")
    private List<InitConfig> config;

    /**
     * Primary key for the config table, and it stays 0 until set.
     */
    @Id
    private int id;

    public List<InitConfig> getConfig() {
        return config;
    }

    public int getId() {
        return id;
    }

    public void setConfig(List<InitConfig> config) {
        this.config = config;
    }

    public void setId(int id) {
        this.id = id;
    }

    private static final long serialVersionUID = 2588959691355355419L;

    //官方网站
    public static final String OFFICIAL_WEBSITE = "portalWebsite";

    public static final String LOGIN_WX = "weixin";

    public static final String LOGIN_QQ = "qq";

    public static final String LOGIN_MOB = "isMobLogin";

    public static final String LOGIN_TAP = "taptap";

    public static final String BIND_MOBILE="registerBindMobile";

    //移动主页
    public static final String ELVANO_WAP="elvanoWap";

    //社区
    public static final String YZPLAY="yzplay";

    //异常订单查询
    public static final String ABNORMAL="abnormal";

    public static final String FAST_LOGIN = "fastlogin";

    //实名认证弹窗的开关
    public static final String REAL_NAME_FLOAT = "authentication";

    //实名认证的开关
    public static final String REAL_NAME = "authenticate";



    //支付限制
    public static final String ALLOW_PAY="limitPurchase";

    //礼包中心
    public static final String GIFT_PACK_CENTER="giftpackcenter";

    //客户端充值网页
    public static final String CHARGE="gameChargeUrl";

    //偏好登录方式
    public static final String REGISTER_TYPE="perferLoginType";

    //人脸识别的开关
    public static final String FACE_RECOGNITION="facerecognition";
}
