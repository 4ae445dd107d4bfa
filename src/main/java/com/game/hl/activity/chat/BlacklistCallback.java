/*
 * Closes the progress dialog and decrements the fragment's blacklistRequests on both finish and
 * failure. Once the counter is back at zero, the blacklist button accepts taps again.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.utils.MesUtils;

final class BlacklistCallback implements SimpleCallback {
    private ChatMoreFragment fragment;

    BlacklistCallback(ChatMoreFragment chatMoreFragment) {
        fragment = chatMoreFragment;
    }

    public final void onFailure() {
        MesUtils.stopProgressDialog();
        ChatMoreFragment bTag = fragment;
        --bTag.blacklistRequests;
    }

    public final void onFinish(Object paramObject) {
        MesUtils.stopProgressDialog();
        ChatMoreFragment bTag = fragment;
        --bTag.blacklistRequests;
    }
}
