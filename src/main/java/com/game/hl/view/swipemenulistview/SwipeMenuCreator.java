package com.game.hl.view.swipemenulistview;

/**
 * Fills the swipe menu of a list row.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
