/*
 * Gets the positive-button click, with the request code telling dialogs apart.
 */
package com.telvimex.View.Material_Dialogs.iface;

public interface IPositiveButtonDialogListener {

    void onPositiveButtonClicked(int requestCode);
}
