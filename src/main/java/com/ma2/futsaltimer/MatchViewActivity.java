/*
 * Shows a radio group of four choices for the number of teams, reading and storing the choice in
 * the Main application object. The stored value is used directly as an index into radiobutton_ids,
 * and picking a different button stores the new index and resets the match count to 0.
 */
package com.ma2.futsaltimer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 試合数設定
 *
 */
public class MatchViewActivity extends Activity {

	/** アプリケーション */
	Main mMainApp;

	/** テキスト */
	TextView mTextView;

	/** 試合設定（チーム数） */
	private int[] teams = { 0, 3, 4, 5 };

	/** ラジオボタン */
	private int[] radiobutton_ids = { R.id.radio0, 
			R.id.radio1,
			R.id.radio2, 
			R.id.radio3 };

	/** ラジオボタンＩＤからインデックスを取得する */
	private int getIndexFromRadioButtoIds(int viewid) {
		// Linear search over the four IDs; returns -1 for an ID not in the list, and the listener
		// ignores that case.
		int count = radiobutton_ids.length;
		int index = -1;

		for (int i = 0; i < count; i++) {
			if (viewid == radiobutton_ids[i]) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 画面を表示する */
		setContentView(R.layout.activity_matchview);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mMainApp = ((Main) this.getApplication());

		/* ラジオボタン */
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup_matchview);
		/* チーム数を取得する */
		int numberOfTeams = mMainApp.getNumberOfTeams();
		// The saved choice is checked before the listener is attached, so restoring it does not
		// reset the match count; a stored value outside 0 to 3 would throw
		// ArrayIndexOutOfBoundsException.
		radioGroup.check(radiobutton_ids[numberOfTeams]);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int index = getIndexFromRadioButtoIds(checkedId);
						if (index >= 0) {
							mMainApp.setNumberOfTeams(index);
							/* リセットする */
							mMainApp.setMatchCount(0);
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.match_sheet, menu);
		return true;
	}

}
