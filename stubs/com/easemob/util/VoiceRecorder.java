/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (8 kHz, 16 bit, mono) on its own thread, sending the sound level
 * (0..13) to the handler as Message.what about ten times a second.
 */
public class VoiceRecorder {
	private static final int RATE = 8000;
	private final Handler handler;
	private volatile boolean recording;
	private File file;
	private Thread thread;
	private long startTime;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	/** Starts recording for toChatUser (appKey is not used); returns the path of the file being written. */
	public String startRecording(String appKey, String toChatUser, Context context) {
		discardRecording();
		File dir = PathUtil.getInstance().getVoicePath();
		file = new File(dir != null ? dir : context.getFilesDir(), toChatUser + System.currentTimeMillis() + ".wav");
		startTime = System.currentTimeMillis();
		recording = true;
		final File out = file;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				record(out);
			}
		}, "voice-recorder");
		thread.start();
		return file.getAbsolutePath();
	}

	private void record(File out) {
		AudioRecord recorder = null;
		try {
			int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(min, RATE));
			if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
				return; // no microphone (or no permission): no file, stopRecoding answers -1011
			RandomAccessFile wav = new RandomAccessFile(out, "rw");
			wav.setLength(0);
			wav.write(new byte[44]);
			recorder.startRecording();
			short[] buffer = new short[RATE / 10];
			long samples = 0;
			while (recording) {
				int n = recorder.read(buffer, 0, buffer.length);
				// a source that answers at once gives no more sound than the time that has passed
				long due = (System.currentTimeMillis() - startTime) * RATE / 1000;
				n = (int) Math.min(n, due - samples);
				if (n <= 0) {
					Thread.sleep(20);
					continue;
				}
				byte[] bytes = new byte[n * 2];
				int max = 0;
				for (int i = 0; i < n; i++) {
					bytes[2 * i] = (byte) buffer[i];
					bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
					max = Math.max(max, Math.abs(buffer[i]));
				}
				wav.write(bytes);
				samples += n;
				handler.sendEmptyMessage(max * 14 / 32769);
			}
			recorder.stop();
			writeHeader(wav, samples * 2);
			wav.close();
		} catch (Exception e) {
			EMLog.d("VoiceRecorder", "recording failed: " + e);
			out.delete();
		} finally {
			if (recorder != null)
				recorder.release();
		}
	}

	private static void writeHeader(RandomAccessFile wav, long dataSize) throws IOException {
		wav.seek(0);
		wav.writeBytes("RIFF");
		wav.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
		wav.writeBytes("WAVEfmt ");
		wav.writeInt(Integer.reverseBytes(16));
		wav.writeShort(Short.reverseBytes((short) 1)); // PCM
		wav.writeShort(Short.reverseBytes((short) 1)); // mono
		wav.writeInt(Integer.reverseBytes(RATE));
		wav.writeInt(Integer.reverseBytes(RATE * 2)); // bytes per second
		wav.writeShort(Short.reverseBytes((short) 2)); // bytes per sample
		wav.writeShort(Short.reverseBytes((short) 16)); // bits per sample
		wav.writeBytes("data");
		wav.writeInt(Integer.reverseBytes((int) dataSize));
	}

	private void finish() {
		recording = false;
		if (thread != null) {
			try {
				thread.join(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			thread = null;
		}
	}

	/** Ends the recording: its length in seconds, or -1011 when nothing could be recorded (no permission). */
	public int stopRecoding() {
		if (!recording)
			return 0;
		finish();
		if (!file.exists())
			return -1011;
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	/** Ends the recording, if any, and deletes its file. */
	public void discardRecording() {
		boolean was = recording;
		finish();
		if (was && file != null)
			file.delete();
	}

	public boolean isRecording() {
		return recording;
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getAbsolutePath();
	}
}
