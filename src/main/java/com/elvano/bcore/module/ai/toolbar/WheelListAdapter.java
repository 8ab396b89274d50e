/*
 * Adapter that feeds a list of model entries to a wheel-style list, building a WheelItemLayout for
 * each row and showing the entry's name as its text.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvano.bcore.module.ai.Bean.ModelListBean;

import java.util.ArrayList;

public class WheelListAdapter extends BaseAdapter {
    private ArrayList<ModelListBean> data = new ArrayList<>();
    private Context context;

    public WheelListAdapter(Context context, ArrayList<ModelListBean> data) {
        super();
        this.context = context;
        this.data = data;
    }

 /**
  * The incoming list is copied before data is cleared, so passing the adapter's own list back in
  * refills it rather than leaving it empty.
  */
 public void refreshData(ArrayList<ModelListBean> list) {
        ArrayList<ModelListBean> items = new ArrayList<>(list);
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItemLayout(context);
        }
        ((WheelItemLayout) convertView).getTextView().setText(data.get(position).getName());
        // An entry named "full" stays in the list but its row is made invisible and keeps its
        // space; rows are recycled, so every other row must be set visible again.
        if (data.get(position).getName().equals("full")) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
