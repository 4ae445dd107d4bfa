/*
 * Builds a device id string for one context by trying several sources in turn. Each source sits in
 * its own try block, so any Throwable just moves on to the next source. call is the Callable entry
 * point and returns the id as an Object.
 */
package com.lorravik.push.identity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.Callable;

final class DeviceIdTask implements Callable {
    private Context context;

    DeviceIdTask(Context context) {
        this.context = context;
    }

    // Tries the TCAgent device id, then the Wi-Fi MAC address, then a stored id,
    // and finally generates and stores a random id.
    private String obtainDeviceId() {
        String result = null;
        try {
            // Loads a class by name through reflection and calls its getDeviceId(Context) on a new
            // instance. A null return makes toString throw, which the catch absorbs.
            Class<?> tcAgentClass = Class.forName("com.b.a.a");
            Method method = tcAgentClass.getMethod("getDeviceId", new Class[]{Context.class});
            Object tcagent = tcAgentClass.newInstance();
            result = method.invoke(tcagent, context).toString();
            String isinfo = "TCAgent getDeviceId " + result;
            if (!TextUtils.isEmpty(result)) return result;
        } catch (Throwable t) {
            String error = StartSteps.logTag;
            String msg = "Error getDeviceId from TCAgent" + t;
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService("wifi");
            WifiInfo info = wifi.getConnectionInfo();
            @SuppressWarnings("deprecation")
            String mac = info.getMacAddress();
            // The fixed address 02:00:00:00:00:00 is rejected, so only a real address is used,
            // passed through StartSteps.encode and given the ":m:" prefix.
            if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                return ":m:" + StartSteps.encode(mac);
            }
        } catch (Throwable t) {
            String error = StartSteps.logTag;
            String msg = "Error mac address" + t;
        }
        try {
            result = ExternalValueFiles.getStoredValue("mpush_uuid_preferences_file");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable t) {
            String error = StartSteps.logTag;
            String msg = "Error sd file" + t;
        }
        try {
            // Example: at time 1000 with random value 0x1f the id is ":r:10001f". The hex part has
            // no fixed width because BigInteger drops leading zeros.
            result = ":r:" + System.currentTimeMillis()
                    + new BigInteger(64, new SecureRandom()).toString(16);
            // If storing throws, the new id is still returned, since result was assigned before
            // this call.
            ExternalValueFiles.storeValue("mpush_uuid_preferences_file", result);
        } catch (Throwable t) {
            String error = StartSteps.logTag;
            String msg = "Error secure random" + t;
        }
        return result;
    }


    @Override
    public final Object call() {
        return  obtainDeviceId();
    }
}
