/*
 * Draws a match screen as a custom View: two white bars, up to eight strings held in public
 * fields, and twelve image buttons, with every position given in a base coordinate grid. Each
 * constructor stores the context and then calls init, which builds the paint and the buttons the
 * first time it runs. onDraw draws the bars, then the text, then the buttons, and asks for another
 * frame whenever any button's draw returns true. touchButtons maps a touch to a button's position
 * in mButtonList, so callers depend on the order in which initButtons adds the buttons.
 */
package com.ma2.futsaltimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

/**
 * マッチ画面を管理するビューイングクラス
 *
 */
public class MainActivityView extends View {
	/**
	 * Created in init; onDraw draws nothing while it is null, and each draw helper changes its
	 * color, alpha and text size in place.
	 */
	private Paint mPaint = null;
	/**
	 * Set true by the first onDraw that runs with a paint, and read through isStartDraw.
	 */
	private boolean mbStart = false;
	
	/**
	 * Shared y position of the whistle, start and stop buttons.
	 */
	int button_Y = 160;
	
	public MainActivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mContext must be set before init, because initButtons hands it to each ImageButton.
		mContext = context;
		setFocusable(true);
		init();
	}

	public MainActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setFocusable(true);
		init();
	}

	public MainActivityView(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(20.0f);
			// Alpha 0 leaves the paint transparent until onDraw sets the alpha back to 255.
			mPaint.setARGB(0, 255, 255, 255);
			initButtons();
			mbStart = false;
		}
	}

	/**
	 * 描画要求
	 */
	public void repaint() {
		invalidate();
	}

	/**
	 * 描画処理
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mPaint != null) {
			if (!mbStart) {
				/* 最初に一度だけ呼ばれている事を確認しておく */
				mbStart = true;
			}

			// Restores full alpha, since init left the paint transparent.
			mPaint.setAlpha(255);
			mPaint.setColor(Color.WHITE);
			
			// Horizontal bar from x 40 to 440 and y 400 to 410 in base units, with a vertical bar
			// from x 235 to 245 hanging down to y 600 from its middle.
			drawFillLine(canvas, 40, 400, 400, 10);
			drawFillLine(canvas, 235, 400, 10, 200);

			drawText(canvas);
			drawButtons(canvas);
		}
	}

	/**
	 * ラインを描画する
	 * 
	 * @param canvas
	 * @param x
	 *            x座標
	 * @param y
	 *            y座標
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 */
	private void drawFillLine(Canvas canvas, int x, int y, int width, int height) {
		// Base-grid values are scaled by the per-axis density factors; for example x 40 with a
		// factor of 1.5 becomes 60 pixels, and the cast truncates any fraction.
		int _x = (int) (x * GraphicUtil.densityX);
		int _y = (int) (y * GraphicUtil.densityY);
		int _width = (int) (width * GraphicUtil.densityX);
		int _height = (int) (height * GraphicUtil.densityY);
		mPaint.setStrokeWidth(0);
		canvas.drawRect(_x, _y, _x + _width, _y + _height, mPaint);
	}

	/**
	 * ウィンドウフォーカス変化時処理
	 * 
	 * @param hasWindowFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * 開始判定
	 * 
	 * @return 開始判定
	 */
	boolean isStartDraw() {
		// True once onDraw has run with a paint in place.
		return mbStart;
	}

	/**
	 * Set from outside this class; drawText reads them again on every frame.
	 */
	public String mTextView_bar;
	public String mTextView_min;
	public String mTextView_sec;
	public String mTextView_scoreboard;
	public String mTextView_leftscore;
	public String mTextView_rightscore;
	public String mTextView_scorematchcount;
	public String mTextView_match_desc;

	/**
	 * テキスト描画
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {
		GraphicUtil.setTextSize(mPaint, 24);
		GraphicUtil.drawText(canvas, mTextView_bar, 240, 80, Graph.HCENTER_VCENTER, mPaint);
		GraphicUtil.setTextSize(mPaint, 40);
		// Minutes end at x 240 and seconds start at x 242, so the two sit on either side of the
		// center line, with the smaller seconds text dropped to y 208.
		GraphicUtil.drawText(canvas, mTextView_min, 240, 200, Graph.RIGHT_BOTTOM, mPaint);
		GraphicUtil.setTextSize(mPaint, 28);
		GraphicUtil.drawText(canvas, mTextView_sec, 242, 208, Graph.LEFT_BOTTOM, mPaint);
		
		GraphicUtil.setTextSize(mPaint, 24);
		// Scoreboard text and match_desc are both anchored at 240, 352, so they are drawn in the
		// same spot.
		GraphicUtil.drawText(canvas, mTextView_scoreboard, 240, 352, Graph.HCENTER_BOTTOM, mPaint);

		GraphicUtil.setTextSize(mPaint, 40);
		// Left and right scores are centered at x 120 and 360, the same columns as the left and
		// right up/down buttons.
		GraphicUtil.drawText(canvas, mTextView_leftscore, 120, 560, Graph.HCENTER_VCENTER,
				mPaint);
		GraphicUtil.drawText(canvas, mTextView_rightscore, 360, 560, Graph.HCENTER_VCENTER,
				mPaint);

	    int fontSize = 24;
		// The match count size depends on the screen's density bucket: 12 for low, 30 for high,
		// and 24 for medium or any other value.
		switch ( GraphicUtil.getDensityDpi() ) {
		case DisplayMetrics.DENSITY_LOW:
			fontSize = 12;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			fontSize = 30;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
		default:
			fontSize = 24;
			break;
		}
		
        /* 試合数を表示する */
		GraphicUtil.setTextSize(mPaint, fontSize);
		GraphicUtil.drawText(canvas, mTextView_scorematchcount, 240, 310, Graph.HCENTER_VCENTER,
				mPaint);

		GraphicUtil.setTextSize(mPaint, 24);
		GraphicUtil.drawText(canvas, mTextView_match_desc, 240, 352, Graph.HCENTER_BOTTOM,
				mPaint);

	}

	/* ボタンデータ */
	public ImageButton mBtnWhistle;
	public ImageButton mBtnStart;
	public ImageButton mBtnStop;
	public ImageButton mBtnTimeUp;
	public ImageButton mBtnTimeDown;
	public ImageButton mBtnLeftUp;
	public ImageButton mBtnLeftDown;
	public ImageButton mBtnRightUp;
	public ImageButton mBtnRightDown;
	public ImageButton mBtnSettings;
	public ImageButton mBtnNextMatch;
	public ImageButton mBtnPrevMatch;

	private ArrayList<ImageButton> mButtonList;

	/**
	 * ボタン初期化
	 */
	private void initButtons() {
		mBtnWhistle = new ImageButton(mContext, R.drawable.whistle, 0, 20, true);
		mBtnWhistle.init(380, button_Y);

		mBtnStart = new ImageButton(mContext, R.drawable.button, R.drawable.pressed, 20, true);
		mBtnStart.init(100, button_Y);
		mBtnStart.setText(R.string.button_start);

		mBtnStop = new ImageButton(mContext, R.drawable.button, R.drawable.pressed, 20, true);
		mBtnStop.init(240, button_Y);
		mBtnStop.setText(R.string.button_stop);

		// The time up arrow sits on the right at x 360 and the down arrow on the left at x 120,
		// both at y 70.
		mBtnTimeUp = new ImageButton(mContext, R.drawable.up, R.drawable.up2, 0, false);
		mBtnTimeUp.init(360, 70);
		mBtnTimeDown = new ImageButton(mContext, R.drawable.down, R.drawable.down2, 0, false);
		mBtnTimeDown.init(120, 70);
		
		// 左得点＆反則
		mBtnLeftUp = new ImageButton(mContext, R.drawable.up, R.drawable.up2, 0, false);
		mBtnLeftUp.init(120, 460);
		mBtnLeftDown = new ImageButton(mContext, R.drawable.down, R.drawable.down2, 0, false);
		mBtnLeftDown.init(120, 660);

		// 右得点＆反則
		mBtnRightUp = new ImageButton(mContext, R.drawable.up, R.drawable.up2, 0, false);
		mBtnRightUp.init(360, 460);
		mBtnRightDown = new ImageButton(mContext, R.drawable.down, R.drawable.down2, 0, false);
		mBtnRightDown.init(360, 660);

		mBtnSettings = new ImageButton(mContext, R.drawable.button, R.drawable.pressed, 20, true);
		mBtnSettings.init(240, 700);
		mBtnSettings.setText(R.string.button_help);
		
		mBtnNextMatch = new ImageButton(mContext, R.drawable.button, R.drawable.pressed, 12, true);
		mBtnNextMatch.init(370, 360);
		mBtnNextMatch.setText(R.string.button_nextmatch);
		
		mBtnPrevMatch = new ImageButton(mContext, R.drawable.button, R.drawable.pressed, 12, true);
		mBtnPrevMatch.init(110, 360);
		mBtnPrevMatch.setText(R.string.button_prevmatch);

		
		// List order sets the index touchButtons returns: 0 whistle, 1 start, 2 stop, 3 time up, 4
		// time down, 5 left up, 6 left down, 7 right up, 8 right down, 9 settings, 10 next match,
		// 11 prev match; reordering these lines changes what each index means to callers.
		mButtonList = new ArrayList<ImageButton>();
		mButtonList.add(mBtnWhistle);
		mButtonList.add(mBtnStart);
		mButtonList.add(mBtnStop);
		mButtonList.add(mBtnTimeUp);
		mButtonList.add(mBtnTimeDown);
		mButtonList.add(mBtnLeftUp);
		mButtonList.add(mBtnLeftDown);
		mButtonList.add(mBtnRightUp);
		mButtonList.add(mBtnRightDown);
		mButtonList.add(mBtnSettings);
		mButtonList.add(mBtnNextMatch);
		mButtonList.add(mBtnPrevMatch);
	}

	private Context mContext;

	/**
	 * タッチ処理
	 * 
	 * @param x
	 *            座標
	 * @param y
	 *            座標
	 */
	public int touchButtons(int x, int y) {
		// Scans in list order and stops at the first button whose onTouch returns true, so an
		// earlier button wins where two overlap; returns -1 when none does.
		int count = mButtonList.size();
		int index = -1;

		for (int i = 0; i < count; i++) {
			ImageButton btn = mButtonList.get(i);
			if (btn.onTouch(x, y)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * ボタン描画
	 * 
	 * @param canvas
	 */
	private void drawButtons(Canvas canvas) {
		boolean paintflag = false;

		mPaint.setColor(Color.WHITE);

		int count = mButtonList.size();
		// The loop does not stop when one button returns true, so every button is drawn.
		for (int i = 0; i < count; i++) {
			ImageButton btn = mButtonList.get(i);
			boolean ret = btn.draw(canvas, mPaint);
			if (ret) {
				paintflag = true;
			}
		}

		// A true result from any button's draw calls invalidate, so onDraw runs again, and
		// redrawing continues frame after frame as long as some button keeps returning true.
		if (paintflag) {
			repaint();
		}
	}

	int mpx;
	int mpy;

	/**
	 * 点の描画
	 * 
	 * @param canvas
	 * @param px
	 *            x座標
	 * @param py
	 *            y座標
	 */
	private void drawPoint(Canvas canvas, int px, int py) {
		// Marks a plus shape of four red points around px, py, leaving the center pixel undrawn;
		// the paint stays red until onDraw or drawButtons sets white again.
		mPaint.setColor(Color.RED);
		canvas.drawPoint(px - 1, py, mPaint);
		canvas.drawPoint(px + 1, py, mPaint);
		canvas.drawPoint(px, py + 1, mPaint);
		canvas.drawPoint(px, py - 1, mPaint);
	}

	/**
	 * ステータスバーのデバッグ描画
	 * 
	 * @param canvas
	 */
	@SuppressWarnings("unused")
	private void drawDebugStausBar(Canvas canvas) {
		// 0x11FF0000 is red with alpha 0x11, a faint overlay across the full width and the status
		// bar height.
		mPaint.setColor(0x11FF0000);
		drawFillLine(canvas, 0, 0, GraphicUtil.width, GraphicUtil.statusBarHeight);
	}
}
