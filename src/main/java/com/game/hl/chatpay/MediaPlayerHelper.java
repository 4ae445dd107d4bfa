/*
 * Plays one sound at a time through a single shared MediaPlayer, from either a raw resource or a
 * file path. Each play call first stops and releases the previous player, so a new sound cuts off
 * the current one. getInstance replaces the stored Context on every call, and resources are read
 * from the latest one.
 */
package com.game.hl.chatpay;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class MediaPlayerHelper {

	private static MediaPlayerHelper instance = null;

	public static MediaPlayerHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MediaPlayerHelper();
		}
		instance.context = context;
		return instance;
	}

	private Context context;
	private MediaPlayer player = null;

	public final void stop() {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
				player = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public final void playRaw(int mediaId, MediaPlayer.OnCompletionListener listener) {
		stop();
		try {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(mediaId);
			player = new MediaPlayer();
			// The offset and length from the descriptor select just this resource's bytes within
			// the packaged file; the descriptor can be closed once the data source is set.
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setVolume(1.0f, 1.0f);
			player.prepare();
			player.start();
			if (listener != null) {
				player.setOnCompletionListener(listener);
			}
		} catch (IOException e) {
			Log.w("aeolos", e);
		}
	}

	public final void playFile(String fileName, MediaPlayer.OnCompletionListener listener) {
		stop();
		try {
			player = new MediaPlayer();
			player.setDataSource(fileName);
			player.prepare();
			if (listener != null) {
				player.setOnCompletionListener(listener);
			}
			player.start();
		} catch (Exception e) {
			Log.w("aeolos", e);
			release();
		}
	}

	public final void release() {
		if (player != null) {
			try {
				player.release();
				player = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
