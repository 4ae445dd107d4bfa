// Plain stand-in for this project: TalkingData analytics (TCAgent). No analytics service is used,
// so every call does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {
	private TCAgent() {
	}

	public static void init(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
