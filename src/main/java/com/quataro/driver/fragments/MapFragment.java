/*
 * On onResume the page reads the stored online flag and redraws the switch; when online it fetches
 * the market trips over HTTP and subscribes to the "market" socket event, and onPause undoes both.
 * The HTTP answer and each socket event land in the one marketTrips list, and each change to it
 * goes through setRecyclerView, which rebuilds the adapter and restarts the auto-scroll timer.
 * Going offline, accepting and bidding each open a dialog first, then call the server, and going
 * offline or accepting then refetch or clear the strip. The queue button parses the server's
 * airports into the static queue fields that AirportFragment and ParseContent read.
 */
package com.quataro.driver.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.MarketTripHomeAdapter;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.airportQueue.QueueConfiguration;
import com.quataro.driver.models.airportQueue.QueueDrivers;
import com.quataro.driver.models.datamodels.MarketTripNewModel;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.SocketHelperMarket;
import com.quataro.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import io.socket.emitter.Emitter;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page: the map, the online/offline switch, the strip of trips offered on the market
 * (accept, bid, close one or all; kept current by the market socket while the provider is online)
 * and the airport queue button.
 */
public class MapFragment extends BaseFragmentNew {

    /**
     * Partner ids sent with the market calls.
     */
    public static List<String> partner_ids = new ArrayList<>();
    /**
     * Scrolls the strip of offered trips, one card at a time.
     */
    public static Timer timerForScrollItem;
    /**
     * Written on each strip rebuild and read on each timer tick, so the tick wraps at the current
     * card count; at 0 a tick does nothing.
     */
    public static int NUM_TOTAL_ITEMS;
    /**
     * Set by the queue sheet before it asks for the queue again.
     */
    public static boolean isRefreshQueueOn;
    /**
     * Static, and replaced each time onCreateView inflates a new layout.
     */
    public static ImageView ivZoneQ;
    /**
     * The airport queues, and the index of the provider's own one.
     */
    public static List<QueueConfiguration> myQueuesDetail = new ArrayList<>();
    /**
     * Index into myQueuesDetail of the last airport whose main queue or buffer lists the provider;
     * 0 when none does.
     */
    public static int IndexOfQueueDetail;
    public static int minToReachWhenNotArrived;

    /**
     * Milliseconds, used both as the delay before the first scroll and as the gap between scrolls.
     */
    private static final long SCROLL_PERIOD = 5000;

    private MapView mapView;
    private MyAppTitleFontTextView tvOnlineStatus;
    private MyFontButton btnOnlineOffline;
    private RecyclerView rvMarketTrips;
    /**
     * The one list the strip's adapter shows. Retrofit callbacks arrive on the main thread and
     * socket events are posted there, so it is changed only on the UI thread.
     */
    private final ArrayList<MarketTripNewModel> marketTrips = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Non-null only between connectSocket and disconnectSocket; disconnectSocket tests it to know
     * whether to disconnect.
     */
    private SocketHelperMarket mSocketForMarket;

    public MapFragment() {
        super(R.layout.fragment_map);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = view.findViewById(R.id.mapView);
        tvOnlineStatus = view.findViewById(R.id.tvOnlineStatus);
        btnOnlineOffline = view.findViewById(R.id.btnOnlineOffline);
        ivZoneQ = view.findViewById(R.id.ivZoneQ);
        rvMarketTrips = view.findViewById(R.id.rvMarketTrips);
        // Horizontal, so the trip cards form one swipeable row.
        rvMarketTrips.setLayoutManager(new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false));
        // MapView needs each lifecycle call forwarded; onResume, onPause and onDestroy below do
        // the rest.
        mapView.onCreate(savedInstanceState);
        btnOnlineOffline.setOnClickListener(this);
        ivZoneQ.setOnClickListener(this);
        // Sets the texts and the strip visibility from the stored flag before the page first
        // shows.
        setOnlineView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded first so the map is running before the network work starts.
        mapView.onResume();
        // The state may have changed on another page (the vehicle page's go-offline button).
        setOnlineView();
        // Offline pages neither fetch nor subscribe, and the strip stays hidden.
        if (isOnline()) {
            getMarketTrips();
            connectSocket();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Unsubscribing and stopping the timer here keeps socket events and scroll ticks from
        // reaching a page that is not in front; onResume restores both.
        disconnectSocket();
        stopScrollTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView, leaving mapView null.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOnlineOffline) {
            // Going offline asks for confirmation first; going online is sent at once.
            if (isOnline()) {
                showOfflineDialog();
            } else {
                setProviderIsOnline(1);
            }
        } else if (id == R.id.ivZoneQ) {
            getAirportQueue();
        }
    }

    /**
     * The provider's partners, known from its detail (MainDrawerActivity): the strip, when it
     * shows, is fetched again for them.
     */
    public void setPartnerIds(List<String> partnerIds) {
        // Replaces the shared list that getMarketTrips sends as partner_ids.
        partner_ids = partnerIds;
        // A page that is not resumed or is offline skips the fetch; onResume fetches when it
        // resumes while online.
        if (isResumed() && isOnline()) {
            getMarketTrips();
        }
    }

    private boolean isOnline() {
        // Only the value 1 counts as online; any other stored value reads as offline.
        return drawerActivity.preferenceHelper.getIsProviderOnline() == 1;
    }

    private void setOnlineView() {
        // All three views follow the same flag, so calling this after any change to it keeps them
        // in step.
        tvOnlineStatus.setText(isOnline() ? R.string.text_you_are_online : R.string.text_you_are_offline);
        btnOnlineOffline.setText(isOnline() ? R.string.text_go_offline : R.string.text_go_online);
        rvMarketTrips.setVisibility(isOnline() ? View.VISIBLE : View.GONE);
    }

    private void showOfflineDialog() {
        // Yes cancels the dialog and only then sends the offline request (0).
        final Dialog dialog = confirmDialog("Offline", "Are you sure want go offline?");
        dialog.findViewById(R.id.fbYes).setOnClickListener(v -> {
            dialog.cancel();
            setProviderIsOnline(0);
        });
        dialog.show();
    }

    /**
     * The yes/no dialog of dialog_delete_item; No closes it, the caller wires Yes.
     */
    private Dialog confirmDialog(String title, String message) {
        // A plain Dialog built here, so any caller can reuse the dialog_delete_item layout with
        // its own title, message and Yes action.
        final Dialog dialog = new Dialog(drawerActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps are ignored; only No, or the Yes the caller wires, closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_item);
        // The window's own background is made transparent so only the layout's shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDes)).setText(message);
        dialog.findViewById(R.id.fbNo).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * Sends the requested active state (0 offline, 1 online) and keeps the one the server answers.
     */
    public void setProviderIsOnline(final int isActive) {
        JSONObject jsonObject = new JSONObject();
        // Blocks the page until the answer; it is hidden in onFailure, or once isSuccessful
        // accepts the response.
        Utils.showCustomProgressDialog(drawerActivity, getResources().getString(R.string.msg_loading), false, null);
        try {
            jsonObject.put("provider_id", drawerActivity.preferenceHelper.getProviderId());
            jsonObject.put("token", drawerActivity.preferenceHelper.getSessionToken());
            // The requested state; what the server stores may differ.
            jsonObject.put("is_active", isActive);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .toggleState(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<IsSuccessResponse>() {
                        @Override
                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                Utils.hideCustomProgressDialog();
                                if (response.body().isSuccess()) {
                                    // The server's value is stored, not the one requested, so a
                                    // refused change leaves the page as it was.
                                    drawerActivity.preferenceHelper.putIsProviderOnline(response.body().getProvider().getIsActive());
                                    setOnlineView();
                                    // Online: fetch the strip and listen for changes. Offline:
                                    // stop listening and scrolling and empty the list, which
                                    // setOnlineView has already hidden.
                                    if (isOnline()) {
                                        getMarketTrips();
                                        connectSocket();
                                    } else {
                                        disconnectSocket();
                                        stopScrollTimer();
                                        marketTrips.clear();
                                    }
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            // On a network failure nothing is stored, so the switch keeps its
                            // earlier state.
                            AppLog.handleThrowable("MapFragment", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }

    /**
     * The trips on the market, shown in the strip.
     */
    private void getMarketTrips() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty partner list goes out as an empty JSON array.
            jsonObject.put("partner_ids", new JSONArray(partner_ids));
            jsonObject.put("provider_id", drawerActivity.preferenceHelper.getProviderId());
            jsonObject.put("token", drawerActivity.preferenceHelper.getSessionToken());
            jsonObject.put("city_id", drawerActivity.preferenceHelper.getCityid());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getMarketsNew(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A response without a body makes this throw; the catch below logs it and
                        // the strip keeps its old cards.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getString turns a JSON boolean into "true" as well, so either a string
                        // or a boolean from the server passes here.
                        if (jsonObject.getString("success").equals("true")) {
                            // Cleared only after a successful answer, so a failed fetch leaves the
                            // previous cards in place.
                            marketTrips.clear();
                            JSONArray trips = jsonObject.getJSONArray("trips");
                            for (int i = 0; i < trips.length(); i++) {
                                marketTrips.add(toMarketTrip(trips.getJSONObject(i)));
                            }
                            // Rebuilds the adapter and scroll timer from the new list.
                            setRecyclerView();
                        } else {
                            // error_code is read as text and then parsed, so a missing or
                            // non-numeric code throws into the catch.
                            Utils.showErrorToast(Integer.parseInt(jsonObject.getString("error_code")), drawerActivity);
                        }
                    } catch (Exception e) {
                        AppLog.handleException("MapFragment", e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLog.handleThrowable("MapFragment", t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }

    /**
     * A market trip with the day and the pickup time that the cards show.
     */
    private MarketTripNewModel toMarketTrip(JSONObject trip) throws Exception {
        // Gson fills the model from the trip's JSON; the two display fields are added below.
        MarketTripNewModel model = gson.fromJson(String.valueOf(trip), MarketTripNewModel.class);
        SimpleDateFormat dateformat = new SimpleDateFormat("dd MM yyyy");
        // Server times are UTC, in ISO form with milliseconds and a literal Z.
        SimpleDateFormat serviceDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        serviceDateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Throws if the server time is missing or in another format, and that aborts the caller's
        // loop or event.
        Date date = serviceDateformat.parse(model.getServerStartTimeForSchedule());
        // Format then parse in the device time zone keeps only the local day, at midnight.
        // Example: 22:30Z on a device at UTC+3 is 01:30 local, so the date becomes the next day.
        model.setDate(dateformat.parse(dateformat.format(date)));
        // Pickup time in the device zone; for the example above, "01:30".
        model.setTimeinhhmm(new SimpleDateFormat("HH:mm").format(date));
        return model;
    }

    private void setRecyclerView() {
        // The old timer is stopped first, so at most one scroll timer runs.
        stopScrollTimer();
        rvMarketTrips.setAdapter(new MarketTripHomeAdapter(drawerActivity, marketTrips, true) {
            @Override
            public void booking_selected(int pos, MarketTripNewModel tripNewModel) {
                // Quote trips take a price bid; all others are accepted as they stand.
                if (tripNewModel.isQuote()) {
                    openBidDialog(tripNewModel.getId());
                } else {
                    showAcceptDialog(tripNewModel);
                }
            }

            @Override
            public void itemclick() {
                // A card leads to the market page.
                MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_market);
            }
        });
        // Read by the timer task on each tick.
        NUM_TOTAL_ITEMS = marketTrips.size();
        // A single card needs no scrolling. The isResumed check keeps a result that arrives after
        // onPause from starting a timer that nothing would stop.
        if (NUM_TOTAL_ITEMS > 1 && isResumed()) {
            // Timer runs its task on a background thread, so each tick posts its scroll to the
            // RecyclerView's UI thread.
            timerForScrollItem = new Timer();
            timerForScrollItem.schedule(new TimerTask() {
                // Each new task starts at 0, so its first scroll goes to card 1.
                int next = 0;

                @Override
                public void run() {
                    rvMarketTrips.post(() -> {
                        if (NUM_TOTAL_ITEMS > 0) {
                            // With 3 cards, the ticks go to 1, 2, 0, 1 and so on; the > 0 test
                            // above prevents a division by zero.
                            next = (next + 1) % NUM_TOTAL_ITEMS;
                            rvMarketTrips.smoothScrollToPosition(next);
                        }
                    });
                }
            }, SCROLL_PERIOD, SCROLL_PERIOD);
        }
    }

    private void stopScrollTimer() {
        if (timerForScrollItem != null) {
            // cancel drops all future ticks; clearing the field lets the next check see that no
            // timer runs.
            timerForScrollItem.cancel();
            timerForScrollItem = null;
        }
    }

    private void showAcceptDialog(final MarketTripNewModel trip) {
        // Confirms before accepting a non-quote trip.
        final Dialog dialog = confirmDialog("Accept", "Are you sure want to accept?");
        dialog.findViewById(R.id.fbYes).setOnClickListener(v -> {
            dialog.cancel();
            acceptTrip(trip);
        });
        dialog.show();
    }

    /**
     * Takes the market trip for this provider; the strip is fetched again either way, so that it
     * follows the server.
     */
    private void acceptTrip(MarketTripNewModel trip) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", drawerActivity.preferenceHelper.getProviderId());
            jsonObject.put("trip_id", trip.getId());
            // Sent as the string "true", not a JSON boolean.
            jsonObject.put("isAccepted", "true");
            // The chosen auction percentage is added only for trips in auction.
            if (trip.isTripInAuction()) {
                jsonObject.put("auction_percentage", trip.getSelectedAuctionPrice());
            }
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).unassignbooking(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        // The progress dialog is hidden here only when isSuccessful accepts the
                        // response.
                        Utils.hideCustomProgressDialog();
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), drawerActivity);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
                        }
                        // Refetched on success and refusal alike, so the strip drops a taken trip
                        // or keeps a refused one.
                        getMarketTrips();
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("MapFragment", t);
                }
            });
        } catch (JSONException e) {
            // The request was never sent, so the progress dialog is closed here.
            Utils.hideCustomProgressDialog();
            AppLog.handleException("MapFragment", e);
        }
    }

    private void openBidDialog(final String tripId) {
        // Still cancelable, unlike confirmDialog, so Back also closes it.
        final Dialog bidDialog = new Dialog(drawerActivity);
        bidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bidDialog.setContentView(R.layout.dialog_bid_price);
        bidDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bidDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final MyFontEdittextView edtBid = bidDialog.findViewById(R.id.edtBid);
        MyFontTextView tvBid = bidDialog.findViewById(R.id.tvBid);
        AppCompatImageView ivClose = bidDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> bidDialog.dismiss());
        tvBid.setOnClickListener(v -> {
            // Only emptiness is checked; any other text is sent as typed, as a string.
            String price = edtBid.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                edtBid.requestFocus();
                edtBid.setError(getResources().getString(R.string.text_plz_enter_amount));
            } else {
                // Closed before the request, so the progress dialog shows alone.
                bidDialog.dismiss();
                addBid(tripId, price);
            }
        });
        bidDialog.show();
    }

    /**
     * Posts the bid to provider/add-quote, with the session headers.
     */
    private void addBid(String tripId, String price) {
        // Stays up until onResponse or onError hides it.
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("trip_id", tripId);
            parameters.put("price", price);
            // The session travels in headers here, not in the body as in the Retrofit calls.
            AndroidNetworking.post(Const.getProvider_url() + "provider/add-quote")
                    .addHeaders("token", drawerActivity.preferenceHelper.getSessionToken())
                    .addHeaders("providerid", drawerActivity.preferenceHelper.getProviderId())
                    .addHeaders("appversion", "2.15.12")
                    .addHeaders("apptype", "android")
                    .addJSONObjectBody(parameters)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Utils.hideCustomProgressDialog();
                            // optBoolean gives false and optInt gives 0 for missing keys, so a
                            // malformed answer takes the error branch.
                            if (response.optBoolean("success")) {
                                Utils.showMessageToast(response.optString("message"), drawerActivity);
                            } else {
                                Utils.showErrorToast(response.optInt("error_code"), drawerActivity);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            Utils.hideCustomProgressDialog();
                            // A failed bid is only logged; the user sees no message.
                            AppLog.Log("MapFragment", "" + error.getMessage());
                        }
                    });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("MapFragment", e);
        }
    }

    private void connectSocket() {
        // Dropping any earlier subscription first keeps repeated calls (resume, then going online)
        // from leaving two listeners on the socket.
        disconnectSocket();
        mSocketForMarket = SocketHelperMarket.getInstance();
        // With no socket, nothing is subscribed, but mSocketForMarket stays set, so
        // disconnectSocket still calls socketDisconnect later.
        if (mSocketForMarket.getSocket() != null) {
            // The handler is attached before connect, so no event is missed.
            mSocketForMarket.getSocket().on("market", onSocketListnerForMarket);
            mSocketForMarket.getSocket().connect();
        }
    }

    private void disconnectSocket() {
        if (mSocketForMarket != null) {
            // Disconnects the shared socket helper; the next connectSocket gets it again through
            // getInstance.
            mSocketForMarket.socketDisconnect();
            mSocketForMarket = null;
        }
    }

    /**
     * A trip put on the market ("market": true, with "trip_data") joins the strip or replaces the
     * card with its id; a trip taken off it leaves the strip.
     */
    private final Emitter.Listener onSocketListnerForMarket = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Called on the socket's thread; without an activity the fragment is detached and the
            // event is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    // A payload that is not a JSONObject, or lacks unique_id or market, throws and
                    // is logged by the catch below.
                    JSONObject obj = (JSONObject) args[0];
                    int uniqueId = obj.getInt("unique_id");
                    if (obj.getBoolean("market")) {
                        MarketTripNewModel trip = toMarketTrip(obj.getJSONObject("trip_data"));
                        // Walks backwards so that removing an item does not skip the next one. It
                        // removes every card with the trip's id, then appends the new card at the
                        // end.
                        for (int i = marketTrips.size() - 1; i >= 0; i--) {
                            if (marketTrips.get(i).getId().equals(trip.getId())) {
                                marketTrips.remove(i);
                            }
                        }
                        marketTrips.add(trip);
                    } else {
                        // Removal matches unique_id, not the trip id used when adding.
                        for (int i = marketTrips.size() - 1; i >= 0; i--) {
                            if (marketTrips.get(i).getUniqueId() == uniqueId) {
                                marketTrips.remove(i);
                            }
                        }
                    }
                    // Each event, add or remove, rebuilds the strip and restarts its timer.
                    setRecyclerView();
                } catch (Exception e) {
                    AppLog.handleException("MapFragment", e);
                }
            });
        }
    };

    /**
     * The airport queues; the sheet shows the provider's own queue (or the first one) with its
     * buffer zone.
     */
    private void getAirportQueue() {
        // A set isRefreshQueueOn means a silent refresh with no progress dialog; it is reset at
        // once, so the next plain tap shows the dialog again.
        if (!isRefreshQueueOn) {
            Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        }
        isRefreshQueueOn = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", drawerActivity.preferenceHelper.getProviderId());
            jsonObject.put("token", drawerActivity.preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getAirportQueue(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Hidden before parsing, so a parse error cannot leave it showing.
                    Utils.hideCustomProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (!jsonObject.getBoolean("success")) {
                            Utils.showErrorToast(jsonObject.getInt("error_code"), drawerActivity);
                            return;
                        }
                        setQueuesDetail(jsonObject.getJSONArray("airports"));
                        // No airports means no sheet is opened.
                        if (myQueuesDetail.isEmpty()) {
                            return;
                        }
                        // The provider's own queue, or the first when the provider is in none.
                        QueueConfiguration queue = myQueuesDetail.get(IndexOfQueueDetail);
                        ParseContent.getInstance().setAirports(queue.getQueueDriversForTableView());
                        // Opens the sheet with the queue id and the queue's remove time in
                        // minutes, as text.
                        new AirportFragment(drawerActivity, queue.get_mainQueueID(), String.valueOf(queue.diffInMinstoRemovefromQueue())).show();
                    } catch (Exception e) {
                        AppLog.handleException("MapFragment", e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("MapFragment", t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("MapFragment", e);
        }
    }

    private void setQueuesDetail(JSONArray airports) throws JSONException {
        // Built in a local list and assigned whole, so readers of the static field never see a
        // partial list.
        List<QueueConfiguration> queues = new ArrayList<>();
        // Stays 0 when the provider is in no queue.
        int index = 0;
        for (int i = 0; i < airports.length(); i++) {
            JSONObject airport = airports.getJSONObject(i);
            QueueConfiguration queue = new QueueConfiguration();
            queue.set_mainQueueID(airport.getString("_id"));
            queue.set_mainQueueName(airport.optString("name"));
            queue.setBufferQueueIDs(airport.optString("buffer_id"));
            queue.set_timeInSectoReachAirportfromBuffer(airport.optInt("reach_time"));
            queue.set_timeInSectoRemovefromQueue(airport.optInt("remove_time"));
            // The single | evaluates both calls, so buffer drivers are always added; || would skip
            // the buffer whenever the provider is in the main queue. A later match overwrites
            // index: provider found at airports 0 and 2 gives 2.
            if (addQueueDrivers(queue, true, airport.getJSONArray("users")) | addQueueDrivers(queue, false, airport.getJSONArray("buffer"))) {
                index = i;
            }
            queues.add(queue);
        }
        // Replaces both static fields together after the whole array has parsed.
        myQueuesDetail = queues;
        IndexOfQueueDetail = index;
    }

    /**
     * Adds the drivers to the main queue or the buffer; true when the provider is one of them.
     */
    private boolean addQueueDrivers(QueueConfiguration queue, boolean isMain, JSONArray drivers) throws JSONException {
        boolean hasMe = false;
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject driver = drivers.getJSONObject(i);
            QueueDrivers queueDriver = new QueueDrivers();
            // providerId is required; a missing one throws and the whole queue answer is logged
            // and dropped.
            queueDriver.set_providerId(driver.getString("providerId"));
            // The other fields use opt* and fall back to "", 0 or false.
            queueDriver.set_name(driver.optString("name"));
            queueDriver.set_phone(driver.optString("phone"));
            queueDriver.set_picture(driver.optString("picture"));
            queueDriver.set_date(driver.optLong("date"));
            queueDriver.set_isArrived(driver.optBoolean("isArrived"));
            queueDriver.set_isFromBuffer(driver.optBoolean("isFromBuffer"));
            // isMain picks the main queue or the buffer list of this airport.
            queue.setQueueDrivers(isMain, queueDriver);
            // Once true it stays true; each driver's id is compared with the stored provider id.
            hasMe = hasMe || queueDriver.get_providerId().equals(drawerActivity.preferenceHelper.getProviderId());
        }
        return hasMe;
    }
}
