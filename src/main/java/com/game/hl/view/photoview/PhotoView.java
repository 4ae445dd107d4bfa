/*
 * Places the picture through a matrix built from two parts: baseMatrix fits the drawable centred
 * in the padded view, and suppMatrix adds the user's zoom and pan. Pinch, double-tap and drag
 * handlers change only suppMatrix and then call apply, which shifts the pan so no gap shows at an
 * edge and sets base followed by supp as the image matrix. A new drawable or a size change
 * rebuilds baseMatrix and clears the zoom.
 */
package com.game.hl.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing its picture fitted to the view, zoomable by pinching (1x to 4x) or a double
 * tap (toggles 2x), and movable by dragging while zoomed. A single tap is a click.
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called directly because this class's own setScaleType ignores every call.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// Keeps the overall zoom within 1 to 4: at scale 3.5 a factor of 1.5 would give
				// 5.25, so it becomes 4 / 3.5.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// A double tap while zoomed (above 1.01, allowing for float error) returns to 1x;
				// otherwise it zooms to 2x around the tapped point.
				float factor = scale > 1.01f ? 1f / scale : 2f;
				suppMatrix.postScale(factor, factor, e.getX(), e.getY());
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scaleDetector.isInProgress() || getScale() <= 1.01f) {
					return false;
				}
				// dx and dy are previous minus current positions, so they are negated to move the
				// picture with the finger.
				suppMatrix.postTranslate(-dx, -dy);
				apply();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
		});
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Always MATRIX: the view places the picture itself.
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// suppMatrix scales X and Y equally, so its X scale is the zoom relative to the fitted
		// size.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			resetMatrix();
		}
		return changed;
	}

	/** Fits the picture centred in the view, unzoomed. */
	private void resetMatrix() {
		if (baseMatrix == null) {
			// Called from ImageView's constructor (android:src), before the fields exist.
			return;
		}
		Drawable d = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** Keeps the zoomed picture covering the view (or centred where smaller), then shows it. */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			// Example for fix: a picture spanning 10..110 in a view 200 wide is narrower, so it
			// moves by (200 - 100) / 2 - 10 = 40 and sits at 50..150.
			float dx = fix(rect.left, rect.right, getWidth());
			float dy = fix(rect.top, rect.bottom, getHeight());
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private static float fix(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// Wider than the view: a gap at the start pulls it back to 0, a gap at the end pushes it
		// to the edge, otherwise it stays.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// With a picture every event is consumed, since both detectors need the whole gesture.
		return true;
	}
}
