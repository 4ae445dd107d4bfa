package com.lorravik.push.client;

import android.content.Context;
import com.lorravik.push.http.Param;
import android.text.TextUtils;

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
        String operator = AppConfig.getOperator(this.context);
        if (TextUtils.isEmpty(operator)) {
            operator = "0";
        }
        String app = AppConfig.getAppKey(this.context);
        String appver2 = appver + "";
        String reconnect = PreferenceStore.get("mpush_shared_line_error", Integer.valueOf(0)) + "";
        String net = AppConfig.getNetType(this.context);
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
            List<Param> basicInfo = new ArrayList();
            basicInfo.add(new Param("operator", operator));
            basicInfo.add(new Param("app", app));
            basicInfo.add(new Param("appver", appver2));
            basicInfo.add(new Param("sdkver", "1.7.2"));
            basicInfo.add(new Param("reconnect", reconnect));
            basicInfo.add(new Param("net", net));
            // The fingerprint is saved before sending, so a failed upload is retried only once
            // some field changes.
            PreferenceStore.put("Statis_string", (Object) statisString);
            String path = String.format("/api/statis/%s", new Object[]{AppConfig.getDeviceId(this.context)});
            String url = PushClient.buildUrl(this.context, path);
            new HttpRequest(url, basicInfo, new BasicInfoCallback()).execute();
        }
    }
}
