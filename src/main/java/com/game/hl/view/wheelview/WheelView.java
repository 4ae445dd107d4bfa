/*
 * Keeps a current item plus scrollingOffset, a pixel shift of less than one row. Every movement,
 * from a drag, a fling or the settling animation, goes through scrollBy, which adds pixels to the
 * offset and turns whole row heights into changes of currentItem. The Scroller drives flings and
 * settling, and computeScroll feeds it in as the change of its Y since the previous frame. onDraw
 * draws items around the current one, shifted by the offset.
 */
package com.game.hl.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows a few items around the current one (with the label beside it);
 * dragging or flinging turns the wheel, which settles on the nearest item. Cyclic wheels wrap.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label;
	private int currentItem;
	/** Pixels the items are moved down from their rest position (between -itemHeight/2 and itemHeight/2). */
	private int scrollingOffset;
	/**
	 * Scroller Y at the previous frame; each animation starts at 0, so this is reset whenever one
	 * starts.
	 */
	private int lastScrollY;
	private boolean touching;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(16 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(18 * density);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is previous minus current, so it is negated: moving the finger down
				// gives a positive dy and shows earlier items.
				scrollBy((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Starts at 0 with a wide range, since only the Y change per frame is used.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		int count = itemsCount();
		// A shorter adapter would leave currentItem out of range, so it is pulled to the last
		// item.
		if (currentItem >= count) {
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				index = Math.max(0, Math.min(index, count - 1));
			} else {
				// Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
				index = ((index % count) + count) % count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		// Twice the centre text size: 18 times density 2 gives 36 px text and 72 px rows.
		return (int) (centerPaint.getTextSize() * 2);
	}

	/** Moves the items by dy pixels (down when positive), changing the current item on the way. */
	private void scrollBy(int dy) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		scrollingOffset += dy;
		// Integer division truncates toward zero, so only whole rows count: with h 72, an offset
		// of 80 gives one step back (offset 8) and -80 one step forward (offset -8).
		int steps = scrollingOffset / h;
		int target = currentItem - steps;
		if (!cyclic && (target < 0 || target >= count)) {
			// Stop at the ends.
			target = Math.max(0, Math.min(target, count - 1));
			scroller.forceFinished(true);
			// At an end the leftover offset is dropped and any fling stops, so the wheel cannot
			// slide past the first or last item.
			scrollingOffset = 0;
		} else {
			scrollingOffset -= steps * h;
		}
		setCurrentItem(target);
		invalidate();
	}

	/** Settles on the nearest item. */
	private void justify() {
		int h = itemHeight();
		int offset = scrollingOffset;
		if (Math.abs(offset) > h / 2) {
			// Past half a row it settles on the neighbour: offset 50 with h 72 becomes -22, so the
			// wheel scrolls 22 more pixels, scrollBy moves one item back and the offset ends at 0.
			offset += offset > 0 ? -h : h;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -offset, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished() && !touching && scrollingOffset != 0) {
				justify();
			}
			invalidate();
		} else if (!touching && scrollingOffset != 0) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			// If a fling has just started, computeScroll settles once it ends instead.
			if (scroller.isFinished()) {
				justify();
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wide enough for four digits, the label and one row height of margin; tall enough for
		// five rows.
		int width = (int) (centerPaint.measureText("0000") + centerPaint.measureText(label == null ? "" : label))
				+ getPaddingLeft() + getPaddingRight() + itemHeight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Offset that puts the text's vertical middle on y.
		float baseline = -(centerPaint.descent() + centerPaint.ascent()) / 2;
		// One extra row each side (i from -3 to 3) covers items the offset shifts partly into
		// view; non-cyclic wheels skip indexes past the ends.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * h + scrollingOffset;
			Paint paint = (i == 0) ? centerPaint : itemPaint;
			canvas.drawText(adapter.getItem(index), centerX, y + baseline, paint);
		}
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
		if (label != null) {
			float textWidth = centerPaint.measureText(adapter.getItem(currentItem));
			// The label is drawn centre-aligned, so its centre sits half the current text's width
			// plus half its own width plus 4 pixels right of the middle.
			canvas.drawText(label, centerX + textWidth / 2 + centerPaint.measureText(label) / 2 + 4, centerY + baseline,
					centerPaint);
		}
	}
}
