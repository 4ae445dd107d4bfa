/*
 * Keeps a process-wide stack of activities so they can be closed together. push records an
 * activity, remove drops one, and finishAll calls finish on each and then empties the stack. The
 * static collection is created lazily on the first push.
 */
package com.game.hl.chatpay;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {

	private static ActivityStack instance;
	private static Stack<Activity> activities;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	public static void finishAll() {
		try {
			for (Activity a : activities) {
				a.finish();
			}
			activities.clear();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
			}
		}
	}

	public static void remove(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}
}
