/*
 * Lists two message modes, each with a display label, and carries them through a Parcel as their
 * ordinal.
 */
package app.wns.command;

import android.os.Parcel;

public enum MessageMode {
    SIMPLE("SIMPLE"),
    IM("IM");

    public String name;

    private MessageMode(String name) {
        this.name = name;
    }

    public static MessageMode fromOrdinal(int ordinal) {
        MessageMode[] values = MessageMode.values();
        // Out-of-range ordinals such as -1 or 2 give null instead of throwing.
        if (ordinal < 0 || ordinal >= values.length) return null;
        return values[ordinal];
    }

    public static MessageMode readFrom(Parcel parcel) {
        int ordinal = parcel.readInt();
        return fromOrdinal(ordinal);
    }

    public String getName() {
        return this.name;
    }

    public void writeTo(Parcel parcel) {
        // Only the ordinal is written, so reordering the constants changes what readFrom returns
        // for stored values.
        parcel.writeInt(ordinal());
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
