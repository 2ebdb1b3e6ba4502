/*
 * Runs a futsal match clock with a two-team scoreboard and an optional round-robin match list, all
 * drawn by a custom view that this activity fills with strings. Touches are hit-tested by the view
 * into button ids, which change the shared TimeData and then repaint. A main-thread Handler drives
 * a one-second tick chain that calls countdown, which lowers the remaining seconds, plays the
 * last-minute and end sounds and stops the chain at zero. TimeData and the players live in static
 * fields, so a re-created activity picks up the running clock, while finish asks for confirmation
 * before appEnd really closes.
 */
package com.ma2.futsaltimer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	static final String TAG = "MainActivity";
	
	/**
	 * Indices into _sounddata and mAudio, so their order must match the file list below.
	 */
	static final int AUDIO_LASTONEPLAY = 0;
	static final int AUDIO_LASTONEMINUTS_US = 1;
	static final int AUDIO_LASTONEMINUTS_JP = 2;
	static final int AUDIO_WHISTLE = 3;
	
	private static final String FILENAME = "futsaltimer.dat";
	
    final int MSG_START_TIMER = 0;
    final int MSG_STOP_TIMER = 1;
    final int MSG_UPDATE_TIMER = 2;
    /**
     * Tick period in milliseconds; countdown subtracts exactly one second per tick, so the two
     * values must stay in step.
     */
    final int REFRESH_RATE = 1000;
    
    /**
     * Static, so only the first creation in a process resets TimeData; later creations keep the
     * clock running.
     */
    private static boolean mInit = false;	
    /**
     * Makes the last-minute sound play once per period; startTimer clears it for each new period.
     */
    private static boolean mbPlayLastOneMinuts = false;
	
    Stopwatch timer = new Stopwatch();
    
    // Main application
    public static Main mMainApp;
    
	// View
    private MainActivityView mView;
    
	// Time data holding
	public static TimeData mTimeData = null;
	
	// For shutdown dialog
	private AlertDialog mFinishDialog; 
	
	// For Sound.
	private final static String[] _sounddata = {
		"lastoneplay.ogg",
		"lastoneminutsus.ogg",
		"lastoneminutsjp.ogg",
		"whistle.ogg"
	};
	private static Ma2Audio[] mAudio;
	
	private String text_min;
	
	private ImageButton ButtonTimeUP ;
	private ImageButton ButtonTimeDown;
	
	private  String filter_name;
	
	/**
	 * Round-robin pairings of team numbers, one row per match: 3 teams give 3 matches, 4 give 6, 5
	 * give 10.
	 */
	private int [][] match_table_3 = {
		{1,2},
		{1,3},
		{2,3}
	};
	private int [][] match_table_4 = {
		{1,2},
		{3,4},
		{3,2},
		{1,4},
		{1,3},
		{4,2}
	};
	private int [][] match_table_5 = {
		{1, 2},
		{3, 4},
		{4, 5},
		{2, 3},
		{1, 4},
		{2, 5},
		{1, 3},
		{2, 4},
		{3, 5},
		{1, 5},
	};
	
	/** For Main Application **/ 
	private static MainActivity mMainActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mMainActivity = this;
        
		if( mTimeData == null ) {
			mTimeData = new TimeData();
		}
    
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		DisplayMetrics metrics = new DisplayMetrics();
    	((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
    			
		GraphicUtil.init(metrics, 0);
    	
        setContentView(R.layout.activity_main);
        
        // Only valid after setContentView has inflated the layout; every later step writes into
        // this view.
        mView = (MainActivityView)findViewById(R.id.MainActivityView);
        
        mMainApp = ((Main)getApplication());
        
        // mMainApp has to be set here because updateMatchView, initWindowFlag and countdown read
        // settings from it.
        mMainApp.init(this);
        
        initWindowFlag();

		cUtil.Math_RandSetSeed( System.currentTimeMillis()); // Initialize global random.

		// get string
		text_min = cUtil.getString(this,R.string.text_settime);
		
		// Draws the period length and hides the up or down button at the 3 and 15 minute limits.
		updateTime();
		
		updateMatchView();
		
		initTimer();
		
		initSound();
		
		/** Intent settings **/
		filter_name = getString(R.string.FILTERNAME);
		IntentFilter filter = new IntentFilter();
		filter.addAction(filter_name);
    }

    private void updateMatchView()
    {
        boolean bEnable = false;
        // A team setting of zero turns the match list off; values 1 to 3 pick a pairing table in
        // getMatchTable.
        if( mMainApp.getNumberOfTeams() > 0 )
        	bEnable = true;
    	
    	if( bEnable ) {    		
    		if( mView.mBtnNextMatch != null )
    			mView.mBtnNextMatch.setVisibility(View.VISIBLE);
    		if( mView.mBtnPrevMatch != null )
    			mView.mBtnPrevMatch.setVisibility(View.VISIBLE);
    		
    		// set match count and matchdata
    		updateMatchCount();
    	}
    	else
    	{
    		if( mView.mBtnNextMatch != null )
    			mView.mBtnNextMatch.setVisibility(View.INVISIBLE);
    		if( mView.mBtnPrevMatch != null )
    			mView.mBtnPrevMatch.setVisibility(View.INVISIBLE);
    		// Clearing the count text and restoring the default scoreboard label hides leftover
    		// match info once the list is switched off.
    		mView.mTextView_scorematchcount = null;
    		mView.mTextView_scoreboard = cUtil.getString(this, R.string.text_scoreboard);
    	}
    }
    
    void countdown() {
    	if( mTimeData == null ) {
    		DBG.Log(MainActivity.TAG, "mTimeData is null.");
    		return;
    	}
    	// Ticks arriving after cancelAlarm cleared mStart do nothing; a paused clock (mStop) still
    	// runs the sound and display checks but keeps its time.
    	if( !mTimeData.mStart ) return;
    	
    	if( !mTimeData.mStop )
    		mTimeData.mLaptime -= 1.0f;
    	
    	if( !mbPlayLastOneMinuts ) {
    		// At the last one minuts.
    		if( mTimeData.mLaptime <= 60.0f ) {
    			DBG.Log(MainActivity.TAG, "AUDIO_LASTONEMINUTS");
    			if( mMainApp.getlastOneMinutes() ) {
    				// Locale.equals matches only ja_JP exactly, so any other locale, including
    				// other Japanese variants, gets the US announcement.
    				if( Locale.JAPAN.equals(Locale.getDefault()) )
    					mMainActivity.playSound( AUDIO_LASTONEMINUTS_JP);
    				else
    					mMainActivity.playSound( AUDIO_LASTONEMINUTS_US);
      			}
    			mbPlayLastOneMinuts = true;
    		}
    	}
    	
    	// Below 0.1 rather than at 0 so float drift cannot skip the end; the clamp to zero keeps
    	// the display from showing negative time.
    	if( mTimeData.mLaptime < 0.1f ) {
        	mTimeData.mLaptime = 0.0f;
    		mMainActivity.setTime();
			// cancelAlarm queues a stop message that runs after the current tick re-posts itself,
			// so that re-posted tick is removed before it fires.
			mMainActivity.cancelAlarm();
			
			if( mMainApp.getlastOnePlay() ) {
            	DBG.Log(MainActivity.TAG, "AUDIO_LASTONEPLAY");
    			mMainActivity.playSound(AUDIO_LASTONEPLAY);
			}
        } else {
        	mMainActivity.setTime();
        }
    }

    private void initTimer() {
        if( !mInit ) {
            mInit = true;
        	// A fresh start resets TimeData and stops any tick chain before the display is filled.
        	mTimeData.initTimeData();
        	cancelAlarm();
        } else if( mTimeData.mStart ) {
        	// A re-created activity carries on the clock whose ticks onDestroy removed.
        	mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
        }
 
        setTime();
        updateScore();
        switchStopButton();
    }
    
   @Override
    protected void onDestroy() {
	   DBG.Log(MainActivity.TAG, "onDestroy");
	   // This activity's tick chain and players end with it; a re-created one starts its own.
	   mHandler.removeMessages(MSG_UPDATE_TIMER);
	   closeSound();
	   super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	DBG.Log(MainActivity.TAG, "onResume");
        super.onResume();
        switchStopButton();
        initSoundVoleume();
        initWindowFlag();  
        
        // for resume action.
        updateMatchView();
    }
    
    private void initWindowFlag() {
        if( mMainApp.getKeepScreen() ) {
        	DBG.Log("Add   FLAG_KEEP_SCREEN_ON");
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
        	DBG.Log("Clear FLAG_KEEP_SCREEN_ON");
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
    }
    
	/**
	 * Splits the remaining seconds for display: 125.0 gives "2" and ".05sec".
	 */
	void setTime( ) {
    	int min = (int)(mTimeData.mLaptime / 60);
    	mView.mTextView_min = "" + min;
    	
    	int sec = (int)(mTimeData.mLaptime % 60);
    	mView.mTextView_sec = "." + String.format("%02d", sec)+ "sec";
    }

   @Override 
   public void finish() { 
	 // Any dialog already open is replaced, so repeated back presses never stack confirmation
	 // dialogs.
	 if( mFinishDialog != null ) {
		 mFinishDialog.dismiss();
		 mFinishDialog = null;
		 System.gc();
	 }

	 if( mFinishDialog == null) {
	    mFinishDialog = new AlertDialog.Builder(this) 
		 .setTitle(R.string.shutdown_title) 
	     .setMessage(R.string.shutdown_messsage) 
	     .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	      public void onClick(DialogInterface dialog, int whichButton) { 
	    	  	// Only this path reaches the real Activity.finish; the override below it just
	    	  	// asks.
	    	  	appEnd();
	      } 
	     }) 
	     .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() { 
	      public void onClick(DialogInterface dialog, int whichButton) { 
	    	 dialog.dismiss(); 
	    	 mFinishDialog = null;
	    	 System.gc();
	      } 
	     }) 
	     .create();
	    mFinishDialog.show();
	 }
   } 

   // At the root of a task the system would end the activity without finish(); ask instead.
   @Override
   public void onBackPressed() {
	   // Routes back through the confirmation dialog instead of closing at once.
	   finish();
   }

   public void appEnd() {
		cancelAlarm();
		// With mStart already false from cancelAlarm, this only refreshes the display and
		// schedules no new tick.
		initTimer();
		// Dropping the static TimeData makes the next onCreate build a new one.
		mTimeData = null;
		System.gc();
	  	super.finish(); 
   }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        
        int state = item.getItemId();
        switch( state ) {
        case R.id.action_settings:
        	startStteingActivity();
        	result = true;
            break;
        default:
        	result = super.onOptionsItemSelected(item);
        	break;
        }
        return result;
	}
	
	/**
	 * Arms the tick chain before setting the time; the messages run later on the main thread, so
	 * they see the new value.
	 */
	private void startTimer(float time) {
		initAlarm();
		mTimeData.mLaptime = time;
		mbPlayLastOneMinuts = false;
		setTime();
	}
	
	private void stopTimer() {
		System.gc();
	}
	
	// SwitchStopButton.
	private void switchStopButton() {
		ImageButton btn = mView.mBtnStop;
		if( btn != null ) {
			if( !mTimeData.mStop ) {
				btn.setText( R.string.button_stop );
			} else {
				btn.setText( R.string.button_restart );
			}
		}
	}
	
	private void updateScore() {
		mView.mTextView_leftscore  = "" + mTimeData.mLeftScore;
		mView.mTextView_rightscore = "" + mTimeData.mRightScore;
	}
	
	private void updateTime(){
		if(mTimeData != null){
			mView.mTextView_bar = mTimeData.mTime + text_min;
			ButtonTimeUP= mView.mBtnTimeUp;
			ButtonTimeDown= mView.mBtnTimeDown;
			if(ButtonTimeUP != null && ButtonTimeDown != null){
				// mTime is kept between 3 and 15 by the touch handlers; at either end the button
				// that would leave the range is hidden.
				if(mTimeData.mTime <=3){
					ButtonTimeDown.setVisibility(View.INVISIBLE);
				}else if(mTimeData.mTime >=15){
					ButtonTimeUP.setVisibility(View.INVISIBLE);
				}else{
					ButtonTimeUP.setVisibility(View.VISIBLE);
					ButtonTimeDown.setVisibility(View.VISIBLE);
				}
				DBG.Log("updateTime repaint");
				mView.repaint();
			}
		}
	}
	
	/**
	 * Maps the team setting to a table: 1 selects the 3-team, 2 the 4-team and 3 the 5-team
	 * pairings; anything else yields null.
	 */
	private int [][] getMatchTable(int count){
		int [][] match_table = null;
		
        if( count == 1 ) {
        	match_table = match_table_3;
        }
        if( count == 2 ) {
        	match_table = match_table_4;
        }
        if( count == 3 ) {
        	match_table = match_table_5;
        }
        
        return match_table;
	}
	
	private void updateMatchCount() {
        int count = mMainApp.getNumberOfTeams();

        int [][] match_table = getMatchTable(count);

        if( match_table != null ) {
        	int matchcount = mMainApp.getMatchCount();
    		String str = getString(R.string.text_matchcount);
	    	// Shows the stored zero-based index as one-based, so index 0 of the 4-team table reads
	    	// "1/6" with "1 vs 2"; the stored index must stay below the table length.
	    	mView.mTextView_scorematchcount = str + " " + (matchcount + 1) +  "/" + match_table.length;
	    	mView.mTextView_scoreboard = "" + (match_table[matchcount][0]) + " vs " + (match_table[matchcount][1]);
        }
	}

	/**
	 * Static so callers without an activity reference can save; it silently does nothing before
	 * the first onCreate or on any open or write error.
	 */
	static void writeSaveData( byte[] pData ) {
		if( pData != null && mMainActivity != null ) {
			FileOutputStream fos = null;
			try {
				fos = mMainActivity.openFileOutput( FILENAME, Context.MODE_PRIVATE );
				if( fos == null ) return;
			} catch( FileNotFoundException e ) {
				return;
			}
			
			try {
				fos.write(pData);		
			} catch( IOException e ) {
			} finally {
				try {
					fos.close();
				} catch( IOException e ) {
				}
			}
		}
	}
	
	/**
	 * Returns null when no activity exists or the private file is missing; the buffer is sized
	 * from available() and filled with a single read.
	 */
	static byte[] readSaveData() {
		byte[] buf = null;
		if( mMainActivity != null ) {
			FileInputStream fis = null;
			try {
				fis = mMainActivity.openFileInput( FILENAME );
				if( fis == null ) return buf;
			} catch( FileNotFoundException e ) {
				return buf;
			}
			
			try {
				buf = new byte[fis.available()];
				fis.read(buf);
			} catch( IOException e ) {
			} finally {
				try {
					fis.close();
				} catch( IOException e ) {
				}
			}
		}
		
		return buf;
	}
		
    void startStteingActivity() {
    	DBG.Log("startStteingActivity");
        Intent myIntent = new Intent(getApplicationContext(), SettingsActivity.class);
        // Passes Main.MENU_SETTINGS_ID as the request code so a result can be told apart from
        // other requests.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(myIntent, Main.MENU_SETTINGS_ID);
    }
	
    void initAlarm() {
       	DBG.Log("initAlarm");
        mTimeData.mStart = true;
        // The stop message clears any pending tick first, so restarting never leaves two chains
        // running side by side.
        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
        mHandler.sendEmptyMessage(MSG_START_TIMER);
    }
    
    void cancelAlarm() {
    	DBG.Log("cancelAlarm");
    	mTimeData.mStart = false;
        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
    }
    
    /**
     * Created on the main thread with its looper, so countdown and all view updates run on the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
                case MSG_START_TIMER:
                    timer.start(); //start timer
                    // The first tick runs at once, so a 10-minute period shows 599 seconds without
                    // waiting a second.
                    mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                    break;

                case MSG_UPDATE_TIMER:
                    //get timer value
                	countdown();
                
                    // Each tick schedules the next; removing MSG_UPDATE_TIMER is the only way the
                    // chain ends.
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
                    break;

                case MSG_STOP_TIMER:
                    mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                    timer.stop();//stop timer
                    break;
                    
                default:
                    break;
            }
        }        
    };
    
    void initSound() {
    	mAudio = new Ma2Audio[_sounddata.length];
    	for( int i = 0 ; i < _sounddata.length ; i++ )
        	mAudio[i] = new Ma2Audio( this, _sounddata[i], i );        	
        initSoundVoleume();
    }
    
    void closeSound() {
    	// Setting mAudio to null afterwards makes playSound and initSoundVoleume no-ops once the
    	// activity is destroyed.
    	if( mAudio != null ) {
        	for( int i = 0 ; i < mAudio.length ; i++ ) {
        		if( mAudio[i] != null ) {
        			mAudio[i].close();        		
        		}
        	}
    		mAudio = null;
    	}
    }

    void initSoundVoleume() {
    	if( mAudio != null ) {
        	for( int i = 0 ; i < mAudio.length ; i++ )
        		if( mAudio[i] != null )
            		mAudio[i].initVolume();
    	}
    }
    
    void playSound( int soundno ) {
    	if( mAudio != null ) {
    		// Indices at or above the player count and empty slots are ignored rather than played.
    		if( soundno < mAudio.length ) {
        		if( mAudio[soundno] != null )
        			mAudio[soundno].play();
    		}
    	}
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
			// The y value is shifted up by the status bar height before it is hit-tested by
			// touchButtons.
			int x = (int)event.getX(), y = ((int)event.getY() - GraphicUtil.statusBarHeight);

			mView.mpx = x;
			mView.mpy = y;			
			
			int id = mView.touchButtons(x,y);
			if( id >= 0 ) {
				switch(id) {
		        case 10:
	            {
	            	int count = 0;
	            	int match_table[][] = getMatchTable( mMainApp.getNumberOfTeams() );
	            	if( match_table != null )
	            		count = match_table.length;
	            
	            	int matchcount = mMainApp.getMatchCount();
	            	matchcount++;
	            	// Wraps forward: with 4 teams (6 matches) index 5 becomes 0.
	            	if( matchcount >= count ) {
	            		matchcount = 0;
	            	}   		
	            	mMainApp.setMatchCount(matchcount);
	            	
	            	updateMatchCount();
	            }
       			break;
       			
		        case 11:
           		{
	            	int count = 0;
	            	int match_table[][] = getMatchTable( mMainApp.getNumberOfTeams() );
	            	if( match_table != null )
	            		count = match_table.length;
	            
	            	int matchcount = mMainApp.getMatchCount();
	            	matchcount--;
	            	// Wraps backward: index 0 becomes count - 1, for example 5 with 4 teams.
	            	if( matchcount < 0 ) {
	            		matchcount = count - 1;
	            	}	
	            	mMainApp.setMatchCount(matchcount);
	            	
	            	updateMatchCount();
           		}
       			break;
       			
				case 1:
					{
						mTimeData.mStop = false;
						
						// Converts the chosen period from minutes to seconds, so 10 minutes starts
						// the clock at 600.
						float minutes = mTimeData.mTime * 60;
						stopTimer();
						startTimer( minutes );
						switchStopButton();
						if( mMainApp.getStartWithWhistle() ) {
							mMainActivity.playSound( AUDIO_WHISTLE );
						}
					}
	        		break;

				case 2:
					// Pausing only toggles while time is left, so a finished clock cannot be
					// resumed.
					if( mTimeData.mLaptime > 0.0f ) {
						mTimeData.mStop = !mTimeData.mStop;
						switchStopButton();
					}
					break;
					
				case 3:
					if( mTimeData.mTime < 15 )
						mTimeData.mTime++;
					updateTime();
					break;
					
				case 4:
					if( mTimeData.mTime > 3 )
						mTimeData.mTime--;
					updateTime();
					break;
				case 5:
					// Each score is held between 0 and 99.
					if( mTimeData.mLeftScore < 99 )
						mTimeData.mLeftScore++;
					updateScore();
					break;
				case 6:
					if( mTimeData.mLeftScore > 0 )
						mTimeData.mLeftScore--;
					updateScore();
					break;
				case 7:
					if( mTimeData.mRightScore < 99 )
						mTimeData.mRightScore++;
					updateScore();
					break;
				case 8:
					if( mTimeData.mRightScore > 0 )
						mTimeData.mRightScore--;
					updateScore();
					break;
				case 9:
		        	startStteingActivity();
					break;
					
				case 0:
        			mMainActivity.playSound( AUDIO_WHISTLE );
					break;
					
				default:
					break;
				}
			}
			
			DBG.Log("onTouchEvent repaint");
			// Repaints after every press, even one that hits no button, so the touch point stored
			// above is drawn.
			mView.repaint();
		}
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	//	画面の部品から親Viewのサイズを決定する	
	    GraphicUtil.setViewSize( findViewById(R.id.MainActivityView).getWidth(), 
	    						 findViewById(R.id.MainActivityView).getHeight());

	}	
	    
}
