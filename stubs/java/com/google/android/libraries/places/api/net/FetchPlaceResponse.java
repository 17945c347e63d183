// Stand-in for the Places SDK's FetchPlaceResponse (no served version of the SDK resolves here),
// written from the app's calls: the answer to a request for one place.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place place;

    public FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
