/*
 * Base contract for sound backends: play, stop, close and setVolume. It holds volume fields that
 * nothing here sets.
 */
package com.ma2.futsaltimer;

public abstract class Ma2AudioCore {
	float mVolLeft;
	float mVolRight;
	float maxVolume;
	float minVolume;

	Ma2AudioCore(){
	}

	abstract void play();
	abstract void stop();
	abstract void close();
	abstract void setVolume(float left,float right);
}
