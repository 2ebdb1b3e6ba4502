/*
 * Reads a whole WAV asset into memory, parses its 44-byte header and builds a streaming AudioTrack
 * that matches the file's channels, bit depth and rate. play stops any current sound, then writes
 * the samples on a background thread and sets a marker at the last frame. The listener stops the
 * track when that marker is reached. Volumes are given from 0 to 1 and mapped onto the track's
 * minimum to maximum range.
 */
package com.ma2.futsaltimer;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.InputStream;

class Ma2AudioWav extends Ma2AudioCore {
	Ma2AudioWav(Activity act, String filename, int id) {
		loadPcmData(act, filename);
		makeAudioTrack();
		maxVolume = AudioTrack.getMaxVolume();
		minVolume = AudioTrack.getMinVolume();
		mVolLeft = 1.0f;
		mVolRight = 1.0f;
	}

	private AudioTrack audioTrack;
	private byte[] pcmData;
	private WAVEFORMAT pcmHeder;
	/**
	 * This is the total of the fields WAVEFORMAT reads (4+4+8+4+2+2+4+4+2+2+4+4 = 44); samples are
	 * taken to start right after them.
	 */
	private final int WAVE_HEADER_SIZE = 44;

	private synchronized void Runtrack() {
		if (audioTrack == null) {
			return;
		}
		// The byte count comes from the header's data size, not from the file length.
		int len = (int) pcmHeder.data_size;
		int idx = WAVE_HEADER_SIZE;

		audioTrack.write(pcmData, idx, len);
		// The marker counts frames, not bytes: 8000 data bytes at 16 bits give a marker at 4000,
		// and 2000 in stereo.
		idx = (pcmHeder.bit == 16) ? len / 2 : len;
		if (pcmHeder.channel == 2)
			idx /= 2;
		audioTrack.setNotificationMarkerPosition(idx);
		// The volume is reapplied here because stop leaves the track muted at 0,0.
		setVolume(mVolLeft, mVolRight);
		audioTrack.play();
	}

	@Override
	void play() {
		// Stopping first makes a repeated play restart the sound from the beginning.
		stop();
		// Runtrack runs on its own thread so the streaming write does not block the caller; it is
		// synchronized, so two quick plays write the track one after the other.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runtrack();
			}
		}).start();
	}

	private void makeAudioTrack() {
		int CH = AudioFormat.CHANNEL_OUT_MONO;
		int BT = AudioFormat.ENCODING_PCM_8BIT;
		// Any channel count other than 2 is treated as mono, and any bit depth other than 16 is
		// treated as 8-bit.
		if (pcmHeder.channel == 2) {
			CH = AudioFormat.CHANNEL_OUT_STEREO;
		}
		if (pcmHeder.bit == 16) {
			BT = AudioFormat.ENCODING_PCM_16BIT;
		}
		try {
			// The buffer size equals the data size, so the whole clip fits in one buffer.
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
										(int) pcmHeder.rate,
										CH,
										BT,
										(int) pcmHeder.data_size,
										AudioTrack.MODE_STREAM);
		} catch (Exception e) {
			// On failure audioTrack stays null; Runtrack, stop, setVolume and close then do nothing.
			return;
		}

		audioTrack
		.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			public void onPeriodicNotification(AudioTrack track) {
				stop();
			}

			public void onMarkerReached(AudioTrack track) {
				stop();
			}
		});
	}

	void stop() {
		if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			// The track is muted before stopping; the next Runtrack restores the level through
			// setVolume.
			audioTrack.setStereoVolume(0, 0);
			audioTrack.stop();
		}
	}

	public void setVolume(float left, float right) {
		mVolLeft = left;
		mVolRight = right;

		// The mapping is linear: with a minimum of 0.0 and a maximum of 1.0, an input of 0.5 gives
		// 0.0 + 1.0 × 0.5 = 0.5.
		float LeftF = minVolume + ((maxVolume - minVolume) * mVolLeft);
		float RightF = minVolume + ((maxVolume - minVolume) * mVolRight);
		if (audioTrack != null)
			audioTrack.setStereoVolume(LeftF, RightF);
	}

	private void loadPcmData(Activity act, String filename) {
		AssetFileDescriptor afd = null;
		AssetManager as = act.getResources().getAssets();

		try {
			afd = as.openFd(filename);
		} catch (IOException e) {
		}

		if (afd != null) {
			// The asset length is cast to int, and the whole file is read by a single read call
			// into a buffer of that size.
			int size = (int) afd.getLength();
			DBG.Log("loadPcmData file size:" + size);
			pcmData = new byte[size];
			InputStream is = null;
			try {
				is = afd.createInputStream();
				is.read(pcmData);

			} catch (IOException e) {
			    e.printStackTrace();

			} finally {
				if (is != null) {
					try {
						is.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// If the asset could not be opened, pcmData is still null here, and the parser gets no
		// data.
		pcmHeder = new WAVEFORMAT(pcmData);

		DBG.Log("bit       :" + pcmHeder.bit);
		DBG.Log("data_size :" + pcmHeder.data_size);
		DBG.Log("total_size:" + pcmHeder.total_size);
	}

	class WAVEFORMAT {
		WAVEFORMAT(byte[] buf) {
			int idx = 0;
			try {
				// Each field is read at a running offset; if an exception occurs, it is swallowed,
				// and every field not yet read keeps its default of 0.
				cUtil.Mem_GetArray(buf, idx, riff);
				idx += riff.length;
	        	total_size = cUtil.Mem_GetInt(buf, idx);
	        	idx += 4;
	        	cUtil.Mem_GetArray(buf, idx, fmt);
	        	idx += fmt.length;
	        	fmt_size = cUtil.Mem_GetInt(buf, idx);
	    		idx += 4;
	    		format = cUtil.Mem_GetShort(buf, idx);
	    		idx += 2;
	    		channel = cUtil.Mem_GetShort(buf, idx);
	    		idx += 2;
	    		rate = cUtil.Mem_GetInt(buf, idx);
	    		idx += 4;
	    		avgbyte = cUtil.Mem_GetInt(buf, idx);
	    		idx += 4;
	    		block = cUtil.Mem_GetShort(buf, idx);
	    		idx += 2;
	    		bit = cUtil.Mem_GetShort(buf, idx);
	    		idx += 2;
	    		cUtil.Mem_GetArray(buf, idx, data);
	    		idx += data.length;
	    		data_size = cUtil.Mem_GetInt(buf, idx);
	    		idx += 4;
			} catch (Exception e) {
			}
		};

        byte[] riff = new byte[4];
        long total_size;
        /**
         * These 8 bytes span the RIFF form type and the fmt chunk tag.
         */
        byte[] fmt = new byte[8];
        long fmt_size;
        short format;
        short channel;
        long rate;
        long avgbyte;
        short block;
        short bit;
        byte[] data = new byte[4];
        long data_size;
	};

	/**
	 * audioTrack is released but not cleared, so the instance should not be played again after
	 * close.
	 */
	public void close() {
		stop();
		if (audioTrack != null)
			audioTrack.release();
	}
}
