package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		tap(START);
		String first = time();
		seconds(1);
		int shown = Integer.parseInt(first.substring(0, 1)) * 60 + Integer.parseInt(first.substring(2, 4));
		assertEquals(shown - 1, MainActivity.mTimeData.mLaptime, 0.01f);
		assertEquals(Arrays.asList("whistle.ogg"), sounds());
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
}
