/*
 * Backs a dropdown of place suggestions. Typing runs the Filter: performFiltering calls find on
 * the filter's background thread, which makes a blocking OkHttp request to the autocomplete
 * endpoint and turns each JSON prediction into an AutocompletePrediction. publishResults then
 * refills predictions on the main thread. getCount and getItem read predictions rather than
 * ArrayAdapter's own storage, so only the filter fills the list. getFetchPlaceRequest is separate:
 * it queries the details endpoint asynchronously through AndroidNetworking and answers through the
 * listener's onSuccess on both response and error.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Place suggestions for an address field: the typed text is looked up in Google's place
 * autocomplete web API (biased toward setBounds' area), and a picked place's coordinates come from
 * its place details.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    /**
     * One client shared by every instance, so its connection pool and threads are reused across
     * lookups.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Written only in publishResults on the main thread; find builds its own list, so the worker
     * thread never writes here.
     */
    private final ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * Null until setBounds is called. After that, only its southwest corner goes into the request,
     * as the location parameter.
     */
    private RectangularBounds bounds;

    public PlaceAutocompleteAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setBounds(RectangularBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    public String getPlaceId(int position) {
        // position indexes predictions as last published by the filter.
        return predictions.get(position).getPlaceId();
    }

    /**
     * The place of this id, with its coordinates (null when the place is unknown).
     */
    public void getFetchPlaceRequest(String placeId, OnSuccessListener<FetchPlaceResponse> listener) {
        // The place id is URL-encoded, and the server key is read from preferences on each call.
        String url = Const.url(Const.GOOGLE_API_URL) + "api/place/details/json?place_id=" + Uri.encode(placeId)
                + Const.AMP_KEY + PreferenceHelper.getInstance(getContext()).getGoogleServerKey();
        AndroidNetworking.get(url).setTag(TAG).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LatLng latLng = null;
                // Walks result, then the GEOMETRY object, then the LOCATION object with opt
                // lookups, so a missing level leaves latLng null instead of throwing.
                JSONObject location = response.optJSONObject("result") == null ? null
                        : response.optJSONObject("result").optJSONObject(Const.google.GEOMETRY);
                if (location != null && location.optJSONObject(Const.google.LOCATION) != null) {
                    location = location.optJSONObject(Const.google.LOCATION);
                    // optDouble gives NaN for a missing lat or lng, and LatLng receives that value
                    // as it is.
                    latLng = new LatLng(location.optDouble(Const.google.LAT), location.optDouble(Const.google.LNG));
                }
                listener.onSuccess(new FetchPlaceResponse(new Place(placeId, latLng)));
            }

            @Override
            public void onError(ANError anError) {
                // A network or HTTP error is reported as a success with a null location, so the
                // listener must check for null coordinates; no failure callback comes.
                listener.onSuccess(new FetchPlaceResponse(new Place(placeId, null)));
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint gives an empty list and sends no request.
                ArrayList<AutocompletePrediction> found = constraint == null ? new ArrayList<>() : find(constraint.toString());
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is cleared first, so an empty result empties the dropdown.
                predictions.clear();
                if (results.values != null) {
                    predictions.addAll((ArrayList<AutocompletePrediction>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text put into the field when a prediction is picked; any other
                // object falls back on Filter's default conversion.
                return resultValue instanceof AutocompletePrediction ? ((AutocompletePrediction) resultValue).getFullText(null) : super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Runs on the filter's thread.
     */
    private ArrayList<AutocompletePrediction> find(String text) {
        ArrayList<AutocompletePrediction> found = new ArrayList<>();
        // The query string is the encoded input, then an optional location from the bounds'
        // southwest corner, then the key. For example, a southwest of (12.9, 77.5) adds
        // "&location=12.9", Const.COMA, then "77.5".
        String url = Const.url(Const.GOOGLE_API_URL) + "api/place/autocomplete/json?input=" + Uri.encode(text)
                + (bounds == null ? "" : "&location=" + bounds.getSouthwest().latitude + Const.COMA + bounds.getSouthwest().longitude)
                + Const.AMP_KEY + PreferenceHelper.getInstance(getContext()).getGoogleServerKey();
        // execute blocks the calling thread, which here is the filter's worker thread.
        // try-with-resources closes the response.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                JSONArray array = new JSONObject(response.body().string()).optJSONArray("predictions");
                // A reply without a predictions array gives no rows; the null check sits in the
                // loop condition.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject prediction = array.getJSONObject(i);
                    JSONObject formatting = prediction.optJSONObject("structured_formatting");
                    String description = prediction.optString("description");
                    found.add(new AutocompletePrediction(prediction.optString("place_id"),
                            formatting == null ? description : formatting.optString("main_text", description), description));
                }
            }
        } catch (IOException | JSONException e) {
            // A network or parse failure is logged, and the predictions collected before it are
            // still returned; the list may be empty.
            AppLog.handleException(TAG, e);
        }
        return found;
    }
}
