/*
 * Combines the URL positive-button callback with the three dialog button listener interfaces, so
 * one implementer handles every button; it declares no methods of its own.
 */
package com.telvimex.jobmobile.Handler;

import com.telvimex.View.Material_Dialogs.iface.INegativeButtonDialogListener;
import com.telvimex.View.Material_Dialogs.iface.INeutralButtonDialogListener;
import com.telvimex.View.Material_Dialogs.iface.IPositiveButtonDialogListener;

public interface IPushMessageDialogListener extends IPushContentUrlPositiveListener, INeutralButtonDialogListener, INegativeButtonDialogListener, IPositiveButtonDialogListener
{
}
