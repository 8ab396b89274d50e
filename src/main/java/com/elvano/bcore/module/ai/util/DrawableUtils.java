/*
 * Builds Drawables for the module's views, either from files in the app's assets or from plain
 * colours. The StateListDrawable overloads turn their inputs into Drawables and pass them on to
 * the Drawable-based overloads, which add the states. A colour of -1 or an empty name means "no
 * drawable for this state". Other helpers scale an asset bitmap to a target size, read a
 * nine-patch asset, and crop any drawable to a circle.
 */
package com.elvano.bcore.module.ai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils {
    /**
     * 根据文件名获取Drawable
     *
     * @param context
     * @param name
     * @return
     */
    public static Drawable getDrawable(Context context, String name) {
        // Opens the named asset and decodes it with the app resources, so the format comes from
        // the file contents; an IOException is printed and yields null, and finally closes the
        // stream either way.
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(name);
            return Drawable.createFromResourceStream(context.getResources(), null, inputStream, name);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 根据颜色生成一个Gradient
     *
     * @param normal         normal
     * @param pressedOrFocus pressedOrFocus
     * @return android.graphics.drawable.StateListDrawable
     */
    public static StateListDrawable newSelector(GradientDrawable normal, int pressedOrFocus) {
        // -1 stands for "no pressed drawable", and -1 is also the packed value of opaque white, so
        // that colour cannot be used here; focus and enabled states are left out.
        return newSelector(normal, pressedOrFocus != -1 ? new ColorDrawable(pressedOrFocus) : null, null, null);
    }


    /**
     * 根据颜色生成Selector
     *
     * @param state_normal
     * @param state_pressed
     * @return
     */
    public static StateListDrawable newSelector(int state_normal, int state_pressed) {
        // Passes -1 for focus and enabled, so only the normal and pressed colours become states.
        return newSelector(state_normal, state_pressed, -1, -1);
    }

    /**
     * 创建一个圆角图片
     *
     * @param context
     * @param path
     * @param radius
     * @param width
     * @param color
     * @return
     */
    public static StateListDrawable newSelector(Context context, String path, int radius, int width, int color) {
        StateListDrawable drawable = new StateListDrawable();
        // Only the enabled state gets the RoundCorner drawable, built from radius, width and
        // color, so a disabled view matches no entry and shows nothing.
        drawable.addState(new int[]{android.R.attr.state_enabled}, new RoundCorner(radius, width, color));
        return drawable;
    }


    public static Drawable getDrawable(Context context, String name, float width) throws IOException {
        // A height of -1 tells the four-argument overload to keep the bitmap's aspect ratio.
        return getDrawable(context, name, width, -1);
    }

    /**
     * 获取拉伸背景图片
     *
     * @param context
     * @param name
     * @param width
     * @param height
     * @return
     * @throws IOException
     */
    public static Drawable getDrawable(Context context, String name, float width, float height) throws IOException {
        // The stream is opened outside the try, so a missing asset throws IOException straight to
        // the caller; once it is open, finally closes it.
        InputStream inputStream = context.getAssets().open(name);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();

            float h;

            if (height == -1) {//等比
                // With height -1, h works out to width / oldWidth, the same factor as w; for a
                // 100x50 bitmap and width 200 both factors are 2, giving 200x100.
                h = (oldHeight / (float) oldWidth) * width / oldHeight;
            } else {
                // An explicit height scales each axis on its own: the same 100x50 bitmap with
                // width 200 and height 60 gets factors 2 and 1.2, giving 200x60.
                h = height / oldHeight;
            }
            float w = width / oldWidth;

            Matrix m = new Matrix();
            m.postScale(w, h);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, m, true);
            return new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            inputStream.close();
        }
    }

    /**
     * 根据颜色生成Selector,并指定四个状态的颜色
     *
     * @param state_normal
     * @param state_pressed
     * @param state_focus
     * @param state_enable
     * @return
     */
    public static StateListDrawable newSelector(int state_normal, int state_pressed, int state_focus, int state_enable) {
        // Each colour of -1 becomes null, so the Drawable overload skips that state.
        return newSelector(
                (state_normal != -1 ? new ColorDrawable(state_normal) : null),
                (state_pressed != -1 ? new ColorDrawable(state_pressed) : null),
                (state_focus != -1 ? new ColorDrawable(state_focus) : null),
                (state_enable != -1 ? new ColorDrawable(state_enable) : null));
    }

    /**
     * 根据assets路径创建一个图片Selector
     *
     * @param context
     * @param state_normal
     * @param state_press
     * @return
     */
    public static StateListDrawable newSelector(Context context, String state_normal, String state_press) {
        // Empty names for focus and enabled leave those states out.
        return newSelector(context, state_normal, state_press, "", "");
    }

    /**
     * @param context
     * @param state_normal
     * @param state_press
     * @param state_foucse
     * @param state_enable
     * @return
     */
    public static StateListDrawable newSelector(Context context, String state_normal, String state_press, String state_foucse,
                                                String state_enable) {
        // TextUtils.isEmpty is true for null as well as "", so either leaves a state out; a name
        // whose asset cannot be opened also yields null through getDrawable and is skipped.
        return newSelector(
                !TextUtils.isEmpty(state_normal) ? getDrawable(context, state_normal) : null,
                !TextUtils.isEmpty(state_press) ? getDrawable(context, state_press) : null,
                !TextUtils.isEmpty(state_foucse) ? getDrawable(context, state_foucse) : null,
                !TextUtils.isEmpty(state_enable) ? getDrawable(context, state_enable) : null);
    }

    /**
     * 快速生成一个Selector
     *
     * @param state_normal
     * @param state_press
     * @return
     */
    public static StateListDrawable newSelector(Drawable state_normal, Drawable state_press) {
        return newSelector(state_normal, state_press, null, null);
    }

    /**
     * 快速生成一个Selector
     *
     * @param state_normal
     * @param state_press
     * @return
     */
    public static StateListDrawable newSelector(Drawable state_normal, Drawable state_press, Drawable state_focus, Drawable state_enable) {
        // StateListDrawable picks the first entry whose state set matches the view's current
        // states, so entries are added from the most specific to the catch-all.
        StateListDrawable drawable = new StateListDrawable();
        // Focus comes first, so a view that is both focused and pressed shows the focus drawable.
        if (state_focus != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, state_focus);
        }
        if (state_press != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, state_press);
        }
        // When given, this entry comes before the normal one, so an enabled view that is neither
        // focused nor pressed shows state_enable rather than state_normal.
        if (state_enable != null) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_enable);
        }
        if (state_normal != null) {
            // An empty state set matches any state, which makes the normal drawable the fallback;
            // it has to be added last or it would shadow the entries above.
            drawable.addState(new int[]{}, state_normal);
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_normal);
        }
        return drawable;
    }

    /**
     * 快速生成一个Selector
     *
     * @param state_normal
     * @param state_press
     * @return
     */
    public static StateListDrawable newSelector(GradientDrawable state_normal, Drawable state_press, Drawable state_focus, Drawable state_enable) {
        // Same ordering as the Drawable overload; this variant takes a GradientDrawable for the
        // normal state and is the one that the GradientDrawable-and-colour overload calls.
        StateListDrawable drawable = new StateListDrawable();
        if (state_focus != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, state_focus);
        }
        if (state_press != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, state_press);
        }
        if (state_enable != null) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_enable);
        }
        if (state_normal != null) {
            drawable.addState(new int[]{}, state_normal);
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_normal);
        }
        return drawable;
    }

    /**
     * 根据两个图片，创建一个selected切换效果
     *
     * @param state_normal
     * @param state_selected
     * @return
     */
    public static StateListDrawable newSelectedDrawable(Drawable state_normal, Drawable state_selected) {
        StateListDrawable drawable = new StateListDrawable();
        // Selected is checked before the empty-set fallback, so the selected image wins whenever
        // the view is selected.
        if (state_selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, state_selected);
        }
        if (state_normal != null) {
            drawable.addState(new int[]{}, state_normal);
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_normal);
        }
        return drawable;
    }

    /**
     * 生成一个点击效果
     *
     * @param state_normal
     * @param state_pressed
     * @return
     */
    public static StateListDrawable newClickedDrawable(Drawable state_normal, Drawable state_pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is checked before the empty-set fallback, so the pressed image shows only while
        // the view is pressed.
        if (state_pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, state_pressed);
        }
        if (state_normal != null) {
            drawable.addState(new int[]{}, state_normal);
            drawable.addState(new int[]{android.R.attr.state_enabled}, state_normal);
        }
        return drawable;
    }

    /**
     * @param context
     * @param checked
     * @param unchecked
     * @return
     * @throws IOException
     */
    public static StateListDrawable newCheckDrawable(Context context, String checked, String unchecked,
                                                     int width, int height) throws IOException {
        // Both images are scaled to the same size through the asset-scaling overload; a height of
        // -1 keeps each image's ratio, and an IOException from either asset ends the call.
        Drawable checkedDrawable = getDrawable(context, checked, width, height);
        Drawable uncheckedDrawable = getDrawable(context, unchecked, width, height);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        // The negated attribute matches only when the view is not checked, so exactly one of the
        // two entries applies in any state.
        drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        return drawable;
    }

    /**
     * 获取拉伸图片
     *
     * @param context
     * @param path
     * @return
     */
    public static Drawable getNineDrawable(Context context, String path) {
        InputStream input = null;
        Drawable drawable = null;
        try {
            input = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // The chunk is present only when the decoded bitmap carries nine-patch data; for an
            // ordinary image the check fails and the method returns null.
            byte[] bytes = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(bytes)) {
                drawable = new NinePatchDrawable(bitmap, bytes, new Rect(), null);
            }
        } catch (Exception e) {
            // failures are ignored and yield whatever was built so far
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }


    /**
     * 把图片转换为圆形
     *
     * @param drawable
     * @return
     */
    public static BitmapDrawable getCircularDrawable(Drawable drawable) {
        // The result is a square bitmap whose side is the shorter side of the source, with
        // everything outside the inscribed circle left transparent.
        Bitmap bitmap = drawableToBitmap(drawable);
        Bitmap roundBitmap = getCircularBitmap(bitmap);
        return new BitmapDrawable(roundBitmap);
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable
     * @return
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        // 判断Drawable类型，获取bitmap
        if (drawable instanceof BitmapDrawable) {
            // 如果是BitmapDrawable，就可以直接获取
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // 其他的，如GradientDrawable，需要绘制一下
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            // The new bitmap takes the drawable's intrinsic size, which must be positive for
            // createBitmap; setting the bounds to the whole canvas makes the drawable fill it when
            // drawn.
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 将普通bitmap转换为圆形bitmap
     *
     * @param bitmap
     * @return
     */
    private static Bitmap getCircularBitmap(Bitmap bitmap) {
        // 图片大小，宽高可能不一样，以短的为准
        int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // length is the shorter side, so a 200x100 source gives a 100x100 result.
        final Bitmap roundBitmap =
                Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        // CLAMP tiling with no shader matrix maps the source's top-left corner to the result's
        // origin, so for a 200x100 source the circle of radius 50 centred at (50, 50) shows the
        // left 100x100 part.
        BitmapShader shader =
                new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        //圆半径
        float radius = length / 2f;
        //以这个点为圆心画圆
        canvas.drawCircle(radius, radius, radius, paint);
        return roundBitmap;
    }

}
