/*
 * Asset paths for the module's toolbar images, each made of the "ai_icon/" folder and a file name
 * with no extension. DrawableUtils.getDrawable opens such a name as given and decodes it by
 * content, as ImageUtils does with the loading and error images.
 */
package com.elvano.bcore.module.ai.util;

public class Icon {
    /**
     * Every path below starts with this prefix, so moving the folder means changing only this
     * value.
     */
    public final static String BASE = "ai_icon/";

    /**
     * toolbar icon
     */

    public static final String TOOLBAR_CHOOSE = BASE + "choose";

    public static final String TOOLBAR_SPLIT_LINE = BASE + "toolbar_split_line";

    public static final String TOOLBAR_ITEM_DEFAULT = BASE + "toolbar_item_default";

    public static final String TOOLBAR_BACK_RIGHT = BASE + "back_right";

    public static final String TOOLBAR_MODEL_BG_LEFT = BASE + "model_bg_left";

    public static final String TOOLBAR_MODEL_BG_RIGHT = BASE + "model_bg_right";

    public static final String TOOLBAR_WAKE_LEFT = BASE + "wake_left";

    public static final String TOOLBAR_WAKE_RIGHT = BASE + "wake_right";

    public static final String TOOLBAR_WAKE_GRAY_LEFT = BASE + "wake_gray_left";

    public static final String TOOLBAR_WAKE_GRAY_RIGHT = BASE + "wake_gray_right";

    public static final String TOOLBAR_SELECT_LEFT = BASE + "select_left";

    public static final String TOOLBAR_SELECT_RIGHT = BASE + "select_right";

    public static final String TOOLBAR_SELECT_GRAY_LEFT = BASE + "select_gray_left";

    public static final String TOOLBAR_SELECT_GRAY_RIGHT = BASE + "select_gray_right";

    public static final String TOOLBAR_SLEEP_LEFT = BASE + "sleep_left";

    public static final String TOOLBAR_SLEEP_RIGHT = BASE + "sleep_right";

    /**
     * Shown by ImageUtils.loadImage while a remote image is loading.
     */
    public static final String TOOLBAR_LOADING = BASE + "toolbar_loading";

    public static final String TOOLBAR_CHAT_BG = BASE + "chat_bg";

    public static final String TOOLBAR_CHAT_LEFT = BASE + "chat_left";

    public static final String TOOLBAR_CHAT_RIGHT = BASE + "chat_right";

    /**
     * Shown by ImageUtils.loadImage when a remote image fails to load.
     */
    public static final String TOOLBAR_XYJ = BASE + "xyj";
}
