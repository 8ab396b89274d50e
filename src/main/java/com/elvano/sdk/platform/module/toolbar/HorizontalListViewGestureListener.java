/*
 * Turns gestures detected on a HorizontalListView into list behaviour. Down and fling events go
 * straight to the list's own handlers, and scrolls add to its nextX offset under the list's lock
 * and then request a layout. Long presses and confirmed taps are hit-tested against each visible
 * child in screen coordinates. For the child that is hit, the adapter position is leftViewIndex +
 * 1 + the child index, and that position and the adapter's item id are passed to whichever item
 * listeners are set.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the gestures on the {@link HorizontalListView}.
 */
class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Reference to the hosting {@link HorizontalListView}.
	 */
	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Checks if the event is within the bounds of the given {@code view}.
	 *
	 * @param e
	 *            the event
	 * @param view
	 *            the view
	 * @return {@code true} if the event is within the bounds of the view, {@code false} otherwise
	 */
	private boolean isEventInView(MotionEvent e, View view) {
		// Uses getLocationOnScreen together with getRawX/getRawY so the view and the event share
		// screen coordinates. For example, a child at (100, 200) sized 50x40 gives the rect (100,
		// 200, 150, 240), which contains a raw touch at (120, 210). Rect.contains excludes the
		// right and bottom edges.
		Rect viewRect = new Rect();
		int[] listViewLocation = new int[2];
		view.getLocationOnScreen(listViewLocation);
		int left = listViewLocation[0];
		int right = left + view.getWidth();
		int top = listViewLocation[1];
		int bottom = top + view.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	/**
	 * Passes the down event on to the {@link HorizontalListView}.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	/**
	 * Passes the fling on to the {@link HorizontalListView}.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	/**
	 * If the {@code event} is in any of the views, tells the long-click listener
	 * that this view was long pressed.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		// Children are checked left to right and the loop stops at the first hit, so at most one
		// listener call is made. For example, with leftViewIndex 3 a hit on child 0 reports
		// position 4.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (listView.itemLongClickListener != null) {
					listView.itemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
	}

	/**
	 * Adds the horizontal scroll distance and requests a new layout.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		// The lock is the list view object itself, so this addition doesn't interleave with other
		// code synchronized on it.
		synchronized (listView) {
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	/**
	 * If the event is in any of the views, tells the click and selection listeners
	 * that this view was clicked.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Uses the same hit test as onLongPress. The click listener runs before the selection
		// listener, and the tap is reported as consumed even when no child is hit.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (listView.itemClickListener != null) {
					listView.itemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.itemSelectedListener != null) {
					listView.itemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		return true;
	}

}
