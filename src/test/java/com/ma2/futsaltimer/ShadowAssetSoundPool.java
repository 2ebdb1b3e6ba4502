package com.ma2.futsaltimer;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's SoundPool gives every asset loaded by descriptor the id 0; this one numbers each
 * asset by its length, so that a played id names its file, and keeps the audible playbacks.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
	static final List<Playback> audible = new ArrayList<Playback>();

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		return (int) afd.getLength();
	}

	@Override
	@Implementation
	protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
		if (left > 0 || right > 0)
			audible.add(new Playback(soundId, left, right, priority, loop, rate));
		return super._play(soundId, left, right, priority, loop, rate);
	}
}
