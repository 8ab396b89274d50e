/*
 * Holds ARGB colour values as ints, laid out as 0xAARRGGBB with the top byte as alpha. Most names
 * repeat the hex digits, and a numbered suffix marks a further constant with the same value as an
 * earlier one. A few names, such as BLACK or RED, describe the colour instead.
 */
package com.elvano.sdk.platform.strings;

/**
 * Literals above 0x7fffffff are still legal int values in Java but come out negative, so
 * 0xffffffff equals -1 and 0xff000000 equals -16777216 when printed or compared.
 */
public final class ColorConstants {

    public static final int COLOR_FFF5A623 = 0xfff5a623;
    public static final int COLOR_FFFFA145 = 0xffffa145;
    public static final int COLOR_FFED610F = 0xffed610f;
    public static final int COLOR_FFE0433A = 0xffe0433a;
    public static final int COLOR_FFFFFFFF = 0xffffffff;
    public static final int COLOR_FFFF6815 = 0xffff6815;
    public static final int COLOR_FF595656 = 0xff595656;
    public static final int COLOR_FFCDCCCE = 0xffcdccce;
    public static final int COLOR_FF9B9B9B = 0xff9b9b9b;
    /**
     * Same value as COLOR_FF9B9B9B yet a separate constant. Every static final int here is a
     * compile-time constant copied into the code that uses it, so editing one changes only its own
     * uses, and callers must be recompiled to see the change.
     */
    public static final int COLOR_FF9B9B9B_2 = 0xff9b9b9b;
    public static final int COLOR_FFF53D3D = 0xfff53d3d;
    public static final int COLOR_FFFFAE12 = 0xffffae12;
    public static final int COLOR_FF24C58E = 0xff24c58e;
    public static final int COLOR_FF1B1B1B = 0xff1b1b1b;
    public static final int COLOR_FFFFFFFF_2 = 0xffffffff;
    public static final int COLOR_FFD3D3D3 = 0xffd3d3d3;
    public static final int COLOR_FFFF7D12 = 0xffff7d12;
    public static final int COLOR_FFFF680F = 0xffff680f;
    public static final int COLOR_FFFFBC31 = 0xffffbc31;
    public static final int COLOR_FFFFA72B = 0xffffa72b;
    public static final int COLOR_FFF66815 = 0xfff66815;
    public static final int COLOR_FF808080 = 0xff808080;
    public static final int COLOR_FF565656 = 0xff565656;
    public static final int COLOR_FFFFD395 = 0xffffd395;
    public static final int COLOR_FF414141 = 0xff414141;
    /**
     * Alpha byte 0xA0 is 160 of 255, so this black is drawn partly see-through; every value before
     * this line has alpha 0xff and is opaque.
     */
    public static final int COLOR_A0000000 = 0xa0000000;
    public static final int COLOR_FF09A5FF = 0xff09a5ff;

    public static final int COLOR_FFFFA72B_2 = 0xffffa72b;
    /**
     * Alpha 0x55 (85 of 255) is the lowest non-zero alpha in this class, applied over the same RGB
     * as COLOR_FFFFA72B.
     */
    public static final int COLOR_55FFA72B = 0x55ffa72b;
    public static final int COLOR_FFFF680F_2 = 0xffff680f;
    public static final int COLOR_B3000000 = 0xb3000000;

    public static final int COLOR_FFDEDCDC = 0xffdedcdc;
    public static final int COLOR_FFA7A6AB = 0xffa7a6ab;
    public static final int COLOR_FFBCBCBC = 0xffbcbcbc;
    public static final int COLOR_FFB5B3B4 = 0xffb5b3b4;
    public static final int COLOR_FFEDEDED = 0xffededed;
    public static final int COLOR_FF6F6E6E = 0xff6f6e6e;
    public static final int COLOR_FF747474 = 0xff747474;
    public static final int COLOR_FFEBEBEB = 0xffebebeb;
    public static final int COLOR_FFD7D7D7 = 0xffd7d7d7;
    public static final int COLOR_FF000000 = 0xff000000;
    public static final int COLOR_FF888888 = 0xff888888;
    public static final int COLOR_FF707070 = 0xff707070;
    public static final int COLOR_FFCECECE = 0xffcecece;
    public static final int COLOR_FFFF680F_3 = 0xffff680f;
    public static final int COLOR_FFED610F_2 = 0xffed610f;
    public static final int COLOR_FF333333 = 0xff333333;
    public static final int COLOR_FFA9A9A9 = 0xffa9a9a9;

    public static final int COLOR_FFED610F_3 = 0xffed610f;
    /**
     * The named colours use full or zero channels, plus 0x44, 0x88 and 0xcc steps for the greys.
     * GRAY equals COLOR_FF888888 and BLACK equals COLOR_FF000000, so either name gives the same
     * int.
     */
    public static final int BLACK = 0xff000000;
    public static final int DKGRAY = 0xff444444;
    public static final int GRAY = 0xff888888;

    public static final int LTGRAY = 0xffcccccc;
    public static final int WHITE = 0xffffffff;
    public static final int RED = 0xffff0000;
    public static final int GREEN = 0xff00ff00;
    public static final int BLUE = 0xff0000ff;
    public static final int YELLOW = 0xffffff00;
    public static final int CYAN = 0xff00ffff;
    public static final int MAGENTA = 0xffff00ff;
    /**
     * With alpha 0 the RGB bytes have no visible effect, so this colour draws nothing.
     */
    public static final int TRANSPARENT = 0x00000000;
    /**
     * Alpha 0x60, 0xb0 and 0xc0 in this group give 96, 176 and 192 of 255 opacity.
     */
    public static final int COLOR_60000000 = 0x60000000;
    public static final int COLOR_B0000000 = 0xb0000000;
    public static final int COLOR_C0FFFF00 = 0xc0ffff00;

    public static final int COLOR_FFEC6C1B = 0xffec6c1b;
    public static final int COLOR_FFFF5F2E = 0xffff5f2e;
    public static final int COLOR_FFFE8428 = 0xfffe8428;
    public static final int COLOR_FFF79E1F = 0xfff79e1f;
    public static final int COLOR_FFFF5F2E_2 = 0xffff5f2e;
    public static final int COLOR_FF979797 = 0xff979797;
    public static final int COLOR_FF9B9B9B_3 = 0xff9b9b9b;
    public static final int COLOR_FF4A4A4A = 0xff4a4a4a;
    public static final int COLOR_FF333333_2 = 0xff333333;
    public static final int COLOR_FFE71D36 = 0xffe71d36;
    public static final int COLOR_FF79BD9A = 0xff79bd9a;
    public static final int COLOR_FF9B9B9B_4 = 0xff9b9b9b;
    public static final int COLOR_FFF57823 = 0xfff57823;
    public static final int COLOR_FF4A4A4A_2 = 0xff4a4a4a;

    public static final int COLOR_FFF9A11B = 0xfff9a11b;
    public static final int COLOR_FFF5F5F5 = 0xfff5f5f5;
    public static final int COLOR_FFF5A623_2 = 0xfff5a623;
    public static final int COLOR_FF4A4A4A_3 = 0xff4a4a4a;
    public static final int COLOR_FF666666 = 0xff666666;
    public static final int COLOR_FFF4F6F8 = 0xfff4f6f8;
    public static final int COLOR_FFE53A40 = 0xffe53a40;
    public static final int COLOR_FFF8A032 = 0xfff8a032;
    public static final int COLOR_FFEF8F24 = 0xffef8f24;
    public static final int COLOR_FFDDDDDD = 0xffdddddd;
    public static final int COLOR_FFEF8E24 = 0xffef8e24;
}
