/*
 * Wraps a square toolbar icon and a notice circle drawn over it in one FrameLayout. Both children
 * share a single LayoutParams of height × height, and the circle starts GONE. The image can be
 * widened, restored, faded to half alpha, animated or rotated without touching the circle. Images
 * come from a URL through ImageUtils or from a drawable.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvano.bcore.module.ai.util.ImageUtils;
import com.elvano.bcore.module.ai.util.LayoutUtils;
import com.elvano.bcore.module.ai.util.NoticeCircle;

public class ImageLayout extends FrameLayout {
    private ImageView mImageView;
    private int mHeight;
    private Context mContext;
    private NoticeCircle mCircle;
    private static final float IMAGE_ALPHA = 0.5f;

    public ImageLayout(Context context, int height) {
        super(context);
        mContext = context;
        mHeight = height;
        initView(context, height);
    }

    private void initView(Context context, int height) {
        // This one params object goes to both the image and the circle, so width changes made
        // through the image's params also reach the circle.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(height, height);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setLayoutParams(params);
        mImageView = view;
        mCircle = new NoticeCircle(context, height, LayoutUtils.getLayoutWidth(context) * 8 / 600, LayoutUtils.getLayoutWidth(context) * 20 / 600);
        mCircle.setVisibility(GONE);
        mCircle.setLayoutParams(params);
        addView(view, params);
        addView(mCircle);
    }

    /**
     * Widens the image box to height plus padding, e.g. 100 + 20 = 120. It reapplies the
     * params so the new width takes effect.
     */
    public void setPadding(final int padding) {
        LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = mHeight + padding;
        mImageView.setLayoutParams(layoutParams);
    }

    public void backToNormal() {
        // Undoes setPadding by returning the width to the original height, e.g. from 120 back to
        // 100.
        LayoutParams layoutParams2 = (LayoutParams) mImageView.getLayoutParams();
        layoutParams2.width = mHeight;
        mImageView.setLayoutParams(layoutParams2);
        invalidate();
    }

    public void setCircleOrientaion(final int orientaion) {
        mCircle.setOrientaion(orientaion);
    }

    public void setCircleVisible(final boolean visible) {
        mCircle.setVisible(visible);
    }

    public void setToolbarImage(String url) {
        ImageUtils.loadImage(mContext, url, mImageView);
    }

    public void setImageBackground(Drawable drawable) {
        mImageView.setBackgroundDrawable(drawable);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    /**
     * Both this and setRotation act on the image only, so the notice circle does not move with the
     * animation or the rotation.
     */
    @Override
    public void startAnimation(Animation animation) {
        mImageView.startAnimation(animation);
    }

    @Override
    public void setRotation(float rotation) {
        mImageView.setRotation(rotation);
    }

    public void setImageViewHide() {
        // Half alpha marks the image as faded; isImageHide treats any alpha other than 1 as faded,
        // and setImageNormal restores 1.
        mImageView.setAlpha(IMAGE_ALPHA);
    }

    public void setImageNormal() {
        if (mImageView.getAlpha() != 1f)
            mImageView.setAlpha(1f);
    }

    public boolean isImageHide() {
        return mImageView.getAlpha() != 1f;
    }
}
