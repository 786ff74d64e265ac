/*
 * Gets the negative-button click along with the dialog's request code.
 */
package com.telvimex.View.Material_Dialogs.iface;

public interface INegativeButtonDialogListener {

    void onNegativeButtonClicked(int requestCode);
}
