/*
 * Does nothing on click, so the exit dialog's negative button only closes it.
 */
package com.telvimex.jobmobile.ui

import android.content.DialogInterface

internal object ExitDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
