/*
 * Keeps ServantSignActivity's sign text within maxLength and its counter label current.
 * onTextChanged stores the text and writes its length over 200 to the label; afterTextChanged then
 * trims any overflow beside the cursor.
 */
package com.game.hl.activity.profile.edit;

import android.text.Editable;
import android.text.TextWatcher;

final class SignTextWatcher implements TextWatcher
{
	private ServantSignActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence previousText;

	SignTextWatcher(ServantSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 previousText= s;
		    
         this.activity.remindText.setText(activity.signEdit.getText().toString().length()+"/200");

	} /* onTextChanged */

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	} /* beforeTextChanged */

	@Override
	public void afterTextChanged(Editable editable) {
		int number = activity.maxLength - editable.length();
        selectionStart = activity.signEdit.getSelectionStart();
        selectionEnd = activity.signEdit.getSelectionEnd();
        // Over the limit, the characters typed past it before the cursor are removed, and the
        // cursor moves to where the removed text began.
        if (previousText.length() > activity.maxLength) { 
            // Example: with maxLength 200, 203 characters and the cursor at 150, excess is 3 and
            // tempSelection is 147, so characters 147 to 149 are removed; with the cursor at 1,
            // tempSelection clamps to 0 and characters 0 to 2 are removed.
            int excess = editable.length() - activity.maxLength;
            int tempSelection = Math.max(0, selectionStart - excess);
            editable.delete(tempSelection, tempSelection + excess);
            // setText runs this watcher again, but the text is then at maxLength, so no second
            // trim happens; setSelection afterwards puts the cursor back in place.
            activity.signEdit.setText(editable);
            activity.signEdit.setSelection(tempSelection);
        }
	}  /* afterTextChanged */
	
}
