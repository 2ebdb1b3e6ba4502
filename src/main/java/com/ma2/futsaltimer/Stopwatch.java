package com.ma2.futsaltimer;

/**
 * Wall-clock marks of the tick chain: MainActivity starts it when the chain starts and stops it
 * when the chain is removed.
 */
class Stopwatch {
	private long startTime = 0;
	private long stopTime = 0;
	private boolean running = false;

	void start() {
		startTime = System.currentTimeMillis();
		running = true;
	}

	void stop() {
		stopTime = System.currentTimeMillis();
		running = false;
	}
}
