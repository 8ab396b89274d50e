/*
 * Builds a card of a title above a row of three fixed-size image slots. Binding parses the
 * notice's thumb as a JSON array and fills one slot for each non-empty URL, and a tap anywhere on
 * the card goes to openLink.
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picture set: the title over a row of the notice's pictures (thumb is a JSON array of their
 * URLs; the first three show). A tap opens its link, if any.
 */
public class ImageNoticeItem extends NoticeItemView {

    private static final int MAX_IMAGES = 3;

    private TextView titleView;
    private ImageView[] imageViews = new ImageView[MAX_IMAGES];

    public ImageNoticeItem(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setPadding(0, DisplayUtil.dip2px(context, 8.0F), 0, 0);
        for (int i = 0; i < MAX_IMAGES; i++) {
            // Each slot is sized by createImage and gets a right margin. The cast holds because
            // createImage gives the view LinearLayout parameters.
            imageViews[i] = createImage(90, 60);
            ((LayoutParams) imageViews[i].getLayoutParams()).rightMargin = DisplayUtil.dip2px(context, 6.0F);
            row.addView(imageViews[i]);
        }
        addView(row);
        setOnClickListener(new LinkClickListener(this));
    }

    @Override
    protected void bind(Notice notice) {
        setText(titleView, notice.getTitle());
        JSONArray images;
        try {
            images = new JSONArray(notice.getThumb());
        } catch (JSONException e) {
            images = new JSONArray();
        }
        for (int i = 0; i < MAX_IMAGES; i++) {
            // Missing positions give an empty string. For a thumb of two URLs, slots 0 and 1 show
            // and slot 2 is set GONE, which also hides a picture left from an earlier bind.
            String url = images.optString(i, "");
            imageViews[i].setVisibility(url.isEmpty() ? GONE : VISIBLE);
            if (!url.isEmpty()) {
                showImage(imageViews[i], url);
            }
        }
    }
}
