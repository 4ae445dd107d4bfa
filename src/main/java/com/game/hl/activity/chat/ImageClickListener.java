/*
 * Opens ShowBigImageActivity for a tapped image message. When the local file exists the viewer
 * gets that file; otherwise it gets the remote path plus the body's secret. Before launching, a
 * received one-to-one message that has not been acknowledged is marked read with the chat server.
 */
package com.game.hl.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
	private ChatAdapter adapter;
	private String localPath;
	private EMMessage message;
	private String remotePath;

	ImageClickListener(ChatAdapter adapter, String localPath, EMMessage message,
			String remotePath) {
		this.adapter = adapter;
		this.localPath = localPath;
		this.message = message;
		this.remotePath = remotePath;
	}

	@Override
	public final void onClick(View view) {
		System.err.println("image view on click");

		Intent intent = new Intent(adapter.activity, ShowBigImageActivity.class);
		File file = new File(localPath);
		// Only one source goes into the intent: either a local file uri, or the secret and remote
		// path for the viewer to fetch from.
		if (file.exists()) {
			intent.putExtra("uri", Uri.fromFile(file));
			System.err.println("here need to check why download everytime");
		} else {
			intent.putExtra("secret", ((ImageMessageBody) this.message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}

		if ((message != null) && (message.direct == EMMessage.Direct.RECEIVE) && (!message.isAcked)
				&& (message.getChatType() != EMMessage.ChatType.GroupChat)) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// isAcked is set only after the ack call returns, so if the call throws the flag
				// stays false and a later tap tries again.
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		adapter.activity.startActivity(intent);
	}
}
