/*
 * Tests LunchActivity, the launcher entry, under plain Robolectric. The stub server is started
 * once per class. launch builds the activity from the package's launcher Intent, asserts that it
 * finishes, and returns the class of the screen it started. The first test swaps the server's
 * system/config handler for a recording wrapper, then checks the request headers, the stored
 * config, the first-launch flag and the chosen location. The second shows that the guide keeps
 * opening until its voice-over flag is set.
 */
package com.game.hl.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.CacheDirs;
import com.game.hl.data.MesSystemObj;
import com.game.hl.utils.PreUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Endpoint;
import stubserver.StubRequest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LunchActivityTest {

	@BeforeClass
	public static void startServer() {
		// Starts the shared stub server before any test sends a request.
		StubServerSupport.server();
	}

	/** Starts the app from the launcher and returns the screen LunchActivity opens (it finishes itself). */
	private static String launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager's launcher Intent gives the activity the same Intent a launcher tap
		// would.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class, intent).setup().get();
		assertTrue(lunch.isFinishing());
		return shadowOf(lunch).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstLaunchStoresConfigSendsDeviceHeadersAndOpensGuide() throws Exception {
		// Clearing the stored preferences makes this a first launch with no saved config.
		PreUtil.clear();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// A GPS fix wins over a network one.
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location fix = new Location(provider);
			fix.setLatitude(provider.equals(LocationManager.GPS_PROVIDER) ? 31.25 : 30);
			fix.setLongitude(121.5);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, fix);
		}
		// A null config lets the wait below see only the answer to this launch's request.
		SystemConfigManager.getInstance().configData = null;
		// Wrap the stub server's "system/config" to see the request the launch sends.
		StubServer server = StubServerSupport.server();
		// The endpoint map is private, so reflection reads the original handler for the wrapper to
		// delegate to.
		Field field = StubServer.class.getDeclaredField("endpoints");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Endpoint config = ((Map<String, Endpoint>) field.get(server)).get("system/config");
		AtomicReference<StubRequest> seen = new AtomicReference<StubRequest>();
		// The wrapper keeps the last request and returns the original handler's answer, so the
		// launch behaves as usual.
		server.register("system/config", req -> {
			seen.set(req);
			return config.handle(req);
		});
		try {
			assertEquals(LunchPictureActivity.class.getName(), launch());
			assertTrue(StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null));
		} finally {
			// The original handler is restored even when an assertion fails, because the server is
			// shared by later tests.
			server.register("system/config", config);
		}
		assertEquals("钻戒", SystemConfigManager.getInstance().getPropById("2").name);
		// The config is also persisted in the preferences under its manager's key.
		assertTrue(PreUtil.getStrByName("SystemConfigManager_configData").contains("钻戒"));
		assertTrue(MesSystemObj.getFirstLunchOver());
		StubRequest req = seen.get();
		assertEquals("860000000000001", req.header("deviceid"));
		assertEquals("dev", req.header("channel"));
		assertEquals("1", req.header("appversion"));
		assertEquals(Build.MODEL, req.header("deviceos"));
		// The validate header must be the MD5 of the device id placed between two fixed strings.
		// BigInteger drops leading zeros, so "%032x" pads the hex back to 32 digits, and the
		// header is lowercased before comparing.
		String md5 = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest("AEOLOS860000000000001MESKEY".getBytes("UTF-8"))));
		assertEquals(md5, req.header("validate").toLowerCase());
		// Read after the config request is sent: later requests carry it.
		assertEquals(31.25, CacheDirs.latitude, 0);
		assertEquals(121.5, CacheDirs.longitude, 0);
	}

	@Test
	public void laterLaunchesShowGuideUntilItsStartIsTappedThenMain() {
		PreUtil.clear();
		// Two launches in a row both open the guide, so the first-launch flag alone does not skip
		// it.
		assertEquals(LunchPictureActivity.class.getName(), launch());
		assertEquals(LunchPictureActivity.class.getName(), launch());
		MesSystemObj.setLunchVideoOver();
		// Only after the voice-over flag is set does a launch go to MainActivity.
		assertEquals(MainActivity.class.getName(), launch());
	}
}
