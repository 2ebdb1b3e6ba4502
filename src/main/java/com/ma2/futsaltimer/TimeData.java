/*
 * Holds one snapshot of match state (lap time, both scores, stop and start flags); initTimeData
 * zeroes these fields and copy overwrites them from another instance. mTime is touched by neither,
 * so it keeps its default of 3.
 */
package com.ma2.futsaltimer;

class TimeData {
	public float mLaptime;  // ラップタイム
    public int mLeftScore;  // 左スコア
    public int mRightScore;  // 右スコア
    public boolean mStop;  // 停止中フラグ
    public boolean mStart;  // 開始フラグ
    
    public int mTime = 3;

    void initTimeData() {
	    // イニシャライズ
	    this.mLaptime = 0;
	    this.mLeftScore = 0;
	    this.mRightScore = 0;
	    this.mStop = false;
	    this.mStart = false;
    }
    
    void copy(TimeData data) {
    	this.mLaptime = data.mLaptime;
        this.mLeftScore = data.mLeftScore;
        this.mRightScore = data.mRightScore;
        this.mStop = data.mStop;
        this.mStart = data.mStart;
    }
}
