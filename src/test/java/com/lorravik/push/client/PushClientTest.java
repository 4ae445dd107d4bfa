/*
 * Tests, under Robolectric and against the stub server, how the push client registers a device and
 * uploads its data. Before each test, PushStubSupport.setUp gives a fresh application, Wi-Fi MAC
 * address and stores. The test seeds PushDb and PreferenceStore, calls PushClient, and then waits
 * for the client's background threads. It reads back the forms the stub server stored under each
 * device path. The checks cover what is sent and what is cleared or marked afterwards, and that
 * nothing is sent when an interval has not elapsed, tags are unchanged, there is no network, or
 * the app list is unchanged.
 */
package com.lorravik.push.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.game.hl.StubServerSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PreferenceStore;
import com.lorravik.push.identity.PushDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
	private Application app;
	private String deviceId;

	@Before
	public void setUp() throws Exception {
		app = PushStubSupport.setUp();
		deviceId = AppConfig.getDeviceId(app);
	}

	@Test
	public void clientInfoIsTheHostAndPortThatTheServerAnswersForTheDevice() throws Exception {
		// The expected device id is ":m:" plus the MD5 of the MAC as lowercase hex; signum 1 keeps
		// the BigInteger positive, and %032x pads leading zeros so a digest starting with a zero
		// byte still gives 32 digits.
		String md5 = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(PushStubSupport.mac.getBytes(StandardCharsets.UTF_8))));
		assertEquals(":m:" + md5, deviceId);
		assertEquals(deviceId, PreferenceStore.get("mpush_device_id", null));

		ClientInfo info = PushClient.fetchClientInfo(app);

		assertEquals("127.0.0.1", info.host);
		// The port is read from the stub server's base URL, the same server setUp put into
		// MPUSH_SERVER.
		assertEquals(URI.create(StubServerSupport.server().baseUrl()).getPort(), info.port);
		assertEquals("true", PushDb.get("Client-Inited"));
	}

	@Test
	public void anAnswerThatIsNoHostAndPortLeavesTheClientInfoEmpty() throws Exception {
		// With an app key the stub server does not know, its answer is no host and port.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("MPUSH_APPKEY", "unknown-key");

		ClientInfo info = PushClient.fetchClientInfo(app);

		assertNull(info.host);
		assertEquals(0, info.port);
		assertNull(PushDb.get("Client-Inited"));
	}

	@Test
	public void uploadAllSendsBasicInfoPendingTagsAndReadReceipts() throws Exception {
		// Two read receipts joined by '&' reach the server as two msgid values, as checked below.
		PushDb.put("mpush_open_id", "m1&m2");
		PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");

		PushClient.uploadAll(app);

		// uploadAll returns before its threads finish, so the test polls until the receipts are
		// cleared, the tag is marked success and the basic-info interval has restarted.
		assertTrue(PushStubSupport.waitFor(() -> PushDb.get("mpush_open_id") == null
				&& "mpush_db_tag_success".equals(PushDb.get("mpush_db_tag_vip"))
				&& !AppConfig.isIntervalElapsed("statis-set-lastTime", app)));
		JsonObject info = only(PushStubSupport.stored("statis/" + deviceId));
		// The stub server stores each form value as an array of strings.
		assertEquals("[\"0\"]", info.get("operator").toString());
		assertEquals("[\"hl-dev\"]", info.get("app").toString());
		assertEquals("[\"1\"]", info.get("appver").toString());
		assertEquals("[\"1.7.2\"]", info.get("sdkver").toString());
		assertEquals("[\"0\"]", info.get("reconnect").toString());
		// This is "wifi" because setUp gave the active network the type name WIFI.
		assertEquals("[\"wifi\"]", info.get("net").toString());
		assertEquals("{\"tag\":[\"vip\"],\"off\":[\"0\"],\"app\":[\"hl-dev\"]}",
				only(PushStubSupport.stored("dv/" + deviceId + "/tag")).toString());
		assertEquals("{\"msgid\":[\"m1\",\"m2\"]}", only(PushStubSupport.stored("s/read/" + deviceId)).toString());
	}

	@Test
	public void basicInfoWaitsForItsIntervalAndUnchangedTagsForTheHour() throws Exception {
		// Both last-upload times are one minute back and the shared tags are already "vip", so
		// only the read receipt is due.
		long now = System.currentTimeMillis();
		PreferenceStore.put("statis-set-lastTime", now - 60000);
		PreferenceStore.put("tags_lasttime", now - 60000);
		PreferenceStore.put("mpush_shared_tags", "vip");
		PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");
		PushDb.put("mpush_open_id", "m1");

		PushClient.uploadAll(app);

		assertTrue(PushStubSupport.waitFor(() -> PushDb.get("mpush_open_id") == null));
		// Waiting for the receipt alone cannot show that the other uploads never happen, so a
		// fixed pause gives them time before the server is checked for none.
		Thread.sleep(500);
		assertEquals(0, PushStubSupport.stored("statis/" + deviceId).size());
		assertEquals(0, PushStubSupport.stored("dv/" + deviceId + "/tag").size());
	}

	@Test
	public void theSameTagsMarkedTwiceWithinTheHourReachTheServerOnce() throws Exception {
		PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");
		PushClient.uploadAll(app);
		// The second round only tests the hour rule once the first round has recorded "vip" as the
		// shared tags.
		PushStubSupport.waitFor(() -> "mpush_db_tag_success".equals(PushDb.get("mpush_db_tag_vip"))
				&& "vip".equals(PreferenceStore.get("mpush_shared_tags", "")));
		PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");
		PushClient.uploadAll(app);
		Thread.sleep(500);

		// The helper asserts that exactly one tag form was stored.
		only(PushStubSupport.stored("dv/" + deviceId + "/tag"));
	}

	@Test
	public void withoutANetworkNothingIsSent() throws Exception {
		// With no active network, uploadAll must send nothing.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		PushDb.put("mpush_open_id", "m1");
		PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");

		PushClient.uploadAll(app);

		Thread.sleep(500);
		assertEquals(0, PushStubSupport.stored("statis/" + deviceId).size());
		assertEquals(0, PushStubSupport.stored("dv/" + deviceId + "/tag").size());
		assertEquals(0, PushStubSupport.stored("s/read/" + deviceId).size());
		// The receipt stays queued for a later upload.
		assertEquals("m1", PushDb.get("mpush_open_id"));
	}

	@Test
	public void theAppListIsSentOnlyWhenItDiffersFromTheLastOneSent() throws Exception {
		PushClient.uploadAppList(app);
		// The second call finds the list unchanged and sends nothing.
		PushClient.uploadAppList(app);
		assertEquals(1, PushStubSupport.stored("collect/app/" + deviceId).size());

		PackageInfo other = new PackageInfo();
		other.packageName = "org.example.other";
		// Installing a package changes the app list, so the next call sends it again.
		shadowOf(app.getPackageManager()).installPackage(other);
		PushClient.uploadAppList(app);

		JsonArray sent = PushStubSupport.stored("collect/app/" + deviceId);
		assertEquals(2, sent.size());
		assertEquals("[\"" + AppConfig.getAppList(app) + "\"]", sent.get(1).getAsJsonObject().get("apps").toString());
		assertTrue(AppConfig.getAppList(app).contains("org.example.other"));
	}

	/**
	 * Fails unless exactly one form was stored, and returns that form.
	 */
	private static JsonObject only(JsonArray forms) {
		assertEquals(1, forms.size());
		return forms.get(0).getAsJsonObject();
	}
}
