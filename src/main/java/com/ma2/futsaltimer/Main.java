/*
 * Holds the app's settings in one Record and exposes them as typed getters and setters. init must
 * run before any reads: it stores the activity in a static field and loads the saved record. Each
 * setter writes its value and saves at once. Flags are stored as 1 or 0, and any positive value
 * reads back as true.
 */
package com.ma2.futsaltimer;

import android.app.Application;

public class Main extends Application {
	static final int MENU_SETTINGS_ID		= 10;
	static final int MENU_MATCHVIEW_ID		= 11;

	private Record mRecord = new Record();

	@Override
	public void onCreate() {
		super.onCreate();
	}
	/**
	 * Static, so other classes can reach the activity without a context; it is set by init.
	 */
	public static MainActivity mActivity;
	public void init(MainActivity act) {
		mActivity = act;
		mRecord.load();
	}
	/**
	 * Returns the live Record instance; changes made through it persist only when save is called.
	 */
	public Record getRcord() {
		return mRecord;
	}

	private boolean intToBool(int iVal) {
		// Only positive values count as true; 0 and negative values read as false.
		return iVal > 0;
	}
	private int boolToInt(boolean bVal) {
		return (bVal) ? 1 : 0;
	}

	boolean getKeepScreen() {
		// The stored value is cast to int before the flag test.
		return intToBool((int)mRecord.getRecord(Record.RECORD_CONFIG_KEEPSCREEN));
	}
	void setKeepScreen(boolean value) {
		mRecord.setRecord(Record.RECORD_CONFIG_KEEPSCREEN, boolToInt(value));
		// Saving right after each set means every setter persists its value immediately.
		mRecord.save();
	}
	boolean getlastOnePlay() {
		return intToBool((int)mRecord.getRecord(Record.RECORD_CONFIG_LASTONEPLAY));
	}
	void setlastOnePlay(boolean value) {
		mRecord.setRecord(Record.RECORD_CONFIG_LASTONEPLAY, boolToInt(value));
		mRecord.save();
	}
	boolean getlastOneMinutes() {
		return intToBool((int)mRecord.getRecord(Record.RECORD_CONFIG_LASTONEMINUTES));
	}
	void setlastOneMinutes(boolean value) {
		mRecord.setRecord(Record.RECORD_CONFIG_LASTONEMINUTES, boolToInt(value));
		mRecord.save();
	}
	public boolean getStartWithWhistle() {
		return intToBool((int)mRecord.getRecord(Record.RECORD_CONFIG_STARTWHISTLE));
	}
	void setStartWithWhistle(boolean value) {
		mRecord.setRecord(Record.RECORD_CONFIG_STARTWHISTLE, boolToInt(value));
		mRecord.save();
	}
	public boolean getStartMatchView() {
		return intToBool((int)mRecord.getRecord(Record.RECORD_CONFIG_MATCHVIEW));
	}
	void setStartMatchView(boolean value) {
		mRecord.setRecord(Record.RECORD_CONFIG_MATCHVIEW, boolToInt(value));
		mRecord.save();
	}
	int getNumberOfTeams() {
		// Returns the stored count as an int, with no range check.
		return (int)mRecord.getRecord(Record.RECORD_MATCH_NUMTEAMS);
	}
	void setNumberOfTeams(int value) {
		mRecord.setRecord(Record.RECORD_MATCH_NUMTEAMS, value);
		mRecord.save();
	}
	int getMatchCount() {
		return (int)mRecord.getRecord(Record.RECORD_MATCH_COUNT);
	}
	void setMatchCount(int value) {
		mRecord.setRecord(Record.RECORD_MATCH_COUNT, value);
		mRecord.save();
	}
}
