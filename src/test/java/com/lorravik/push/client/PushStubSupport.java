package com.lorravik.push.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.game.hl.StubServerSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lorravik.push.identity.PreferenceStore;
import com.lorravik.push.identity.PushDb;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Points the push client at the stub server as the app that embeds it would (the meta-data MPUSH_SERVER), gives each
 * run a device of its own (a Wi-Fi MAC address) and reads back what the server stored.
 */
public final class PushStubSupport {
	private static final AtomicInteger devices = new AtomicInteger();
	/** The Wi-Fi MAC address that setUp gave the device. */
	public static String mac;

	private PushStubSupport() {
	}

	/** Returns the application, its MPUSH_SERVER set to the stub server and its device on Wi-Fi with a new MAC address. */
	public static Application setUp() throws Exception {
		String base = StubServerSupport.server().baseUrl();
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		meta.putString("MPUSH_SERVER", base.substring(0, base.indexOf("/api3/")));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		int n = devices.incrementAndGet();
		mac = String.format("02:00:00:00:%02x:%02x", n >> 8 & 0xff, n & 0xff);
		shadowOf(wifi).setMacAddress(mac);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(network, "mTypeName", "WIFI"); // a device names its network type; the shadow does not
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
		// The client binds its stores once per process; under Robolectric each test has an application of its own.
		ReflectionHelpers.setStaticField(PreferenceStore.class, "prefs", null);
		ReflectionHelpers.setStaticField(PushDb.class, "db", null);
		return app;
	}

	/** The forms the stub server stored under the path (below "/api/"), each {name: [values]}. */
	public static JsonArray stored(String path) throws Exception {
		String base = StubServerSupport.server().baseUrl();
		URL url = new URL(base.substring(0, base.indexOf("/api3/")) + "/api/" + path);
		try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonArray();
		}
	}

	/** Waits up to ten seconds for the condition, which the client's own threads bring about. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}
}
