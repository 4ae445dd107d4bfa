package com.game.hl.activity.profile.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps have no effect in this list.
 */
final class NoOpRecordItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
