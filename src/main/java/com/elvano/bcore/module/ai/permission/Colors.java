/*
 * ARGB color constants in 0xAARRGGBB form used by the permission dialog views; TRANSPARENT has
 * zero alpha, and the rest are fully opaque.
 */
package com.elvano.bcore.module.ai.permission;

public class Colors {
    public static final int WHITE = 0xFFFFFFFF;
    public static final int TRANSPARENT = 0x00000000;
    public static final int GREY = 0xFFA9A9A9;
    public static final int REGISTER_TEXTVIEW_SELECTED = 0xFFF5A623;
    public static final int DIALOG_BTN_PRESSED = 0xFFDEDCDC;
    public static final int INPUT_EDIT_TEXT = 0xFF1B1B1B;
}
