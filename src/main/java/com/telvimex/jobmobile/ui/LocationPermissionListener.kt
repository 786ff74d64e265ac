/*
 * Receives the outcome of a permission request and ignores both grant and denial, so a location
 * request leads to no follow-up here.
 */
package com.telvimex.jobmobile.ui

import com.gun0912.tedpermission.PermissionListener

class LocationPermissionListener: PermissionListener {
    override fun onPermissionGranted() = Unit
    override fun onPermissionDenied(list: MutableList<String>?) = Unit
}
