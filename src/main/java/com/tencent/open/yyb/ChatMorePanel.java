package com.tencent.open.yyb;

import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.chat.ChatMoreFragment;

/**
 * The chat screen's "more" panel host. It shows ChatMoreFragment in the screen's
 * chat_more_container, hides it when the input panels change, and passes refreshes and remark
 * changes on to the fragment.
 */
public final class ChatMorePanel {
	private final ChatActivity activity;
	private final View container;
	private ChatMoreFragment fragment;

	public ChatMorePanel(ChatActivity activity) {
		this.activity = activity;
		this.container = activity.findViewById(R.id.chat_more_container);
	}

	/** Shows the panel, or hides it when it is already showing. */
	public final void toggle() {
		if (container.getVisibility() == View.VISIBLE) {
			hide();
			return;
		}
		if (fragment == null) {
			fragment = ChatMoreFragment.newInstance(activity);
			activity.getFragmentManager().beginTransaction()
					.add(R.id.chat_more_container, fragment).commit();
			// The fragment's views must exist before a refresh or remark reaches it.
			activity.getFragmentManager().executePendingTransactions();
		} else {
			fragment.refresh();
		}
		container.setVisibility(View.VISIBLE);
	}

	/** Hides the panel. */
	public final void hide() {
		container.setVisibility(View.GONE);
	}

	/** Reloads the session shown in the panel. */
	public final void refresh() {
		if (fragment != null)
			fragment.refresh();
	}

	/** Shows a new remark name in the panel. */
	public final void showRemark(String name) {
		if (fragment != null)
			fragment.showRemark(name);
	}
}
