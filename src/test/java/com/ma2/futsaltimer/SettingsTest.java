/*
 * Drives the settings screen opened from the main screen: the volume dialog, web rows, switches,
 * the saved file, the exit dialog on back, and the counting service. Helpers read rows through
 * adapters and the dialog's bar through a private field; newProcess shows what the saved file
 * brings back.
 */
package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SettingsTest extends AppTest {
	SettingsActivity openSettings() {
		tap(SETTINGS);
		return open(activity, SettingsActivity.class);
	}

	static ListView list(SettingsActivity settings, int id) {
		return (ListView) settings.findViewById(id);
	}

	static String row(ListView list, int position) {
		// Builds a fresh row view from the adapter and reads its second line, the one holding the
		// value.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text2)).getText().toString();
	}

	/** Opens the volume dialog from its row and gives its bar. */
	static SeekBar volumeBar(SettingsActivity settings) throws Exception {
		click(list(settings, R.id.listView1), 0);
		// Row 0 opens a SeekBarDialog; its bar is private, so it is read from the latest alert
		// dialog.
		return (SeekBar) field(SeekBarDialog.class, "mSeekBar").get(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Moves the volume dialog's bar and presses OK. */
	static void setVolume(SettingsActivity settings, int value) throws Exception {
		volumeBar(settings).setProgress(value);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void settingsOpenFromTheButtonAndTheMenu() throws Exception {
		assertTrue(openSettings().findViewById(R.id.listView2) instanceof ListView);
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		open(activity, SettingsActivity.class);
	}

	@Test
	public void volumeIsStoredShownAndPlayed() throws Exception {
		SettingsActivity settings = openSettings();
		assertEquals("Volume: 100", row(list(settings, R.id.listView1), 0));
		setVolume(settings, 40);
		// Slot 1 of the record holds the volume; after resume the whistle plays at 40 / 100 = 0.4.
		assertEquals(40, app().getRcord().getRecord(1));
		assertEquals("Volume: 40", row(list(settings, R.id.listView1), 0));
		resume();
		tap(WHISTLE);
		assertEquals(0.4f, ShadowAssetSoundPool.audible.get(0).leftVolume, 0.001f);
	}

	@Test
	public void volumeStaysWithin100() throws Exception {
		setVolume(openSettings(), 150);
		assertEquals(100, app().getRcord().getRecord(1));
	}

	@Test
	public void webRowsOpenTheirPages() throws Exception {
		SettingsActivity settings = openSettings();
		for (int position = 1; position <= 2; position++) {
			click(list(settings, R.id.listView1), position);
			Intent intent = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Rows 1 and 2 each start a view intent for an http or https address.
			assertTrue(intent.getData().getScheme().startsWith("http"));
		}
	}

	@Test
	public void switchesShowToggleAndStoreTheirSettings() throws Exception {
		SettingsActivity settings = openSettings();
		ListView switches = list(settings, R.id.listView2);
		// Defaults: the first switch off, the other three on; one click on each turns them all
		// over.
		assertFalse(switches.isItemChecked(0));
		for (int position = 1; position < 4; position++)
			assertTrue(switches.isItemChecked(position));
		for (int position = 0; position < 4; position++)
			click(switches, position);
		assertTrue(switches.isItemChecked(0));
		assertFalse(switches.isItemChecked(3));
		assertTrue(app().getKeepScreen());
		// Row 0 is the keep-screen setting; rows 1 to 3 hold the two call settings and the start
		// whistle, now all off.
		assertFalse(app().getlastOnePlay() || app().getlastOneMinutes() || app().getStartWithWhistle());
		resume();
		// Keep-screen sets FLAG_KEEP_SCREEN_ON on the main window by the next resume, and turning
		// it off clears it.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		click(switches, 0);
		resume();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void settingsSurviveARestart() throws Exception {
		SettingsActivity settings = openSettings();
		setVolume(settings, 30);
		click(list(settings, R.id.listView2), 0);
		// Row 2 is the last-minute call, which turns off; the end call stays on.
		click(list(settings, R.id.listView2), 2);
		newProcess();
		// The bar's position after a new process shows the volume came back from the file.
		assertEquals(30, volumeBar(openSettings()).getProgress());
		assertTrue(app().getKeepScreen());
		assertFalse(app().getlastOneMinutes());
		assertTrue(app().getlastOnePlay());
	}

	@Test
	public void aFileOfTheWrongSizeIsReplacedByTheDefaults() throws Exception {
		File file = new File(activity.getFilesDir(), "futsaltimer.dat");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 6-byte file is not the 30 bytes the record saves, so loading drops it, restores
			// the defaults and writes a full file again.
			out.write(new byte[] { 0, 7, 0, 0, 0, 1 });
		}
		newProcess();
		assertEquals(100, app().getRcord().getRecord(1));
		assertTrue(app().getlastOnePlay());
		assertEquals(30, file.length());
	}

	static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backAsksAndOkClosesForAFreshStart() throws Exception {
		tap(START);
		tap(LEFT_UP);
		back(activity);
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// restart, unlike launch, leaves MainActivity.mTimeData alone, so the zero score and clock
		// show that closing through OK cleared the match state.
		restart();
		assertEquals("0", view.mTextView_leftscore);
		assertEquals("0.00sec", time());
	}

	@Test
	public void cancelKeepsEverything() throws Exception {
		tap(START);
		tap(LEFT_UP);
		seconds(3);
		back(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		String running = time();
		seconds(1);
		assertFalse(activity.isFinishing());
		assertEquals("1", view.mTextView_leftscore);
		// A second of looper time must change the time text, so the clock still ticks under the
		// closed dialog.
		assertFalse(running.equals(time()));
	}

	@Test
	public void serviceBroadcastsOncePerStart() {
		// Two start commands on one created service send two broadcasts, the last with the action
		// from the FILTERNAME string.
		Robolectric.buildService(CountAMService.class).create().startCommand(0, 1).startCommand(0, 2);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(2, sent.size());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.FILTERNAME), sent.get(1).getAction());
	}
}
