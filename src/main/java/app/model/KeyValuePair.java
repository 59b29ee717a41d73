/*
 * Holds a final key and value string pair as a MetadataEntry that can be written to an Android
 * Parcel and rebuilt from one. Equality, hashing and toString all use both strings.
 */
package app.model;

import app.constants.AppConstants;
import app.focus.DimenUtils;

import android.os.Parcel;
import android.os.Parcelable;

import media.TrackFormat;

import metadata.MetadataEntry;

public final class KeyValuePair implements MetadataEntry {
    /**
     * Rebuilds instances through the Parcel constructor, so its reading order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<KeyValuePair> CREATOR = new Parcelable.Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel parcel) {
            return new KeyValuePair(parcel);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };

    public final String key;

    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * No raw bytes or extra format are carried, so both getters return null.
     */
    @Override
    public final byte[] getBytes() {
        return null;
    }

    @Override
    public final TrackFormat getExtra() {
        return null;
    }

    /**
     * Adds the value's hash to the key's hash from DimenUtils.combineHash, seeded with 527 and 31;
     * a null value throws a NullPointerException here, and a null key throws one in equals.
     */
    @Override
    public final int hashCode() {
        return this.value.hashCode() + DimenUtils.combineHash(527, 31, this.key);
    }

    @Override
    public final String toString() {
        return "VC: " + this.key + "=" + this.value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, then compares both strings.
        if (obj != null && KeyValuePair.class == obj.getClass()) {
            KeyValuePair keyValuePair = (KeyValuePair) obj;
            return this.key.equals(keyValuePair.key) && this.value.equals(keyValuePair.value);
        }
        return false;
    }

    /**
     * Reads the key before the value, the same order writeToParcel writes them.
     */
    public KeyValuePair(Parcel parcel) {
        String readKey = parcel.readString();
        int version = AppConstants.version;
        this.key = readKey;
        this.value = parcel.readString();
    }
}
