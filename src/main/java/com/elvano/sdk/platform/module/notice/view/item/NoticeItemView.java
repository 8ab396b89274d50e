package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * One row of the notice list: a white card that shows a notice. A row whose notice has a link
 * hands a click on it to the list's link listener.
 */
public abstract class NoticeItemView extends LinearLayout {

    private final NoticeDetailView.NoticeDetailViewListener listener;
    /**
     * Link of the notice bound last; empty when it has none.
     */
    String link;

    public NoticeItemView(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        int padding = DisplayUtil.dip2px(context, 12.0F);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ColorConstants.COLOR_FFFFFFFF);
    }

    public void setNotice(Notice notice) {
        link = notice.getUrl();
        bind(notice);
    }

    protected abstract void bind(Notice notice);

    void openLink() {
        if (listener != null && !TextUtils.isEmpty(link)) {
            listener.onLinkClick(link);
        }
    }

    protected TextView createText(float sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    protected static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    protected ImageView createImage(int widthDp, int heightDp) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(DisplayUtil.dip2px(getContext(), widthDp),
                DisplayUtil.dip2px(getContext(), heightDp)));
        return imageView;
    }

    protected void showImage(ImageView view, String url) {
        new BitmapUtils(getContext()).display(view, url);
    }
}
