/*
 * Holds the fields shared by every kind of share content and moves them through a Parcel. The
 * protected constructor rebuilds an instance by reading values in the order writeToParcel writes
 * them, so the two methods form one format that subclasses build on. The people id list is stored
 * read-only, and an empty list is kept as null.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShareContent<P extends ShareContent, E> implements Parcelable {
    private final Uri contentUrl;

    /**
     * May be null, because an empty list read from a parcel is stored as null rather than as an
     * empty list.
     */
    private final List<String> peopleIds;

    private final String placeId;

    private final String pageId;

    private final String ref;

    private final ShareHashtag hashtag;

    protected ShareContent(Parcel parcel) {
        // Fields are read in the same order writeToParcel writes them: Uri, string list, then the
        // three strings. Changing one side without the other shifts every later field.
        this.contentUrl = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.peopleIds = readUnmodifiableStringList(parcel);
        this.placeId = parcel.readString();
        this.pageId = parcel.readString();
        this.ref = parcel.readString();
        // The hashtag is rebuilt by its builder reading from the same parcel, after the three
        // strings.
        ShareHashtag.Builder builder = new ShareHashtag.Builder();
        builder.readFrom(parcel);
        this.hashtag = builder.build();
    }

    /**
     * An empty list comes back as null, so a null list and an empty list both round-trip to null.
     * A non-empty list comes back read-only.
     */
    private List<String> readUnmodifiableStringList(Parcel parcel) {
        List<String> readArrayList = new ArrayList<>();
        parcel.readStringList(readArrayList);
        if (readArrayList.size() == 0) {
            return null;
        }
        return Collections.unmodifiableList(readArrayList);
    }

    public Uri getContentUrl() {
        return this.contentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return this.hashtag;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the written data carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used, and every nested Parcelable is written with flags 0.
        parcel.writeParcelable(this.contentUrl, 0);
        parcel.writeStringList(this.peopleIds);
        parcel.writeString(this.placeId);
        parcel.writeString(this.pageId);
        parcel.writeString(this.ref);
        parcel.writeParcelable(this.hashtag, 0);
    }
}
