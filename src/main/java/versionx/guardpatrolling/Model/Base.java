/*
 * Holds a database node's name and key. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, name first and key second, so both must change together.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;

/**
 * A named node of the database; key is the node's own key.
 */
public class Base {
    public String nm;
    public String key;

    public Base() {
    }

    public Base(String nm, String key) {
        this.nm = nm;
        this.key = key;
    }

    protected Base(Parcel in) {
        this.nm = in.readString();
        this.key = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nm);
        dest.writeString(this.key);
    }

    public String getNm() {
        return nm;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
