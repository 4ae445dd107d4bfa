/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import android.content.Intent;

/** What a click on one of the SDK's notifications opens. */
public interface OnNotificationClickListener {
	Intent onNotificationClick(EMMessage message);
}
