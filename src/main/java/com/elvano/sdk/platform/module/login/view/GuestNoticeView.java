/*
 * Shows a scrollable white rounded card holding a title bar with its back control hidden, a notice
 * message and a confirm button. Every size is the screen width scaled against a 600-unit base.
 * Because of that, init must store screenWidth before createContent calls the helpers that read
 * it. Callers set the message and the confirm action afterwards through the two public setters.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.ConfirmButton;
import com.elvano.sdk.platform.common.view.RealNameTitleBar;

public class GuestNoticeView extends ScrollView {
    private RealNameTitleBar contentView;
    private ConfirmButton confirmButton;
    private TextView noticeText;
    private int screenWidth;

    public GuestNoticeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        screenWidth = DisplayUtil.getScreenWidth(context);
        addView(createContent(context));
    }

    private View createContent(Context context) {

        contentView = new RealNameTitleBar(context);
        contentView.setBackVisible(false);

        noticeText = createNoticeText(context);
        confirmButton = new ConfirmButton(context);
        confirmButton.setLabel("确定");
        confirmButton.setEnabledState(true, false);

        LinearLayout container = createContainer(context);
        container.addView(contentView);
        container.addView(noticeText);
        container.addView(confirmButton);

        return container;
    }

    private TextView createNoticeText(Context context) {
        TextView text = new TextView(context);
        text.setText("当前账号为游客模式，升级为手机账号更安全哦.");
        text.setTextColor(0xff1b1b1b);
        // Example: a 1080-pixel-wide screen gives 1080 * 30 / 600 = 54 pixels of text.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 600);

        // Uses integer steps: for 1080 pixels, 1080 * 20 / 600 = 36, halved to 18 pixels on the
        // top, left and bottom.
        int padding = screenWidth * 20 / 600 / 2;
        text.setPadding(padding, padding, 0, padding);

        return text;
    }

    private LinearLayout createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        container.setOrientation(LinearLayout.VERTICAL);

        // Uses the same 30/600 ratio as the text size, 54 pixels on a 1080-pixel screen; the top
        // gets no padding.
        int margin = screenWidth * 30 / 600;
        container.setPadding(margin, 0, margin, margin);

        // The width is the full screen width, with 20/600 of it (36 pixels at 1080) added as a
        // margin on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = screenWidth * 20 / 600;
        container.setLayoutParams(params);
        return container;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setClickListener(listener);
    }

    public void setNoticeText(String text) {
        noticeText.setText(text);
    }
}
