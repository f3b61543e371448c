// Stand-in for the Facebook SDK's share hashtag: the value ShareContent carries in its Parcel.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareHashtag implements Parcelable {
    private final String hashtag;

    private ShareHashtag(Builder builder) {
        this.hashtag = builder.hashtag;
    }

    public String getHashtag() {
        return this.hashtag;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.hashtag);
    }

    public static final Parcelable.Creator<ShareHashtag> CREATOR = new Parcelable.Creator<ShareHashtag>() {
        @Override
        public ShareHashtag createFromParcel(Parcel parcel) {
            return new Builder().setHashtag(parcel.readString()).build();
        }

        @Override
        public ShareHashtag[] newArray(int size) {
            return new ShareHashtag[size];
        }
    };

    public static class Builder {
        private String hashtag;

        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        /**
         * Reads back what writeParcelable wrote; a null value leaves the builder as it was.
         */
        public Builder readFrom(Parcel parcel) {
            ShareHashtag value = parcel.readParcelable(ShareHashtag.class.getClassLoader());
            if (value != null)
                this.hashtag = value.hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
