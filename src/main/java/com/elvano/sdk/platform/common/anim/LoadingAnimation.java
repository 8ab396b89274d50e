package com.elvano.sdk.platform.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Endless turn of a spinner image about its centre, one turn a second.
 */
public class LoadingAnimation extends RotateAnimation {

    public LoadingAnimation(Context context) {
        super(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(Animation.INFINITE);
        setInterpolator(new LinearInterpolator());
    }
}
