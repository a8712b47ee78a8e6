/*
 * Models a duty with start and end time strings, a reserved flag, a DutySequence and the list of
 * sequences visible to the current user, and passes it between components as a Parcelable. The seq
 * field and its accessors are marked @Exclude, so Firebase's bean mapping skips it and it travels
 * only through the parcel. getDutyObj builds a Duty from a snapshot and filters its "seq" children
 * by reservation, admin status and the assigned staff key. writeToParcel and the Parcel
 * constructor must keep the same field order, after Base's own fields.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.List;

public class Duty extends Base implements Parcelable {
    @Exclude
    private DutySequence seq;
    private boolean reserved;
    private String sTm, eTm;
    private List<Sequence> sequences;


    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public List<Sequence> getSequences() {
        return sequences;
    }

    public void setSequences(List<Sequence> sequences) {
        this.sequences = sequences;
    }

    public static final Parcelable.Creator<Duty> CREATOR = new Parcelable.Creator<Duty>() {
        @Override
        public Duty createFromParcel(Parcel source) {
            return new Duty(source);
        }

        @Override
        public Duty[] newArray(int size) {
            return new Duty[size];
        }
    };

    public static Parcelable.Creator<Duty> getCREATOR() {
        return CREATOR;
    }

    public Duty() {
    }

    public String getsTm() {
        return sTm;
    }

    public void setsTm(String sTm) {
        this.sTm = sTm;
    }

    public String geteTm() {
        return eTm;
    }

    public void seteTm(String eTm) {
        this.eTm = eTm;
    }

    @Exclude
    public DutySequence getSeq() {
        return seq;
    }

    @Exclude
    public void setSeq(DutySequence seq) {
        this.seq = seq;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sTm);
        dest.writeString(this.eTm);
        dest.writeParcelable(this.seq, flags);
        // The boolean is stored as one byte and read back with != 0.
        dest.writeByte(this.reserved ? (byte) 1 : (byte) 0);
        // Pairs with createTypedArrayList(Sequence.CREATOR) in the constructor.
        dest.writeTypedList(this.sequences);
    }

    protected Duty(Parcel in) {
        super(in);
        this.sTm = in.readString();
        this.eTm = in.readString();
        this.seq = in.readParcelable(DutySequence.class.getClassLoader());
        this.reserved = in.readByte() != 0;
        this.sequences = in.createTypedArrayList(Sequence.CREATOR);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the inherited key ignoring case, so duties with keys "AB" and "ab" are
        // equal.
        return key.equalsIgnoreCase(((Duty) obj).key);
    }

    public static Duty getDutyObj(DataSnapshot dutySnapshot, String staffKey, boolean isAdmin) {
        Duty duty = dutySnapshot.getValue(Duty.class);
        // The snapshot key is not part of the mapped value, so it is set separately.
        duty.setKey(dutySnapshot.getKey());
        List<Sequence> seqList = new ArrayList<>();
        for (DataSnapshot seqSnapshot : dutySnapshot.child("seq").getChildren()) {
            Sequence sequence = new Sequence(seqSnapshot.child("nm").getValue().toString(), seqSnapshot.getKey());
            // A sequence is kept if it has a "res" child or the caller is an admin. Otherwise it
            // is kept only when p/id equals staffKey. For example, a non-admin with key "k1" loses
            // a sequence that has no "res" and whose p/id is "k2".
            if (seqSnapshot.hasChild("res") || isAdmin) {
                seqList.add(sequence);
            } else {
                if (seqSnapshot.hasChild("p") && seqSnapshot.child("p").child("id").getValue().equals(staffKey)) {
                    seqList.add(sequence);
                }
            }
        }
        duty.setSequences(seqList);
        return duty;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
