package com.game.hl.activity.profile.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks have no effect.
 */
final class NoOpItemClickListener2 implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
