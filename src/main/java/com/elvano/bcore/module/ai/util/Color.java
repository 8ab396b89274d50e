/*
 * Packed ARGB colour constants (0xAARRGGBB) for the module's views; 0xff in the top byte means
 * fully opaque.
 */
package com.elvano.bcore.module.ai.util;

public final class Color {
    /**
     * Zero alpha, so nothing is drawn.
     */
    public static final int TRANSPARENT = 0;

    public static final int WHITE = 0xffffffff;
    /**
     * Same opaque white value as WHITE.
     */
    public static final int BACGROUND = 0xffffffff;

    public final static int BG_TOOLBAR = 0xffededed;

    public final static int TOOLBAR_TEXT = 0xff6f6e6e;
    public final static int INPUT_STROKE = 0xffd3d3d3;
    public final static int ORANGE = 0xfff5a623;
    public final static int TEXT_TIP = 0xffcdccce;

    public final static int ORANGE_PRESSED = 0xffe0433a;
    public final static int ORANGE_NORMAL = 0xffed610f;
    public final static int ORANGE_READ = 0xffffa145;

    public final static int CHAT_TIP = 0xffd6cfa6;
    public final static int TITLE_TEXT = 0xffff6815;
}
