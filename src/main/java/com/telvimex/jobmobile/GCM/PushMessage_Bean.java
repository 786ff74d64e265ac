/*
 * An immutable push message that can travel through Bundles and Intents as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, and Android uses
 * CREATOR to rebuild the object.
 */
package com.telvimex.jobmobile.GCM;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message: its title and text, the page it links to, its type and its uid.
 */
public class PushMessage_Bean implements Parcelable {

    private final String title;
    private final String message;
    private final String content_url;
    private final String type;
    private final String uid;

    public PushMessage_Bean(String title, String message, String content_url, String type, String uid) {
        this.title = title;
        this.message = message;
        this.content_url = content_url;
        this.type = type;
        this.uid = uid;
    }

    protected PushMessage_Bean(Parcel in) {
        // Reads in the exact order that writeToParcel writes: title, message, content_url, type,
        // uid. Changing the order on one side alone would swap fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(content_url);
        dest.writeString(type);
        dest.writeString(uid);
    }

    /**
     * Must be public, static and named CREATOR so that getParcelable can rebuild the object.
     */
    public static final Creator<PushMessage_Bean> CREATOR = new Creator<PushMessage_Bean>() {
        @Override
        public PushMessage_Bean createFromParcel(Parcel in) {
            return new PushMessage_Bean(in);
        }

        @Override
        public PushMessage_Bean[] newArray(int size) {
            return new PushMessage_Bean[size];
        }
    };
}
