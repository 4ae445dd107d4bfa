/*
 * Keeps feedback within the activity's maxLength and updates the counter. onTextChanged stores the
 * text and writes the current length as "n/120". afterTextChanged then cuts any excess characters
 * just before the cursor.
 */
package com.game.hl.activity.profile.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
	
	private int selectionEnd;
	private CharSequence lastText;
	private int selectionStart;
	private FeedbackActivity activity;
	
	FeedbackTextWatcher(FeedbackActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		int max=activity.maxLength;
		s.length();
		selectionStart = activity.feedbackText.getSelectionStart();
		selectionEnd = activity.feedbackText.getSelectionEnd();
		// drop the characters typed past the limit once it is exceeded
		if (lastText.length() > activity.maxLength) {
			// With max 120, pasting 5 characters at position 118 gives length 123, excess 3 and
			// cursor 123. That deletes 120 to 123 and puts the cursor at 120. Math.max keeps the
			// start at zero or above.
			int excess = s.length() - max;
			int tempSelection = Math.max(0, selectionStart - excess);
			s.delete(tempSelection, tempSelection + excess);
			activity.feedbackText.setText(s);
			activity.feedbackText.setSelection(tempSelection);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		lastText=s;
		int l=activity.feedbackText.getText().toString().length();
		activity.wordRemindText.setText(l+"/120");
	}
}
