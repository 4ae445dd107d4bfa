package com.lorravik.push.client;

import com.lorravik.push.http.ResponseCallback;
import com.lorravik.push.identity.PreferenceStore;

final class BasicInfoCallback implements ResponseCallback {

    BasicInfoCallback() {
    }

    @Override
    public final void onError(int i, Exception exception) {
		String.format("upload basic info err: %d", Integer.valueOf(i)).toString();
    }

    @Override
    public final void onSuccess(String res) {
		String.format("upload basic info done: %s", res).toString();
        // Success restarts the interval that uploadAll checks. It also zeroes the reconnect count
        // that feeds the next fingerprint.
        PreferenceStore.put("statis-set-lastTime", Long.valueOf(System.currentTimeMillis()));
        PreferenceStore.put("mpush_shared_line_error", Integer.valueOf(0));
    }
}
