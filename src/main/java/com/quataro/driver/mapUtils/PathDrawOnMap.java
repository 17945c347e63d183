/*
 * getPathDrawOnMap passes through to getPathDrawOnMapWithStops with no stops, which builds the
 * directions query from Const pieces and the stored server key and sends it as a low-priority GET.
 * The response callback reads only the first route. It sums each leg's distance and duration
 * values and appends every step's decoded points to one PolylineOptions, leg by leg. A failed
 * request, a non-OK status or a JSON parsing error each end in getPathResult(null, "", 0).
 * Otherwise the caller gets the totals, and gets the polyline only when it was asked for and can
 * be drawn.
 */
package com.quataro.driver.mapUtils;

import android.content.Context;
import android.graphics.Color;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the driving route between two points, through the stops in their order, from the
 * directions web API, and hands it to the listener on the main thread as a polyline from start to
 * end, with the route's distance text and its time in minutes. The polyline is null when there is
 * no route (an error or no answer), and when no map can draw it: without the Maps runtime (Google
 * Play services) getMapAsync never calls the screen back.
 */
public class PathDrawOnMap {

    /**
     * Used both as the log tag and as the request tag, so every route request carries the same
     * tag.
     */
    private static final String TAG = Const.Tag.PATH_DRAW_ON_MAP;

    private final Context context;
    private final GetResultFromPathDraw getResultFromPathDraw;

    public PathDrawOnMap(Context context, GetResultFromPathDraw getResultFromPathDraw) {
        this.context = context;
        this.getResultFromPathDraw = getResultFromPathDraw;
    }

    /**
     * isPath asks for the polyline (else only the distance and time come back); isDriverPath draws
     * it in the driver's colour.
     */
    public void getPathDrawOnMap(LatLng from, LatLng to, boolean isPath, boolean isDriverPath) {
        getPathDrawOnMapWithStops(from, to, isPath, isDriverPath, null);
    }

    /**
     * from and to must be non-null, since both are read at once, while a null or empty stops list
     * simply adds no waypoints parameter.
     */
    public void getPathDrawOnMapWithStops(LatLng from, LatLng to, boolean isPath, boolean isDriverPath, ArrayList<LatLng> stops) {
        StringBuilder url = new StringBuilder(Const.url(Const.DIRECTION_API_BASE))
                .append(Const.google.ORIGIN).append(Const.EQUAL).append(from.latitude).append(Const.COMA).append(from.longitude)
                .append(Const.AND).append(Const.google.DESTINATION).append(Const.EQUAL).append(to.latitude).append(Const.COMA).append(to.longitude);
        if (stops != null && !stops.isEmpty()) {
            url.append(Const.AND).append(Const.google.WAYPOINTS).append(Const.EQUAL);
            for (int i = 0; i < stops.size(); i++) {
                // Stops are joined in list order with "|" only between them, so two stops give
                // lat1,lng1|lat2,lng2.
                url.append(i == 0 ? "" : "|").append(stops.get(i).latitude).append(Const.COMA).append(stops.get(i).longitude);
            }
        }
        // The key is read from preferences on each call, so a changed key applies from the next
        // request on.
        url.append(Const.AMP_KEY).append(PreferenceHelper.getInstance(context).getGoogleServerKey());
        AndroidNetworking.get(url.toString())
                .setTag(TAG)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing status field makes getString throw, which lands in the
                            // catch block with the same empty result.
                            if (!Const.google.OK.equals(response.getString(Const.google.STATUS))) {
                                getResultFromPathDraw.getPathResult(null, "", 0);
                                return;
                            }
                            PolylineOptions polylineOptions = new PolylineOptions().width(8)
                                    .color(isDriverPath ? Color.BLUE : Color.BLACK);
                            long meters = 0;
                            long seconds = 0;
                            // An OK answer with an empty routes array makes getJSONObject(0)
                            // throw, also ending in the catch block.
                            JSONArray legs = response.getJSONArray(Const.google.ROUTES).getJSONObject(0).getJSONArray(Const.google.LEGS);
                            for (int i = 0; i < legs.length(); i++) {
                                JSONObject leg = legs.getJSONObject(i);
                                meters += leg.getJSONObject(Const.google.DISTANCE).getLong(Const.google.VALUE);
                                seconds += leg.getJSONObject(Const.google.DURATION).getLong(Const.google.VALUE);
                                JSONArray steps = leg.getJSONArray(Const.google.STEPS);
                                for (int j = 0; j < steps.length(); j++) {
                                    List<LatLng> points = PolyUtil.decode(steps.getJSONObject(j).getJSONObject(Const.google.POLYLINE).getString(Const.google.POINTS));
                                    polylineOptions.addAll(points);
                                }
                            }
                            // Locale.US keeps a dot as the decimal mark on any device, so 12345
                            // meters give "12.3 km".
                            String distance = String.format(java.util.Locale.US, "%.1f km", meters / 1000.0);
                            // With isPath false the && skips MapsInitializer entirely, and the
                            // distance and time are still sent.
                            boolean canDraw = isPath && MapsInitializer.initialize(context) == ConnectionResult.SUCCESS;
                            // Minutes are rounded to the nearest whole: 1530 seconds are 25.5 and
                            // give 26, while 29 seconds give 0.
                            getResultFromPathDraw.getPathResult(canDraw ? polylineOptions : null, distance, (int) Math.round(seconds / 60.0));
                        } catch (JSONException e) {
                            AppLog.handleException(TAG, e);
                            getResultFromPathDraw.getPathResult(null, "", 0);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        AppLog.Log(TAG, anError.getMessage());
                        getResultFromPathDraw.getPathResult(null, "", 0);
                    }
                });
    }

    /**
     * s carries the distance text and i the whole minutes, and any failure gives null, "" and 0,
     * so 0 minutes can also come from a very short route.
     */
    public interface GetResultFromPathDraw {

        void getPathResult(PolylineOptions polylineOptions, String s, int i);
    }
}
