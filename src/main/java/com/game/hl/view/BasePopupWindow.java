package com.game.hl.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that keeps the context it was made with.
 */
public class BasePopupWindow extends PopupWindow {
	public Context context;

	public BasePopupWindow(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}
}
