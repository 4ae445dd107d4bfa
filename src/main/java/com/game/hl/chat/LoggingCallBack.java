/*
 * Decorates an optional EMCallBack. Each event is logged under the "huanxin" tag and forwarded
 * when a delegate exists, and a success first reloads all conversations.
 */
package com.game.hl.chat;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

final class LoggingCallBack implements EMCallBack {
    private EMCallBack callBack;

    LoggingCallBack(EMCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int arg0, String arg1) {
        Log.d("huanxin", "onError" + arg1);
        if (callBack != null)
            callBack.onError(arg0, arg1);

    }

    @Override
    public void onProgress(int arg0, String arg1) {
        if (callBack != null)
            callBack.onProgress(arg0, arg1);
        Log.d("huanxin", "onProgress   " + arg1);
    }

    @Override
    public void onSuccess() {
        Log.d("huanxin", "onSuccess");
        // The reload finishes before the delegate's onSuccess runs, so the delegate acts after the
        // conversations are loaded.
        EMChatManager.getInstance().loadAllConversations();
        if (callBack != null)
            callBack.onSuccess();
    }
}
