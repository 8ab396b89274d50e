/*
 * Backs a list of configuration entries, each shown as a fixed-height row with a remote icon, a
 * name and a right arrow over a thin divider. The adapter keeps its own copy of the entries, so
 * later changes to the list the caller passed in are not seen; setItems replaces that copy and
 * tells the list view to refresh. Every row is built afresh in code rather than reused.
 */
package com.elvano.sdk.platform.module.login.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.util.ArrayList;
import java.util.List;

public class InitConfigAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never reassigned in this class; constructor and setItems copy entries into it rather than
     * keeping the caller's list.
     */
    private List<InitConfig> items = new ArrayList<InitConfig>();
    /**
     * Id given to the icon so the name text can be placed to its right; only has to be unique
     * within one row.
     */
    private static final int itemId = 1;

    public InitConfigAdapter(Context context, List<InitConfig> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    public InitConfig getConfig(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        return items.get(position);
    }

    public List<InitConfig> getItems() {
        // Returns the live internal list; changing it directly does not notify the list view,
        // unlike setItems.
        return items;
    }

    public void setItems(List<InitConfig> items) {
        // Clearing first means setItems(null) leaves an empty list, and getCount then returns 0.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items == null) {
            count = 0;
        } else {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getConfig(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row; the row height is fixed at 41dp.
        InitConfig item = getConfig(position);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 41f));
        RelativeLayout convertView1 = createItemView(context, item);
        convertView1.setLayoutParams(params);
        return convertView1;
    }

    private RelativeLayout createItemView(Context context, InitConfig item) {
        RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView imageView = new ImageView(context);
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        // The same asset drawable is shown while loading and when the icon URL fails, so a bad URL
        // still leaves a placeholder.
        config.setLoadFailedDrawable(DrawableUtils2.loadDrawableFromAssets(this.context, "yzsdk_icon/toolbar_item_default"));
        config.setLoadingDrawable(DrawableUtils2.loadDrawableFromAssets(this.context, "yzsdk_icon/toolbar_item_default"));
        BitmapUtils bitmapUtils = new BitmapUtils(this.context);
        bitmapUtils.display(imageView, item.getIconUrl(), config);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 25f), DisplayUtil.dip2px(context, 25f));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Icon is 25dp square, centered vertically with a 30dp left inset.
        params.leftMargin = DisplayUtil.dip2px(context, 30f);
        imageView.setId(itemId);

        TextView textView = new TextView(context);
        textView.setText(item.getName());
        textView.setTextColor(0xFF323232);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        RelativeLayout.LayoutParams bottomPartParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomPartParams.leftMargin = DisplayUtil.dip2px(context, 23f);
        // Places the name 23dp to the right of the icon, relying on the id set above.
        bottomPartParams.addRule(RelativeLayout.RIGHT_OF, itemId);
        bottomPartParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageView rightImageView = new ImageView(context);
        rightImageView.setBackground(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/personal_center_right_arrow"));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 14f), DisplayUtil.dip2px(context, 9f));
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Arrow sits 25dp from the right edge, 14dp wide by 9dp high.
        rightParams.rightMargin = DisplayUtil.dip2px(context, 25f);


        ImageView line = new ImageView(context);
        line.setBackgroundColor(0xFFF8F8F8);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 1f));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setBackgroundColor(0xFFFFFFFF);


        // Added first, so the 1dp divider along the bottom is drawn beneath the other children.
        relativeLayout.addView(line, lineParams);
        relativeLayout.addView(imageView, params);
        relativeLayout.addView(textView, bottomPartParams);
        relativeLayout.addView(rightImageView, rightParams);
        return relativeLayout;
    }
}
