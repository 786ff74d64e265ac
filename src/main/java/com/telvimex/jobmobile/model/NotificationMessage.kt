package com.telvimex.jobmobile.model

import android.os.Parcel
import android.os.Parcelable

/** A push message: the page it opens and the uid its view is counted under; empty when new. */
class NotificationMessage(val url: String = "", val uid: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(uid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationMessage> {
            override fun createFromParcel(source: Parcel) =
                NotificationMessage(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<NotificationMessage>(size)
        }
    }
}
