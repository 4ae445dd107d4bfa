/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob;

/** Result of an asynchronous SDK operation that yields a value. */
public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
