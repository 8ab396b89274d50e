/*
 * Builds a horizontal card with a fixed-size picture on the left and, in a nested vertical column,
 * a title over a summary capped at two lines. A tap anywhere on the card goes to openLink.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * Article notice: its picture beside the title and summary. A tap opens its link, if any.
 */
public class TextNoticeItem extends NoticeItemView {

    private ImageView thumbView;
    private TextView titleView;
    private TextView summaryView;

    public TextNoticeItem(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        setOrientation(HORIZONTAL);
        thumbView = createImage(90, 60);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // The column's left padding keeps the texts apart from the picture.
        texts.setPadding(DisplayUtil.dip2px(context, 10.0F), 0, 0, 0);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        summaryView = createText(TextSizeConstants.SIZE_14, ColorConstants.COLOR_FF595656);
        summaryView.setMaxLines(2);
        texts.addView(titleView);
        texts.addView(summaryView);
        addView(thumbView);
        addView(texts);
        setOnClickListener(new LinkClickListener(this));
    }

    @Override
    protected void bind(Notice notice) {
        // Here thumb is passed as a single image URL, not as the JSON array that the picture-set
        // card parses.
        showImage(thumbView, notice.getThumb());
        // Title and summary are set directly, so their views stay visible even when the text is
        // empty.
        titleView.setText(notice.getTitle());
        summaryView.setText(notice.getSummary());
    }
}
