/*
 * Item click listener whose handler is empty, so taps on list items do nothing.
 */
package com.game.hl.activity.profile.item;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
