/*
 * Holds shared colour values, preference keys and names, one mutable static flag, and the
 * BaseModel class names that AdSdkActivity loads by reflection.
 */
package com.elvano.adsdk;

public class Constants {

    public static final int TRANSPARENT = 0x00000000;
    public static final int WHITE = 0xffffffff;

    public static final int BLACK = 0xff000000;
    public static final int INPUT_EDIT_TEXT = 0xff1b1b1b;
    public static final int TITLE_TEXT = 0xffff6815;
    public static final int DIALOG_BTN_PRESSED = 0xffdedcdc;
    public static final int REGISTER_TEXTVIEW_SELECTED = 0xfff5a623;
    //logout_button_line_color
    public static final int LOGOUT_BUTTON_LINE = 0xffB5B3B4;

    public static String YZID_DATE = "elvano_id";
    public static String YZID_SP_PATH = "yzid_sp_name";
    public static String YZID_OAID = "elvano_oaid";
    public static String YZ_OAID_SP_PATH = "yz_oaid_sp_name";
    /**
     * 是否检查了 PA 设备
     */
    public static boolean isCheckPA = false;


    /**
     * Passed under AdSdkActivity.MODEL_NAME, these strings must match the real class names
     * exactly. Otherwise Class.forName fails and the hosted screen has no model.
     */
    public static final String PERMISSIONS_SD_HINT_MODEL = "com.elvano.adsdk.view.PermissionsSDHintModel";
    public static final String PERMISSION_SDCARD_MODEL = "com.elvano.adsdk.view.PerSDCardModel";
}
