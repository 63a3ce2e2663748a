// Stand-in for the EPUB renderer's model (not served): the last read position in a book.
package com.folioreader.model.locators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.readium.r2.shared.Locations;

public class ReadLocator implements Parcelable {
    private final String bookId;
    private final String href;
    private final Locations locations;

    public ReadLocator(String bookId, String href, Locations locations) {
        this.bookId = bookId;
        this.href = href;
        this.locations = locations;
    }

    public String getHref() {
        return href;
    }

    public Locations getLocations() {
        return locations;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ReadLocator fromJson(String json) {
        return new Gson().fromJson(json, ReadLocator.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only bookId, href and the CFI cross the parcel; FolioReader's ReadLocator also carries
        // its creation time and full locations.
        dest.writeString(bookId);
        dest.writeString(href);
        dest.writeString(locations.getCfi());
    }

    public static final Creator<ReadLocator> CREATOR = new Creator<ReadLocator>() {
        @Override
        public ReadLocator createFromParcel(Parcel in) {
            return new ReadLocator(in.readString(), in.readString(), new Locations(in.readString()));
        }

        @Override
        public ReadLocator[] newArray(int size) {
            return new ReadLocator[size];
        }
    };
}
