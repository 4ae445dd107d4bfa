/*
 * Builds the swipe menu for each chat row: an open item titled 进入 at index 0 and a delete item
 * with an icon at index 1. ChatItemMenuClickListener depends on this order.
 */
package com.game.hl.activity.chatlist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.game.hl.R;
import com.game.hl.view.swipemenulistview.SwipeMenu;
import com.game.hl.view.swipemenulistview.SwipeMenuCreator;
import com.game.hl.view.swipemenulistview.SwipeMenuItem;

final class ChatItemMenuCreator implements SwipeMenuCreator {

	private ChatListFragment fragment;

	ChatItemMenuCreator(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void create(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(fragment.getActivity());

		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		// Widths are given as 90 dp and converted to pixels using the screen density, so a density
		// of 2.0 gives 180 px.
		openItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, fragment.getResources()
				.getDisplayMetrics()));
		openItem.setTitle("进入");
		openItem.setTitleSize(22);
		openItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(openItem);
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, fragment.getResources()
				.getDisplayMetrics()));
		deleteItem.setIcon(R.drawable.ic_delete);
		// Adding the delete item second is what makes it index 1 in onMenuItemClick.
		menu.addMenuItem(deleteItem);
	}

}
