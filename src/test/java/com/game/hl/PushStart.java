/*
 * Runs the push client walkthrough as a plain program. main hands the nested test class to JUnit,
 * prints the trace of each failure, and exits with 0 only if the run succeeded. The single test
 * seeds pending data in PushDb, lets uploadAll send it, waits for the stored state to settle, and
 * then prints what the stub server kept under each path.
 */
package com.game.hl;

import android.app.Application;

import com.lorravik.codec.Message2;
import com.lorravik.push.client.PushClient;
import com.lorravik.push.client.PushStubSupport;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PushDb;
import com.lorravik.push.service.message.PushPayloadMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's push client example: starts the stub server, runs each public call of the push client library
 * (com.lorravik) under Robolectric against it, and prints what each call returned and what the server stored.
 */
public final class PushStart {
	private PushStart() {
	}

	public static void main(String[] args) {
		// Going through JUnitCore applies the RobolectricTestRunner annotation on Run, so the test
		// gets a simulated Android application.
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() throws Exception {
			Application app = PushStubSupport.setUp();
			String id = AppConfig.getDeviceId(app);
			System.out.println("device id: " + id);
			System.out.println("fetchClientInfo -> " + PushClient.fetchClientInfo(app));

			PushDb.put("mpush_open_id", "msg-1&msg-2");
			PushDb.put("mpush_db_tag_vip", "mpush_db_tag_error");
			PushClient.uploadAll(app);
			// Waits for all three effects of uploadAll: the pending open ids are removed from
			// PushDb, the statistics timer is freshly reset so its interval has not elapsed, and
			// the tag state turns from the error value to the success value.
			PushStubSupport.waitFor(() -> PushDb.get("mpush_open_id") == null && !AppConfig.isIntervalElapsed("statis-set-lastTime", app)
					&& "mpush_db_tag_success".equals(PushDb.get("mpush_db_tag_vip")));
			PushClient.uploadAppList(app);
			for (String path : new String[] {"statis/" + id, "dv/" + id + "/tag", "s/read/" + id, "collect/app/" + id}) {
				System.out.println("server stored at /api/" + path + ": " + PushStubSupport.stored(path));
			}

			PushPayloadMessage message = new PushPayloadMessage();
			message.alias = "vip";
			message.message = "hello";
			message.payload = new byte[] {1, 2, 3};
			byte[] data = Message2.toByteArray(message);
			System.out.print(data.length + " bytes read back as:\n" + PushPayloadMessage.parseFrom(data));
		}
	}
}
