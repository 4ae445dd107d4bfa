/*
 * Settles a message row on the UI thread: it hides the percent text for video messages, shows a
 * failure toast when the status is FAIL, and redraws the list in every case.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.game.hl.R;

final class VideoSendStatusRunnable implements Runnable {
	private ChatAdapter adapter;
	private EMMessage message;
	private ChatMessageViewHolder holder;

	VideoSendStatusRunnable(ChatAdapter adapter, EMMessage message, ChatMessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.progressText.setVisibility(View.GONE);
		}

		// The toast appears only for FAIL; SUCCESS and any other status pass without a toast.
		if (message.status != EMMessage.Status.SUCCESS && message.status == EMMessage.Status.FAIL) {
		    Toast.makeText(
		    		adapter.activity,
					adapter.activity.getString(R.string.send_fail)
							+ adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
					.show();
		}

		adapter.notifyDataSetChanged();
	}
}
