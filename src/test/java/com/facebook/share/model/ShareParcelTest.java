/*
 * Checks that ShareContent reads its fields from a Parcel and writes a parcel that reads back the
 * same. The parcels are filled in the order the reading constructor takes them: a content URL, a
 * string list, three strings and a hashtag. The Content subclass gives the test a concrete type to
 * build from a parcel.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShareParcelTest {
    static class Content extends ShareContent<Content, Object> {
        Content(Parcel parcel) {
            super(parcel);
        }
    }

    private static Content read(Parcel parcel) {
        // Writing leaves the position at the end of the parcel, so it must be rewound before
        // reading.
        parcel.setDataPosition(0);
        return new Content(parcel);
    }

    @Test
    public void contentReadsBackEqualFromItsParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Uri.parse("https://example.com/okey"), 0);
        parcel.writeStringList(Arrays.asList("a", "b"));
        parcel.writeString("page");
        parcel.writeString("ref");
        parcel.writeString("place");
        parcel.writeParcelable(new ShareHashtag.Builder().setHashtag("#okey").build(), 0);
        Content first = read(parcel);
        Parcel again = Parcel.obtain();
        // Writing the parsed content into a second parcel means the check covers writeToParcel and
        // the reading constructor together.
        first.writeToParcel(again, 0);
        Content second = read(again);
        assertEquals(Uri.parse("https://example.com/okey"), second.getContentUrl());
        assertEquals("#okey", second.getShareHashtag().getHashtag());
    }

    @Test
    public void missingValueReadsBackEmpty() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(null, 0);
        parcel.writeStringList(Collections.<String>emptyList());
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(null, 0);
        Content content = read(parcel);
        assertNull(content.getContentUrl());
        // A null hashtag still reads back as a ShareHashtag object whose hashtag is null.
        assertNull(content.getShareHashtag().getHashtag());
    }
}
