/*
 * Scrolls the adapter's items by moving a horizontal offset: nextX is the wanted offset and
 * currentX the one last laid out. Each onLayout takes dx = currentX - nextX. It recycles views
 * pushed out of either side, fills the gaps from the adapter and places the children from
 * displayOffset. A fling drives a Scroller, and while it runs each layout posts another request.
 * dataChanged makes the next layout rebuild from item 0.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out side by side and scrolls horizontally. Only the views
 * that fit the width are attached; views scrolled off either side are kept for reuse. leftViewIndex
 * is the adapter position just before the first attached view, and rightViewIndex the one just
 * after the last.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * Starts at -1 because no item lies before item 0, and rises as views leave on the left.
     */
    int leftViewIndex = -1;
    private int rightViewIndex = 0;
    private int currentX;
    int nextX;
    /**
     * No upper clamp applies until fillListRight has added the last item and set a real bound.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first attached child, normally zero or negative. It follows dx, and changes
     * by a child's width when a child is added or removed on the left.
     */
    private int displayOffset = 0;
    boolean dataChanged = false;
    Scroller scroller;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    OnItemSelectedListener itemSelectedListener;

    private GestureDetector gestureDetector;
    /**
     * Views taken off either side wait here and go back to adapter.getView as its convertView; one
     * queue serves both sides.
     */
    private Queue<View> recycledViews = new LinkedList<View>();
    private DataSetObserver dataObserver = new ListDataObserver(this);
    private Runnable layoutRequest = new LayoutRequestRunnable(this);
    private Runnable scrollToStart = new ScrollToStartRunnable(this);
    private Runnable scrollToThird = new ScrollToThirdRunnable(this);

    public HorizontalListView(Context context) {
        super(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    /**
     * Drops every attached view and starts again from the first item.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because registerDataSetObserver is called on it
        // directly.
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        itemClickListener = listener;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position is the first one shown; the items are taken to be as
     * wide as the first attached one.
     */
    @Override
    public void setSelection(int position) {
        // Example: a first child 120 px wide and position 3 give nextX 360; with no children the
        // width is 0 and the list returns to the start. Stopping the scroller first keeps onLayout
        // from replacing nextX with the fling's position.
        int itemWidth = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        synchronized (this) {
            scroller.forceFinished(true);
            nextX = position * itemWidth;
        }
        requestLayout();
    }

    /**
     * Scrolls a third of the list's width toward its end.
     */
    public void startScroll() {
        post(scrollToThird);
    }

    /**
     * Scrolls back to the first item.
     */
    public void stopScroll() {
        post(scrollToStart);
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Passing true keeps addViewInLayout from requesting another layout from inside onLayout.
        // Index -1 appends the view and index 0 prepends it.
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // New data: rebuild from the first item, keeping the scroll position.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            // Example, with enough items 100 px wide: old offset 300, width 500. currentX is now
            // 0, so dx is -300. fillListRight adds eight items, up to edge 800, and positionItems
            // starts them at -300, which puts item 3 at the left edge.
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping at either end also ends the fling, so the chain of posted layouts stops.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Example: currentX 100 and nextX 160 give dx -60, which moves every child 60 px left.
        int dx = currentX - nextX;
        // Removing first lets freed views be reused at once. Filling before positioning means the
        // new children are laid out too.
        removeHiddenItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(layoutRequest);
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Appends items while the shifted right edge is still inside the width. poll gives null
        // when no view is waiting, and the adapter then creates one.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: currentX 0, width 500 and the last item ending at 800 give maxX 300. When
            // every item fits, maxX is 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in: the list can scroll no further than its right edge.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Prepends earlier items while the shifted left edge is still right of 0. Moving
        // displayOffset back by each width makes positionItems place them before the old first
        // child.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenItems(int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is off screen. Adding its width to
        // displayOffset keeps the remaining children in place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Lays the children edge to edge from the shifted displayOffset, each at its measured
            // size from the top.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector receives every event, even one a child has already handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // velocityX is negated because a leftward swipe reports a negative speed but must
            // raise the offset. The fling is bounded to 0..maxX, and requestLayout starts the
            // repeated layouts.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
