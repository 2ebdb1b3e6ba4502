/*
 * Plays a sound asset through one SoundPool that every instance shares. The constructor creates
 * the pool if none exists, loads the asset and blocks in waitLoad until the pool can play it. play
 * keeps the new stream id so that stop can end that stream. close releases the shared pool for
 * every instance, so later play and stop calls do nothing until another instance is constructed.
 */
package com.ma2.futsaltimer;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class Ma2AudioOgg extends Ma2AudioCore {
	Ma2AudioOgg(Activity act, String filename, int id) {
		if (sp == null) {
			sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		}
		loadPcmData(act, filename, id);
		mVolLeft = 1.0f;
		mVolRight = 1.0f;
	}

	/**
	 * Static, so all instances load into the same pool; only close clears it.
	 */
	private static SoundPool sp;
	private int sound_id;
	/**
	 * Holds only the most recent stream, so stop ends just the last play.
	 */
	private int stream_id;

	private void loadPcmData(Activity act, String filename, int id) {
		AssetFileDescriptor afd = null;
		AssetManager as = act.getResources().getAssets();

		try {
			afd = as.openFd(filename);
		} catch (IOException e) {
			return;
		}

		if (afd == null) {
			return ;
		}

		sound_id = sp.load(afd, id);
		// The pool keeps its own copy of the descriptor.
		try {
			afd.close();
		} catch (IOException e) {
		}
		waitLoad();
	}

	// Polls with a silent play until the sound has finished loading.
	void waitLoad() {
		while(true) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			// play returns 0 until the sample is loaded; the zero volumes keep this probe silent,
			// and the loop exits only on a nonzero result.
			if (sp.play(sound_id, 0, 0, 1, 0, 1.0f) != 0) {
				break;
			}
		}
	}

	void play() {
		if (sp != null) {
			stream_id = sp.play(sound_id, mVolLeft, mVolRight, 0, 0, 1.0f);
		}
	}

	void stop() {
		if (sp != null) {
			sp.stop(stream_id);
		}
	}

	/**
	 * Only stores the levels; they take effect on the next play.
	 */
	void setVolume(float left, float right) {
		mVolLeft = left;
		mVolRight = right;
	}

	void close() {
		if (sp != null) {
			sp.release();
			sp = null;
			System.gc();
		}
	}
}
