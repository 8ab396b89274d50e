/*
 * Right-hand part of the title bar: a single-line white label centred in the layout and an icon
 * view centred vertically, both sized from the screen-size unit. One listener serves both
 * children, and callers choose text, icon or both through the visibility setters. The icon view is
 * exposed so an image loader can fill it directly.
 */
package com.elvano.sdk.platform.module.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;

public class RightButtonView extends RelativeLayout {

    private TextView titleView;

    private ImageView iconView;

    private int unit;

    public RightButtonView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Read before the create methods run, since every size and padding below is this value
        // times a factor over 600.
        unit = DisplayUtil.getScreenSize(context);

        titleView = createTextView(context);
        iconView = createIconView(context);

        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Pins the whole view to the right edge of its RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(layoutParams);

        addView(titleView);
        addView(iconView);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        // Text size is in raw pixels: a unit of 1080 gives 32*1080/600 = 57 px after truncation.
        int size = 32 * unit / 600;
        tv.setSingleLine();
        tv.setTextColor(0xffffffff);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int pad = 20 * unit / 600;
        tv.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        lp.rightMargin = 20 * unit / 600;
        tv.setLayoutParams(lp);
        return tv;
    }

    private ImageView createIconView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setAdjustViewBounds(true);
        int pad = 12 * unit / 600;
        iv.setPadding(pad, pad, pad, pad);
        // A 3:2 box; with a unit of 600 it is exactly 90 by 60 pixels.
        LayoutParams lp = new LayoutParams(90 * unit / 600, 60 * unit / 600);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        iv.setLayoutParams(lp);
        return iv;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * A null drawable with show set to false, which is what WebPageClient passes when no icon is
     * named, leaves the icon empty and hidden.
     */
    public void setIcon(Drawable d, boolean show) {
        iconView.setImageDrawable(d);
        iconView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The same listener is attached to both text and icon, so a tap on either runs it with that
     * child as the view.
     */
    public void setClickListener(OnClickListener clickListener) {
        titleView.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);
    }

    public void setText(String text, boolean show) {
        titleView.setText(text);
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTextAndIconVisible(boolean isText, boolean isIcon) {
        titleView.setVisibility(isText ? VISIBLE : GONE);
        iconView.setVisibility(isIcon ? VISIBLE : GONE);
    }
}
