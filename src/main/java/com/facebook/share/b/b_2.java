package com.facebook.share.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared value that a_2 carries in its Parcel; b_3 builds it, also from a Parcel.
 */
public class b_2 implements Parcelable {
    private final String a;

    private b_2(b_3 builder) {
        this.a = builder.a;
    }

    public String a() {
        return this.a;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.a);
    }

    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel parcel) {
            return new b_3().e(parcel.readString()).b();
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    public static class b_3 {
        private String a;

        public b_3 e(String value) {
            this.a = value;
            return this;
        }

        /**
         * Reads back what writeParcelable wrote; a null value leaves the builder as it was.
         */
        public b_3 c(Parcel parcel) {
            b_2 value = parcel.readParcelable(b_2.class.getClassLoader());
            if (value != null)
                this.a = value.a;
            return this;
        }

        public b_2 b() {
            return new b_2(this);
        }
    }
}
