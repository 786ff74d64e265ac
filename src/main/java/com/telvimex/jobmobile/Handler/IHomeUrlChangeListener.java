/*
 * Callback contract that passes a changed home URL to its implementer.
 */
package com.telvimex.jobmobile.Handler;

public interface IHomeUrlChangeListener 
{
	public void onHomeUrlChanged(String mStr_Url);
}
