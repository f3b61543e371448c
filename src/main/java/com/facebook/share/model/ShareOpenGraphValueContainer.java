/*
 * Stores open-graph values as a snapshot of a Bundle that is built through a self-typed Builder.
 * The builder collects entries with putString or copies another container with readFrom. The
 * container's constructor clones the builder's bundle, so later builder calls leave the container
 * unchanged. The bundle is also the whole parcel form: writeToParcel writes it and the
 * package-private constructor reads it back.
 */
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public abstract class ShareOpenGraphValueContainer<P extends ShareOpenGraphValueContainer, E extends ShareOpenGraphValueContainer.Builder<P, E>> implements Parcelable {
    private final Bundle bundle;

    ShareOpenGraphValueContainer(Parcel parcel) {
        // The Builder class's loader is the one used to resolve the classes of values held in the
        // bundle.
        this.bundle = parcel.readBundle(Builder.class.getClassLoader());
    }

    /**
     * Clones the builder's bundle so later calls on the same builder do not change this instance.
     */
    protected ShareOpenGraphValueContainer(Builder<P, E> builder) {
        this.bundle = (Bundle) builder.bundle.clone();
    }

    public Object get(String key) {
        // Returns null when the key is absent.
        return this.bundle.get(key);
    }

    /**
     * Returns a copy, so callers can edit it without touching the stored bundle.
     */
    public Bundle getBundle() {
        return (Bundle) this.bundle.clone();
    }

    public String getString(String key) {
        return this.bundle.getString(key);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public Set<String> keySet() {
        return this.bundle.keySet();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }

    /**
     * E is the concrete builder type, so the unchecked casts of this to E give chained calls the
     * subclass's type.
     */
    public static abstract class Builder<P extends ShareOpenGraphValueContainer, E extends Builder<P, E>> {
        private Bundle bundle = new Bundle();

        public E putString(String key, String value) {
            this.bundle.putString(key, value);
            return (E) this;
        }

        /**
         * Copies every entry of parameters into this builder, replacing values under the same key.
         * A null argument is ignored.
         */
        public E readFrom(P parameters) {
            if (parameters != null) {
                this.bundle.putAll(parameters.getBundle());
            }
            return (E) this;
        }
    }
}
