package com.lorravik.push.client;

import android.util.Log;

import com.lorravik.push.http.ResponseCallback;
import com.lorravik.push.identity.PreferenceStore;
import com.lorravik.push.identity.PushDb;

final class TagCallback implements ResponseCallback {

    private boolean success;
    private String[] tags;

    TagCallback(String[] tags) {
        this.tags = tags;
        // success is set only here, so onSuccess marks every sent tag as done.
        success = true;
    }

    @Override
    public final void onError(int i, Exception exception) {
        Log.w(PushClient.TAG, exception);
        for (String tag : tags) {
			String.format("set tag error: %s", tag).toString();
        } 
    }

    @Override
    public final void onSuccess(String response) {
        for (String tag : this.tags) {
            String.format("set tag success: %s", tag).toString();
            if (this.success) {
                PushDb.put("mpush_db_tag_" + tag, "mpush_db_tag_success");
            } else {
                PushDb.remove("mpush_db_tag_" + tag);
            }
        }
        // Stores the joined tag string as the last upload for TagUploadTask's next comparison.
        PreferenceStore.put("mpush_shared_tags", (Object) PushClient.tags);
    }
}
