/*
 * Binds a list of airport or queue users into rows showing a queue number, name, phone, photo and,
 * for users still on the way, an estimated arrival time. The list and the airport flag are fixed
 * at construction. The context is taken from the parent in onCreateViewHolder, so onBindViewHolder
 * relies on a holder having been created first. The signed-in provider's own row is highlighted.
 * Each bind of a user who has not arrived writes that user's estimate into the static
 * MapFragment.minToReachWhenNotArrived, which is shared with the map screen.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.fragments.MapFragment;
import com.quataro.driver.models.airportQueue.QueueDrivers;
import com.quataro.driver.models.datamodels.AirportUser;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdapterAirport extends RecyclerView.Adapter<AdapterAirport.Myholder> {
    List<AirportUser> users;
    /**
     * Chooses the background for other drivers' rows: light pink when true, light gray when false.
     */
    boolean isAirport;
    /**
     * Set in onCreateViewHolder rather than the constructor; every bind reads colours, strings,
     * preferences and Glide through it.
     */
    Context ctx;

    public AdapterAirport(List<AirportUser> users, boolean isAirport) {
        this.users = users;
        this.isAirport = isAirport;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airport, parent, false);
        ctx = parent.getContext();
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {

        // A row is the signed-in provider's own when its provider id equals the one stored in
        // preferences. It gets a pink background and a red queue number; other rows get a neutral
        // background and a black number. Both branches set both views, so a recycled row does not
        // keep the previous row's colours.
        if (users.get(position).getProviderId().equals(PreferenceHelper.getInstance(ctx).getProviderId())) {
            myholder.llBg.setBackgroundColor(ctx.getResources().getColor(R.color.color_pink));
            myholder.tvQ.setTextColor(ctx.getResources().getColor(R.color.color_app_red));
        } else {
            myholder.llBg.setBackgroundColor(!isAirport ? ctx.getResources().getColor(R.color.color_light_gray)
                    :ctx.getResources().getColor(R.color.color_light_pink));
            myholder.tvQ.setTextColor(ctx.getResources().getColor(R.color.color_black));
        }
        myholder.tvPhone.setText(users.get(position).getPhone());
        myholder.tvName.setText(users.get(position).getName());

        // Copies the user's id, name, phone, picture, date, arrival flag and buffer flag into a
        // QueueDrivers, the type the queue detail's arrival calculation takes.
        QueueDrivers qd=new QueueDrivers();
        qd.set_providerId(users.get(position).getProviderId());
        qd.set_name(users.get(position).getName());
        qd.set_phone(users.get(position).getPhone());
        qd.set_picture(users.get(position).getPicture());
        qd.set_date(users.get(position).getDate());
        qd.set_isArrived(users.get(position).isArrived());
        qd.set_isFromBuffer(users.get(position).isFromBuffer());

        if (!users.get(position).isArrived()) {
            myholder.tvIsArrived.setVisibility(View.VISIBLE);
            myholder.tvIsArrived.setText(ctx.getResources().getString(R.string.txt_not_arrived_yet));
            try {
                // The estimate comes from the queue detail at MapFragment.IndexOfQueueDetail and
                // is also kept in the static field, so that field holds the value of the last such
                // row bound. Any exception, such as an index outside myQueuesDetail, is printed,
                // and the label keeps the not-arrived-yet text.
                MapFragment.minToReachWhenNotArrived = MapFragment.myQueuesDetail.get(MapFragment.IndexOfQueueDetail)
                        .diffInMinstoReachAirportfromBuffer(qd);
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(users.get(position).getDate());
                Date currentDate = c1.getTime();
                Date userQueueStartTime = c2.getTime();
                long diff = currentDate.getTime() - userQueueStartTime.getTime();
                long currentTime = TimeUnit.MILLISECONDS.toMinutes(diff);
                // A result of 0 shows "Less than 1 min(s)"; any other number is shown as is, so 7
                // gives "7 min(s)".
                if(MapFragment.minToReachWhenNotArrived == 0){
                    myholder.tvIsArrived.setText("Less than 1 min(s)");
                }else{
                    myholder.tvIsArrived.setText(MapFragment.minToReachWhenNotArrived+" min(s)");
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        } else {
            myholder.tvIsArrived.setVisibility(View.GONE);
        }

        // The queue number is the one-based position padded to at least two digits: position 0
        // shows 01, position 11 shows 12, and position 99 shows 100.
        myholder.tvQ.setText(String.format("%02d", position + 1));

        // The stored picture path is appended to the S3 base URL and loaded at 200 by 200 pixels,
        // with the ellipse drawable shown until it arrives.
        GlideApp.with(ctx)
                .load(PreferenceHelper.getInstance(ctx).getS3Url() + users.get(position).getPicture())
                .placeholder(R.drawable.ellipse)
                .override(200, 200)
                .dontAnimate()
                .into(myholder.ivUserImage);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        CircleImageView ivUserImage;
        MyAppTitleFontTextView tvName, tvQ;
        MyFontTextView tvPhone, tvIsArrived;
        ConstraintLayout llBg;

        public Myholder(View itemView) {
            super(itemView);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            llBg = itemView.findViewById(R.id.llBg);
            tvQ = itemView.findViewById(R.id.tvQ);
            tvIsArrived = itemView.findViewById(R.id.tvIsArrived);
        }
    }
}
