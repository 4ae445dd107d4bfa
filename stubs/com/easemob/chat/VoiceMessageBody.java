/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	final int length;

	/** A voice clip of the given length in seconds. */
	public VoiceMessageBody(File voice, int length) {
		localUrl = voice.getAbsolutePath();
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
