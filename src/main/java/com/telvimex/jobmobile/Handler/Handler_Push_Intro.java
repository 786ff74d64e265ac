package com.telvimex.jobmobile.Handler;

import android.os.Handler;
import android.os.Message;

import com.telvimex.jobmobile.Activitys.Act_Intro;

/**
 * Passes the stored request code to the intro activity's result handling
 *
 */
public class Handler_Push_Intro extends Handler
{
    public static Act_Intro activity;
	
	public int requestCode;
	
	public Handler_Push_Intro(int requestCode)
	{
		this.requestCode = requestCode;
	}
	
	/**
	 * Ignores the message contents; the static activity must be assigned before any message
	 * arrives.
	 */
	@Override
	public void handleMessage(Message msg) 
	{
		activity.handleActivityResult(requestCode);
	}
}
