/*
 * Shows adapter items side by side and scrolls them horizontally, keeping views only for items on
 * screen. A drag changes only nextX and a fling starts the Scroller; both then ask for a layout.
 * onLayout turns the gap between currentX and nextX into a pixel shift, recycles children leaving
 * either edge, fetches new ones at the right and left, and places them. While a fling runs, each
 * layout posts another, so the animation advances once per pass. Any adapter change resets the
 * list to item 0.
 */
package com.game.hl.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out left to right: drag or fling to scroll, tap an item for the item click
 * listener. Only the visible item views exist; views leaving the screen are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/** Adapter position of the first child view. */
	private int firstPosition;
	/** Left edge of the first child, relative to the view (<= 0). */
	private int firstLeft;
	/** Scroll position: pixels from the start of the list; maxX is known once the end is laid out. */
	private int currentX;
	/**
	 * Scroll position asked for by gestures; onLayout clamps it to 0..maxX and copies it into
	 * currentX once the children are placed.
	 */
	private int nextX;
	/**
	 * Integer.MAX_VALUE means the last item has not been laid out yet, so the right end is still
	 * unknown.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Views taken off screen, handed back to the adapter as convertView by obtainView.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/**
	 * Any change or invalidation of the data drops the scroll state and all children, and the list
	 * is rebuilt from item 0.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous minus the current finger X, so dragging left makes it
				// positive and scrolls toward later items.
				nextX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated so a fling to the left raises the scroll position; while
				// maxX is unknown, 100000 is the upper bound and onLayout clamps later.
				scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX == Integer.MAX_VALUE ? 100000 : maxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect hit = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(hit);
					if (hit.contains((int) e.getX(), (int) e.getY())) {
						// Children stay in adapter order with no gaps, so child i shows item
						// firstPosition + i.
						int position = firstPosition + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// reset first moves the children into recycled; clearing afterwards keeps views built by
		// the old adapter from reaching the new one.
		reset();
		recycled.clear();
	}

	private synchronized void reset() {
		currentX = 0;
		nextX = 0;
		firstPosition = 0;
		firstLeft = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private View obtainView(int position) {
		// poll gives null when nothing is recycled, which makes the adapter build a new view.
		View view = adapter.getView(position, recycled.poll(), this);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		return view;
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX < 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX > maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Example: currentX 0 and nextX 30 give dx -30, so every child moves 30 pixels left; the
		// child edges below still hold their previous positions.
		int dx = currentX - nextX;
		// Drop children that moved off screen.
		while (getChildCount() > 0 && getChildAt(0).getRight() + dx <= 0) {
			View child = getChildAt(0);
			// firstLeft follows the first remaining child: dropping a child 120 wide that started
			// at -20 moves firstLeft to 100, before the shift.
			firstLeft += child.getMeasuredWidth();
			firstPosition++;
			recycled.add(child);
			removeViewInLayout(child);
		}
		while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() + dx >= getWidth()) {
			View child = getChildAt(getChildCount() - 1);
			recycled.add(child);
			removeViewInLayout(child);
		}
		// Fill to the right, then to the left.
		int rightEdge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : firstLeft;
		int position = firstPosition + getChildCount();
		while (rightEdge + dx < getWidth() && position < adapter.getCount()) {
			View child = obtainView(position);
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			rightEdge += child.getMeasuredWidth();
			if (position == adapter.getCount() - 1) {
				// The list's end in scroll units is currentX + rightEdge; currentX 100, rightEdge
				// 500 and view width 480 give maxX 120. A list narrower than the view gives 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			position++;
		}
		while (firstLeft + dx > 0 && firstPosition > 0) {
			firstPosition--;
			View child = obtainView(firstPosition);
			addViewInLayout(child, 0, child.getLayoutParams(), true);
			firstLeft -= child.getMeasuredWidth();
		}
		// maxX may have just been found above, so the target is clamped again and the shift
		// recomputed.
		if (nextX > maxX) {
			nextX = maxX;
			dx = currentX - nextX;
		}
		// Place the children.
		firstLeft += dx;
		int x = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, 0, x + w, child.getMeasuredHeight());
			x += w;
		}
		currentX = nextX;
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first; the gesture detector always sees it too, so drags and taps
		// are tracked even over clickable children.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}
}
