// Stand-in for the Places SDK's Place (no served version of the SDK resolves here), written from
// the app's calls: a place found by its id, with its coordinates.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    private final String id;
    private final LatLng latLng;

    public Place(String id, LatLng latLng) {
        this.id = id;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    /** Null when the place has no coordinates. */
    public LatLng getLatLng() {
        return latLng;
    }
}
