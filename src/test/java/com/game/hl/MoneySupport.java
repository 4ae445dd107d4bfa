package com.game.hl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.game.hl.activity.home.MainActivity;
import com.game.hl.cache.SystemConfigManager;
import com.google.gson.JsonObject;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The Me tab's menu rows, servant accounts with money, server-side records and the pull gesture on lists. */
public final class MoneySupport {
	private MoneySupport() {
	}

	/** The configuration (goods) that the launcher screen loads at the app's start. */
	public static void loadConfig() {
		SystemConfigManager.getInstance().loadConfig();
		if (!StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null)) {
			throw new AssertionError("no config");
		}
	}

	/** Taps the Me tab's menu row of that icon and builds the screen it starts. */
	public static <T extends Activity> T openMenu(MainActivity main, int icon, Class<T> screen) {
		main.findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		ListView menu = main.findViewById(R.id.profile_list);
		ListAdapter adapter = menu.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).equals(icon)) {
				menu.performItemClick(null, i, i);
			}
		}
		return open(main, screen);
	}

	/** Builds the screen that the activity started last, checking its class. */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent next = AccountSupport.next(from);
		if (!next.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + next.getComponent());
		}
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** A new account that the server has made an approved servant with that money: its phone number. */
	public static String newServant(String money) {
		String tel = AccountSupport.newAccount(AccountSupport.PASSWORD);
		JsonObject user = account(tel);
		user.addProperty("user_type", "2");
		user.addProperty("state", "2");
		user.addProperty("auth_state", "2");
		user.addProperty("online_state", "2");
		user.addProperty("money", money);
		return tel;
	}

	public static JsonObject account(String tel) {
		return StubServerSupport.server().state().find("users", "tel", tel);
	}

	/** count server records of the account in the list, as its wealth changes or its money changes write them. */
	public static void addRecords(String tel, String list, int count) {
		for (int i = 0; i < count; i++) {
			JsonObject r = new JsonObject();
			r.add("uid", account(tel).get("uid"));
			r.addProperty("change", "-" + (i + 1));
			r.addProperty("reason", "礼物" + i);
			r.addProperty("time", 1700000000 + i);
			StubServerSupport.server().state().list(list).add(r);
		}
	}

	/** Scrolls to the start (down) or the end (up) and drags past the threshold: the pull-to-refresh gesture. */
	public static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		list.setSelection(up ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float drag = (up ? -1 : 1) * 300 * view.getResources().getDisplayMetrics().density;
		touch(view, MotionEvent.ACTION_DOWN, 400);
		touch(view, MotionEvent.ACTION_MOVE, 400 + drag / 10);
		touch(view, MotionEvent.ACTION_MOVE, 400 + drag);
		touch(view, MotionEvent.ACTION_UP, 400 + drag);
	}

	private static void touch(PullToRefreshListView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
