package com.facebook.share.b;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class a_2<P extends a_2, E> implements Parcelable {
    private final Uri b;

    private final List<String> c;

    private final String d;

    private final String e;

    private final String f;

    private final b_2 g;

    protected a_2(Parcel parcel) {
        // Fields are read in the same order writeToParcel writes them: Uri, string list, then the
        // three strings. Changing one side without the other shifts every later field.
        this.b = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.c = d(parcel);
        this.d = parcel.readString();
        this.e = parcel.readString();
        this.f = parcel.readString();
        b_2.b_3 builder = new b_2.b_3();
        builder.c(parcel);
        this.g = builder.b();
    }

    /**
     * An empty list comes back as null, so a null list and an empty list both round-trip to null.
     * A non-empty list comes back read-only.
     */
    private List<String> d(Parcel parcel) {
        List<String> readArrayList = new ArrayList<>();
        parcel.readStringList(readArrayList);
        if (readArrayList.size() == 0) {
            return null;
        }
        return Collections.unmodifiableList(readArrayList);
    }

    public Uri b() {
        return this.b;
    }

    public b_2 c() {
        return this.g;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.b, 0);
        parcel.writeStringList(this.c);
        parcel.writeString(this.d);
        parcel.writeString(this.e);
        parcel.writeString(this.f);
        parcel.writeParcelable(this.g, 0);
    }
}
