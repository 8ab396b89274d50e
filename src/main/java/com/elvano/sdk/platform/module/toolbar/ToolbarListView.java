/*
 * A horizontal strip of toolbar items: a HorizontalListView backed by a ToolbarItemAdapter sits
 * inside a rounded card container, and taps go to a ToolBarItemClickListener built over the
 * adapter's items. Callers feed data through setItems, reorder the items by sort priority or by
 * default order, and start or stop the list's scrolling. The view starts hidden, and every later
 * change to GONE or VISIBLE is reported to the ListListener if one is set.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用来定制包含功能项及其信息的列表视图
 */
public class ToolbarListView extends LinearLayout {

  /** 背景容器 */
  private LinearLayout container;

  /** 工具条项目的列表视图 */
  private HorizontalListView itemListView;

  /** 列表数据适配器 */
  private ToolbarItemAdapter adapter;

  /** 屏幕宽度 */
  private int screenWidth;

  /** 辅助列表视图 */
  private HorizontalListView secondaryListView;

  /** 列表视图的状态监听器 */
  private ListListener visibilityListener;

  /** 排序规则配置比较器 */
  private Comparator<InitConfig> sortComparator = new InitConfigSortComparator(this);

  /**
   * 构造工具条列表视图
   *
   * @param context 上下文
   * @param totalWidth 列表总宽度
   * @param containerHeight 容器高度
   * @param itemHeight 列表子项高度
   */
  public ToolbarListView(Context context, int totalWidth, int containerHeight, int itemHeight) {
    super(context);
    init(context, totalWidth, containerHeight, itemHeight);
  }

  /**
   * 创建包含列表视图的容器
   */
  private LinearLayout createContainer(Context context, int width, int height) {
    LinearLayout container = new LinearLayout(context);
    // The card's corner value is half the container height, e.g. 50 for a 100 px container. The
    // other size is 3/600 of the screen width, which is why init must set screenWidth before this
    // runs.
    container.setBackgroundDrawable(new RoundCorner(context, 0xffededed, height / 2,
        3 * this.screenWidth / 600, 0xffd3d3d3));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    params.gravity = Gravity.CENTER_VERTICAL;
    container.setPadding(0, 0, 0, 0);
    container.setLayoutParams(params);
    return container;
  }

  /**
   * 创建功能项目列表视图
   */
  private HorizontalListView createItemList(Context context, ToolbarItemAdapter adapter, int width,
      int height) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    HorizontalListView listView = new HorizontalListView(context);
    params.gravity = Gravity.CENTER_VERTICAL;
    listView.setPadding(0, 0, 0, 0);
    listView.setLayoutParams(params);
    listView.setAdapter(adapter);
    // The click listener receives the list object the adapter returns at this moment, so it sees
    // later changes only if the adapter keeps working on that same list.
    listView.setOnItemClickListener(new ToolBarItemClickListener(context,
        adapter.getItems(), this));
    // After this, secondaryListView points at the same object as itemListView.
    this.secondaryListView = listView;
    return listView;
  }

  /**
   * 初始化布局容器及其里面的列表视图
   *
   * @param context
   * @param totalWidth 列表总宽度
   * @param containerHeight 容器高度
   */
  private void init(Context context, int totalWidth, int containerHeight, int itemHeight) {
    this.screenWidth = DisplayUtil.getScreenWidth(context);
    // The adapter starts with no items; setItems supplies them later.
    this.adapter = new ToolbarItemAdapter(context, null);
    this.itemListView = createItemList(context, this.adapter, totalWidth, itemHeight);

    this.container = createContainer(context, totalWidth, containerHeight);
    this.container.addView(this.itemListView);
    this.addView(this.container, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT));
    // The listener is not yet set at this point, so hiding during construction fires no onHide.
    this.setVisibility(View.GONE);
    this.setBackgroundColor(0x00000000);
  }

  public void startScrolling() {
    this.itemListView.startScroll();
  }

  public void setContainerPadding(int left, int right) {
    this.container.setPadding(left, 0, right, 0);
  }

  public void setVisibilityListener(ListListener listener) {
    this.visibilityListener = listener;
  }

  /**
   * 用新的工具条项目数据来更新列表视图
   *
   * @param items 工具条对象集合
   */
  public void setItems(List<InitConfig> items) {
    this.adapter.setItems(items);
  }

  public void stopScrolling() {
    this.itemListView.stopScroll();
  }

  /**
   * 按优先级排序
   */
  public void sortByPriority () {
    // The comparator puts higher sort values first. The sort works in place on the list the
    // adapter returns, and only then is the change announced.
    Collections.sort(this.adapter.getItems(), this.sortComparator);
    this.itemListView.startScroll();
    this.adapter.notifyDataSetChanged();
  }

  /**
   * 依照工具条的排序规则排序
   */
  public void sortByDefaultOrder () {
    // Uses the items' natural ordering, and stops scrolling where sortByPriority starts it.
    Collections.sort(this.adapter.getItems());
    this.itemListView.stopScroll();
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void scrollTo(int x, int y) {
    // x and y are ignored; any scrollTo call just moves the list back to its first item.
    this.itemListView.setSelection(0);
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (this.visibilityListener != null) {
      // Only GONE and VISIBLE are reported; INVISIBLE fires neither callback.
      if (visibility == View.GONE) {
        this.visibilityListener.onHide();
      } else if (visibility == View.VISIBLE) {
        this.visibilityListener.onShow();
      }
    }
  }

  @Override public void startAnimation(Animation animation) {
    // Animates the card container only, not this outer layout.
    this.container.startAnimation(animation);
  }

  /**
   * 针对列表视图的监听器
   */
  public interface ListListener {

    /**
     * 列表视图展开
     */
    void onShow();

    /**
     * 列表视图收起
     */
    void onHide();
  }
}
