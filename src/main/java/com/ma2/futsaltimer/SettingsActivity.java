/*
 * Builds a settings screen with two lists: action rows (volume, two web pages, the match screen)
 * and checkbox rows that mirror boolean flags held by the application object. The volume row opens
 * a SeekBarDialog. Each change is clamped, stored and saved in the Record taken from the
 * application, and the row's summary text is rewritten. A checkbox click flips the matching
 * application flag and sets the check by hand. Row order in createData and createData2 must match
 * the switch positions in both click handlers and the restore calls, because rows are identified
 * only by index.
 */
package com.ma2.futsaltimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends Activity {

	private SeekBarDialog mVolumeDialog;
	private ListView listView;
	private ListView listView2;
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> dataList2;
	private Main mMainApp;
	private Record mRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);//音量調整ボタンでストリーム音量調整

		mMainApp = (Main) getApplication();
		// mRecord must be assigned here, before getAudioVolume runs below; otherwise both the
		// dialog setup and createData would read a null record.
		mRecord = mMainApp.getRcord();

		// ボリューム設定ダイアログ
		{
			int vol = getAudioVolume();
			// The dialog range 0..100 matches the clamp in setAudioVolume, so the slider cannot
			// produce a value that gets cut.
			mVolumeDialog = new SeekBarDialog(this,0,100,vol);
			mVolumeDialog.setProgressText(getString(R.string.volume_count_summary) + vol);
			mVolumeDialog.setPreffix(getString(R.string.volume_count_summary));
			mVolumeDialog.setOnProgressChangedListener(new SeekBarDialog.OnProgressChangeListener() {
				@Override
				public void onProgressChange(int progress) {
					setAudioVolume(progress);
					// ボリューム更新
					Map<String, String> map = dataList.get(0);
					map.put("comment", getString(R.string.volume_count_summary) + progress);
					// Forces the rows to rebind, so ListAdapter.getView reads the edited map and
					// shows, e.g., the summary prefix followed by 35.
					listView.invalidateViews();
				}
			});
		}

		// リストビュー
		{
			// アダプター
			dataList = createData();
			ListAdapter adapter = new ListAdapter(
		            this,
		            dataList,
		            android.R.layout.simple_list_item_2,
		            new String[]{ "title", "comment" },
		            new int[]{ android.R.id.text1, android.R.id.text2 }
		    );
			// リストビューにアタッチ＆クリックイベントハンドラ
			listView = (ListView)findViewById(R.id.listView1);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					String uri;
					Intent gotoweb;
					// Positions follow createData order: 0 volume, 1 game page, 2 developer page,
					// 3 match screen.
					switch(position) {
					case 0:{// 音量
						// ボリューム設定ダイアログ
						mVolumeDialog.setMessage(getString(R.string.volume_count));
						mVolumeDialog.show();
						break;}
					case 1:{// ゲームの紹介
						uri = "https://play.google.com/store/apps/details?id=com.example.cardgame";
						gotoweb = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						if (gotoweb != null){
						    startActivity(gotoweb);
						}
						break;
					}
					case 2:{// 開発元の紹介
						uri = "https://developer-page.example/";
						gotoweb = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						if (gotoweb != null){
						    startActivity(gotoweb);
						}
						break;
					}
					case 3:{// 試合画面へ
						startMatchViewActivity();
						break;
					}
					}
				}
			});

		}
		// チェックボックスリストビュー
		{
			// アダプター
			dataList2 = createData2();
			CheckBoxAdapter adapter = new CheckBoxAdapter(
		            this,
		            dataList2,
		            android.R.layout.simple_list_item_multiple_choice,
		            new String[]{ "title", "comment" },
		            new int[]{ android.R.id.text1, android.R.id.text2 }
		    );
			// リストビューにアタッチ＆クリックイベントハンドラ
			listView2 = (ListView)findViewById(R.id.listView2);
			// Multiple choice mode lets setItemChecked keep an independent checked state per row.
			listView2.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView2.setAdapter(adapter);
			listView2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DBG.Log("onItemClick position:" + position + " id:" + id);
					boolean bFlag;
					switch(position) {
					case 0: {// 画面を消さない
						// The new value comes from the stored application flag, not from the
						// list's current check, so the stored flag is what gets inverted.
						bFlag = !mMainApp.getKeepScreen();
						DBG.Log("click: " + bFlag);
						// The check is set explicitly to the computed value, keeping the visible
						// box and the stored flag in step.
						listView2.setItemChecked(position, bFlag);// 手動でチェック付ける
						mMainApp.setKeepScreen(bFlag);
						break;}
					case 1: {// ラストワンプレイ開始のコール
						bFlag = !mMainApp.getlastOnePlay();
						DBG.Log("click: " + bFlag);
						listView2.setItemChecked(position, bFlag);// 手動でチェック付ける
						mMainApp.setlastOnePlay(bFlag);
						break;}
					case 2: {// ラストワンミニッツのコール
						bFlag = !mMainApp.getlastOneMinutes();
						DBG.Log("click: " + bFlag);
						listView2.setItemChecked(position, bFlag);// 手動でチェック付ける
						mMainApp.setlastOneMinutes(bFlag);
						break;}
					case 3: {// 音出すとき、ホイッスルを追加
						bFlag = !mMainApp.getStartWithWhistle();
						DBG.Log("click: " + bFlag);
						listView2.setItemChecked(position, bFlag);// 手動でチェック付ける
						mMainApp.setStartWithWhistle(bFlag);
						break;}
					}
				}
			});

			// 保存された設定でチェック状態を復元
			listView2.setItemChecked(0, mMainApp.getKeepScreen());// 画面を落とさない
			listView2.setItemChecked(1, mMainApp.getlastOnePlay());
			listView2.setItemChecked(2, mMainApp.getlastOneMinutes());
			listView2.setItemChecked(3, mMainApp.getStartWithWhistle());
			listView2.setItemChecked(4, mMainApp.getStartMatchView());

		}
	}

  /**
   * Adapter for the action list: it rebinds both text lines from the row map and colors the title
   * of row 1 red.
   */
  public class ListAdapter extends SimpleAdapter {
		private List<Map<String, String>> results;

		public ListAdapter(Context context, List<Map<String, String>> data, int resource,String[] from, int[] to) {
			super(context, data, resource, from, to);

			results = data;
		}
		// データ設定
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View view = super.getView(position, convertView, parent);

			TextView textView = (TextView) view.findViewById(android.R.id.text1);
			// Reads from the same list the adapter was built on, so edits to a map, such as the
			// volume summary, show up after invalidateViews.
			CharSequence c = results.get(position).get("title");
			textView.setText(c);
			// ゲーム紹介の行を赤色
			if(position == 1){
				textView.setTextColor(Color.RED);
			}else{
				// The black reset is needed because super.getView may return a recycled row view
				// that was earlier colored red.
				textView.setTextColor(Color.BLACK);
			}

			textView = (TextView) view.findViewById(android.R.id.text2);
			c = results.get(position).get("comment");
			textView.setText(c);

			return view;
		}
	}

	// チェクボックスを付けるクラス
  public class CheckBoxAdapter extends SimpleAdapter {
		private List<Map<String, String>> results;

		/**
		 * Adapter for the checkbox list; getView rebinds only the title line, and the check mark
		 * itself comes from the ListView's choice state.
		 */
		public CheckBoxAdapter(Context context, List<Map<String, String>> data, int resource,String[] from, int[] to) {
			super(context, data, resource, from, to);
			results = data;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View view = super.getView(position, convertView, parent);
			TextView textView = (TextView) view.findViewById(android.R.id.text1);
			CharSequence c = results.get(position).get("title");
			textView.setText(c);
			return view;
		}
	}


	// データ作成
	private List<Map<String, String>> createData() {
		// The volume summary is built from the stored volume, e.g. the summary prefix followed by
		// 50, and the dialog listener later rewrites it in place.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		int vol = getAudioVolume();
		// データ
		Map<String, String> data = new HashMap<String, String>();
		data.put("title", getString(R.string.volume_count));
		data.put("comment", getString(R.string.volume_count_summary) + vol);
		list.add(data);
		{
			data = new HashMap<String, String>();
			data.put("title", getString(R.string.check_game_title));
			data.put("comment", getString(R.string.check_game_summary));
			list.add(data);
		}
		{
			data = new HashMap<String, String>();
			data.put("title", getString(R.string.check_facebook_title));
			data.put("comment", getString(R.string.check_facebook_summary));
			list.add(data);
		}
		{
			data = new HashMap<String, String>();
			data.put("title", getString(R.string.match_controle_title));
			data.put("comment", getString(R.string.match_controle_summary));
			list.add(data);
		}
		// 返す
		return list;
	}
	// データ作成
	private List<Map<String, String>> createData2() {
		// Four rows in the same order as the checkbox click handler's switch cases 0..3.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// データ
		{
			Map<String, String> data = new HashMap<String, String>();
			data.put("title", getString(R.string.settings_keep_screen_title));
			data.put("comment", getString(R.string.settings_keep_screen_summary));
			list.add(data);
		}
		{
			Map<String, String> data = new HashMap<String, String>();
			data.put("title", getString(R.string.sound_lastoneplay_title));
			data.put("comment", getString(R.string.sound_lastoneplay_summary));
			list.add(data);
		}
		{
			Map<String, String> data = new HashMap<String, String>();
			data.put("title", getString(R.string.sound_lastoneminutes_title));
			data.put("comment", getString(R.string.sound_lastoneminutes_summary));
			list.add(data);
		}
		{
			Map<String, String> data = new HashMap<String, String>();
			data.put("title", getString(R.string.sound_whistle_title));
			data.put("comment", getString(R.string.sound_whistle_summary));
			list.add(data);
		}
		// 返す
		return list;
	}

	private int getAudioVolume() {
		// Reads the stored volume entry from the record and truncates it to int.
		return (int)mRecord.getRecord(Record.RECORD_CONFIG_VOLUMESE);
	}
	private void setAudioVolume(int vol) {
		// 丸める
		if(vol > 100) vol = 100;
		else if(vol < 0) vol = 0;
		DBG.Log("setAudioVolume vol:" + vol);
		mRecord.setRecord(Record.RECORD_CONFIG_VOLUMESE, vol);
		// Saves on every change, so each slider step is written to storage immediately.
		mRecord.save();
	}

	// 別のアクティビティを表示する
	void startMatchViewActivity() {
		DBG.Log("startMatchViewActivity");
		// Built on the application context, with FLAG_ACTIVITY_NEW_TASK set on the intent.
		Intent myIntent = new Intent(getApplicationContext(), MatchViewActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Starts the match screen with its request code.
		startActivityForResult(myIntent, Main.MENU_MATCHVIEW_ID);
	}

}
