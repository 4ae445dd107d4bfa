/*
 * A TextView that paints a filled circle behind its text and forces itself square, using the
 * larger measured side. The fill color comes from a styled attribute or the setters, and is white
 * by default.
 */
package com.game.hl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.game.hl.StyleableIds;

public class RoundTextView extends TextView {

	/**
	 * Viewd的宽和长始终都是一样的
	 */
	private int mViewWidth;
	private int defaultColor = Color.WHITE;

	public RoundTextView(Context context) {
		super(context);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Reads the fill color from index 0 of StyleableIds.dividerAttrs and falls back to white.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.dividerAttrs, defStyle, 0);

		defaultColor = a.getColor(0, defaultColor);

		a.recycle();
	}

	// 重载绘图函数，先调用函数画圆形，再调用系统的绘图函数
	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(defaultColor);
		paint.setAntiAlias(true);

		// onMeasure keeps the view square, so a radius of max/2 makes the circle touch all four
		// edges.
		float max = Math.max(getWidth(), getHeight());

		canvas.drawCircle(max / 2, max / 2, max / 2, paint);

		super.draw(canvas);
	}

	public int getViewWidth() {
		return mViewWidth;
	}

	/**
	 * 重载这个函数强制控件的宽和长始终都是一样的，以直径最大的为准
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A text measuring 120 by 48 becomes 120 by 120, which leaves room for the circle.
		int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(max, max);
	}

	public void setFillColor(int color) {
		defaultColor = color;
		// Redraws so the new color shows at once.
		invalidate();
	}

	public void setFillColorResource(int colorId) {
		setFillColor(getContext().getResources().getColor(colorId));
	}

	public void setViewWidth(int w) {
		this.mViewWidth = w;
	}
}
