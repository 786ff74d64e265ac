/*
 * Callback for a positive button press, carrying a request code and URL.
 */
package com.telvimex.jobmobile.Handler;

public interface IPushContentUrlPositiveListener
{
	public void onPushContentUrlPositiveButtonClicked(int requestCode, String mStr_Url);
}
