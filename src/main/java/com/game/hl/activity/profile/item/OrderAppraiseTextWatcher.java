/*
 * Keeps the appraisal input within the activity's maxLength. onTextChanged records the new text
 * and updates the counter label. afterTextChanged runs after it for the same edit and trims the
 * input when that recorded text is too long.
 */
package com.game.hl.activity.profile.item;

import android.text.Editable;
import android.text.TextWatcher;

final class OrderAppraiseTextWatcher implements TextWatcher {
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    private OrderAppraiseActivity activity;

    OrderAppraiseTextWatcher(OrderAppraiseActivity activity) {
        this.activity = activity;
    }

    // Removes the last typed character when the input grows past the activity's maximum length
    @Override
    public void afterTextChanged(Editable editable) {
        int i = this.activity.maxLength;
        int j = editable.length();

        this.selectionStart = this.activity.contentInput.getSelectionStart();
        this.selectionEnd = this.activity.contentInput.getSelectionEnd();

        if (this.text.length() > this.activity.maxLength) {
            // Removes the range from one character before the selection start to the selection
            // end. For a bare cursor, that is the single character typed last.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            int k = this.selectionStart;
            this.activity.contentInput.setText(editable);
            this.activity.contentInput.setSelection(k);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.text = s;
        // The counter shows the current length over a fixed 20.
        this.activity.wordRemind.setText(activity.contentInput.getText().toString().length() + "/20");
    }
}
