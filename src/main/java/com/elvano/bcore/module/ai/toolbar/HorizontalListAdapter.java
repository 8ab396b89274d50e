package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of ListLayout's list, one TopBarItemLayout a string. The data list is kept for the
 * adapter's life: update refills it, so holders of getData() see the new items.
 */
public class HorizontalListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mData = new ArrayList<>();

    public HorizontalListAdapter(Context context, List<String> data) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
    }

    public List<String> getData() {
        return mData;
    }

    public void update(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopBarItemLayout item = convertView instanceof TopBarItemLayout
                ? (TopBarItemLayout) convertView : new TopBarItemLayout(mContext);
        item.setText(mData.get(position));
        return item;
    }
}
