/*
 * Builds a fixed-size permission notice card inside a ScrollView: a single-line title, a tip text
 * that scrolls on its own once taller than 120 dp, and a right-aligned confirm text that acts as
 * the only button. Sizes are in dp through Tools.dpToPx rather than the screen-width fractions the
 * PerSDCard views use. The caller supplies the confirm action with setConfirmListener and can
 * replace the tip and confirm texts.
 */
package com.elvano.adsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.adsdk.util.Tools;
import com.elvano.bcore.module.ai.permission.view.RoundCorner;

public class PermissionsHintSDLayout extends ScrollView {

    private TextView mTipText;

    private TextView mConfirm;

    public PermissionsHintSDLayout(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        addView(createLinearLayout(context));
    }


    private View createLinearLayout(Context context) {
        TextView mTitleText = createTitleView(context);
        mTipText = createTextView(context);
        // createConfirmView assigns mConfirm, so it must run before the touch listener below is
        // attached.
        RelativeLayout mConfirmLayout = createConfirmView(context);
        // These margins apply only to the confirm row, passed with it to addView. They are 20 dp
        // left and 16 dp right, e.g. 60 and 48 px at density 3.0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = Tools.dpToPx(context, 20);
        lp.bottomMargin = Tools.dpToPx(context, 6);
        lp.topMargin = Tools.dpToPx(context, 4);
        lp.rightMargin = Tools.dpToPx(context, 16);

        // Gives press feedback: a gray rounded background on ACTION_DOWN, cleared to transparent
        // on ACTION_UP or ACTION_CANCEL. Returning false leaves the event unconsumed, so the click listener from
        // setConfirmListener still fires.
        mConfirm.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mConfirm.setBackground(new RoundCorner(0xffdedcdc, Tools.dpToPx(context, 4)));
                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mConfirm.setBackgroundColor(Color.TRANSPARENT);

                }

                return false;
            }
        });

        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleText);
        parent.addView(mTipText);
        parent.addView(mConfirmLayout, lp);
        return parent;
    }


    private TextView createTitleView(Context context) {
        TextView title = new TextView(context);
        title.setText("权限申请");
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(0xff1b1b1b);
        title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // setTextSize with a plain number uses sp, so these sizes follow the system font scale,
        // unlike the pixel sizes in PerSDCardLayout.
        title.setTextSize(18);
        title.setSingleLine();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Tools.dpToPx(context, 20);
        lp.topMargin = Tools.dpToPx(context, 15);
        lp.rightMargin = Tools.dpToPx(context, 20);
        title.setLayoutParams(lp);
        return title;
    }

    private TextView createTextView(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(14);
        text.setText("我们需要获取设备信息（IMEI），以便获取您的部分设备信息用于追踪问题，为获取该信息我们必须获取“读取电话状态”权限。");
        text.setGravity(Gravity.CENTER_VERTICAL);
        // ScrollingMovementMethod together with setMaxHeight lets long text scroll inside the text
        // view instead of growing the card beyond 120 dp.
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        text.setTextColor(0xff1b1b1b);
        text.setMaxHeight(Tools.dpToPx(context, 120));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Tools.dpToPx(context, 20);
        lp.topMargin = Tools.dpToPx(context, 10);
        lp.rightMargin = Tools.dpToPx(context, 20);
        text.setLayoutParams(lp);
        return text;
    }


    private RelativeLayout createConfirmView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        mConfirm = new TextView(context);
        mConfirm.setText("确认");
        mConfirm.setGravity(Gravity.CENTER_VERTICAL);
        mConfirm.setTextColor(0xfff5a623);
        mConfirm.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mConfirm.setTextSize(16);
        mConfirm.setSingleLine();
        // This later call replaces the earlier gravity, so the label is end-aligned and vertically
        // centered.
        mConfirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mConfirm.setPadding(Tools.dpToPx(context, 4), 0, Tools.dpToPx(context, 4), 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Tools.dpToPx(context, 40));
        // ALIGN_PARENT_END pins the confirm text to the end edge of the row, the right side in
        // left-to-right layouts.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.addView(mConfirm, layoutParams);
        return relativeLayout;

    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout lin = new LinearLayout(context);
        lin.setBackground(new RoundCorner(0xffffffff, 10));
        lin.setOrientation(LinearLayout.VERTICAL);
        // The card width is fixed at 330 dp, e.g. 990 px at density 3.0, and the card is centered
        // in the ScrollView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Tools.dpToPx(context, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lin.setLayoutParams(lp);
        return lin;
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setCancelText(String tip) {
        // Despite the method name, this changes the confirm label.
        mConfirm.setText(tip);
    }

    public void setConfirmListener(OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

}
