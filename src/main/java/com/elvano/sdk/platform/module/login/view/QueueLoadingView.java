/*
 * Builds a fixed-width card shown while a login waits its turn. The card stacks an orange header
 * strip, a centred row, and a randomly chosen tip. The row holds a spinning icon, a message set by
 * the caller, and a fixed suffix. Everything is assembled once in the constructor through init,
 * which calls the small factory methods and then starts the spin. After construction, callers only
 * change the message with setMessage and end the spin with stopAnimation. The message view starts
 * empty, so the row shows only the icon and the suffix until setMessage is called.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

import java.util.Random;

public class QueueLoadingView extends LinearLayout {

    private ImageView loadingIcon;

    private TextView messageView;

    /**
     * These are the four tips that init chooses from. The bound passed to nextInt in init must
     * stay equal to this array's length, or the lookup can go out of range.
     */
    private String[] tips = new String[]{
            "当前游戏拥挤，正在为你加速>.<",
            "游戏火爆，同一时间登录玩家过多，正在为你加速 ^^～",
            "前方拥挤，正在为你切换最优路线^^",
            "程序猿小哥正在选择最优路线，请耐心等待·-·"
    };

    public QueueLoadingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Makes one full turn about the view's own centre (0.5 of its width and height) every 1000 ms
     * and repeats until cleared. The linear interpolator keeps the speed constant, so each turn
     * joins the next with no visible slowdown.
     */
    private RotateAnimation createSpinAnimation() {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    private void init(Context context) {
        RotateAnimation spinAnimation = createSpinAnimation();
        loadingIcon = createLoadingIcon(context);
        messageView = createMessageView(context);

        // This horizontal row holds icon, message and suffix, centred as a group. The 30dp top and
        // 12dp bottom margins separate it from the header above and the tip below.
        LinearLayout l = new LinearLayout(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(context, 30);
        lp.bottomMargin = DisplayUtil.dpToPx(context, 12);
        l.setLayoutParams(lp);

        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER);
        l.addView(loadingIcon);

        // The 8dp left padding keeps the message text from touching the icon. The message and the
        // suffix then read as one line of text.
        messageView.setPadding(DisplayUtil.dpToPx(context, 8), 0, 0, 0);
        l.addView(messageView);

        TextView textView = createTextView(context);
        textView.setTextColor(0xFF666666);
        textView.setText("后可继续登录");
        l.addView(textView);


        TextView tipView = createTextView(context);
        tipView.setTextSize(13);

        // nextInt(4) returns 0 to 3, which are exactly the valid indices of tips. A new tip is
        // drawn each time a view is constructed, so two cards can show different tips.
        int index = new Random().nextInt(4);
        String text = tips[index];
        tipView.setText(text);

        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin = DisplayUtil.dpToPx(context, 30);
        tipParams.rightMargin = DisplayUtil.dpToPx(context, 30);
        tipView.setLayoutParams(tipParams);
        tipView.setGravity(Gravity.CENTER);

        // The order of these addView calls sets the vertical stacking on this layout: header
        // first, then the row, then the tip.
        addView(createWaitingText(context));
        addView(l);
        addView(tipView);

        // The 0xFFF4F6F8 fill and 2dp value here match the 2dp radius used for the header strip.
        setBackgroundDrawable(new RoundCorner(context, 0xFFF4F6F8, DisplayUtil.dpToPx(context, 2)));
        setOrientation(LinearLayout.VERTICAL);
        // Width is fixed at 278dp whatever the parent offers; height fills the parent.
        setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 278), LayoutParams.MATCH_PARENT));

        // The spin starts at construction and never stops on its own, because the repeat count is
        // infinite. Only stopAnimation clears it.
        loadingIcon.startAnimation(spinAnimation);
    }

    private TextView createWaitingText(Context context) {
        TextView v = new TextView(context);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 44)));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);

        // The first four radius entries get 2dp and the last four get zero. This array is passed
        // with the orange 0xFFF5A623 fill, the same colour used for the message text.
        float radius = DisplayUtil.dpToPx(context, 2);
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};

        v.setBackgroundDrawable(new RoundCorner(0xFFF5A623, radii));
        v.setText("稍等片刻~");
        return v;
    }

    /**
     * Returns a 20x20dp image holding the drawable loaded from the assets path below.
     */
    private ImageView createLoadingIcon(Context context) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 20));

        imageView.setLayoutParams(lp);
        Drawable d = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/ic_queue_loading");
        imageView.setImageDrawable(d);

        return imageView;
    }

    private TextView createMessageView(Context context) {
        TextView txt = new TextView(context);
        txt.setTextColor(0xFFF5A623);
        return txt;
    }

    /**
     * This shared factory makes the gray text views used for the suffix and the tip. Each caller
     * then changes colour or size on the returned view.
     */
    public TextView createTextView(Context context) {
        TextView txt = new TextView(context);
        txt.setTextColor(0xFF4A4A4A);
        return txt;
    }

    /**
     * Clears the infinite rotation started in init. The icon view itself stays in the layout.
     */
    public void stopAnimation() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
    }

    /**
     * Replaces the orange text that sits between the spinning icon and the fixed suffix. The spin
     * is not affected.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

}
