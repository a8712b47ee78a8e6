/*
 * Wraps Base as a Parcelable carrying only a name and a key. All field parceling is inherited from
 * Base through its writeToParcel and its Parcel constructor.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Sequence extends Base implements Parcelable {

    /**
     * Duty.getDutyObj builds these from each "seq" child, using its nm value and its snapshot key.
     */
    public Sequence(String nm, String key) {
        super(nm, key);
    }

    public static final Parcelable.Creator<Sequence> CREATOR = new Parcelable.Creator<Sequence>() {
        @Override
        public Sequence createFromParcel(Parcel source) {
            return new Sequence(source);
        }

        @Override
        public Sequence[] newArray(int size) {
            return new Sequence[size];
        }
    };

    protected Sequence(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
