package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does, with the state of a new process, and taps the main screen
 * at the places that MainActivityView gives its buttons on the 480x800 base layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAssetSoundPool.class)
public abstract class AppTest {
	static final int[] WHISTLE = { 380, 160 }, START = { 100, 160 }, STOP = { 240, 160 };
	static final int[] TIME_UP = { 360, 70 }, TIME_DOWN = { 120, 70 };
	static final int[] LEFT_UP = { 120, 460 }, LEFT_DOWN = { 120, 660 }, RIGHT_UP = { 360, 460 }, RIGHT_DOWN = { 360, 660 };
	static final int[] SETTINGS = { 240, 700 }, NEXT = { 370, 360 }, PREV = { 110, 360 };

	ActivityController<? extends Activity> controller;
	MainActivity activity;
	MainActivityView view;

	@Before
	public void launch() throws Exception {
		MainActivity.mTimeData = null;
		ShadowAssetSoundPool.audible.clear();
		restart();
	}

	/** Starts the launcher activity again in this process. */
	void restart() throws Exception {
		controller = StartApp.launch();
		attach();
	}

	/** Takes the controller's current activity and its main view. */
	void attach() {
		activity = (MainActivity) controller.get();
		view = (MainActivityView) activity.findViewById(R.id.MainActivityView);
	}

	/** A new process: the clock and the loaded record start afresh, the saved file stays. */
	void newProcess() throws Exception {
		field(Main.class, "mRecord").set(activity.getApplication(), new Record());
		launch();
	}

	/** The main screen comes back to the front. */
	void resume() {
		controller.pause().resume();
	}

	Main app() {
		return (Main) activity.getApplication();
	}

	/** Starts the activity that the last screen asked for, after checking which it is. */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	void tap(int[] place) {
		float x = place[0] * GraphicUtil.densityX, y = place[1] * GraphicUtil.densityY + GraphicUtil.statusBarHeight;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	static void seconds(int n) {
		for (int i = 0; i < n; i++)
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	String time() {
		return view.mTextView_min + view.mTextView_sec;
	}

	/** A private field of the app's own classes, opened for reading and writing. */
	static Field field(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static String label(ImageButton button) throws Exception {
		return (String) field(ImageButton.class, "mText").get(button);
	}

	static boolean shown(ImageButton button) throws Exception {
		return field(ImageButton.class, "mVisibility").getInt(button) == View.VISIBLE;
	}

	/** The asset names of the sounds played audibly so far, in order. */
	List<String> sounds() throws IOException {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Map<Integer, String> byLength = new HashMap<Integer, String>();
		for (String name : assets.list(""))
			if (name.endsWith(".ogg"))
				try (AssetFileDescriptor afd = assets.openFd(name)) {
					byLength.put((int) afd.getLength(), name);
				}
		List<String> names = new ArrayList<String>();
		for (Playback p : ShadowAssetSoundPool.audible)
			names.add(byLength.get(p.soundId));
		return names;
	}
}
