/*
 * Receives the saved voice file path and its recorded length once a recording succeeds.
 */
package com.game.hl.activity.chat;

public interface VoiceRecordListener {

	void onVoiceRecorded(String voicePath, int voiceTime);
	
}
