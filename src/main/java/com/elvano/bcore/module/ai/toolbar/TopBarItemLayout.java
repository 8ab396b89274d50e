/*
 * Builds one top-bar menu item: a vertical column holding an icon, a hidden notice badge over the
 * icon and a text label, with a thin split-line image to its right. Every size is a fraction of
 * the layout width over 600, so items scale with that width. For example, at 1200 px the column is
 * at least 220 px wide, the icon is 90 px square and the label text is 40 px. Callers set the
 * label, reach the icon through getImageView and show or hide the badge.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.DrawableUtils;
import com.elvano.bcore.module.ai.util.LayoutUtils;
import com.elvano.bcore.module.ai.util.NoticeCircle;

/**
 * 顶部菜单项布局
 */
public class TopBarItemLayout extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;
    private NoticeCircle mCircle;

    /**
     * Set at the start of init, before any create* call, because every size below is derived from
     * it.
     */
    private int mLayoutWidth;

    public TopBarItemLayout(Context context) {
        super(context);

        init(context);
    }


    public void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        LinearLayout layout = new LinearLayout(context);
        // This id lets the split line be placed RIGHT_OF the column.
        layout.setId(22);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumWidth(mLayoutWidth * 110 / 600);

        FrameLayout imageFrame = createImageFrame(context);

        mTextView = createText(context);

        layout.addView(imageFrame);
        layout.addView(mTextView);

        ImageView splitLineView = createSplitLine(context);

        setPadding(0, 0, 0, 0);

        addView(layout, layoutParams);
        addView(splitLineView);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Text size in raw pixels, 20/600 of the layout width, e.g. 1200 gives 40 px.
        int size = mLayoutWidth * 20 / 600;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(0xFF6F6E6E);
        textView.setPadding(0, 0, 0, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        return textView;
    }

    private FrameLayout createImageFrame(Context context) {
        mImageView = new ImageView(context);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "ai_icon/toolbar_item_default"));
        mImageView.setClickable(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                mLayoutWidth * 45 / 600,
                mLayoutWidth * 45 / 600
        );
        mImageView.setLayoutParams(imageParams);

        // The badge gets the same params as the icon and is added after it in the FrameLayout, so
        // it is drawn over the icon area; it starts hidden.
        mCircle = new NoticeCircle(context,
                mLayoutWidth * 45 / 600,
                mLayoutWidth * 8 / 600,
                mLayoutWidth * 8 / 600
        );
        mCircle.setLayoutParams(imageParams);
        mCircle.setVisible(false);

        // The frame uses LinearLayout params because its parent is the vertical column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mLayoutWidth * 45 / 600,
                mLayoutWidth * 45 / 600
        );
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(layoutParams);
        layout.addView(mImageView);
        layout.addView(mCircle);
        return layout;
    }

    private ImageView createSplitLine(Context context) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(DrawableUtils.getDrawable(context, "ai_icon/toolbar_split_line"));
        view.setClickable(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        // 1 px wide for every 600 px of layout width (integer division, so 1200 gives 2) and
        // 58/600 of the width tall.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                mLayoutWidth / 600,
                mLayoutWidth * 58 / 600
        );
        view.setPadding(0, 0, 0, 0);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // 22 must match the id given to the column in init.
        imageParams.addRule(RelativeLayout.RIGHT_OF, 22);
        view.setLayoutParams(imageParams);
        return view;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setCircleVisible(boolean visible) {
        mCircle.setVisible(visible);
    }
}
