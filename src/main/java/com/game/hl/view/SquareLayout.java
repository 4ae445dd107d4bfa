/*
 * A RelativeLayout whose height always equals its width, whatever height its parent offers.
 */
package com.game.hl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高宽相等的RelativeLayout
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize gives the spec's size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so
		// an unconstrained width yields a zero-sized layout.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		width = getMeasuredWidth();
		height = getMeasuredHeight();

		// 宽度同时用作高度
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);

		// Offered 300 wide and 500 high, the children are laid out in 300 by 300.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);

	}
}
