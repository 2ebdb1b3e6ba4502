/*
 * Builds an OK/Cancel dialog around a message, a value label and a seek bar, and maps the bar's
 * 0-based progress onto the range min to max by adding mMin. Moving the bar rewrites the label as
 * prefix, value and suffix. Pressing OK passes the current value to the registered
 * OnProgressChangeListener, while Cancel passes nothing to it.
 */
package com.ma2.futsaltimer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * SeekBarダイアログクラス
 *
 */
@SuppressLint("ResourceAsColor")
public class SeekBarDialog extends AlertDialog implements
		DialogInterface.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/** 進行中の変化値 */
	private TextView mProgressView;

	/** 変化しているバー */
	private SeekBar mSeekBar;

	/** 最小値 */
	private int mMin = 0;

	/** メッセージ */
	private TextView mMessageView;

	/** サフィックス */
	private String mSuffix;

	/** プリフィックス */
	private String mPreffix;

	/** リスナー */
	private OnProgressChangeListener mListener;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param min
	 *            最小値
	 * @param max
	 *            最大値
	 * @param defaultValue
	 *            デフォルト値
	 */
	public SeekBarDialog(Context context, int min, int max, int defaultValue) {
		super(context);
		init(context, min, max, defaultValue);
	}

	/**
	 * クリック処理
	 * 
	 * @param dialog
	 *            ダイアログ
	 * @param whichButton
	 *            ボタン ok or cancel
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			if (mListener != null) {
				// Adds mMin back to the 0-based progress; with min 5 and progress 3 the listener
				// gets 8. With no listener set, OK reports nothing.
				mListener.onProgressChange(mSeekBar.getProgress() + mMin);
			}
			break;
		}
	}

	/**
	 * Seekバーの変化時処理
	 * 
	 * @param seek
	 * @param value
	 * @param fromTouch
	 */
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		// The label is built from the shifted value, then the suffix, then the prefix; with min
		// 10, progress 5, prefix "Vol " and suffix "%" it reads "Vol 15%".
		String text = String.valueOf(value + mMin);

		if (mSuffix == null) {
			/* サフィックスなし */
		} else {
			text = text.concat(mSuffix);
		}
		if (mPreffix == null) {
			/* プリフィックスなし */
		} else {
			text = mPreffix.concat(text);
		}
		mProgressView.setText(text);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
	}

	/** メッセージ 表示 */
	@Override
	public void setMessage(CharSequence message) {
		mMessageView.setText(message);
		// A null message hides the view so it takes no space; mMessageView already exists because
		// init runs in the constructor.
		mMessageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
	}

	/** リスナー設定 */
	public void setOnProgressChangedListener(OnProgressChangeListener listener) {
		mListener = listener;
	}

	/**
	 * パーセンテージ変化リスナー この状態でボタン押下時
	 * 
	 */
	public interface OnProgressChangeListener {
		public void onProgressChange(int value);
	}

	/**
	 * 初期化メソッド
	 * 
	 * @param context
	 *            コンテキスト
	 * @param min
	 *            最小値
	 * @param max
	 *            最大値
	 * @param defaultValue
	 *            デフォルト値
	 */
	private void init(Context context, int min, int max, int defaultValue) {
		Window window = getWindow();

		window.setFormat(PixelFormat.RGBA_8888);

		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mMin = min;

		mMessageView = new TextView(context);
		mProgressView = new TextView(context);
		mSeekBar = new SeekBar(context);

		layout.addView(mMessageView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(mProgressView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mSeekBar, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Horizontal padding of 8 density-independent pixels; at density 2.0 that is 16 pixels on
		// each side.
		layout.setPadding(Math.round(8 * density), 0, Math.round(8 * density),
				0);

		// Stays hidden until setMessage is called with a non-null message.
		mMessageView.setVisibility(View.GONE);
		mMessageView.setTextSize(18);
		mMessageView.setTextColor(context.getResources().getColor(
				android.R.color.secondary_text_dark));

		mProgressView.setTextSize(18);
		mProgressView.setTextColor(context.getResources().getColor(
				android.R.color.secondary_text_dark));

		// The bar runs from 0 to max - min; min 5, max 20 and default 10 give a maximum of 15 and
		// a starting progress of 5.
		mSeekBar.setMax(max - min);
		mSeekBar.setProgress(defaultValue - min);
		// The listener is attached after setProgress, so the label stays empty until the bar moves
		// or setProgressText is called.
		mSeekBar.setOnSeekBarChangeListener(this);

		setView(layout);

		// Both buttons go to onClick, which acts only on the positive one.
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(android.R.string.cancel), this);

	}

	/* サフィックス */
	void setSuffix(String suffix) {
		// Read on each progress change; null means no suffix is added.
		mSuffix = suffix;
	}

	/* プリフィックス */
	void setPreffix(String preffix) {
		mPreffix = preffix;
	}

	/* プログレステキスト */
	void setProgressText(String text) {
		mProgressView.setText(text);
	}
}
