package com.lorravik.push.client;

import android.content.Context;
import com.lorravik.push.http.Param;
import android.text.TextUtils;

import com.lorravik.push.http.HttpRequest;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class PushClient {

    static final String TAG = PushClient.class.getSimpleName();
    /**
     * These hold the last values sent, so the callbacks can store them after a successful upload.
     */
    static String tags = "";
    static String appList = "";

    /**
     * Host and port are filled only by InitCallback on a host:port response. Otherwise they stay
     * null and 0.
     */
    public static ClientInfo fetchClientInfo(Context context) {
        ClientInfo clientInfo = new ClientInfo();
        List<Param> params = new ArrayList();
        params.add(new Param("app", AppConfig.getAppKey(context)));
        String path = String.format("/api/q/a/%s", new Object[]{AppConfig.getDeviceId(context)});
        String url = buildUrl(context, path);

        new HttpRequest(url, params, new InitCallback(clientInfo)).execute();
		clientInfo.toString();
        return clientInfo;
    }

    static String buildUrl(Context context, String path) {
        return AppConfig.getServerUrl(context) + path;
    }

    public static void uploadReadReceipts(Context context) {
        TaskExecutor.execute(new ReadReceiptTask(context));
    }

    public static void uploadAppList(Context context) {
        appList = AppConfig.getAppList(context);
        // The default "0" makes the first non-empty list differ. After that, only a list unlike
        // the last successful upload is sent.
        if (!TextUtils.isEmpty(appList) && !appList.equals(PreferenceStore.get("mpush_shared_applist", "0"))) {
            List<Param> params = new ArrayList();
            params.add(new Param("apps", appList));
            String path = String.format("/api/collect/app/%s", new Object[]{AppConfig.getDeviceId(context)});
            String url = buildUrl(context, path);
            new HttpRequest(url, params, new AppListCallback()).execute();
        }
    }

    /**
     * Read receipts and tags are attempted on every call. Basic info is sent only once the
     * interval since statis-set-lastTime has elapsed.
     */
    public static void uploadAll(Context context) {
        if (AppConfig.isNetworkAvailable(context)) {
            uploadReadReceipts(context);
            if (AppConfig.isIntervalElapsed("statis-set-lastTime", context)) {
                TaskExecutor.execute(new BasicInfoTask(context));
            }
            TaskExecutor.execute(new TagUploadTask(context));
        }
    }
}
