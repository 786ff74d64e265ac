/*
 * Combines all three button callbacks for hosts that handle every button.
 */
package com.telvimex.View.Material_Dialogs.iface;

public interface ISimpleDialogListener extends IPositiveButtonDialogListener, INegativeButtonDialogListener, INeutralButtonDialogListener {
}
