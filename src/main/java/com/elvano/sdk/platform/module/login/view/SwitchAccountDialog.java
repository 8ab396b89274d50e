/*
 * Builds a confirm dialog for switching accounts entirely in code: a bold title, a message below
 * it, and a bottom bar with cancel and confirm labels split by thin gray lines. The constructor
 * builds the layout and keeps it in rootLayout; onCreate installs it and fixes the window at 300
 * by 150 dp, centred. Cancel dismisses the dialog unless setCancelListener replaces that. Confirm
 * does nothing until setConfirmListener is called.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;

public class SwitchAccountDialog extends AlertDialog {
    /**
     * Used for the dp conversions of the button heights and the window size.
     */
    private Context context;

    /**
     * Built by the constructor but attached as content only in onCreate.
     */
    private RelativeLayout rootLayout;
    private TextView cancelView, confirmView;

    /**
     * Set as the title's view id so the message can be placed with a BELOW rule; the title is the
     * only view in rootLayout given an id.
     */
    private static final int titleId = 1;

    private int screenWidth;

    public SwitchAccountDialog(Context context) {
        super(context);
        this.context = context;
        this.screenWidth = DisplayUtil.getScreenWidth(context);
        initLayout(context);
    }

    /**
     * Places the title at the top centre, 10dp down, the message centred 10dp below the title, and
     * the button bar along the bottom of the parent.
     */
    private void initLayout(Context context) {
        rootLayout = new RelativeLayout(context);
        TextView title = createTitle(context);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = DisplayUtil.dpToPx(context, 10);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView message = createMessage(context);
        RelativeLayout.LayoutParams messageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParam.topMargin = DisplayUtil.dpToPx(context, 10);
        messageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageParam.addRule(RelativeLayout.BELOW, titleId);
        LinearLayout buttons = createButtons(context);
        // 42dp fits the 1dp top divider plus the 41dp button row.
        RelativeLayout.LayoutParams buttonsParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 42));
        buttonsParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        rootLayout.addView(title, titleParam);
        rootLayout.addView(message, messageParam);
        rootLayout.addView(buttons, buttonsParam);
        rootLayout.setBackgroundColor(0xffffffff);
    }

    /**
     * Returns a vertical stack: a 1dp gray line, then a box holding the two-button row with a 1dp
     * gray line drawn over its horizontal centre.
     */
    private LinearLayout createButtons(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ImageView topImage = new ImageView(context);
        LinearLayout.LayoutParams topImageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 1));

        topImage.setBackgroundColor(0xffcccccc);

        RelativeLayout imgContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams rlParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        //取消
        cancelView = new TextView(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(this.context, 41));
        cancelView.setText("取消");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelView.setTextColor(0xff0000ff);
        cancelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cancelView.setGravity(Gravity.CENTER);

        // This is the default action; setCancelListener replaces it, because a view holds only one
        // click listener.
        cancelView.setOnClickListener(new DialogCancelListener(this));
        // With weight 1 on both views, the row's spare width is split evenly between cancel and
        // confirm.
        cancelParams.weight = 1;

        //确定
        confirmView = new TextView(context);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(this.context, 41));
        confirmView.setText("确定");
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        confirmView.setTextColor(0xff0000ff);
        confirmView.setGravity(Gravity.CENTER);
        confirmParams.weight = 1;

        LinearLayout hllNew = new LinearLayout(context);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hllNew.setOrientation(LinearLayout.HORIZONTAL);

        hllNew.addView(cancelView, cancelParams);
        hllNew.addView(confirmView, confirmParams);

        ImageView centImage = new ImageView(context);

        // A MATCH_PARENT height makes the divider as tall as its box, which wraps the 41dp row.
        RelativeLayout.LayoutParams centImageParam = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        centImageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centImage.setBackgroundColor(0xffcccccc);


        imgContainer.addView(hllNew, llParam);
        // Added after the row, so the divider is drawn on top of it.
        imgContainer.addView(centImage, centImageParam);

        ll.addView(topImage, topImageParam);
        ll.addView(imgContainer, rlParam);
        // Set after the children are added; the orientation is only read when the layout is
        // measured.
        ll.setOrientation(LinearLayout.VERTICAL);
        return ll;
    }

    private TextView createMessage(Context context) {
        TextView textView = new TextView(context);
        textView.setText("您确定要切换账号吗？");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xff323232);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    private TextView createTitle(Context context) {
        TextView textView = new TextView(context);
        textView.setId(titleId);
        textView.setText("切换账号");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(0xff323232);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    /**
     * Replaces any earlier listener and does not dismiss the dialog; the listener must call
     * dismiss if the dialog should close.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmView == null) {
            return;
        }
        confirmView.setOnClickListener(listener);
    }

    /**
     * Replaces the default DialogCancelListener, so the dialog no longer closes on cancel unless
     * this listener calls dismiss.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (cancelView == null) {
            return;
        }
        cancelView.setOnClickListener(listener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set here, after super.onCreate, using the layout built in the
        // constructor.
        setContentView(rootLayout);
        // Taps outside the window are ignored; this does not change cancelling with the back key.
        setCanceledOnTouchOutside(false);
        // The window is fixed at 300 by 150 dp after the content is set, and the bottom-aligned
        // button bar sits at the bottom of that 150dp height.
        getWindow().setLayout(DisplayUtil.dpToPx(this.context, 300), DisplayUtil.dpToPx(this.context, 150));
        getWindow().setGravity(Gravity.CENTER);
    }
}
