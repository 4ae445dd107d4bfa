/*
 * Checks that SystemConfigManager.loadConfig reaches the stub server and that the answer feeds the
 * manager's lookups for the photo price, goods, props and labels.
 */
package com.game.hl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.hl.StubServerSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigManagerTest {

	@BeforeClass
	public static void startServer() {
		StubServerSupport.server();
	}

	@Test
	public void configRequestReachesStubServerAndItsAnswerIsStored() {
		SystemConfigManager manager = SystemConfigManager.getInstance();
		// Resetting configData to null makes the wait below see only this request's answer.
		manager.configData = null;
		manager.loadConfig();
		assertTrue(StubServerSupport.idleUntil(() -> manager.configData != null));
		// The stub config sets the photo price to "1", which ServantInfoActivityTest relies on.
		assertEquals("1", manager.getBuyPhoto());
		assertEquals("30元", manager.getGoodById("2").name);
		assertEquals("钻戒", manager.getPropById("2").name);
		assertEquals("温柔", manager.getLabelName("1"));
	}
}
