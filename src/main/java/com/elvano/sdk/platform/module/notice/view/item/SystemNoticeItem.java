/*
 * Builds the list's footer row: a small spinner beside a grey text, centred in the row. setType
 * switches which of them is shown for the paging state.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

/**
 * The trailing row of the notice list: a spinner with "加载中..." while more may follow, "没有更多了"
 * at the end, empty before the first load.
 */
public class SystemNoticeItem extends LinearLayout implements NoticeFooterView {

    private ProgressBar progressBar;
    private TextView textView;

    public SystemNoticeItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 10.0F);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = DisplayUtil.dip2px(context, 20.0F);
        // The spinner gets a fixed square size so it stays small next to the text.
        progressBar.setLayoutParams(new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeConstants.SIZE_12);
        textView.setTextColor(ColorConstants.COLOR_FF9B9B9B);
        addView(progressBar);
        addView(textView);
    }

    @Override
    public void setType(int type) {
        // Type 0 hides both, leaving an empty padded row. Type 1 shows the spinner and "加载中...".
        // Type 2, or any other value, hides the spinner and shows "没有更多了".
        progressBar.setVisibility(type == 1 ? VISIBLE : GONE);
        textView.setVisibility(type == 0 ? GONE : VISIBLE);
        textView.setText(type == 1 ? "加载中..." : "没有更多了");
    }
}
