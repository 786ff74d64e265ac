/*
 * Gets a neutral-button click, with the request code telling dialogs apart.
 */
package com.telvimex.View.Material_Dialogs.iface;

public interface INeutralButtonDialogListener {

    void onNeutralButtonClicked(int requestCode);
}
