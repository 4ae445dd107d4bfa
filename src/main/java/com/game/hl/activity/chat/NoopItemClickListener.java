/*
 * Item click listener whose handler ignores every click on the list.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListener implements  AdapterView.OnItemClickListener {
	
	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		
	}

}
