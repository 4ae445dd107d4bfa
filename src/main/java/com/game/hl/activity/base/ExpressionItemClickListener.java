/*
 * Handles taps on the chat screen's expression grid, but only while keyboardModeButton is not
 * visible. An ordinary item's string names a public static String field of SmileUtils; that
 * field's value is rendered as smiley text and appended to messageEdit. The "delete_expression"
 * item deletes backwards from the cursor. It removes a whole token when the text from the last "["
 * to the cursor is a SmileUtils key, and otherwise removes one character. Every exception is
 * caught and ignored, so a failed lookup leaves the text unchanged.
 */
package com.game.hl.activity.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.chat.ExpressionAdapter;
import com.game.hl.utils.SmileUtils;

import java.lang.reflect.Field;

final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    private BaseChatActivity activity;
    private ExpressionAdapter adapter;

    ExpressionItemClickListener(BaseChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
        String filename = this.adapter.getItem(position);

        try {
            if (((BaseChatActivity) activity).keyboardModeButton.getVisibility() != View.VISIBLE) {
                if (!"delete_expression".equals(filename)) {
                    // If no SmileUtils field matches the item string, NoSuchFieldException ends up
                    // in the empty catch and nothing is appended.
                    Field field = Class.forName("com.game.hl.utils.SmileUtils").getField(filename);

                    activity.messageEdit.append(SmileUtils.getSmiledText(BaseActivity.mContext, (String) field.get(null)));
                } else {
                    if (!TextUtils.isEmpty(activity.messageEdit.getText())) {
                        int selectionStart = activity.messageEdit.getSelectionStart();
                        // A cursor at 0 has nothing before it to delete.
                        if (selectionStart > 0) {
                            String body = activity.messageEdit.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            // Example: the text "hi[abc]" with the cursor at 7 gives i = 2 and cs
                            // = "[abc]". If that is a key, characters 2 to 7 are removed;
                            // otherwise only the "]" at index 6 is removed.
                            int i = tempStr.lastIndexOf("[");
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (SmileUtils.containsKey(cs.toString())) {
                                    activity.messageEdit.getEditableText().delete(i, selectionStart);
                                } else {
                                    activity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                activity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

}
