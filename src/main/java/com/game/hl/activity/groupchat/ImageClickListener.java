/*
 * Opens the full-size image screen when a chat image is tapped. It passes a file Uri when a local
 * copy exists, or else the image secret and remote path for the viewer to use. For a received
 * single-chat message that is not yet acknowledged, it also sends a read ack to the sender before
 * starting the screen.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.game.hl.activity.chat.ShowBigImageActivity;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
    private ChatMessageAdapter adapter;

    private String localPath;
    private EMMessage message;

    private String remotePath;

    ImageClickListener(ChatMessageAdapter paramChatMessageAdapter, String paramString1, EMMessage paramEMMessage, String paramString2) {
        this.adapter = paramChatMessageAdapter;
        this.localPath = paramString1;
        this.message = paramEMMessage;
        this.remotePath = paramString2;
    }

    @Override
    public final void onClick(View paramView) {
        System.err.println("image view on click");
        Intent localIntent = new Intent(this.adapter.activity, ShowBigImageActivity.class);
        File localFile = new File(this.localPath);
        // The local file is preferred: the secret and remote path are put only when it is missing,
        // so the intent carries one of the two forms.
        if (localFile.exists()) {
            Uri localUri = Uri.fromFile(localFile);
            localIntent.putExtra("uri", localUri);
            System.err.println("here need to check why download everytime");
        } else {
            // The cast expects the message body to be an ImageMessageBody.
            localIntent.putExtra("secret", ((ImageMessageBody) this.message.getBody()).getSecret());
            localIntent.putExtra("remotepath", this.remotePath);
        }

        // Send a read ack for received single-chat messages not yet acknowledged
        if (this.message != null && this.message.direct == EMMessage.Direct.RECEIVE && !this.message.isAcked
                && this.message.getChatType() != EMMessage.ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());

                // isAcked is set only after ackMessageRead returns. A failed ack therefore leaves
                // it false, and a later tap tries again.
                this.message.isAcked = true;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        // The screen starts even when the ack throws, because the exception is caught above.
        this.adapter.activity.startActivity(localIntent);
    }
}
