/*
 * Supplies the toolbar's view animations. Enter and exit grow or shrink the width while sliding by
 * an offset, rotate turns a quarter turn while sliding, and shake swings three times. The get
 * methods build each animation lazily and cache it in a field, so the offset and listener passed
 * on the first call stay fixed for every later call. createExitAnimation and createRotateAnimation
 * return a new set each time they are called directly.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ToolBarAnimations {

    private AnimationSet leftEnterAnimation;
    private AnimationSet rightEnterAnimation;
    private AnimationSet leftExitAnimation;
    private AnimationSet rightExitAnimation;
    private AnimationSet leftRotateAnimation;
    private AnimationSet rightRotateAnimation;

    private Animation shakeAnimation;

    /**
     * Scales x from 0 to full width while translating from offset back to 0 over 200 ms; the set
     * pushes its duration to both children, and the y scale stays at 1.
     */
    private AnimationSet createEnterAnimation(int offset) {
        AnimationSet enterAnimation = new AnimationSet(true);
        enterAnimation.setDuration(200);
        Animation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        Animation translateAnim = new TranslateAnimation(offset, 0, 0, 0);

        enterAnimation.addAnimation(scaleAnim);
        enterAnimation.addAnimation(translateAnim);

        return enterAnimation;
    }

    /**
     * The left and right enter animations come from the same factory and differ only in the offset
     * supplied on their first call.
     */
    public Animation getLeftEnterAnimation(int offset) {
        if (leftEnterAnimation == null) {
            leftEnterAnimation = createEnterAnimation(offset);
        }

        return leftEnterAnimation;
    }

    public Animation getLeftExitAnimation(int offset,
                                          Animation.AnimationListener animationListener) {
        if (leftExitAnimation == null) {
            leftExitAnimation = createExitAnimation(offset, animationListener);
        }

        return leftExitAnimation;
    }

    public Animation getRightEnterAnimation(int offset) {
        if (rightEnterAnimation == null) {
            rightEnterAnimation = createEnterAnimation(offset);
        }

        return rightEnterAnimation;
    }

    public Animation getRightExitAnimation(int offset,
                                           Animation.AnimationListener animationListener) {
        if (rightExitAnimation == null) {
            rightExitAnimation = createExitAnimation(offset, animationListener);
        }

        return rightExitAnimation;
    }

    public AnimationSet createRotateAnimation(int offset) {
        AnimationSet rotateAnimation = new AnimationSet(true);
        rotateAnimation.setDuration(200);

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with values of 0.5 the view rotates about
        // its own center.
        int pivotX = 1;
        float pivotXValue = 0.5f;
        int pivotY = 1;
        float pivotYValue = 0.5f;
        // Rotates 90 degrees counterclockwise while the paired translation shifts the view by
        // offset pixels on x.
        Animation rotate = new RotateAnimation(0.0f, -90.0f, pivotX,
                pivotXValue, pivotY, pivotYValue);
        Animation rotateOffset = new TranslateAnimation(0.0f, offset, 0, 0);

        rotateAnimation.addAnimation(rotate);
        rotateAnimation.addAnimation(rotateOffset);

        return rotateAnimation;
    }

    public AnimationSet createExitAnimation(int offset,
                                            Animation.AnimationListener animationListener) {
        AnimationSet exitAnimation = new AnimationSet(true);
        exitAnimation.setDuration(200);
        // Reverses the enter set: the width collapses from 1 to 0 as the view slides from 0 to
        // offset. The listener is attached to the whole set, so it fires once when both children
        // end.
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
        Animation translateAnim = new TranslateAnimation(0, offset, 0, 0);

        exitAnimation.addAnimation(scaleAnim);
        exitAnimation.addAnimation(translateAnim);
        exitAnimation.setAnimationListener(animationListener);

        return exitAnimation;
    }

    public AnimationSet getLeftRotateAnimation(int offset,
                                               Animation.AnimationListener animationListener) {
        if (leftRotateAnimation == null) {
            leftRotateAnimation = createRotateAnimation(offset);
            // The listener is attached only when the set is first built; a different listener
            // passed later is ignored.
            leftRotateAnimation.setAnimationListener(animationListener);
        }

        return leftRotateAnimation;
    }

    public AnimationSet getRightRotateAnimation(int offset,
                                                Animation.AnimationListener animationListener) {
        if (rightRotateAnimation == null) {
            rightRotateAnimation = createRotateAnimation(offset);
            rightRotateAnimation.setAnimationListener(animationListener);
        }

        return rightRotateAnimation;
    }

    public Animation getShakeAnimation(int offset,
                                       Animation.AnimationListener animationListener) {
        if (shakeAnimation == null) {
            // CycleInterpolator(3) maps progress through three sine periods, so over 400 ms the
            // view swings to +offset and -offset three times and ends back at 0.
            shakeAnimation = new TranslateAnimation(0, offset, 0, 0);
            shakeAnimation.setDuration(400);
            shakeAnimation.setInterpolator(new CycleInterpolator(3.0F));
            shakeAnimation.setAnimationListener(animationListener);
        }

        return shakeAnimation;
    }
}
