package com.lorravik.push.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * The push client's settings: app key and server address come from the manifest's meta-data
 * (MPUSH_APPKEY, MPUSH_SERVER), the rest from the device. Every call binds the stores to the
 * application, so the upload tasks can use them.
 */
public final class AppConfig {

    /** Basic info is sent at most once a day. */
    private static final long UPLOAD_INTERVAL = 24L * 60 * 60 * 1000;

    static void bind(Context context) {
        PreferenceStore.init(context);
        PushDb.init(context);
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "MPUSH_APPKEY");
    }

    public static String getServerUrl(Context context) {
        return getMetaData(context, "MPUSH_SERVER");
    }

    private static String getMetaData(Context context, String name) {
        bind(context);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Obtained once through DeviceIdTask, then read from the store.
     */
    public static String getDeviceId(Context context) {
        bind(context);
        String deviceId = (String) PreferenceStore.get("mpush_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = (String) new DeviceIdTask(context).call();
            if (deviceId != null) {
                PreferenceStore.put("mpush_device_id", deviceId);
            }
        }
        return deviceId;
    }

    public static int getAppVersionCode(Context context) {
        bind(context);
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Package names of the user-installed apps, joined by ",".
     */
    public static String getAppList(Context context) {
        bind(context);
        StringBuilder sb = new StringBuilder();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(app.packageName);
            }
        }
        return sb.toString();
    }

    /**
     * True when the time stored under key (System.currentTimeMillis of the last success) is a day
     * old or absent.
     */
    public static boolean isIntervalElapsed(String key, Context context) {
        bind(context);
        long last = ((Long) PreferenceStore.get(key, Long.valueOf(0L))).longValue();
        return System.currentTimeMillis() - last >= UPLOAD_INTERVAL;
    }

    /** MCC+MNC of the network operator, "" when unknown. */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /** "wifi", "mobile" (lower-case type name of the active network) or "none". */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "none" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
