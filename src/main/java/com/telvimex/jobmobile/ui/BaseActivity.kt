package com.telvimex.jobmobile.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

abstract class BaseActivity : AppCompatActivity() {

    /** Asks for the permissions through TedPermission; the listener hears the outcome. */
    fun requestPermission(permissions: Array<String>, listener: PermissionListener) {
        TedPermission.create().setPermissionListener(listener).setPermissions(*permissions).check()
    }

    /** The Uri of the file picked in a chooser's result. */
    fun getFileUri(intent: Intent?): Uri = intent?.data ?: Uri.EMPTY
}
