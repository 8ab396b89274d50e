/*
 * Builds a hidden, transparent chat bubble for the toolbar: a vertical stack of a bubble
 * background holding one line of scrolling text, with a fixed notice line beneath it. Sizes other
 * than the passed width and heights are scaled from the layout width as fractions of 600. Callers
 * fill the text with setChatText, start or stop the scrolling with startMarquee, and align the
 * notice with setTipsViewStart. The view starts GONE, so a caller must change its visibility to
 * show it.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.DrawableUtils;
import com.elvano.bcore.module.ai.util.LayoutUtils;

public class ChatLayout extends LinearLayout {
    private TextView textView;
    private LinearLayout charLayout;
    private TextView tipsView;
    private int mLayoutWidth;

    /**
     * Builds no child views; only the four-argument constructor runs initView.
     */
    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, int width, int height, int tipsHeight) {
        super(context);
        initView(context, width, height, tipsHeight);
    }

    private void initView(Context context, int width, int height, int tipsHeight) {
        // Must be read before createTipView runs, because that method sizes its text and padding
        // from this field.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setOrientation(LinearLayout.VERTICAL);
        textView = createTextView(context, width, height);
        charLayout = createLinearLayout(context, width, height);
        tipsView = createTipView(context, width, tipsHeight);
        charLayout.addView(textView);
        addView(charLayout, new LayoutParams(width, height));
        addView(tipsView, new LayoutParams(width, tipsHeight));
        setVisibility(GONE);
        setBackgroundColor(0x00000000);
    }

    private LinearLayout createLinearLayout(final Context context, final int layoutWidth, final int layoutHeight) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(DrawableUtils.getDrawable(context, "ai_icon/chat_bg"));
        LayoutParams layoutParams = new LayoutParams(layoutWidth, layoutHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private TextView createTextView(final Context context, final int layoutWidth, final int layoutHeight) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(layoutWidth, layoutHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = LayoutUtils.getLayoutWidth(context) * 10 / 600;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(0xFFFFFFFF);
        // A marquee scrolls only while its view is selected, which is why the view is made
        // focusable and selected here; with a repeat limit of 1 the text scrolls through once.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(1);
        textView.setHorizontallyScrolling(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setSelected(true);
        return textView;
    }

    private TextView createTipView(final Context context, final int layoutWidth, final int layoutHeight) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.END);
        textView.setText("内容均由AI生成，请规范使用！");
        // Text size and left padding scale with the layout width: at 1200 px wide the text is 44
        // px and the padding is 20 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 22) / 600);
        textView.setPadding(mLayoutWidth * 10 / 600, 0, 0, 0);
        textView.setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
        textView.setTextColor(0xFFD6CFA6);
        return textView;
    }

    public void setChatText(final String text) {
        textView.setText(text);
    }

    public void setTipsViewStart(boolean use) {
        if (use) {
            tipsView.setGravity(Gravity.START);
        } else {
            tipsView.setGravity(Gravity.END);
        }
    }

    public void startMarquee(boolean run) {
        // Toggling the selection starts or pauses the marquee set up in createTextView.
        textView.setSelected(run);
    }
}
