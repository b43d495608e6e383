package app.ticket;

import android.os.Parcel;

import com.lanteria.account.bean.CoreInfo;

/**
 * The stored form of a login ticket: the CoreInfo's Parcel bytes. decode hands back the Parcel at
 * its start, ready for CoreInfo.readFromParcel.
 */
public final class LoginTicketCodec {

    public static byte[] encode(CoreInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Parcel decode(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
