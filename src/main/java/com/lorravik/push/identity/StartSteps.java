package com.lorravik.push.identity;

import android.content.Context;

import com.lorravik.push.client.PushClient;

import java.security.MessageDigest;

/**
 * The three start steps that DeviceIdStarter runs, and the helpers of DeviceIdTask.
 */
final class StartSteps {

    static final String logTag = "mpush-identity";

    /** Step 1: binds the stores to the application. */
    static void bindStores(Context context) {
        AppConfig.bind(context);
    }

    /** Step 2: obtains and stores the device id. */
    static void obtainDeviceId(Context context) {
        AppConfig.getDeviceId(context);
    }

    /** Step 3: sends the uploads that are due. */
    static void sendDueUploads(Context context) {
        PushClient.uploadAll(context);
        PushClient.uploadAppList(context);
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
