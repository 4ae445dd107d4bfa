package com.lorravik.push.client;

import com.lorravik.push.http.ResponseCallback;
import com.lorravik.push.identity.PreferenceStore;

final class AppListCallback implements ResponseCallback {

    AppListCallback() {
    }

    @Override
    public final void onError(int i, Exception exception) {
		String.format("upload applist info err: %d", Integer.valueOf(i)).toString();
    }

    @Override
    public final void onSuccess(String res) {
		String.format("upload applist info done: %s", res).toString();
        // Only a successful upload records the list, so a failed one is sent again by the next
        // uploadAppList.
        PreferenceStore.put("mpush_shared_applist", (Object) PushClient.appList);
    }
}
