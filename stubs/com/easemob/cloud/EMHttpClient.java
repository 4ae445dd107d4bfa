/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.cloud;

import com.easemob.chat.EMCloudOperationCallback;
import com.easemob.chat.Relay;

import java.util.Map;

/** File transfers from the stub server's file store. */
public class EMHttpClient {
	private static final EMHttpClient instance = new EMHttpClient();

	public static EMHttpClient getInstance() {
		return instance;
	}

	/** Downloads remoteUrl into localPath on a background thread; the callback hears progress and the end. */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCloudOperationCallback callBack) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Relay.download(remoteUrl, localPath, headers, callBack);
			}
		}, "im-download");
		thread.setDaemon(true);
		thread.start();
	}
}
