// Stand-in for the EPUB renderer's model (not served): one search hit, a locator with the text shown for it.
package com.folioreader.model.locators;

import android.os.Parcel;
import android.os.Parcelable;

import org.readium.r2.shared.Locations;
import org.readium.r2.shared.Locator;
import org.readium.r2.shared.LocatorText;

public class SearchLocator extends Locator implements Parcelable {
    private final String primaryContents;
    private final SearchItemType searchItemType;

    public SearchLocator(Locator locator, String primaryContents, SearchItemType searchItemType) {
        // Copies href, locations and text only; FolioReader's SearchLocator also keeps the source
        // locator's creation time and title.
        super(locator.getHref(), locator.getLocations(), locator.getText());
        this.primaryContents = primaryContents;
        this.searchItemType = searchItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getHref());
        dest.writeString(getLocations().getCfi());
        dest.writeString(getText().getBefore());
        dest.writeString(getText().getHightlight());
        dest.writeString(getText().getAfter());
        dest.writeString(primaryContents);
        dest.writeString(searchItemType.name());
    }

    public static final Creator<SearchLocator> CREATOR = new Creator<SearchLocator>() {
        @Override
        public SearchLocator createFromParcel(Parcel in) {
            Locator locator = new Locator(in.readString(), new Locations(in.readString()),
                    new LocatorText(in.readString(), in.readString(), in.readString()));
            return new SearchLocator(locator, in.readString(), SearchItemType.valueOf(in.readString()));
        }

        @Override
        public SearchLocator[] newArray(int size) {
            return new SearchLocator[size];
        }
    };
}
