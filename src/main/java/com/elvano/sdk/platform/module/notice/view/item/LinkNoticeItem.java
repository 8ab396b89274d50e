/*
 * Builds a card of a title, a summary and a fixed link text. Binding fills the title and summary
 * and hides either one when it is empty, and only the link text reacts to taps.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * Link notice: title and summary with a "查看详情" link that opens the notice's page.
 */
public class LinkNoticeItem extends NoticeItemView {

    private TextView titleView;
    private TextView summaryView;

    public LinkNoticeItem(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        summaryView = createText(TextSizeConstants.SIZE_14, ColorConstants.COLOR_FF595656);
        TextView linkView = createText(TextSizeConstants.SIZE_14, ColorConstants.COLOR_FF09A5FF);
        linkView.setText("查看详情 >");
        linkView.setPadding(0, DisplayUtil.dip2px(context, 6.0F), 0, 0);
        // The link text stays visible even when the bound notice has no url; openLink then does
        // nothing on a tap.
        linkView.setOnClickListener(new LinkClickListener(this));
        addView(titleView);
        addView(summaryView);
        addView(linkView);
    }

    @Override
    protected void bind(Notice notice) {
        setText(titleView, notice.getTitle());
        setText(summaryView, notice.getSummary());
    }
}
