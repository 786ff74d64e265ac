/*
 * Callback delivering confirmed input text together with its request code.
 */
package com.telvimex.jobmobile.Handler;

public interface IInputTextDialogConfirmListener 
{
	public void onInputTextConfirm(int requestCode, String mStr_returnChallengeText);
}
