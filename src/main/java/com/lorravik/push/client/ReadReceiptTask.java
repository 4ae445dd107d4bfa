package com.lorravik.push.client;

import android.content.Context;
import com.lorravik.push.http.Param;
import android.text.TextUtils;

import com.lorravik.push.http.HttpRequest;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PushDb;

import java.util.ArrayList;
import java.util.List;

final class ReadReceiptTask implements Runnable {

    private Context context;

    ReadReceiptTask(Context context) {
        this.context = context;
    }

    public final void run() {
        // Stored message ids are joined by '&', and each becomes a msgid parameter. The list is
        // cleared only on success.
        String openIds = PushDb.get("mpush_open_id");
        if (!TextUtils.isEmpty(openIds)) {
            String[] readList = openIds.split("&");
            List<Param> readParams = new ArrayList();
            for (String openId : readList) {
                readParams.add(new Param("msgid", openId));
            }
            String path = String.format("/api/s/read/%s", new Object[]{AppConfig.getDeviceId(this.context)});
            String url = PushClient.buildUrl(this.context, path);
            new HttpRequest(url, readParams, new ReadReceiptCallback()).execute();
        }
    }
}
