/*
 * Shows the driver's market trips in a list grouped by day, keeps that list live from a socket,
 * and lets the driver accept a trip or bid on it. onResume loads the whole list over HTTP through
 * getmyBooking and reconnects the market socket; onPause and onStop disconnect it. A socket event
 * either merges one trip into bookingList or removes trips by unique id, and the merge path
 * applies the filter held in last_index, which the bottom-sheet dialog sets. setRecyclarview sorts
 * the list, rebuilds the adapter and day headers and updates the market badge on
 * MainDrawerActivity. The static ismarket flag decides whether tapping a trip opens its details or
 * starts the accept or bid flow.
 */
package com.quataro.driver.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.quataro.driver.BookingDetailActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.MarketTripNewAdapter;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.MarketTripNewModel;
import com.quataro.driver.models.responsemodels.AppKeyResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.RecyclerSectionItemDecoration;
import com.quataro.driver.utils.SocketHelperMarket;
import com.quataro.driver.utils.Utils;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * drawerActivity is inherited from BaseFragmentNew and serves as the host for dialogs, requests
 * and preferences. Many places cast it to MainDrawerActivity, so this fragment expects to live
 * inside that activity.
 */
public class MarketTripFragment extends BaseFragmentNew {
    BottomNavigationView bottom_navigation;
    private MyFontTextView tvFilterText;
    private FloatingActionButton floationFilter;
    private RecyclerView rcvUpcomming;
    MyFontTextView tvNodata;
    RelativeLayout rlBottomPlus;
    /**
     * Static, so it is shared by every instance of this fragment: the last call to
     * Companion.instance wins. setRecyclarview passes it to the adapter, and the adapter's
     * booking_selected callback reads it to choose between opening details and accepting or
     * bidding.
     */
    public   static  boolean   ismarket=false;
    MarketTripNewAdapter bookingAdapter;
    /**
     * Replaced with a fresh list at the start of each getmyBooking call, so socket events that
     * arrive during a reload act on the new, still-filling list. Filtering removes items from this
     * same list, so trips that were filtered out come back only on the next reload.
     */
    ArrayList<MarketTripNewModel> bookingList;
    View view;
    /**
     * Active filter: 0 shows all trips, 1 keeps trips that are not for a team, 2 keeps team trips,
     * and 3 keeps trips whose destination city matches the preference work city
     * (case-insensitive). A checkbox in showFilterDialog changes it as soon as it is ticked.
     */
    int  last_index=0;
    Gson gson;
    private List<String>  vehicle_list;
    private List<String> partner_ids=new ArrayList<>();

    /**
     * Holds the static factory, so callers can create the fragment and set the shared ismarket
     * flag in one step.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Writes the static flag before construction. Any MarketTripFragment already alive sees
         * the new value too.
         */
        public static final MarketTripFragment instance( boolean  ismarket) {
            MarketTripFragment.ismarket=ismarket;
            return new MarketTripFragment();
        }
    }
    /**
     * Static socket holder. It stays null until the first connectAgain call, which replaces it
     * with SocketHelperMarket.getInstance().
     */
    public   static   SocketHelperMarket mSocketForMarket;
    public MarketTripFragment() {
        super(R.layout.fragment_market_trip_tab);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only builds the views and sets up the filter button. The list itself is loaded in
        // onResume, which runs after this method on every return to the screen.
        view = inflater.inflate(R.layout.fragment_market_trip_tab, container, false);
        drawerActivity.setStatusbarTransperentRemove();
        drawerActivity.removeToFullScreenView();
        currentTrip = CurrentTrip.getInstance();
        gson=new Gson();


        // Fetches the app keys only while the CurrentTrip singleton has no accept scenarios, so
        // once getAPIKeys has stored them, later views skip the request.
        if (CurrentTrip.getInstance().getAcceptScenarios().size() <= 0) {
            getAPIKeys();
        }

        tvFilterText = view.findViewById(R.id.tvFilterText);
        tvNodata = view.findViewById(R.id.tvNodata);
        rcvUpcomming = view.findViewById(R.id.rcvUpcomming);
        floationFilter = view.findViewById(R.id.floationFilter);
        bottom_navigation = view.findViewById(R.id.bottom_navigation);
        rlBottomPlus = view.findViewById(R.id.rlBottomPlus);


        rcvUpcomming.setLayoutManager(new LinearLayoutManager(drawerActivity));
        // The label starts as the "all" string, matching last_index 0. showFilterDialog compares
        // this label text to decide which checkbox to pre-check.
        tvFilterText.setText(getResources().getString(R.string.text_all));


        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             showFilterDialog();
            }
        });

        return view;
    }




    /**
     * Tears down any live market connection, then registers the four event handlers on the
     * singleton's socket and connects. The fromFunction argument is not read.
     */
    private void  connectAgain(String   fromFunction){

        // On the first call mSocketForMarket is still null, so getSocket throws a
        // NullPointerException. The catch absorbs it and execution continues to the fresh setup
        // below.
        try {
            if(mSocketForMarket.getSocket()!=null&&mSocketForMarket.isConnected()){
                mSocketForMarket.socketDisconnect();
            }
        }catch (Exception    e){
            System.out.println("called>>>>>onPause"+e.getMessage());
        }
        // getInstance is called before any handler is attached, so the handlers land on whatever
        // socket the singleton now holds.
        mSocketForMarket=SocketHelperMarket.getInstance();
        mSocketForMarket.getSocket().on("connect", onConnect);
        mSocketForMarket.getSocket().on("disconnect", onDisconnect);
        mSocketForMarket.getSocket().on("connect_error",onConnectError);
        mSocketForMarket.getSocket().on("market", onSocketListnerForMarket);
        // connect is called only after all handlers are registered, so the connect event and any
        // early market event reach them.
        mSocketForMarket.getSocket().connect();
    }
    /**
     * Only logs; connection state is not tracked by the fragment itself.
     */
    private   Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {


            AppLog.Log("SocketHelper", "Market Socket Connected");
            System.out.println("martkechannel---->connecttabb");
        }
    };
    private   Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            AppLog.Log("SocketHelper", "Market Socket DissConnected");
            System.out.println("martkechannel---->dissconnect");
        }
    };
    /**
     * The error argument may be any object. Only a String first argument is logged as text, and
     * anything else, or no argument, is logged as an unknown error.
     */
    private   Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (args.length> 0 && args[0] instanceof String) {
                String errorMessage = (String) args[0];
                AppLog.Log("SocketHelper", "sockmarer::::"+errorMessage);

            } else {
                AppLog.Log("SocketHelper", "sockmarer:::: Unknown error");
            }
        }
    };
    /**
     * Socket callbacks do not arrive on the main thread, so the list and adapter updates are
     * posted to the UI thread through the activity.
     */
    private   Emitter.Listener onSocketListnerForMarket = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AppLog.Log("SocketHelper", "Market SocketMarket:::::");
            Activity activity = getActivity();

            // If the fragment is detached, getActivity is null and the event is dropped without
            // touching bookingList.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The payload must be a JSONObject with an int "unique_id" and a boolean
                        // "market". A missing key throws JSONException, which is caught below and
                        // ignores the event.
                        JSONObject obj = (JSONObject) args[0];
                        AppLog.Log("SocketMarket::::Add:::", "" + obj.toString());
                        try {
                            Integer   unique_id=obj.getInt("unique_id");
                            boolean  isMarket=obj.getBoolean("market");
                            System.out.println("market>>>>>>"+isMarket);

                            // market true means the trip is on offer: its "trip_data" object is
                            // merged into the list. A failure in that step is only printed.
                            if(isMarket){
                                try {
                                    JSONObject   marketTripObj= obj.getJSONObject("trip_data");
                                    setMarketModelAndAddIntoList(marketTripObj);
                                }catch (Exception    e){
                                    System.out.println("Exception>>>>>"+e.getMessage());
                                }

                            }else{
                                // market false removes every listed trip whose unique id matches
                                // the payload's id, and the adapter is refreshed after each
                                // removal.
                                for (int i = 0; i < bookingList.size(); i++) {
                                    AppLog.Log("SocketMarket::::unique_id" + unique_id, "" + obj.toString());
                                    AppLog.Log("SocketMarket::::unique_id" + bookingList.get(i).getUniqueId(), "" + obj.toString());

                                    if (unique_id==(bookingList.get(i).getUniqueId())) {
                                        bookingList.remove(bookingList.get(i));
                                       rcvUpcomming.getAdapter().notifyDataSetChanged();
                                    }

                                }
                            }


                        } catch (JSONException ex) {


                        }
                    }
                });
            }
        }
    };

   /**
    * Set in onCreateView from the CurrentTrip singleton.
    */
   public CurrentTrip currentTrip;
   /**
    * True while a filter checkbox is ticked. The Apply button uses it to decide between applying
    * last_index and resetting to all.
    */
   boolean   isCheckedCheck=false;
    /**
     * Adapter position of the trip being accepted. booking_selected sets it, and assignMe uses it
     * to find the row whose timer must be stopped.
     */
    int  positionToStop=0;
    /**
     * Field rather than local so the editor-action and click listeners in openBidDialog can read
     * the same input. Each dialog overwrites it.
     */
    MyFontEdittextView edtBid;

    /**
     * Picks which model amount counts as the trip's price from two string codes. Payment mode "1"
     * gives the admin profit when the meter flag is "1", else the total. Mode "2" always gives the
     * provider service fees. Mode "3" gives the admin profit for meter "1", else the fees. Mode
     * "0" gives the admin profit only for meter "1" and the fees otherwise, including an empty
     * flag. Any other mode returns 0.0. For example, mode "3" with meter "0" returns
     * getProviderServiceFees.
     */
    private Double getPrice(MarketTripNewModel model,String paymentMode,String isUsedMeterPrice) {
        Log.d("ismeter:::",paymentMode+isUsedMeterPrice);
        if (paymentMode.equalsIgnoreCase(String.valueOf(1))) {
            if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1))) {
                return model.getAdminProfit();
            } else {
                return model.getTotal();
            }
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(2))) {
            return model.getProviderServiceFees();
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(3))) {
            if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1))) {
                return model.getAdminProfit();
            } else {
                System.out.println("price:::::::::::"+model.getProviderServiceFees());
                return model.getProviderServiceFees();
            }
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(0))) {
            if (!TextUtils.isEmpty(isUsedMeterPrice)) {
                if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1))) {
                    return model.getAdminProfit();
                } else {
                    return model.getProviderServiceFees();
                }
            } else {
                return model.getProviderServiceFees();
            }
        }
        return 0.0;
    }
    /**
     * Upserts one trip by id, then rebuilds the derived date, time and distance fields of every
     * item, reapplies last_index and refreshes the list. Any exception, such as a bad date string,
     * aborts the rest and is only printed, so the list may be left half processed.
     */
    private void setMarketModelAndAddIntoList(JSONObject marketTripObj) {
        try {

            MarketTripNewModel newModel=gson.fromJson(String.valueOf(marketTripObj),MarketTripNewModel.class);
            // An item whose id matches is replaced in place, keeping its position. Only when no id
            // matches is the new trip appended at the end.
            if(!bookingList.isEmpty())
            {
                boolean found=false;
                for(int  i=0;i<bookingList.size();i++){
                    if(bookingList.get(i).getId().equals(newModel.getId())){
                        bookingList.set(i,newModel);
                        // The selected auction price is computed only for a replaced item. A trip
                        // appended as new keeps whatever value Gson gave it, and assignMe later
                        // sends that value as auction_percentage.
                        bookingList.get(i).setSelectedAuctionPrice(getPrice(
                                bookingList.get(i),String.valueOf(bookingList.get(i)
                                        .getPaymentMode())
                                ,String.valueOf(bookingList.get(i)
                                        .getIsUsedMeterPrice())
                        ));
                        found=true;
                    }
                }
                if(!found){
                    bookingList.add(newModel);
                }
            }
            else
            {
                bookingList.add(newModel);
            }

            // The service timestamp is formatted to "dd MM yyyy" and parsed back, so setDate holds
            // midnight of that day and drops the time. The time is kept apart as HH:mm. For
            // example, a start at 14:05 local time gives the date of that day at 00:00 and
            // timeinhhmm "14:05". Sorting and the day headers rely on this midnight value.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd MM yyyy");
            SimpleDateFormat serviceDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            serviceDateformat.setTimeZone(TimeZone.getTimeZone("GMT 1"));
            SimpleDateFormat timehhmm = new SimpleDateFormat("HH:mm");
            for (int i = 0; i < bookingList.size(); i++) {

                Date dt = serviceDateformat.parse(bookingList.get(i).getServerStartTimeForSchedule());
                String date = dateformat.format(dt);
                String time = timehhmm.format(dt);
                bookingList.get(i).setDate(dateformat.parse(date));
                bookingList.get(i).setTimeinhhmm(time);
                // Unit 1 appends the unit_code_1 string to the distance, and every other unit
                // value appends unit_code_0.
                if (bookingList.get(i).getUnit() == 1) {
                    bookingList.get(i).setTotalDistance(String.valueOf(bookingList.get(i).getDistance()) + getString(R.string.unit_code_1));
                } else {
                    bookingList.get(i).setTotalDistance(String.valueOf(bookingList.get(i).getDistance()) + getString(R.string.unit_code_0));
                }
            }

            // Rebuilds the list from a copy so that filtering can clear and refill the same
            // ArrayList the adapter holds. With last_index 0 nothing is dropped.
            if(last_index!=0){
                List<MarketTripNewModel>  list=new ArrayList<>(bookingList);
                bookingList.clear();
                for(MarketTripNewModel item:list){
                    // The else chains the three tests, so each item is checked against only the
                    // filter that last_index selects.
                    if((last_index==1)&&(!item.isTripForTeam())){
                        bookingList.add(item);
                    }else if((last_index==2)&&(item.isTripForTeam())){
                        bookingList.add(item);
                    }else{
                        // The destination city is compared with the preference work city ignoring
                        // case. A null destination city would throw, which the outer catch
                        // absorbs.
                        if((last_index==3)&&(item.getDestinationCity().equalsIgnoreCase(((MainDrawerActivity) drawerActivity)
                                .preferenceHelper.getWorkCity()))){
                            bookingList.add(item);
                        }
                    }
                }
            }
            // The first socket-driven fill builds the adapter and decorations. Afterwards a
            // data-change notice is enough, because the adapter holds this same list.
            if(rcvUpcomming.getAdapter()==null){
                setRecyclarview();
            }else{
                Objects.requireNonNull(rcvUpcomming.getAdapter()).notifyDataSetChanged();
            }

        }catch (Exception   e){
            System.out.println("Exception>>>>>"+e.getMessage());
        }
    }

    /**
     * Reloads the list from the server on each resume, then reconnects the socket.
     */
    @Override
    public void onResume() {
        super.onResume();
        getmyBooking();
        try {
            // Both branches and the catch call connectAgain, so every resume ends with a fresh
            // connection whatever the previous socket state.
            if(mSocketForMarket.getSocket()==null&&!mSocketForMarket.isConnected()){
                connectAgain("onstart");
            }else{
                connectAgain("onstart");
            }
        }catch (Exception  e){
            connectAgain("onstart");
        }

    }
    /**
     * Disconnects only when a socket exists and is connected. A null holder throws inside the try,
     * and the catch only prints.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if(mSocketForMarket.getSocket()!=null&&mSocketForMarket.isConnected()){
                mSocketForMarket.socketDisconnect();
                System.out.println("comeins>>>>>4444");
            }else{
                System.out.println("comeins>>>>>5555");
            }
        }catch (Exception   e){
            System.out.println("called>>>>>onPause"+e.getMessage());
            System.out.println("comeins>>>>>6666");
        }
    }

    /**
     * Repeats the onPause teardown, so a stop without a preceding pause still drops the
     * connection.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if(mSocketForMarket.getSocket()!=null&&mSocketForMarket.isConnected()){
                mSocketForMarket.socketDisconnect();
                System.out.println("comeins>>>>>4444");
            }else{
                System.out.println("comeins>>>>>5555");
            }
        }catch (Exception   e){
            System.out.println("called>>>>>onPause"+e.getMessage());
            System.out.println("comeins>>>>>6666");
        }
    }



    /**
     * Bottom sheet with four mutually exclusive filter checkboxes. Ticking one sets last_index at
     * once. Apply reloads from the server, because getmyBooking applies last_index to the fresh
     * result.
     */
    private void showFilterDialog() {
        final  BottomSheetDialog   bottomSheetDialog=new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_market_trip);
        final   MyTitleFontTextView    tvClose=bottomSheetDialog.findViewById(R.id.tvClose);
        final   MyTitleFontTextView    tvApply=bottomSheetDialog.findViewById(R.id.tvApply);
        final   MyTitleFontTextView    tvClearAll=bottomSheetDialog.findViewById(R.id.tvClearAll);
        final   AppCompatCheckBox cbAll=bottomSheetDialog.findViewById(R.id.cbAll);
        final   AppCompatCheckBox cbTeams=bottomSheetDialog.findViewById(R.id.cbTeams);
        final   AppCompatCheckBox  cbMyCity=bottomSheetDialog.findViewById(R.id.cbMyCity);
        final   AppCompatCheckBox  cbMe=bottomSheetDialog.findViewById(R.id.cbMe);
        // The checkbox to pre-check is chosen by matching the visible label text against the four
        // strings. If nothing matches, the layout's default states stay.
        if (tvFilterText.getText().toString().equals(getResources().getString(R.string.text_all))) {
            cbAll.setChecked(true);
            cbTeams.setChecked(false);
            cbMyCity.setChecked(false);
            cbMe.setChecked(false);

        } else if (tvFilterText.getText().toString().equals(getResources().getString(R.string.me))) {
            cbAll.setChecked(false);
            cbTeams.setChecked(false);
            cbMyCity.setChecked(false);
            cbMe.setChecked(true);

        } else if (tvFilterText.getText().toString().equals(getResources().getString(R.string.text_trip_team))) {
            cbAll.setChecked(false);
            cbTeams.setChecked(true);
            cbMyCity.setChecked(false);
            cbMe.setChecked(false);

        } else if (tvFilterText.getText().toString().equals(getResources().getString(R.string.text_my_city))) {
            cbAll.setChecked(false);
            cbTeams.setChecked(false);
            cbMyCity.setChecked(true);
            cbMe.setChecked(false);

        }
        // The listeners are attached after pre-checking, so the initial setChecked calls do not
        // change last_index or isCheckedCheck.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){


                        // Unchecking a box that was checked runs that box's listener with false,
                        // which clears isCheckedCheck. Setting the flag to true after the other
                        // boxes are cleared keeps it true at the end.
                        cbAll.setChecked(true);
                        cbMe.setChecked(false);
                        cbMyCity.setChecked(false);
                        cbTeams.setChecked(false);
                        isCheckedCheck=true;
                        last_index = 0;

                }else{
                    // Unticking the only ticked box leaves the flag false, so Apply then resets to
                    // all.
                    isCheckedCheck=false;
                }
            }
        });
        cbMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                        cbAll.setChecked(false);
                        cbMe.setChecked(true);
                        cbMyCity.setChecked(false);
                        cbTeams.setChecked(false);
                        isCheckedCheck=true;
                        last_index = 1;


                }else{
                    isCheckedCheck=false;
                }
            }
        });
        cbMyCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                        cbAll.setChecked(false);
                        cbMe.setChecked(false);
                        cbMyCity.setChecked(true);
                        cbTeams.setChecked(false);
                        isCheckedCheck=true;
                        last_index = 3;

                }else{
                    isCheckedCheck=false;
                }
            }
        });
        cbTeams.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                        cbAll.setChecked(false);
                        cbMe.setChecked(false);
                        cbMyCity.setChecked(false);
                        cbTeams.setChecked(true);
                        isCheckedCheck=true;
                        last_index = 2;

                }else{
                    isCheckedCheck=false;
                }
            }
        });
        // Resets the label and last_index to all, then reloads the unfiltered list.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                tvFilterText.setText(getResources().getString(R.string.text_all));
                last_index = 0;
                getmyBooking();
            }
        });
        // Only dismisses the sheet. A last_index value set by ticking a box stays in effect for
        // later socket merges and reloads, though the label is unchanged.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // Example: the label shows the "me" text, so cbMe is pre-checked. The driver ticks
        // cbTeams, so last_index becomes 2 and the flag is true. Apply then reloads and sets the
        // label to the team text.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // getmyBooking is asynchronous, so the label set below appears before the filtered
                // list arrives.
                if (isCheckedCheck) {

                    getmyBooking();
                    if (last_index == 0) {
                        tvFilterText.setText(getResources().getString(R.string.text_all));
                    } else if (last_index == 1) {
                        tvFilterText.setText(getResources().getString(R.string.me));
                    } else if (last_index == 2) {
                        tvFilterText.setText(getResources().getString(R.string.text_trip_team));
                    } else if (last_index == 3) {
                        tvFilterText.setText(getResources().getString(R.string.text_my_city));
                    }
                } else {
                    tvFilterText.setText(getResources().getString(R.string.text_all));
                    last_index = 0;
                    getmyBooking();
                }


            }
        });
        bottomSheetDialog.show();



    }


    /**
     * No view ids are handled here; clicks are wired through listeners set on the individual
     * views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Shows a progress dialog, starts a fresh bookingList and posts partner ids, provider id,
     * token and city id to the market endpoint. On success it fills the list, derives the date
     * fields, applies last_index, and hands off to setRecyclarview, which hides the dialog.
     */
    public void getmyBooking() {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        bookingList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();

        try {
            // Partner ids are read from MapFragment's static list, not from this class's own
            // partner_ids field.
            jsonObject.put("partner_ids",new JSONArray( MapFragment.partner_ids));
            jsonObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            jsonObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            Log.d("whereto?:::","markettabfragment");
            jsonObject.put("city_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getCityid());
            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<ResponseBody> responseCall = apiInterface.getMarketsNew(ApiClient.makeJSONRequestBody(jsonObject));
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("success").equals("true")) {
                            // An empty trips array skips processing, but setRecyclarview still
                            // runs so the no-data text and a zero badge are shown.
                            if(jsonObject.getJSONArray("trips").length()>0){
                                JSONArray jsonArray = jsonObject.getJSONArray("trips");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    MarketTripNewModel model=gson.fromJson(String.valueOf(obj),MarketTripNewModel.class);
                                    bookingList.add(model);
                                }
                                SimpleDateFormat dateformat = new SimpleDateFormat("dd MM yyyy");
                                SimpleDateFormat serviceDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                serviceDateformat.setTimeZone(TimeZone.getTimeZone("GMT 1"));
                                SimpleDateFormat timehhmm = new SimpleDateFormat("HH:mm");
                                for (int i = 0; i < bookingList.size(); i++) {
                                    // Same normalisation as in setMarketModelAndAddIntoList, so
                                    // items from the server and from the socket sort and group
                                    // alike.
                                    Date dt = serviceDateformat.parse(bookingList.get(i).getServerStartTimeForSchedule());
                                    String date = dateformat.format(dt);
                                    String time = timehhmm.format(dt);
                                    bookingList.get(i).setDate(dateformat.parse(date));
                                    bookingList.get(i).setTimeinhhmm(time);
                                    if (bookingList.get(i).getUnit() == 1) {
                                        bookingList.get(i).setTotalDistance(String.valueOf(bookingList.get(i).getDistance()) + getString(R.string.unit_code_1));
                                    } else {
                                        bookingList.get(i).setTotalDistance(String.valueOf(bookingList.get(i).getDistance()) + getString(R.string.unit_code_0));
                                    }
                                }
                                System.out.println("list--->"+last_index);
                                // Same rules as the socket path, written with continue. An item
                                // matching no active rule is dropped.
                                if(last_index!=0){
                                    List<MarketTripNewModel> list=new ArrayList<>(bookingList);
                                    System.out.println("list--->"+list.size());
                                    bookingList.clear();
                                    for(MarketTripNewModel  item:list){
                                        if((last_index==1)&&(!item.isTripForTeam())){
                                            bookingList.add(item);
                                            continue;
                                        }
                                        if((last_index==2)&&(item.isTripForTeam())){
                                            bookingList.add(item);
                                            continue;
                                        }
                                        if((last_index==3)&&(item.getDestinationCity().equalsIgnoreCase(((MainDrawerActivity) drawerActivity)
                                                .preferenceHelper.getWorkCity()))){
                                            bookingList.add(item);
                                        }
                                    }
                                }
                                System.out.println("list--->"+bookingList.size());

                            }
                            setRecyclarview();

                        } else {
                            Utils.hideCustomProgressDialog();
                            Utils.showErrorToast(Integer.parseInt(jsonObject.getString("error_code")), drawerActivity);
                            Utils.alltimerCancel();

                        }
                    } catch (Exception e) {
                        Utils.hideCustomProgressDialog();
                        Log.d("My Booking_error", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    Log.d("My_Booking_error", t.toString());
                }
            });
        } catch (Exception e) {
            AppLog.Log("My_Booking_error", e.toString());
        }
    }
    /**
     * Returns the string value for the key, or an empty string when the key is absent or getString
     * fails.
     */
    private String hasStr(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            try {
               return jsonObject.getString(key);
            }catch (JSONException e){
                return "";
            }
        }
       return "";
    }

    /**
     * Rebuilds the whole list display from bookingList: visibility, badge, sort, adapter and
     * section headers. It ends by hiding the progress dialog that the callers opened.
     */
    void setRecyclarview() {
        System.out.println("come22222222-----");

        // An empty list hides the RecyclerView and shows the no-data text instead.
        if (bookingList.size() > 0) {

            rcvUpcomming.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);

        } else {

            rcvUpcomming.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
        // Below 1000 trips the marker count view is shown and the nav_market badge shows the exact
        // size. At 1000 or more the count view is hidden and the badge keeps its previous number.
        if (Integer.parseInt(String.valueOf(bookingList.size())) < 1000) {


            MainDrawerActivity.tvMarkerCount.setVisibility(View.VISIBLE);

            Objects.requireNonNull(MainDrawerActivity.bottom_navigation.getOrCreateBadge(R.id.nav_market)).setNumber(bookingList.size());

        } else {

            MainDrawerActivity.tvMarkerCount.setVisibility(View.GONE);

        }
        Log.d("kyomarket::::",String.valueOf(ismarket));
        // Orders trips by day only, because each date is normalised to midnight. Collections.sort
        // is stable, so trips on the same day keep their current order. A null date compares as
        // equal.
        Collections.sort(bookingList, new Comparator<MarketTripNewModel>() {
            @Override
            public int compare(MarketTripNewModel o1, MarketTripNewModel o2) {
                if (o1.getDate() != null && o2.getDate() != null) {
                    return o1.getDate().compareTo(o2.getDate());
                }
                return 0;
            }
        });

        // The adapter gets this fragment's bookingList itself, so later in-place edits plus
        // notifyDataSetChanged are enough to redraw.
        bookingAdapter = new MarketTripNewAdapter(drawerActivity,bookingList,ismarket) {
            @Override
            public void booking_selected(int pos,MarketTripNewModel  model) {

                System.out.println("clickmark--->"+MarketTripFragment.ismarket);
                // When ismarket is false, the trip opens in BookingDetailActivity with request
                // code 101. The preference flag marks it as coming from the market.
                if(!MarketTripFragment.ismarket){
                    ((MainDrawerActivity) drawerActivity).preferenceHelper.putTripFromMarket(true);
                    Intent intent = new Intent(drawerActivity, BookingDetailActivity.class);
                    intent.putExtra("tripId", MarketTripFragment.this.bookingList.get(pos).getId());
                    startActivityForResult(intent, 101);
                    drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    // Saved before any dialog so assignMe's response can stop this row's timer.
                    MarketTripFragment.this.positionToStop=pos;

                    // Quote trips go to the bid dialog. All others ask for confirmation before
                    // accepting.
                    if(!model.isQuote()){
                        showConfirmDialog(model);
                    }else{
                        openBidDialog(model.getId());
                    }
                }


            }

            // Opens the details screen whatever ismarket is.
            @Override
            public void itemclick(int pos) {
                ((MainDrawerActivity) drawerActivity).preferenceHelper.putTripFromMarket(true);
                Intent intent = new Intent(drawerActivity, BookingDetailActivity.class);
                intent.putExtra("tripId", MarketTripFragment.this.bookingList.get(pos).getId());
                startActivityForResult(intent, 101);
                drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }


        };
        rcvUpcomming.setLayoutManager(new LinearLayoutManager(drawerActivity));
        // Removes the previous section decoration so headers are not drawn twice after each
        // rebuild.
        int count = rcvUpcomming.getItemDecorationCount();
        if (count > 0) {
            rcvUpcomming.removeItemDecorationAt(count - 1);
        }
        // The callback captures this bookingList. Because the list is filled in place, the headers
        // follow later in-place edits.
        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(R.layout.fix_header_section, 120,
                        true,
                        getSectionCallback(bookingList));

        rcvUpcomming.removeItemDecoration(sectionItemDecoration);
        rcvUpcomming.addItemDecoration(sectionItemDecoration);
        rcvUpcomming.setAdapter(bookingAdapter);
        rcvUpcomming.setHasFixedSize(true);
        bookingAdapter.notifyDataSetChanged();
        // Scrolls to the last trip, which is the latest day after sorting.
        rcvUpcomming.scrollToPosition(bookingList.size() - 1);
        Utils.hideCustomProgressDialog();
    }

    /**
     * Modal for entering a bid on one trip. Both the keyboard action and the bid button submit the
     * trimmed text to callapiforaddbid, and an empty field blocks the request.
     */
    private void openBidDialog(String   trip_id) {
        final Dialog bidDialog = new Dialog(drawerActivity);
        bidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bidDialog.setContentView(R.layout.dialog_bid_price);
        bidDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bidDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        edtBid = bidDialog.findViewById(R.id.edtBid);
        MyFontTextView tvBid = bidDialog.findViewById(R.id.tvBid);
        AppCompatImageView ivClose = bidDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog.dismiss();
            }
        });

        edtBid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME Done action or a hardware Enter key. Returning true consumes the
                // event either way, so the keyboard does not also run its default action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = v.toString().trim();
                    if (!TextUtils.isEmpty(edtBid.getText().toString().trim())) {
                        bidDialog.dismiss();
                        callapiforaddbid(trip_id,edtBid.getText().toString().trim());
                    } else {
                        edtBid.requestFocus();
                        edtBid.setError(getResources().getString(R.string.text_plz_enter_amount));
                    }
                    return true;
                }

                return false;
            }
        });

        tvBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtBid.getText().toString().trim())) {
                    bidDialog.dismiss();
                    callapiforaddbid(trip_id,edtBid.getText().toString().trim());
                } else {
                    Toast.makeText(drawerActivity, getResources().getString(R.string.text_plz_enter_amount), Toast.LENGTH_SHORT).show();
                }
            }
        });

        bidDialog.show();
    }

    /**
     * Posts the trip id and price string to the add-quote endpoint through AndroidNetworking, with
     * the session token, provider id, app version and platform as headers. The progress dialog is
     * hidden on every outcome.
     */
    private void  callapiforaddbid(String   trip_id, String   trim) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        JSONObject parameters=new JSONObject();
        try {
            parameters.put("trip_id",trip_id);
            parameters.put("price",trim);
            AndroidNetworking.post(Const.getProvider_url() + "provider/add-quote")
                    .addHeaders("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken())
                    .addHeaders("providerid", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId())
                    .addHeaders("appversion", "2.15.12")
                    .addHeaders("apptype", "android")
                    .addJSONObjectBody(parameters)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("addquotee>>>",""+response.toString());
                            Utils.hideCustomProgressDialog();
                            try {
                                // A false success shows the enter-amount text. A missing success
                                // key throws JSONException, which is rethrown as a
                                // RuntimeException after the dialog is hidden.
                                if(response.getBoolean("success")){
                                    Toast.makeText(drawerActivity, "", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(drawerActivity, getResources().getString(R.string.text_plz_enter_amount), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Utils.hideCustomProgressDialog();
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e("data>>>>>>",""+error.getMessage());
                            Utils.hideCustomProgressDialog();

                        }
                    });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    /**
     * Confirmation before accepting a trip. The dialog cannot be cancelled, so only No or Yes
     * closes it, and Yes goes on to assignMe.
     */
    private void showConfirmDialog(MarketTripNewModel item) {
        final Dialog dialog = new Dialog(drawerActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView des = dialog.findViewById(R.id.tvDes);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        FloatingActionButton fbNo = dialog.findViewById(R.id.fbNo);
        FloatingActionButton fbYes = dialog.findViewById(R.id.fbYes);
        fbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tvTitle.setText("Accept");
        des.setText("Are you sure want to accept?");
        fbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                assignMe(item);
            }
        });
        dialog.show();

    }

    /**
     * Sends the accept request for the trip. Then it stops the row's countdown, and either
     * refreshes the trip counts and list on success or shows the server error and reloads the
     * list.
     */
    private void assignMe(MarketTripNewModel item) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            jsonObject.put("trip_id", item.getId());
            // isAccepted is sent as the string "true", not as a JSON boolean.
            jsonObject.put("isAccepted", "true");
            // auction_percentage is sent only for auction trips, taken from the model's selected
            // auction price.
            if(item.isTripInAuction()){
                System.out.println("auction_percentage>>"+item.getSelectedAuctionPrice());

                jsonObject.put("auction_percentage",item.getSelectedAuctionPrice());

            }



            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            final Call<IsSuccessResponse> responseCall = apiInterface.unassignbooking(ApiClient.makeJSONRequestBody(jsonObject));
            responseCall.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, so the timer is stopped only when that row is on screen.
                    RecyclerView.ViewHolder viewHolder= rcvUpcomming.findViewHolderForAdapterPosition(positionToStop);
                    if(viewHolder instanceof MarketTripNewAdapter.myholder){
                        ((MarketTripNewAdapter.myholder) viewHolder)
                               .stopTimer();
                    }
                    try {
                        if (response.body() == null) {
                            Utils.hideCustomProgressDialog();

                        }
                        // On success the dialog is hidden and shown again at once, so it stays up
                        // through getTripCount and the reload that getTripCount starts.
                        if (response.body().isSuccess()) {
                            Utils.hideCustomProgressDialog();

                            try {
                                Utils.showCustomProgressDialog(drawerActivity, "", false, null);
                                getTripCount();
                            } catch (Exception e) {
                                System.out.println("err>>" + e.getMessage());
                            }
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
                            Utils.hideCustomProgressDialog();
                            try {
                                Utils.showCustomProgressDialog(drawerActivity, "", false, null);
                                getmyBooking();
                            } catch (Exception e) {
                                System.out.println("err>>" + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        Log.d("My Booking_error", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();

                }
            });
        } catch (Exception ignored) {


        }
    }

    /**
     * Fetches the completed, current, market and partner-request counts, stores each in
     * preferences as a string, and then reloads the market list.
     */
    private void getTripCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            final Call<ResponseBody> responseCall = apiInterface.get_trip_counts(ApiClient.makeJSONRequestBody(jsonObject));
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The dialog is hidden only on success. Otherwise it stays until
                        // getmyBooking, called below, opens and later hides its own.
                        if (jsonObject.getString("success").equals("true")) {
                            Utils.hideCustomProgressDialog();

                            ((MainDrawerActivity) drawerActivity).preferenceHelper.putCompliteCount(String.valueOf(jsonObject.getString("completed_trips")));
                            ((MainDrawerActivity) drawerActivity).preferenceHelper.putCurrentCount(String.valueOf(jsonObject.getString("current_trips")));
                            ((MainDrawerActivity) drawerActivity).preferenceHelper.putMarketCount(String.valueOf(jsonObject.getString("market_trips")));
                            ((MainDrawerActivity) drawerActivity).preferenceHelper.putPartner_requests_count(String.valueOf(jsonObject.getString("partner_requests")));

                        }
                        // Runs after any response body that parses, whether or not success is
                        // true. A network failure skips the reload.
                        getmyBooking();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            Log.d("getcount", e.toString());
        }
    }

    /**
     * Supplies the day headers for the decoration. A row starts a new section when its day differs
     * from the row before it.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<MarketTripNewModel> responses) {
        return new RecyclerSectionItemDecoration.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                // Position 0 is always a section. Later rows compare the toString of their
                // normalised dates, so trips on the same calendar day share one header.
                return position == 0 || !responses.get(position).getDate().toString().equals(responses.get(position - 1).getDate().toString());
            }

            @Override
            public String getSectionHeader(int position) {
                // The date is formatted as day, short month name and year, separated by spaces, so
                // the three split parts are day, month and year.
                SimpleDateFormat fmt_Output = new SimpleDateFormat("dd MMM yyyy");
                String TripDate = fmt_Output.format(responses.get(position).getDate());

                String day = TripDate.split(" ")[0];
                String month = TripDate.split(" ")[1];
                String year = TripDate.split(" ")[2];

                // The suffix is matched on the two-digit day text. For example, "22" becomes
                // "22nd", "01" becomes "01st", and "11" or "12" fall through to "th".
                if (day.equals("1") || day.equals("01") || day.equals("21") || day.equals("31")) {
                    day = day + "st";
                } else if (day.equals("2") || day.equals("02") || day.equals("22")) {
                    day = day + "nd";
                } else if (day.equals("3") || day.equals("03") || day.equals("23")) {
                    day = day + "rd";
                } else {
                    day = day + "th";
                }


                // The header reads month, then the suffixed day, a comma and the year, for example
                // "Mar 22nd, 2024".
                return month + " " + day + ", " + year;
            }
        };
    }
    /**
     * Posts an empty body to fetch the app keys. It stores the accept scenarios in the CurrentTrip
     * singleton only when the response passes parseContent's check and carries a non-null list.
     */
    private void getAPIKeys() {

        final JSONObject jsonObject = new JSONObject();
        ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
        final Call<AppKeyResponse> responseCall = apiInterface.getAppKeys(ApiClient.makeJSONRequestBody(jsonObject));
        responseCall.enqueue(new Callback<AppKeyResponse>() {
            @Override
            public void onResponse(Call<AppKeyResponse> call, Response<AppKeyResponse> response) {
                if (((MainDrawerActivity) drawerActivity).parseContent.isSuccessful(response)) {
                    CurrentTrip currentTrip = CurrentTrip.getInstance();

                    if (response.body().getAcceptScenario() != null) {
                        currentTrip.setAcceptScenarios(response.body().getAcceptScenario());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppKeyResponse> call, Throwable t) {
                // A failed request is only logged, so the scenarios stay empty and the next
                // onCreateView asks again.
                AppLog.handleThrowable("BaseAppCompatActivity", t);
            }
        });
    }
}
