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
	public static MainActivity mActivity;
	/**
	 * Loads the stored record; getters before this see only its initial values.
	 */
	public void init(MainActivity act) {
		mActivity = act;
		mRecord.load();
	}
	public Record getRcord() {
		return mRecord;
	}

	/**
	 * Any positive stored value reads as true; zero or negative reads as false.
	 */
	private boolean intToBool(int iVal) {
		return (iVal > 0) ? true : false;
	}
	private int boolToInt(boolean bVal) {
		return (bVal) ? 1 : 0;
	}

	/**
	 * Each setting occupies a fixed Record slot (2 to 8); changing a slot number orphans values
	 * already saved.
	 */
	boolean getKeepScreen() {
		return intToBool((int)mRecord.getRecord(2));
	}
	void setKeepScreen(boolean value) {
		// Every setter saves immediately, so each change is persisted on its own.
		mRecord.setRecord(2, boolToInt(value));
		mRecord.save();
	}
	boolean getlastOnePlay() {
		return intToBool((int)mRecord.getRecord(3));
	}
	void setlastOnePlay(boolean value) {
		mRecord.setRecord(3, boolToInt(value));
		mRecord.save();
	}
	boolean getlastOneMinutes() {
		return intToBool((int)mRecord.getRecord(4));
	}
	void setlastOneMinutes(boolean value) {
		mRecord.setRecord(4, boolToInt(value));
		mRecord.save();
	}
	public boolean getStartWithWhistle() {
		return intToBool((int)mRecord.getRecord(5));
	}
	void setStartWithWhistle(boolean value) {
		mRecord.setRecord(5, boolToInt(value));
		mRecord.save();
	}
	public boolean getStartMatchView() {
		return intToBool((int)mRecord.getRecord(8));
	}
	void setStartMatchView(boolean value) {
		mRecord.setRecord(8, boolToInt(value));
		mRecord.save();
	}
	int getNumberOfTeams() {
		return (int)mRecord.getRecord(6);
	}
	void setNumberOfTeams(int value) {
		mRecord.setRecord(6, value);
		mRecord.save();
	}
	int getMatchCount() {
		return (int)mRecord.getRecord(7);
	}
	void setMatchCount(int value) {
		mRecord.setRecord(7, value);
		mRecord.save();
	}
}
