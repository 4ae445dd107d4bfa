package com.game.hl.activity.profile.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores every row tap; nothing is read from the arguments.
 */
final class NoOpWalletItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
