/*
 * Builds an action card of a title, a summary and a fixed-label button. Binding a notice fills the
 * two texts, and a tap on the button passes the notice's link to the list listener through
 * openLink.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * Action notice: title and summary with a button that opens the notice's page.
 */
public class ButtonNoticeItem extends NoticeItemView {

    private TextView titleView;
    private TextView summaryView;

    public ButtonNoticeItem(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        summaryView = createText(TextSizeConstants.SIZE_14, ColorConstants.COLOR_FF595656);
        Button button = new Button(context);
        button.setText("立即前往");
        button.setTextColor(ColorConstants.COLOR_FFFFFFFF);
        button.setBackgroundColor(ColorConstants.COLOR_FFFF680F);
        // Only the button opens the link. openLink does nothing when the bound notice has no url
        // or the row has no listener.
        button.setOnClickListener(new LinkClickListener(this));
        addView(titleView);
        addView(summaryView);
        addView(button);
    }

    @Override
    protected void bind(Notice notice) {
        // setText hides a view whose text is empty, so a notice without a summary shows only the
        // title and the button.
        setText(titleView, notice.getTitle());
        setText(summaryView, notice.getSummary());
    }
}
