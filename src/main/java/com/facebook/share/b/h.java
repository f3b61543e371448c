package com.facebook.share.b;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public abstract class h<P extends h, E extends h.a_2<P, E>> implements Parcelable {
    private final Bundle b;

    h(Parcel parcel) {
        this.b = parcel.readBundle(a_2.class.getClassLoader());
    }

    /**
     * Clones the builder's bundle so later calls on the same builder do not change this instance.
     */
    protected h(a_2<P, E> builder) {
        this.b = (Bundle) builder.a.clone();
    }

    public Object b(String key) {
        return this.b.get(key);
    }

    /**
     * Returns a copy, so callers can edit it without touching the stored bundle.
     */
    public Bundle c() {
        return (Bundle) this.b.clone();
    }

    public String d(String key) {
        return this.b.getString(key);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public Set<String> g() {
        return this.b.keySet();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.b);
    }

    public static abstract class a_2<P extends h, E extends a_2<P, E>> {
        private Bundle a = new Bundle();

        public E b(String str, String str2) {
            this.a.putString(str, str2);
            return (E) this;
        }

        /**
         * Copies every entry of parameters into this builder, replacing values under the same key.
         * A null argument is ignored.
         */
        public E c(P parameters) {
            if (parameters != null) {
                this.a.putAll(parameters.c());
            }
            return (E) this;
        }
    }
}
