/*
 * Checks the score buttons and the team rotation, whose count is chosen on a screen reached from
 * settings and read by the main screen after resume. The match position is stored as well, so it
 * outlasts a new process.
 */
package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;

public class MatchTest extends AppTest {
	@Test
	public void scoreButtonsChangeEachSide() throws Exception {
		tap(LEFT_UP);
		tap(LEFT_UP);
		tap(LEFT_DOWN);
		tap(RIGHT_UP);
		assertEquals("1", view.mTextView_leftscore);
		assertEquals("1", view.mTextView_rightscore);
		tap(RIGHT_DOWN);
		assertEquals("0", view.mTextView_rightscore);
	}

	@Test
	public void scoresStayWithinZeroTo99() throws Exception {
		tap(LEFT_DOWN);
		assertEquals("0", view.mTextView_leftscore);
		// A hundred taps from 0 would give 100, so the shown 99 proves the cap.
		for (int i = 0; i < 100; i++)
			tap(RIGHT_UP);
		assertEquals("99", view.mTextView_rightscore);
	}

	/** Main screen, settings button, matches row. */
	MatchViewActivity openTeamCount() {
		tap(SETTINGS);
		SettingsActivity settings = open(activity, SettingsActivity.class);
		// Row 3 of the first settings list opens the team count screen.
		click((ListView) settings.findViewById(R.id.listView1), 3);
		return open(settings, MatchViewActivity.class);
	}

	@Test
	public void teamCountScreenStoresTheChoice() throws Exception {
		RadioGroup group = (RadioGroup) openTeamCount().findViewById(R.id.radioGroup_matchview);
		assertEquals(R.id.radio0, group.getCheckedRadioButtonId());
		// Checking a radio button stores its value at once.
		group.check(R.id.radio2);
		assertEquals(2, app().getNumberOfTeams());
		group = (RadioGroup) openTeamCount().findViewById(R.id.radioGroup_matchview);
		assertEquals(R.id.radio2, group.getCheckedRadioButtonId());
	}

	@Test
	public void aNewChoiceResetsTheMatch() throws Exception {
		app().setNumberOfTeams(1);
		app().setMatchCount(2);
		((RadioGroup) openTeamCount().findViewById(R.id.radioGroup_matchview)).check(R.id.radio3);
		assertEquals(3, app().getNumberOfTeams());
		assertEquals(0, app().getMatchCount());
	}

	@Test
	public void rotationStepsThroughTheTableAndIsKept() throws Exception {
		assertFalse(shown(view.mBtnNextMatch));
		assertEquals("Score", view.mTextView_scoreboard);
		((RadioGroup) openTeamCount().findViewById(R.id.radioGroup_matchview)).check(R.id.radio2);
		resume();
		assertTrue(shown(view.mBtnNextMatch));
		assertTrue(shown(view.mBtnPrevMatch));
		// Value 2 gives a table of 6 matches whose second pairs 3 and 4.
		assertEquals("Match 1/6", view.mTextView_scorematchcount);
		assertEquals("1 vs 2", view.mTextView_scoreboard);
		tap(NEXT);
		assertEquals("Match 2/6", view.mTextView_scorematchcount);
		assertEquals("3 vs 4", view.mTextView_scoreboard);
		// newProcess replaces the loaded record but keeps the saved file, so Match 2/6 must be
		// read back from it.
		newProcess();
		assertEquals("Match 2/6", view.mTextView_scorematchcount);
	}

	@Test
	public void rotationWrapsAtBothEnds() throws Exception {
		app().setNumberOfTeams(1);
		resume();
		// With value 1 there are 3 matches; PREV from the first wraps to the last, pairing 2 and
		// 3, and NEXT wraps back.
		tap(PREV);
		assertEquals("Match 3/3", view.mTextView_scorematchcount);
		assertEquals("2 vs 3", view.mTextView_scoreboard);
		tap(NEXT);
		assertEquals("Match 1/3", view.mTextView_scorematchcount);
		app().setNumberOfTeams(0);
		resume();
		assertFalse(shown(view.mBtnPrevMatch));
		assertNull(view.mTextView_scorematchcount);
		assertEquals("Score", view.mTextView_scoreboard);
	}
}
