package com.lorravik.push.client;

import com.lorravik.push.http.ResponseCallback;
import com.lorravik.push.identity.PreferenceStore;
import com.lorravik.push.identity.PushDb;

final class ReadReceiptCallback implements ResponseCallback {

    ReadReceiptCallback() {
    }

    @Override
    public final void onError(int i, Exception exception) {
		exception.getMessage();
    }

    @Override
    public final void onSuccess(String res) {
        PreferenceStore.put("statis-openId-lastTime", Long.valueOf(System.currentTimeMillis()));
        // Clearing only here keeps the ids for the next attempt after a failed upload.
        PushDb.remove("mpush_open_id");
    }
}
