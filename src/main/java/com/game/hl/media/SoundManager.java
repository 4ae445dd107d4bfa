package com.game.hl.media;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * Click listener of a voice message bubble: plays the voice (one at a time; a second click on
 * the playing one stops it), marks a received voice listened and hides its unread dot. A received
 * voice that is not local yet is fetched first. The adapters draw the playing bubble from the
 * static state below, so every change refreshes the adapter.
 */
public class SoundManager implements View.OnClickListener {
	/** A voice is playing (three names for one state, as the callers read it). */
	public static boolean isPlaying;
	public static boolean playing;
	public static boolean enabled;
	/** Id of the playing message (two names). */
	public static String playingMsgId;
	public static String playingMessageId;
	/** The playing player (two names). */
	public static MediaPlayer player;
	public static MediaPlayer currentPlayer;
	private static SoundManager current;

	EMMessage message;
	BaseAdapter adapter;
	MediaPlayer mediaPlayer;
	private ImageView unreadDot;
	private Activity activity;

	public SoundManager(EMMessage message, ImageView voiceIcon, ImageView unreadDot, BaseAdapter adapter,
			Activity activity) {
		this.message = message;
		this.unreadDot = unreadDot;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying && current != null) {
			boolean same = message.getMsgId().equals(playingMsgId);
			current.stopPlay();
			if (same) {
				return;
			}
		}
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		String path = body.getLocalUrl();
		if (message.direct == EMMessage.Direct.SEND || (path != null && new File(path).isFile())) {
			playVoice(path);
		} else if (message.status == EMMessage.Status.INPROGRESS) {
			Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
		} else {
			new MessageFetchTask(this).execute();
		}
	}

	private void playVoice(String path) {
		if (path == null || !new File(path).exists()) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		current = this;
		setState(true, message.getMsgId(), mediaPlayer);
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isListened()) {
			message.setListened(true);
			if (unreadDot != null) {
				unreadDot.setVisibility(View.INVISIBLE);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Stops and releases the player, then resets the state. */
	public void stopPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		onPlaybackFinished();
	}

	/** Called once the player is released (stopped or completed). */
	void onPlaybackFinished() {
		if (current == this) {
			current = null;
			setState(false, null, null);
		}
		adapter.notifyDataSetChanged();
	}

	private static void setState(boolean on, String msgId, MediaPlayer mp) {
		isPlaying = playing = enabled = on;
		playingMsgId = playingMessageId = msgId;
		player = currentPlayer = mp;
	}
}
