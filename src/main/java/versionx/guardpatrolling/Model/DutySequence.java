/*
 * Describes one duty sequence: a start id and start time, a duration, repeat settings, a map of
 * Location entries keyed by string, and a map of untyped dty values. writeToParcel writes Base's
 * fields first, then dur, loc, dty, stTm, stId and rep. The Parcel constructor must read them back
 * in exactly that order, or every later field is misread.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class DutySequence extends Base implements Parcelable {
    private String stId;
    private SeqRepeat rep;
    private String stTm;
    private long dur;
    private HashMap<String, Location> loc;
    private HashMap<String, Object> dty;

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public SeqRepeat getRep() {
        return rep;
    }

    public void setRep(SeqRepeat rep) {
        this.rep = rep;
    }

    public String getStTm() {
        return stTm;
    }

    public void setStTm(String stTm) {
        this.stTm = stTm;
    }

    public long getDur() {
        return dur;
    }

    public void setDur(long dur) {
        this.dur = dur;
    }

    public HashMap<String, Location> getLoc() {
        return loc;
    }

    public void setLoc(HashMap<String, Location> loc) {
        this.loc = loc;
    }

    public HashMap<String, Object> getDty() {
        return dty;
    }

    public void setDty(HashMap<String, Object> dty) {
        this.dty = dty;
    }

    public static final Parcelable.Creator<DutySequence> CREATOR = new Parcelable.Creator<DutySequence>() {
        @Override
        public DutySequence createFromParcel(Parcel source) {
            return new DutySequence(source);
        }

        @Override
        public DutySequence[] newArray(int size) {
            return new DutySequence[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.dur);
        // Both maps go through Java serialization rather than Parcelable, so all of their contents
        // are serialized too.
        dest.writeSerializable(this.loc);
        dest.writeSerializable(this.dty);
        dest.writeString(this.stTm);
        dest.writeString(this.stId);
        dest.writeParcelable(this.rep, flags);
    }

    public DutySequence() {
    }

    protected DutySequence(Parcel in) {
        super(in);
        this.dur = in.readLong();
        // Casts the deserialized object back to the map type. The cast is unchecked, so key and
        // value types are not verified here.
        this.loc = (HashMap<String, Location>) in.readSerializable();
        this.dty = (HashMap<String, Object>) in.readSerializable();
        this.stTm = in.readString();
        this.stId = in.readString();
        // SeqRepeat's class loader is passed so that the parcel can instantiate it.
        this.rep = in.readParcelable(SeqRepeat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
