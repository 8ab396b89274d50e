/*
 * Builds a hidden model picker: a WheelListView of ModelListBean items, plus two tappable image
 * buttons placed over it. The button margins are scaled from the layout width as values out of
 * 600. One button calls onBack and the other calls onChoose on the listener set through
 * setSelectionChangeListener, and that listener also receives the wheel's selection changes.
 * setOrientationParams switches the margins and the list background between a right and a left
 * version. loadData refreshes the adapter, and setSelectPosition scrolls the wheel to an item.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.Bean.ModelListBean;
import com.elvano.bcore.module.ai.util.DrawableUtils;
import com.elvano.bcore.module.ai.util.LayoutUtils;

import java.util.ArrayList;

public class ModelLayout extends RelativeLayout {
    private WheelListView listView;
    private WheelListAdapter mAdapter;
    private Context mContext;
    private ArrayList<ModelListBean> arrayList = new ArrayList<ModelListBean>();
    private RelativeLayout.LayoutParams listParams;
    private RelativeLayout.LayoutParams backParams;
    private RelativeLayout.LayoutParams chooseParams;
    private TextView backText;
    private TextView chooseText;
    private int layoutWidth;
    private onModelLayoutListener listener;


    /**
     * Builds no children; the other methods here need the three-argument constructor.
     */
    public ModelLayout(Context context) {
        super(context);
    }


    public ModelLayout(Context context, int width, int height) {
        super(context);
        mContext = context;
        initView(context, width, height);
    }

    private void initView(Context context, int width, int height) {
        layoutWidth = LayoutUtils.getLayoutWidth(context);
        listView = createWheelListView(context, width, height);
        // chooseText holds the view from createBackView, whose tap calls onBack, and backText
        // holds the one from createSelectView, whose tap calls onChoose.
        chooseText = createBackView(context, width, height);
        backText = createSelectView(context, width, height);
        addView(listView);
        addView(chooseText);
        addView(backText);
        setVisibility(GONE);
    }

    private TextView createBackView(final Context context, final int width, final int height) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "ai_icon/back_right"));
        // At layout width 600 this button is 94 × 30 px, 178 px from the left and 25 px from the
        // top.
        backParams = new RelativeLayout.LayoutParams(layoutWidth * 94 / 600, layoutWidth * 30 / 600);
        backParams.leftMargin = layoutWidth * 178 / 600;
        backParams.topMargin = layoutWidth * 25 / 600;
        textView.setLayoutParams(backParams);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setSelectionChangeListener must run before the
                // first tap on either button.
                listener.onBack();
            }
        });
        return textView;
    }

    /**
     * The layoutWidth parameter hides the field of the same name, so the list takes the width
     * passed to the constructor, not the scaled layout width.
     */
    private WheelListView createWheelListView(final Context context, final int layoutWidth, final int layoutHeight) {
        mAdapter = new WheelListAdapter(context, arrayList);
        WheelListView listView = new WheelListView(context);
        listView.setAdapter(mAdapter);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "ai_icon/model_bg_right"));
        listParams = new RelativeLayout.LayoutParams(layoutWidth, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(listParams);
        return listView;
    }

    private TextView createSelectView(final Context context, final int width, final int height) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "ai_icon/choose"));
        // At layout width 600 this button is 134 × 50 px, pinned to the parent's bottom with a 15
        // px gap.
        chooseParams = new RelativeLayout.LayoutParams(layoutWidth * 134 / 600, layoutWidth * 50 / 600);
        chooseParams.leftMargin = layoutWidth * 158 / 600;
        chooseParams.bottomMargin = layoutWidth * 15 / 600;
        chooseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(chooseParams);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoose();
            }
        });
        return textView;
    }

    /**
     * Edits in place the params objects the children already hold. At width 600, the right version
     * gives back 178, list 0 and choose 158; the left version gives back 28, list 150 and choose
     * 8, and swaps in the matching background.
     */
    public void setOrientationParams(boolean right) {
        if (right) {
            backParams.leftMargin = layoutWidth * 178 / 600;
            listParams.leftMargin = 0;
            chooseParams.leftMargin = layoutWidth * 158 / 600;
            Drawable drawable = DrawableUtils.getDrawable(mContext, "ai_icon/model_bg_right");
            listView.setBackgroundDrawable(drawable);
        } else {
            backParams.leftMargin = layoutWidth * 28 / 600;
            listParams.leftMargin = layoutWidth * 150 / 600;
            chooseParams.leftMargin = layoutWidth * 8 / 600;
            Drawable drawable = DrawableUtils.getDrawable(mContext, "ai_icon/model_bg_left");
            listView.setBackgroundDrawable(drawable);
        }
    }

    public void setSelectionChangeListener(onModelLayoutListener listener) {
        this.listener = listener;
        // The same listener serves both tap buttons and the wheel's selection changes.
        listView.setSelectionChangeListener(listener);
    }

    public void setSelectPosition(final int position) {
        BCoreLog.d("AIModule setSelectPosition post = " + position);
        // Posting moves the scroll to a later pass of the UI thread, after work already queued
        // there, and the scroll brings the item to the top edge.
        listView.post(new Runnable() {
            @Override
            public void run() {
               listView.smoothScrollToPositionFromTop(position, 0);
            }
        });
    }

    public void loadData(ArrayList<ModelListBean> list) {
        mAdapter.refreshData(list);
    }
}
