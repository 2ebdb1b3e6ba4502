/*
 * Wraps one sound behind either a WAV or an Ogg backend, chosen from the file name. When the name
 * matches neither, mAudio stays null and every call does nothing. The volume is read from the
 * app's Record once, at construction.
 */
package com.ma2.futsaltimer;

import android.app.Activity;

class Ma2Audio {
	
	private Ma2AudioCore mAudio;
	private Record mRecord;

	Ma2Audio(Activity activity,String filename,int priority){
		
		// Both checks run in turn, so a name containing both extensions ends up with the Ogg
		// backend.
		if(filename.indexOf(".wav")>=0)
			mAudio=new Ma2AudioWav(activity,filename,priority);
		if(filename.indexOf(".ogg")>=0)
			mAudio=new Ma2AudioOgg(activity,filename,priority);
		
		mRecord=MainActivity.mMainApp.getRcord();
		
		initVolume();
		
	}

	public void play(){
		if(mAudio!=null)
			mAudio.play();
	}
	
	void stop(){
		if(mAudio!=null)
			mAudio.stop();
	}

	private void setVolume(float left,float right){
		if(mAudio!=null)
			mAudio.setVolume(left, right);			
	}
	
	public void close() {
		if(mAudio!=null)
			mAudio.close();
	}
	
	public void initVolume(){
		
		if(mRecord!=null){
			// Truncates the stored volume and treats it as a percentage. Example: 75 gives
			// volume 0.75.
			int vol=(int)mRecord.getRecord(Record.RECORD_CONFIG_VOLUMESE);
			float vf=(float)vol/100;
		
			setVolume(vf,vf);
		}
		
	}
	
}
