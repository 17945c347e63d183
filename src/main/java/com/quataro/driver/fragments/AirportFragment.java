/*
 * Bottom sheet listing drivers in an airport queue. The constructor inflates the layout, binds the
 * views, shows the wait time, fills both lists through setupData and then widens the window to
 * full screen width. Drivers of the airport matching airportId go to the main list, and drivers of
 * every other airport go to the buffer list. The refresh icon closes the sheet and triggers the
 * map's queue button again, so this depends on MapFragment.ivZoneQ being set.
 */
package com.quataro.driver.fragments;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.AdapterAirport;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.airportQueue.Airports;
import com.quataro.driver.models.datamodels.AirportUser;
import com.quataro.driver.parse.ParseContent;

import java.util.ArrayList;
import java.util.List;

public class AirportFragment extends BottomSheetDialog {
    MyFontTextView tvMins, tvNoDriverAirport, tvNoDriverBuffer;
    AppCompatImageView ivRefresh;
    RecyclerView rvUserList;
    RecyclerView rvUserListBuffer;
    MainDrawerActivity activity;
    private List<AirportUser> users;
    private List<AirportUser> buffer;
    private MyFontTextView titleBuffer;

    /**
     * minuts is shown as given with " min(s)" appended; for example "5" displays "5 min(s)".
     */
    public AirportFragment(MainDrawerActivity activity, String airportId, String minuts) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_airport);
        this.activity = activity;
        tvMins = findViewById(R.id.tvMins);
        ivRefresh = findViewById(R.id.ivRefresh);
        rvUserList = findViewById(R.id.rvUserList);
        rvUserListBuffer = findViewById(R.id.rvUserListBuffer);
        titleBuffer = findViewById(R.id.titleBuffer);
        tvNoDriverAirport = findViewById(R.id.tvNoDriverAirport);
        tvNoDriverBuffer = findViewById(R.id.tvNoDriverBuffer);
        tvMins.setText(minuts + " min(s)");
        // All views must be bound before this call, because setupData toggles their visibility and
        // sets their adapters.
        setupData(airportId);

        // Window attributes are read after setContentView so the width change applies to the
        // inflated sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Refresh closes this sheet and re-opens the queue from the map
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The static flag is set before performClick, so it is already true when the
                // listener on ivZoneQ runs.
                MapFragment.isRefreshQueueOn = true;
                MapFragment.ivZoneQ.performClick();
            }
        });


    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Builds new lists on each call, so calling it again replaces the shown data instead of
     * appending. For example, with airports A (2 drivers) and B (3 drivers) and airportId "A",
     * users holds 2 and buffer holds 3.
     */
    public void setupData(String airportId) {
        users = new ArrayList<>();
        buffer = new ArrayList<>();
        List<Airports> data = ParseContent.getInstance().getAirports();
        for (int i = 0; i < data.size(); i++) {
            List<AirportUser> listUser = data.get(i).getUsers();
            for (AirportUser us : listUser) {
                // The id is tested for every driver. If several airports share the id, all of
                // their drivers go to users.
                if (data.get(i).getId().equals(airportId)) {
                    users.add(us);
                } else {
                    buffer.add(us);
                }
            }
        }
        // An empty list hides its RecyclerView and shows the matching "no driver" text instead.
        if (users.size() == 0) {
            tvNoDriverAirport.setVisibility(View.VISIBLE);
            rvUserList.setVisibility(View.GONE);
        } else {
            tvNoDriverAirport.setVisibility(View.GONE);
            rvUserList.setVisibility(View.VISIBLE);
        }

        if (buffer.size() == 0) {
            tvNoDriverBuffer.setVisibility(View.VISIBLE);
            rvUserListBuffer.setVisibility(View.GONE);
        } else {
            tvNoDriverBuffer.setVisibility(View.GONE);
            rvUserListBuffer.setVisibility(View.VISIBLE);
        }
        // The main list gets true and the buffer list gets false.
        rvUserList.setAdapter(new AdapterAirport(users, true));
        rvUserListBuffer.setAdapter(new AdapterAirport(buffer, false));
    }
}
