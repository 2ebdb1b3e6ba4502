/*
 * Drives the countdown with taps on the main screen and looper seconds, then checks the shown
 * time, the button labels and the audible sounds in order. Each test begins from AppTest's fresh
 * launch at 3 minutes and 0.00.
 */
package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ClockTest extends AppTest {
	@Test
	public void arrowsChangeTheLengthWithinThreeToFifteen() throws Exception {
		assertFalse(shown(view.mBtnTimeDown));
		tap(TIME_DOWN);
		assertEquals("3 min", view.mTextView_bar);
		// Fourteen taps exceed the twelve needed to go from 3 to 15, so the last two hit the
		// hidden arrow and must change nothing.
		for (int i = 0; i < 14; i++)
			tap(TIME_UP);
		assertEquals("15 min", view.mTextView_bar);
		assertFalse(shown(view.mBtnTimeUp));
		tap(TIME_DOWN);
		assertEquals("14 min", view.mTextView_bar);
		assertTrue(shown(view.mBtnTimeUp));
	}

	@Test
	public void startCountsDownASecondATickWithTheWhistle() throws Exception {
		// The length becomes 4 minutes; the first tick at START already shows 3:59, and one looper
		// second later it shows 3:58.
		tap(TIME_UP);
		tap(START);
		assertEquals("3.59sec", time());
		seconds(1);
		assertEquals("3.58sec", time());
		assertEquals(Arrays.asList("whistle.ogg"), sounds());
	}

	@Test
	public void callsAndWhistleStaySilentWhenTheirSettingsAreOff() throws Exception {
		app().setStartWithWhistle(false);
		app().setlastOneMinutes(false);
		app().setlastOnePlay(false);
		tap(START);
		// 200 seconds passes the default 180, so the clock reaches zero with all three sounds off.
		seconds(200);
		assertEquals("0.00sec", time());
		assertTrue(sounds().isEmpty());
	}

	@Test
	public void stopPausesAndRestartResumes() throws Exception {
		tap(START);
		tap(STOP);
		assertEquals("Restart", label(view.mBtnStop));
		String paused = time();
		seconds(5);
		assertEquals(paused, time());
		tap(STOP);
		assertEquals("Stop", label(view.mBtnStop));
		seconds(5);
		assertFalse(paused.equals(time()));
	}

	@Test
	public void stopDoesNothingAtZero() throws Exception {
		tap(STOP);
		assertEquals("Stop", label(view.mBtnStop));
		assertFalse(MainActivity.mTimeData.mStop);
	}

	@Test
	public void lastMinuteCallsOncePerStartAndTheEndStopsAtZero() throws Exception {
		tap(START);
		// At 150 of 180 seconds, 30 remain; the pause and restart must not repeat the minute call,
		// and the next 60 seconds reach zero and the end call.
		seconds(150);
		assertEquals(Arrays.asList("whistle.ogg", "lastoneminutsus.ogg"), sounds());
		tap(STOP);
		seconds(5);
		tap(STOP);
		seconds(60);
		assertEquals("0.00sec", time());
		assertFalse(MainActivity.mTimeData.mStart);
		assertEquals(Arrays.asList("whistle.ogg", "lastoneminutsus.ogg", "lastoneplay.ogg"), sounds());
		seconds(5);
		assertEquals(3, sounds().size());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseLocaleGetsTheJapaneseCall() throws Exception {
		tap(START);
		seconds(130);
		assertEquals(Arrays.asList("whistle.ogg", "lastoneminutsjp.ogg"), sounds());
	}

	@Test
	public void whistleButtonSoundsTheWhistle() throws Exception {
		tap(WHISTLE);
		assertEquals(Arrays.asList("whistle.ogg"), sounds());
	}

	@Test
	public void turnedScreenKeepsOneClockAndReloadsItsSounds() throws Exception {
		tap(START);
		Object pool = field(Ma2AudioOgg.class, "sp").get(null);
		controller.recreate();
		attach();
		seconds(3);
		// START at 3:00 shows 2:59, so 2:56 after three seconds means one tick chain outlived the
		// recreate; the second START resets to 3:00 and gives 2:56 again, adding a second whistle.
		assertEquals("2.56sec", time());
		tap(START);
		seconds(3);
		assertEquals("2.56sec", time());
		assertNotSame(pool, field(Ma2AudioOgg.class, "sp").get(null));
		tap(WHISTLE);
		assertEquals(Arrays.asList("whistle.ogg", "whistle.ogg", "whistle.ogg"), sounds());
	}

	@Test
	public void wavThatCannotBeOpenedStaysSilent() throws Exception {
		Ma2Audio audio = new Ma2Audio(activity, "missing.wav", 0);
		audio.play();
		audio.stop();
		audio.close();
	}
}
