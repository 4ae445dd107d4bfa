/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob;

/** Receives the SDK's events; called on the SDK's own thread. */
public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
