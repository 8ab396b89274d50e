package com.elvano.android.framework;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvano.android.framework.bitmap.BitmapDisplayConfig;

/**
 * Loads network images into ImageViews: the loading drawable at once, the image when it has
 * been fetched, the failed drawable if it cannot be.
 */
public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView view, String url) {
        display(view, url, new BitmapDisplayConfig());
    }

    public void display(ImageView view, String url, BitmapDisplayConfig config) {
        Glide.with(context).load(url).placeholder(config.getLoadingDrawable()).error(config.getLoadFailedDrawable()).into(view);
    }
}
