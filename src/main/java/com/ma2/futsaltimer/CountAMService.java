/*
 * Starts as an Android service that nobody can bind to, since onBind returns null. Each start
 * request sends one broadcast whose action comes from a string resource, and then hands the start
 * to the default Service handling.
 */
package com.ma2.futsaltimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CountAMService extends Service{

	static final String TAG="CountAMService";
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

    @Override
    public void onCreate(){
    	super.onCreate();
		DBG.Log(TAG,"onCreate");
    	
    }
    
    private String filter_name;
    @Override
    public int onStartCommand(Intent intent,int flags,int startId){
        // The action is read again on every start, so a broadcast receiver must register for this
        // same resource string to get the update.
        filter_name=getString(R.string.FILTERNAME);
        Intent widgetUpdate =new Intent(filter_name);
        sendBroadcast(widgetUpdate);
    	
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy(){
		DBG.Log(TAG,"onDestroy");

        super.onDestroy();
    }
}
