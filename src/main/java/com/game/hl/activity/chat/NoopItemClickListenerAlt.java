/*
 * A second item click listener that likewise accepts every click and does nothing with it.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListenerAlt implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		//do nothing...
	}
}
