/*
 * Keeps one row's entry in the adapter's checkedStates and the activity's selection count in step
 * with a tap on that row's checkbox.
 */
package com.game.hl.activity.chatlist;

import android.view.View;
import android.widget.CheckBox;

final class CheckChangedListener implements View.OnClickListener{

    private ContactListAdapter adapter;
    private int position;

    CheckChangedListener(ContactListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The CheckBox has already toggled itself when onClick runs, so isChecked gives the new
        // state.
        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            adapter.checkedStates.set(position, true);
            adapter.activity.selectOne();
        } else {
            adapter.checkedStates.set(position, false);
            adapter.activity.unselectOne();
        }
    }
}
