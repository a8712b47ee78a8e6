/*
 * Holds a location with a code, a label map, a long o, and its scan state: when it was scanned and
 * whether it has been scanned. All five fields, after Base's, round-trip through the parcel in the
 * order code, lbl, o, scannedTime, isScanned. The constructor reads them back in that same order.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Location extends Base implements Parcelable {
    private String code;
    private HashMap<String, Object> lbl;
    private long o;
    private long scannedTime;
    /**
     * The field is named isScanned, but its accessors are isScanned() and setScanned(), so
     * bean-style tools see the property as "scanned".
     */
    private boolean isScanned;

    public long getScannedTime() {
        return scannedTime;
    }

    public void setScannedTime(long scannedTime) {
        this.scannedTime = scannedTime;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    public long getO() {
        return o;
    }

    public void setO(long o) {
        this.o = o;
    }

    public HashMap<String, Object> getLbl() {
        return lbl;
    }

    public void setLbl(HashMap<String, Object> lbl) {
        this.lbl = lbl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        // The label map is written with Java serialization and read back with an unchecked cast.
        dest.writeSerializable(this.lbl);
        dest.writeLong(this.o);
        dest.writeLong(this.scannedTime);
        // The flag is packed into one byte, 1 or 0, and decoded with != 0.
        dest.writeByte(this.isScanned ? (byte) 1 : (byte) 0);
    }

    public Location() {
    }

    protected Location(Parcel in) {
        super(in);
        this.code = in.readString();
        this.lbl = (HashMap<String, Object>) in.readSerializable();
        this.o = in.readLong();
        this.scannedTime = in.readLong();
        this.isScanned = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
