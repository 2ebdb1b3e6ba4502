package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainScreenTest extends AppTest {
	@Test
	public void launchedScreenShowsTheTimer() throws Exception {
		assertEquals("3 min", view.mTextView_bar);
		assertEquals("0.00sec", time());
		assertEquals("0", view.mTextView_leftscore);
		assertEquals("0", view.mTextView_rightscore);
		assertEquals("Start", label(view.mBtnStart));
		assertEquals("Stop", label(view.mBtnStop));
	}
}
