package com.game.hl.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One swipe action: width in pixels, background, and a title (size in sp) and/or an icon.
 */
public class SwipeMenuItem {
	final Context context;
	Drawable background;
	int width;
	String title;
	int titleSize = 16;
	int titleColor;
	int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
