/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import com.easemob.EMCallBack;

/** A body with a file: kept at localUrl on this device, at remoteUrl on the relay's file store. */
public abstract class FileMessageBody extends MessageBody {
	String localUrl;
	String remoteUrl;
	EMCallBack downloadCallback;

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	/** Told when EMChatManager.asyncFetchMessage has fetched the file (or failed to). */
	public void setDownloadCallback(EMCallBack downloadCallback) {
		this.downloadCallback = downloadCallback;
	}
}
