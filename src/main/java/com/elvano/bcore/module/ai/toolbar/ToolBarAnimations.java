/*
 * Builds the toolbar's view animations: list show and hide effects that scale horizontally while
 * sliding by a margin, pop-in scales, an icon rotate-and-slide, and a shake. The show, left/right
 * hide, icon-in and shake getters build their animation on the first call and return the same
 * object afterwards. For those getters the margin, x and listener arguments only count on the
 * first call. getSelect*Animation, getListHideAnimation and getIconInAnimation build a new
 * animation on every call.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ToolBarAnimations {
    private Animation mShakeAnimation;
    private AnimationSet mLeftListShowAnimation;
    private AnimationSet mRightListShowAnimation;
    private AnimationSet mListLeftHideAnimation;
    private AnimationSet mListRightHideAnimation;
    private AnimationSet mIconLeftInAnimation;
    private AnimationSet mIconRightInAnimation;


    /**
     * The left and right show animations are built the same way; the separate fields only keep two
     * cached instances.
     */
    public Animation getLeftListShowAnimation(int margin) {
        if (mLeftListShowAnimation == null) {
            mLeftListShowAnimation = getListShowAnimation(margin);
        }
        return mLeftListShowAnimation;
    }

    public Animation getRightListShowAnimation(int margin) {
        if (mRightListShowAnimation == null) {
            mRightListShowAnimation = getListShowAnimation(margin);
        }
        return mRightListShowAnimation;
    }

    private AnimationSet getListShowAnimation(int margin) {
        // true makes the children share the set's interpolator, and the 2000 ms duration set here
        // applies to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(2000);

        // 方式1 伸缩动画
        ScaleAnimation mScaleAnimation = new ScaleAnimation(
                0.000f, 1.000f, 1.000f, 1.000f);
        // 方式2 translate动画
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                margin, 0, 0, 0);

        // Combined effect: the width grows from 0 to full from the left edge while the view slides
        // from margin px back to its own place.
        animationSet.addAnimation(mScaleAnimation);
        animationSet.addAnimation(mTranslateAnimation);
        return animationSet;
    }

    /**
     * The listener is attached inside getListHideAnimation, so the first caller's listener stays
     * on the cached set.
     */
    public Animation getLeftListHideAnimation(int margin, Animation.AnimationListener listener) {
        if (mListLeftHideAnimation == null) {
            mListLeftHideAnimation = getListHideAnimation(margin, listener);
        }
        return mListLeftHideAnimation;
    }

    public Animation getRightListHideAnimation(int margin, Animation.AnimationListener listener) {
        if (mListRightHideAnimation == null) {
            mListRightHideAnimation = getListHideAnimation(margin, listener);
        }
        return mListRightHideAnimation;
    }

    public ScaleAnimation getSelectLeftAnimation() {
        // Scales from nothing to full size around the left edge at mid-height in 200 ms; the right
        // variant below pivots on the right edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    public ScaleAnimation getSelectRightAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    /**
     * Reverse of the show animation in 200 ms: the width shrinks to 0 while the view slides margin
     * px along x.
     */
    public AnimationSet getListHideAnimation(int margin, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(200);
        // 方式1 伸缩动画
        ScaleAnimation mScaleAnimation = new ScaleAnimation(
                1.000f, 0.000f, 1.000f, 1.000f);
        // 方式2 translate动画
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                0, margin, 0, 0);
        animationSet.addAnimation(mScaleAnimation);
        animationSet.addAnimation(mTranslateAnimation);
        animationSet.setAnimationListener(listener);
        return animationSet;
    }

    /**
     * The listener is set only when the set is first built; later calls return it unchanged.
     */
    public AnimationSet getIconLeftInAnimation(int margin, Animation.AnimationListener listener) {
        if (mIconLeftInAnimation == null) {
            mIconLeftInAnimation = getIconInAnimation(margin);
            mIconLeftInAnimation.setAnimationListener(listener);
        }
        return mIconLeftInAnimation;
    }

    public AnimationSet getIconRightInAnimation(int margin, Animation.AnimationListener listener) {
        if (mIconRightInAnimation == null) {
            mIconRightInAnimation = getIconInAnimation(margin);
            mIconRightInAnimation.setAnimationListener(listener);
        }
        return mIconRightInAnimation;
    }

    public AnimationSet getIconInAnimation(int margin) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(200);
        // A quarter turn counter-clockwise about the view's center, run together with a slide of
        // margin px along x.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, margin, 0, 0);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Shakes along x by up to x px. CycleInterpolator(3) maps the 400 ms run onto three sine
     * cycles, so the view swings to +x and -x three times and ends where it started.
     */
    public Animation getShakeAnimation(int x, Animation.AnimationListener listener) {
        if (mShakeAnimation == null) {

            TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, 0);
            translateAnimation.setDuration(400);

            translateAnimation.setInterpolator(new CycleInterpolator(3));
            translateAnimation.setAnimationListener(listener);
            mShakeAnimation = translateAnimation;
        }
        return mShakeAnimation;
    }
}
