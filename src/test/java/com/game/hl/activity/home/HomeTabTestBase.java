package com.game.hl.activity.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.entity.reponseBean.HomeGirlObj;
import com.game.hl.utils.PreUtil;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshScrollView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens MainActivity as the launcher does (after LunchActivity's initAppInfo) and acts on the Home tab as a person would.
 * Native graphics: pictures are decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTabTestBase {
	ActivityController<MainActivity> main;
	HomeFragment home;

	/** No cached Home data, the given stored sex filter; waits for the Home tab's answers from the stub server. */
	void openMain(String screenSex) {
		StubServerSupport.server();
		HaiLiaoApplication.getInstance().initAppInfo();
		PreUtil.saveStr("screenSex", screenSex);
		PreUtil.saveStr(HomeDataCache.bannerCacheKey, "");
		PreUtil.saveStr(HomeDataCache.classifyCacheKey, "");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		StubServerSupport.idleUntil(() -> home.adapter.getCount() > 0 && home.topicAdapter.getCount() > 0);
	}

	@After
	public void closeMain() {
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	/** Scrolls to the start (down) or the end (up) and drags past the threshold: the pull-to-refresh gesture. */
	public static void pull(PullToRefreshScrollView view, boolean up) {
		ScrollView scroll = view.getRefreshableView();
		scroll.scrollTo(0, up ? scroll.getChildAt(0).getHeight() : 0);
		float drag = (up ? -1 : 1) * 300 * view.getResources().getDisplayMetrics().density;
		touch(view, MotionEvent.ACTION_DOWN, 400);
		touch(view, MotionEvent.ACTION_MOVE, 400 + drag / 10);
		touch(view, MotionEvent.ACTION_MOVE, 400 + drag);
		touch(view, MotionEvent.ACTION_UP, 400 + drag);
	}

	/** Whether the pull-to-refresh header and footer are closed again (the answer has landed). */
	static boolean closed(PullToRefreshScrollView view) {
		return view.getChildAt(0).getLayoutParams().height == 0 && view.getChildAt(2).getLayoutParams().height == 0;
	}

	static String uids(HomeGirlAdapter adapter) {
		List<String> uids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			uids.add(((HomeGirlObj) adapter.getItem(i)).uid);
		}
		return String.join(",", uids);
	}

	private static void touch(PullToRefreshScrollView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
