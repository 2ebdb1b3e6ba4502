/*
 * Defines a fixed 480x800 virtual screen with derived layout constants, plus static factors that
 * map between it and the real render size. setupRenderScreen must run with the surface size before
 * the factors are used: mRx and mRy turn device pixels into virtual units, and mExpandX and
 * mExpandY scale the other way.
 */
package com.ma2.futsaltimer;

public class cView {
	public static final float SCREEN_WIDTH = 480.0f;
	public static final float SCREEN_HEIGHT = 800.0f;

	
	public static final float CENTER_X = SCREEN_WIDTH*0.5f;
	public static final float CENTER_Y = SCREEN_HEIGHT*0.5f;
	
	public static final float GAMEOVER_LIMIT_Y = SCREEN_HEIGHT*0.75f;
	
	public static final float ATMOSHERE_Y = 533.3334f;// 大気圏高度
	
	public static final float ASPECT = 0.6f;// 横:縦

	

	
	static float mRx;
	static float mRy;

	static float mScreenWidth;
	static float mScreenHeight;

	// 画面スケーリング用
	static float mExpandX;// 拡大値
	static float mExpandY;

	/**
	 * 画面をスケーリング
	 */
	static void setupRenderScreen(int w, int h) {
		mScreenWidth = w;
		mScreenHeight = h;
		// LCDドット値を正規化する値
		mRx = SCREEN_WIDTH / w;
		mRy = SCREEN_HEIGHT / h;

		// 画像を拡大する値
		mExpandX = w / SCREEN_WIDTH;
		mExpandY = h / SCREEN_HEIGHT;
	}
}
