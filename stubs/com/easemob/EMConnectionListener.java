/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob;

/** Connection to the IM service; onDisconnected(-1014): the account logged in elsewhere. */
public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
