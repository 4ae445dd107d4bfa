/*
 * Reacts to the two buttons of a buy-info dialog on the servant profile screen. Either choice
 * clears the activity's uploading flag. Confirming opens a chat with the loaded servant, or
 * returns result code 1 and closes the screen when no servant info has loaded.
 */
package com.game.hl.activity.servant;

import android.content.Intent;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.dialog.BuyInfoListener;

final class ChatStartListener implements BuyInfoListener {
    private ServantInfoActivity activity;

    ChatStartListener(ServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        activity.uploading = false;
        if (activity.servantInfo != null) {
            Intent chatIntent = new Intent(BaseActivity.mContext, ChatActivity.class);
            chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chat screen reads the servant's uid under the key userId.
            chatIntent.putExtra("userId", activity.servantInfo.uid);
            BaseActivity.mContext.startActivity(chatIntent);
        } else {
            Intent dataIntent = new Intent();
            activity.setResult(1, dataIntent);
            activity.finish();
        }
    }

    @Override
    public final void onCancel() {
        activity.uploading = false;
    }
}
