package com.lorravik.push.client;

import android.content.Context;
import android.support.v4.a.a_2;
import android.support.v4.app.ab;

import com.lorravik.push.http.HttpRequest;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

final class BasicInfoTask implements Runnable {

    private Context context;

    BasicInfoTask(Context context) {
        this.context = context;
    }

    public final void run() {
        String.format("try upload basic info");
        int appver = AppConfig.getAppVersionCode(this.context);
        String operator = ab.b(this.context);
        if (ab.a(operator)) {
            operator = "0";
        }
        String app = AppConfig.getAppKey(this.context);
        String appver2 = appver + "";
        String reconnect = PreferenceStore.get("mpush_shared_line_error", Integer.valueOf(0)) + "";
        String net = ab.a(this.context);
        String statis_string = (String) PreferenceStore.get("Statis_string", "");
        // The fingerprint joins operator, app key, version code, SDK version, reconnect count and
        // net with "|", for example "0|key|12|1.7.2|0|wifi".
        StringBuffer sb = new StringBuffer();
        sb.append(operator + "|");
        sb.append(app + "|");
        sb.append(appver2 + "|");
        sb.append("1.7.2" + "|");
        sb.append(reconnect + "|");
        sb.append(net);
        String statisString = sb.toString();
        // upload only when the info differs from the last upload
        if (!statisString.equals(statis_string)) {
            List<a_2> basicInfo = new ArrayList();
            basicInfo.add(new a_2("operator", operator));
            basicInfo.add(new a_2("app", app));
            basicInfo.add(new a_2("appver", appver2));
            basicInfo.add(new a_2("sdkver", "1.7.2"));
            basicInfo.add(new a_2("reconnect", reconnect));
            basicInfo.add(new a_2("net", net));
            // The fingerprint is saved before sending, so a failed upload is retried only once
            // some field changes.
            PreferenceStore.put("Statis_string", (Object) statisString);
            String path = String.format("/api/statis/%s", new Object[]{AppConfig.getDeviceId(this.context)});
            String url = PushClient.buildUrl(this.context, path);
            new HttpRequest(url, basicInfo, new BasicInfoCallback()).execute();
        }
    }
}
