/*
 * Binds trip change notifications to rows of one layout. Each row shows who made the change as
 * name, email and an optional phone in parentheses, the trip number, the first log line as status,
 * and the notification id after "#". It also shows a role label from getTypeString and the
 * creation time reformatted to "dd-MM-yy HH:mm". The shared ParseContent instance parses the
 * server timestamp.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.datamodels.TripNotification;
import com.quataro.driver.parse.ParseContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TripNotificationAdapter extends RecyclerView.Adapter<TripNotificationAdapter.ViewHolder> {

    private List<TripNotification> tripNotificationList;
    private Context context;
    private ParseContent parseContent;
    private SimpleDateFormat dateFormat;

    public TripNotificationAdapter(Context context, List<TripNotification> tripNotificationList){
        this.tripNotificationList = tripNotificationList;
        this.context = context;
        parseContent = ParseContent.getInstance();
        // The singleton gets the context before onBindViewHolder uses its webFormat.
        parseContent.getContext(context);
        dateFormat = parseContent.dateFormat;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_notification,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TripNotification tripNotification =tripNotificationList.get(position);
        String phone="";
        // An empty phone adds nothing, so the name line ends with a trailing space; phone "555"
        // becomes "(555)".
        if(!tripNotification.getChangedByPhone().equalsIgnoreCase("")){
            phone ="("+tripNotification.getChangedByPhone()+")";
        }
        holder.tvName.setText(tripNotification.getChangedByName()+" "+tripNotification.getChangedByEmail()+" "+phone);
        holder.tvTripNo.setText(context.getResources().getString(R.string.text_trip_no)+" : "+tripNotification.getTripUniqueId());
        // Only the first log entry is shown, so each notification needs a non-empty logs list.
        holder.tvStatus.setText(tripNotification.getLogs().get(0));
        holder.tvUid.setText("#"+tripNotification.getUniqueId());
        holder.tvType.setText(getTypeString(tripNotification.getChangedByType()));

        // A parse failure is swallowed and clears tvTime so a recycled row shows no stale time.
        try {
            // A new formatter is built on each bind to turn the parsed server time into the short
            // display form.
            Date date= parseContent.webFormat.parse(tripNotification.getCreatedAt());
            SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yy HH:mm");
            holder.tvTime.setText(dateFormat.format(date));
        }catch (Exception e){
            holder.tvTime.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return tripNotificationList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder{
        MyFontTextViewMedium tvType,tvTripNo;
        MyFontTextView tvName,tvStatus,tvTime,tvUid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType=itemView.findViewById(R.id.tvType);
            tvName=itemView.findViewById(R.id.tvName);
            tvTripNo=itemView.findViewById(R.id.tvTripNo);
            tvStatus=itemView.findViewById(R.id.tvStatus);
            tvTime=itemView.findViewById(R.id.tvTime);
            tvUid=itemView.findViewById(R.id.tvUid);

        }
    }

    /**
     * Codes 0 to 3 map to admin, dispatcher, user and provider labels; any other code gives an
     * empty label.
     */
    private String getTypeString(int type){
        switch (type){
            case 0:
                return context.getResources().getString(R.string.text_admin);

            case 1:
                return context.getResources().getString(R.string.text_dispatcher);

            case 2:
                return context.getResources().getString(R.string.text_user);

            case 3:
                return context.getResources().getString(R.string.text_provider);

            default:
                return "";
        }
    }
}
