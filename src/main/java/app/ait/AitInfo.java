/*
 * Holds one entry from SubtitleDecoder's type 0 path: an integer control code paired with a URL.
 * It is a metadata entry that also implements Parcelable, so it can be written to and rebuilt from
 * a Parcel.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import media.Format;

import metadata.MetadataEntry;

import strings.StringHelper;

public final class AitInfo implements MetadataEntry {
    /** Reads url then controlCode, the order writeToParcel writes them in. */
    public static final Parcelable.Creator<AitInfo> CREATOR = new Parcelable.Creator<AitInfo>() {
        @Override
        public AitInfo createFromParcel(Parcel parcel) {
            String url = parcel.readString();
            return new AitInfo(parcel.readInt(), url);
        }

        @Override
        public AitInfo[] newArray(int size) {
            return new AitInfo[size];
        }
    };
    public final int controlCode;
    public final String url;

    public AitInfo(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    /**
     * Both wrapped accessors return null because this entry carries no embedded format and no raw
     * bytes.
     */
    public final Format getWrappedFormat() {
        return null;
    }

    public final int describeContents() {
        return 0;
    }

    public final byte[] getWrappedBytes() {
        return null;
    }

    /**
     * For control code 1 the builder holds "Ait(controlCode=1,url=" before
     * StringHelper.appendToString receives the url and ")".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return StringHelper.appendToString(sb, this.url, ")");
    }

    /**
     * Any field added later must be written here and read in CREATOR at the same position in the
     * sequence.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        String url = this.url;
        parcel.writeString(url);
        parcel.writeInt(this.controlCode);
    }
}
