/*
 * An Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh instance
 * through the private constructor, so every unparceled copy is an empty AudioItem.
 */
package com.mivorio.dev746057.app919639;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }
}
