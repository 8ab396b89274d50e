/*
 * Builds Android drawables from APK assets and from colors, and combines them into
 * StateListDrawable selectors keyed on view states. The asset loaders (plain, scaled and
 * nine-patch) feed createImageSelector and createCheckedSelector. The color and shape helpers wrap
 * ColorDrawable or a given GradientDrawable, and most selector builders end in
 * createDrawableSelector, which fixes the order in which states are tested. Every method is static
 * and keeps no state, and a null or empty input to a selector builder leaves that state out.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.elvano.bcore.module.ai.util.RoundCorner;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class DrawableUtils2 {

    /**
     * Decodes the asset at path through Drawable.createFromResourceStream, passing path as the
     * source name. An IOException from opening it is printed and the method returns null, so
     * callers must handle a missing asset.
     */
    public static Drawable loadDrawableFromAssets(Context context, String path) {
        try {
            AssetManager assets = context.getAssets();
            InputStream is = assets.open(path);
            try {
                return Drawable.createFromResourceStream(context.getResources(), null, is, path);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scales to newWidth and passes -1 as the height, which makes the other overload keep the
     * bitmap's aspect ratio.
     */
    public static Drawable loadScaledDrawable(Context context, String path, float newWidth) throws IOException {
        return loadScaledDrawable(context, path, newWidth, -1);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Drawable loadScaledDrawable(Context context, String path, float newWidth, float newHeight) throws IOException {
        AssetManager assets = context.getAssets();
        InputStream is = assets.open(path);
        Bitmap bmp = BitmapFactory.decodeStream(is);
        is.close();
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();

        float scaleHeight;
        float scaleWidth;

        // A height of -1 means keep the aspect ratio, because the height factor reduces to
        // newWidth / bmpW, the same as the width factor. For a 200x100 asset and newWidth 100,
        // both factors are 0.5 and the result is 100x50.
        if (newHeight == -1) {
            scaleWidth = newWidth / bmpW;
            scaleHeight = (float) bmpH / bmpW * newWidth / bmpH;
        } else {
            scaleWidth = newWidth / bmpW;
            scaleHeight = newHeight / bmpH;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Applies the matrix to the full source rectangle with filtering on (last argument true),
        // producing the resized copy.
        Bitmap newImage = Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, matrix, true);
        // Passing the context's Resources lets the BitmapDrawable take the display density into
        // account.
        return new BitmapDrawable(context.getResources(), newImage);
    }

    /**
     * Two-state color selector; focused and enabled get -1, which the four-argument overload
     * treats as absent.
     */
    public static StateListDrawable createColorSelector(int normal, int pressed) {
        return createColorSelector(normal, pressed, -1, -1);
    }

    public static StateListDrawable createColorSelector(int normal, int pressed, int focused, int enabled) {
        // -1 marks a state as unused, so the ARGB value -1 (opaque white) can't be given as a
        // color here. A null entry is then skipped by createDrawableSelector.
        Drawable normalColor = normal != -1 ? new ColorDrawable(normal) : null;
        Drawable pressedColor = pressed != -1 ? new ColorDrawable(pressed) : null;
        Drawable focusedColor = focused != -1 ? new ColorDrawable(focused) : null;
        Drawable enabledColor = enabled != -1 ? new ColorDrawable(enabled) : null;
        return createDrawableSelector(normalColor, pressedColor, focusedColor, enabledColor);
    }

    /**
     * Returns a selector with only the enabled state, drawn by a RoundCorner made from normoal,
     * radius and strokeDp. A view that is not enabled matches no entry and gets no drawable from
     * it.
     */
    public static StateListDrawable createRoundSelector(Context context, String drawerPath, int normoal, int radius, int strokeDp) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normalDrawable = new RoundCorner(context, normoal, radius, strokeDp);
        drawable.addState(new int[] {android.R.attr.state_enabled}, normalDrawable);
        return drawable;
    }

    public static StateListDrawable createImageSelector(Context context, String normalDrawerable, String pressedDrawerable) {
        // Empty strings for focused and enabled make TextUtils.isEmpty skip those states.
        return createImageSelector(context, normalDrawerable, pressedDrawerable, "", "");
    }

    /**
     * Both images are scaled to exactly width x height. An IOException from either load
     * propagates, and no selector is built.
     */
    public static StateListDrawable createCheckedSelector(Context context, String checkedDrawable, String uncheckedDrawable, int width, int height) throws IOException {
        Drawable checkedImg = loadScaledDrawable(context, checkedDrawable, width, height);
        Drawable uncheckedImg = loadScaledDrawable(context, uncheckedDrawable, width, height);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedImg);
        // A negative attribute id matches only when that state is absent, so this entry covers
        // every unchecked view.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedImg);
        return stateListDrawable;
    }

    public static StateListDrawable createImageSelector(Context context, String normalDrawerable, String pressedDrawerable, String focused, String enabled) {
        // A null or empty path, or an asset that fails to load (loadDrawableFromAssets returns
        // null), leaves that state out of the selector.
        Drawable normalDrawable = !TextUtils.isEmpty(normalDrawerable) ? loadDrawableFromAssets(context, normalDrawerable) : null;
        Drawable pressedDrawable = !TextUtils.isEmpty(pressedDrawerable) ? loadDrawableFromAssets(context, pressedDrawerable) : null;
        Drawable focusedDrawable = !TextUtils.isEmpty(focused) ? loadDrawableFromAssets(context, focused) : null;
        Drawable enabledDrawable = !TextUtils.isEmpty(enabled) ? loadDrawableFromAssets(context, enabled) : null;

        return createDrawableSelector(normalDrawable, pressedDrawable, focusedDrawable, enabledDrawable);
    }

    public static StateListDrawable createDrawableSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        return createDrawableSelector(normalDrawable, pressedDrawable, null, null);
    }

    /**
     * StateListDrawable uses the first entry whose state set the view's current states satisfy, so
     * insertion order is priority: focused wins over pressed, and pressed over enabled.
     */
    public static StateListDrawable createDrawableSelector(Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable enabledDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        if (focusedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        }
        if (pressedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (enabledDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        }
        if (normalDrawable != null) {
            // The empty state set matches any state, which makes the normal drawable the fallback;
            // it is added after the specific states so they are tested first.
            drawable.addState(new int[]{}, normalDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return drawable;
    }

    /**
     * pressed is a color, and -1 means no pressed state, leaving only the shape for every state.
     */
    public static StateListDrawable createShapeSelector(GradientDrawable normalDrawable, int pressed) {
        Drawable pressedDrawable = pressed != -1 ? new ColorDrawable(pressed) : null;
        return createShapeSelector(normalDrawable, pressedDrawable, null, null);
    }

    /**
     * Uses the same entry order as createDrawableSelector, except that the normal layer is typed
     * as GradientDrawable.
     */
    public static StateListDrawable createShapeSelector(GradientDrawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable enabledDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        if (focusedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        }
        if (pressedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (enabledDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        }
        if (normalDrawable != null) {
            drawable.addState(new int[]{}, normalDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return drawable;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Drawable loadNinePatch(Context context, String path) {
        // Declared outside the try so the finally block can close the stream whatever happens.
        InputStream stream = null;
        NinePatchDrawable drawable = null;
        try {
            AssetManager assets = context.getAssets();
            stream = assets.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // getNinePatchChunk returns a chunk only for a compiled nine-patch image.
            // isNinePatchChunk rejects null or invalid data, in which case drawable stays null.
            byte[] byteArray = bitmap.getNinePatchChunk();
            boolean isNinePathChunk = NinePatch.isNinePatchChunk(byteArray);
            if (isNinePathChunk) {
                // An empty Rect gives zero padding, and the last argument is the source name, left
                // null.
                drawable = new NinePatchDrawable(bitmap, byteArray, new Rect(), null);
            }
        } catch (Exception e) {

        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also null after any exception during opening or decoding, since the catch block discards
        // it.
        return drawable;
    }

    /**
     * Like createPressedSelector but keyed on state_selected, so the second drawable shows while
     * the view is selected.
     */
    public static StateListDrawable createSelectedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        }
        if (normalDrawable != null) {
            drawable.addState(new int[]{}, normalDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return drawable;
    }

    /**
     * Two-state form of createDrawableSelector: pressed is tested first, then the normal fallback.
     */
    public static StateListDrawable createPressedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (normalDrawable != null) {
            drawable.addState(new int[]{}, normalDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return drawable;
    }
}
