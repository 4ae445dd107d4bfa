/*
 * Wraps the given adapter so each row is a MenuRow: the adapter's view filling the width, with the
 * menu's item views laid out past its right edge and revealed by scrolling the row.
 * onInterceptTouchEvent notes the row under ACTION_DOWN and closes an open row when the touch
 * lands elsewhere; a move that is mostly horizontal and beyond the touch slop makes the gesture a
 * swipe owned by this list. onTouchEvent then drags the row and, on release, animates it fully
 * open or shut.
 */
package com.game.hl.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView whose rows slide left to reveal a menu of actions (made by the SwipeMenuCreator for
 * each row). A tap on an action calls the OnMenuItemClickListener and closes the row; touching
 * another row closes the open one.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * Smallest movement, in pixels, that counts as a drag.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	/**
	 * Row scroll at ACTION_DOWN, so a drag on an open row continues from where it is.
	 */
	private int downScroll;
	/**
	 * Row under the current gesture; null over empty space or a view that is not a MenuRow.
	 */
	private MenuRow touchRow;
	private MenuRow openRow;
	private boolean swiping;
	/** The current gesture only closes the open row. */
	private boolean closing;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position; subtracting the first visible position gives
		// the child index.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			closing = false;
			touchRow = rowAt(downX, downY);
			downScroll = touchRow == null ? 0 : touchRow.getScrollX();
			if (openRow != null && openRow.isOpen()) {
				// Touches on the revealed menu of the open row reach its buttons; with a row 720
				// wide and a menu 200 wide, x from 520 counts.
				boolean onMenu = touchRow == openRow && downX >= openRow.getWidth() - openRow.menuWidth();
				if (!onMenu) {
					openRow.smoothClose();
					// The rest of this gesture is taken by the list and only swallowed, so it
					// cannot also click or swipe another row.
					closing = true;
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the move is a swipe, intercepting takes the remaining events from the child
			// views.
			if (startSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// Example: slop 16, dx 30 and dy 10 start a swipe; dx 30 and dy 40 stay a vertical list
		// scroll. Rows without menu items never swipe.
		if (!swiping && touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
				&& Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (closing) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				closing = false;
			}
			return true;
		}
		// The swipe can also start here when no child took ACTION_DOWN, since the ViewGroup then
		// skips the intercept path for later events.
		if (action == MotionEvent.ACTION_MOVE && !swiping) {
			startSwipe(ev);
			if (swiping) {
				// Cancel the list's own handling of this gesture (press state, scrolling).
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// ACTION_CANCEL makes ListView drop the pressed row and any scroll it began, so it
				// does not act on the same gesture.
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (swiping) {
			if (action == MotionEvent.ACTION_MOVE) {
				// Dragging left raises the row's scroll: from closed, moving 80 pixels left gives
				// scrollX 80, clamped to 0..menuWidth by swipeTo.
				touchRow.swipeTo(downScroll + (int) (downX - ev.getX()));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				swiping = false;
				// Settles by halves: with a menu 200 wide, release at 120 opens it and at 90
				// closes it.
				if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
					touchRow.smoothOpen();
					// Only a row that opens is recorded, so a later ACTION_DOWN can close it.
					openRow = touchRow;
				} else {
					touchRow.smoothClose();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** A row: the adapter's view, with the menu laid out to its right. */
	class MenuRow extends ViewGroup {
		View content;
		final LinearLayout menuView;
		final SwipeMenu menu = new SwipeMenu();
		int position;
		private final Scroller scroller;

		MenuRow(Context context, View content) {
			super(context);
			scroller = new Scroller(context);
			this.content = content;
			addView(content);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			// The menu is built once per MenuRow; a reused row keeps its menu and only gets new
			// content.
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			for (int i = 0; i < menu.items.size(); i++) {
				menuView.addView(itemView(context, menu.items.get(i), i),
						new LinearLayout.LayoutParams(menu.items.get(i).width, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		private View itemView(Context context, SwipeMenuItem item, final int index) {
			LinearLayout view = new LinearLayout(context);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER);
			if (item.background != null) {
				view.setBackgroundDrawable(item.background);
			}
			if (item.icon != 0) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(item.icon);
				view.addView(icon);
			}
			if (item.title != null) {
				TextView title = new TextView(context);
				title.setText(item.title);
				title.setGravity(Gravity.CENTER);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				title.setTextColor(item.titleColor);
				view.addView(title);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuItemClickListener != null) {
						// index is the item's place in menu.items, the order in which the creator
						// added it.
						menuItemClickListener.onMenuItemClick(position, menu, index);
					}
					smoothClose();
				}
			});
			return view;
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.items) {
				width += item.width;
			}
			return width;
		}

		boolean isOpen() {
			// Any partial reveal counts as open.
			return getScrollX() > 0;
		}

		void swipeTo(int x) {
			scroller.forceFinished(true);
			// Stops any animation first, so a finger drag overrides an opening or closing in
			// progress.
			scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
		}

		void smoothOpen() {
			// Animates over 250 ms from the current scroll to menuWidth; computeScroll moves the
			// row on each frame.
			scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 250);
			invalidate();
		}

		void smoothClose() {
			scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
			invalidate();
		}

		@Override
		public void computeScroll() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			// A fixed layout height on the content is honoured; otherwise the content takes its
			// natural height.
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			content.layout(0, 0, width, content.getMeasuredHeight());
			// The menu starts at the row's right edge, off screen until the row is scrolled.
			menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
		}
	}

	/** Wraps each row of the given adapter in a MenuRow. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				// The old content goes in as convertView so the wrapped adapter can reuse it; view
				// types come from the wrapped adapter, so a reused row holds content of the same
				// type.
				View content = adapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.removeView(row.content);
					// Index 0 keeps the content before menuView in child order.
					row.addView(content, 0);
					row.content = content;
				}
				// A reused row shows closed, whatever scroll it had before.
				row.swipeTo(0);
			} else {
				row = new MenuRow(getContext(), adapter.getView(position, null, parent));
			}
			row.position = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
