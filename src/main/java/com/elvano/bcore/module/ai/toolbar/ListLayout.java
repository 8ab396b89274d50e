/*
 * Shows a horizontal toolbar list inside a strip with a RoundCorner background, and the whole
 * layout starts hidden. The adapter is created empty and filled later through loadData. Item
 * clicks go to a ToolBarItemClickListener, which is given this layout and the adapter's data.
 * Scrolling, animation and padding calls are forwarded to the inner list or the strip, and
 * visibility changes are reported to an optional OnVisibilityChangedListener.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.LayoutUtils;
import com.elvano.bcore.module.ai.util.RoundCorner;

import java.util.List;

public class ListLayout extends LinearLayout {
    private HorizontalListAdapter mAdapter;
    private HorizontalListView mListView;
    private LinearLayout mAnimLayout;
    /**
     * mListView and mHorizontalListView end up holding the same list instance.
     */
    private HorizontalListView mHorizontalListView;
    private int mLayoutWidth;
    private OnVisibilityChangedListener mListener;
    public ListLayout(Context context, int width, int height, int listHeight) {
        super(context);
        initView(context, width, height, listHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        mHorizontalListView.setSelection(0);
    }

    public void scrollToEnd() {
        mHorizontalListView.scrollToEnd();
    }

    public void scrollToStart() {
        mHorizontalListView.scrollToStart();
    }

    public interface OnVisibilityChangedListener {
        public void onShow();
        public void onDismiss();
    }

    public void setListListener(OnVisibilityChangedListener listener) {
        mListener = listener;
    }

    private void initView(Context context, int width, int height, int listHeight) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mAdapter = new HorizontalListAdapter(context, null);
        mHorizontalListView = createListView(context, mAdapter, width, listHeight);
        mAnimLayout = createLinearLayout(context, width, height);
        mAnimLayout.addView(mHorizontalListView);
        // These params replace the ones createLinearLayout set, so the strip wraps its content
        // width and fills this layout's height.
        addView(mAnimLayout,  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Runs before any listener can be registered, so this first hide reports nothing.
        setVisibility(GONE);
        setBackgroundColor(0x00000000);
    }

    private LinearLayout createLinearLayout(final Context context, final int layoutWidth, final int layoutHeight) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xffededed, layoutHeight / 2, mLayoutWidth * 3 / 600, 0xffd3d3d3));
        LayoutParams layoutParams = new LayoutParams(layoutWidth, layoutHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private HorizontalListView createListView(Context context, HorizontalListAdapter adapter, int width, int height) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        HorizontalListView listView = new HorizontalListView(context);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        listView.setPadding(0, 0, 0, 0);
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ToolBarItemClickListener(context, adapter.getData(), this));
        mListView = listView;
        return listView;
    }

    public void reverse() {
        mHorizontalListView.scrollToEnd();
        mAdapter.notifyDataSetChanged();
    }

    public void order() {
        mHorizontalListView.scrollToStart();
        mAdapter.notifyDataSetChanged();
    }

    public void loadData(List<String> list) {
        mAdapter.update(list);
    }

    public void setPadding(final int left, final int right) {
        // Only horizontal padding is applied to the strip; top and bottom padding are set to 0.
        mAnimLayout.setPadding(left, 0, right, 0);
    }

    @Override
    public void startAnimation(Animation animation) {
        // Animations run on the strip, not on this layout, so this layout's own bounds are left as
        // they are.
        mAnimLayout.startAnimation(animation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mListener != null) {
            // Only GONE and VISIBLE are reported; INVISIBLE changes the view but calls neither
            // callback.
            if (visibility == GONE) {
                mListener.onDismiss();
            }
            else if (visibility == VISIBLE) {
                mListener.onShow();
            }
        }
    }
}
