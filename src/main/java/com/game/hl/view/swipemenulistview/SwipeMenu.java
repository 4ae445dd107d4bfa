package com.game.hl.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions revealed by swiping a list row to the left, in order (their indexes are the
 * "index" of OnMenuItemClickListener).
 */
public class SwipeMenu {
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
