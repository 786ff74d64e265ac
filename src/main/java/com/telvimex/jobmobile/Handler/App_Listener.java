/*
 * Lazily creates one shared App_Listener and keeps a single home-URL change listener that other
 * code can register and read back.
 */
package com.telvimex.jobmobile.Handler;

public class App_Listener 
{
	private static App_Listener self;

	/**
	 * Static, so the listener belongs to the class rather than the instance, and each set call
	 * replaces the previous one.
	 */
	static IHomeUrlChangeListener mIHomeUrlChangeListener;
	
	public static App_Listener getInstance()
	{
		if(self == null)
		{
			self = new App_Listener();
		}
		return self;
	}

	public IHomeUrlChangeListener getHomeUrlChangeListener() 
	{
		return mIHomeUrlChangeListener;
	}
	
	public void setIHomeUrlChangeListener(IHomeUrlChangeListener mIHomeUrlChangeListener) 
	{
		App_Listener.mIHomeUrlChangeListener = mIHomeUrlChangeListener;
	}
}
