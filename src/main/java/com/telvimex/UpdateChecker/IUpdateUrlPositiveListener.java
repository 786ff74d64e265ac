/*
 * Lets the host activity receive the update dialog's URL and request code.
 */
package com.telvimex.UpdateChecker;

public interface IUpdateUrlPositiveListener {

    void onUpdateUrlPositiveButtonClicked(int requestCode, String url);
}
