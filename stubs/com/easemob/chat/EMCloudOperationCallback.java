/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

/** Result of a file transfer (EMHttpClient.downloadFile). */
public interface EMCloudOperationCallback {
	void onSuccess(String result);

	void onError(String message);

	void onProgress(int progress);
}
