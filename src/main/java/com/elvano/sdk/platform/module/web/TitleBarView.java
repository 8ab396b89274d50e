/*
 * Builds the coloured title bar from left back and close buttons, a centred title, right text and
 * icon buttons, and a thin divider along the bottom. The bar's height, text size and divider
 * height scale from DisplayUtil.getScreenSize over a base of 600. Its public setters forward to
 * the left or right child views. performBack lets the host trigger the same back or close handling
 * a tap would.
 */
package com.elvano.sdk.platform.module.web;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;

public class TitleBarView extends RelativeLayout {

    private LeftButtonsView leftButtons;

    private TextView titleView;

    private RightButtonView rightButtons;

    private int unit;

    public TitleBarView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Assigned first because createTitleView, createDivider and the bar height below all read
        // it.
        unit = DisplayUtil.getScreenSize(context);
        leftButtons = new LeftButtonsView(context);
        titleView = createTitleView(context);
        rightButtons = createRightButtons(context);
        View divider = createDivider(context);

        addView(leftButtons);
        addView(titleView);
        addView(rightButtons);
        addView(divider);

        // With a unit of 1080 the bar is 88*1080/600 = 158 pixels high.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 88 * unit / 600));
        setBackgroundColor(0xffff680f);
    }

    private View createDivider(Context context) {
        View view = new View(context);
        // The height is unit/600 truncated: 1 pixel for a unit from 600 to 1199, and 0 for any
        // unit below 600.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1 * unit / 600);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xffa7a6ab);
        return view;
    }

    public LeftButtonsView createLeftButtons(Context context){
        return new LeftButtonsView(context);
    }

    public void setRightIcon(Drawable icon,boolean show){
        rightButtons.setIcon(icon,show);
    }

    public void setRightClickListener(OnClickListener listener){
        rightButtons.setClickListener(listener);
    }

    /**
     * The first argument goes to the close button and the second to the back button.
     */
    public void setLeftClickListeners(OnClickListener closeListener,OnClickListener backListener){
        leftButtons.setCloseClickListener(closeListener);
        leftButtons.setBackClickListener(backListener);
    }

    public void setTitleText(String text){
        titleView.setText(text);
    }

    public void setRightText(String text,boolean show){
        rightButtons.setText(text,show);
    }

    public void setCloseVisible(boolean visible){
        leftButtons.setCloseVisible(visible);
    }

    public void setBackVisible(boolean visible){
        leftButtons.setBackVisible(visible);
    }

    public void setRightVisible(boolean isText,boolean isIcon){
        rightButtons.setTextAndIconVisible(isText,isIcon);
    }

    /**
     * initLayout calls this, so the view it returns is the one every right-side setter forwards
     * to.
     */
    public RightButtonView createRightButtons(Context context){
        return new RightButtonView(context);
    }



    public TextView createTitleView(Context context){
        TextView textView = new TextView(context);
        // Pixel text size: a unit of 600 gives 36 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,36 * unit / 600);
        textView.setTextColor(0xffffffff);
        textView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Any exception from parsing is swallowed, for example Color.parseColor's
     * IllegalArgumentException for an unknown string, and the current background stays.
     */
    public void setTitleBarColor(String color){
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when neither left button is shown, leaving the caller to fall back to its own
     * back handling.
     */
    public boolean performBack(){
        return leftButtons.performBack();
    }

    public ImageView getRightButtonIcon() {
        return rightButtons.getIconView();
    }
}
