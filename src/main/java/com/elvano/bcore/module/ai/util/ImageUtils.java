/*
 * Loads images into ImageViews with Glide; remote URLs get placeholder and error images taken from
 * assets.
 */
package com.elvano.bcore.module.ai.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void loadImage(Context context, String url, ImageView img) {
        // Both fallback images are read from assets on every call, and a missing asset gives null.
        Glide.with(context).load(url).placeholder(DrawableUtils.getDrawable(context, Icon.TOOLBAR_LOADING)).error(DrawableUtils.getDrawable(context, Icon.TOOLBAR_XYJ)).into(img);
    }

    public static void loadLocalImage(Context context, Drawable drawable, ImageView img) {
         Glide.with(context).load(drawable).into(img);

    }
}
