/*
 * Holds two long values, cnt and gap, as a Parcelable. Unlike the other models it does not extend
 * Base, so its parcel holds only these two longs, written cnt then gap and read back in the same
 * order.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SeqRepeat implements Parcelable {
    private long cnt, gap;

    public long getCnt() {
        return cnt;
    }

    public void setCnt(long cnt) {
        this.cnt = cnt;
    }

    public long getGap() {
        return gap;
    }

    public void setGap(long gap) {
        this.gap = gap;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cnt);
        dest.writeLong(this.gap);
    }

    public SeqRepeat() {
    }

    /**
     * The read order must match writeToParcel: cnt first, then gap.
     */
    protected SeqRepeat(Parcel in) {
        this.cnt = in.readLong();
        this.gap = in.readLong();
    }

    public static final Parcelable.Creator<SeqRepeat> CREATOR = new Parcelable.Creator<SeqRepeat>() {
        @Override
        public SeqRepeat createFromParcel(Parcel source) {
            return new SeqRepeat(source);
        }

        @Override
        public SeqRepeat[] newArray(int size) {
            return new SeqRepeat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
