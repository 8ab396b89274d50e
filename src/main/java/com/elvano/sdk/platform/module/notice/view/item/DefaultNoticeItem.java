/*
 * Builds a text-only card of two stacked texts and fills them from each bound notice. It sets no
 * click handler, so a tap opens nothing.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.widget.TextView;

import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * Plain text notice: an optional title over the summary.
 */
public class DefaultNoticeItem extends NoticeItemView {

    private TextView titleView;
    private TextView summaryView;

    public DefaultNoticeItem(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        summaryView = createText(TextSizeConstants.SIZE_14, ColorConstants.COLOR_FF595656);
        addView(titleView);
        addView(summaryView);
    }

    @Override
    protected void bind(Notice notice) {
        setText(titleView, notice.getTitle());
        // Unlike the title, the summary is set directly, so its view stays visible even when the
        // summary is empty.
        summaryView.setText(notice.getSummary());
    }
}
