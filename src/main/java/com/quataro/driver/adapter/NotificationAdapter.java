/*
 * Turns a list of notification records into RecyclerView rows, each showing a description and the
 * time the notification was created. onCreateViewHolder inflates a row, and its ViewHolder caches
 * the two text views. onBindViewHolder builds the description from the record's numeric
 * notification id, its optional trip id and, for some ids, the first and last name of the user who
 * acted. It then parses the record's creation timestamp and shows it as hours and minutes. The
 * date formats come from the shared ParseContent instance, which the constructor hands the context
 * to before reading them.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.NotificationsNew;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class is an adapter for listing notifications
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    // Adapter's member variables
    private List<NotificationsNew> notificationArrayList;
    /**
     * Taken from ParseContent when the adapter is built and reused for every row. It formats the
     * current date in onBindViewHolder and yesterday's date in getYesterdayDateString.
     */
    private SimpleDateFormat dateFormat;
    private Context context;
    /**
     * The shared ParseContent instance, fetched once so its date formats can be read without
     * repeated lookups.
     */
    private ParseContent parseContent;

    /**
     * The list is kept by reference, so getItemCount and onBindViewHolder always read the caller's
     * current list. Context is kept because every description is assembled from string resources.
     */
    public NotificationAdapter(Context context, List<NotificationsNew> walkHistoryItems) {
        this.notificationArrayList = walkHistoryItems;
        this.context = context;
        parseContent = ParseContent.getInstance();
        // The shared instance is given this context before its dateFormat field is copied on the
        // next line.
        parseContent.getContext(context);
        dateFormat = parseContent.dateFormat;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself. Attaching it
     * here as well would add it to the parent twice.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Get the data model based on position
        final NotificationsNew notifiy = notificationArrayList.get(position);
        // Any exception while building a row is caught at the end and only printed. Binding
        // carries on with later rows, and this row's date is cleared.
        boolean descriptionSet = false;
        // Both the description and the date are built inside this try. A missing actor or changes
        // list raises an exception that the catch below turns into blank text instead of a crash.
        try {

            // The id picks the wording. Ids 1 to 17 and 21 use the same pattern: a fixed prefix,
            // then the trip id when it is non-null, then an action phrase, and for some ids the
            // actor's name. Ids 7 and 8 produce identical text. Any id outside 1 to 21 sets no
            // description in this block.
            if (notifiy.getNotification_unique_id()==1) {
                // When the trip id is null it is omitted rather than concatenated, which would
                // print the word null. Only the prefix and the action phrase are joined.
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.newtrip) +context.getString(R.string.Added));
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.newtrip)+notifiy.getTrip_unique_id() +context.getString(R.string.Added));
                }
            }else if (notifiy.getNotification_unique_id()==2){
                if (notifiy.getTrip_unique_id() == null ){
                    // The actor's first and last name are joined by one space and appended after
                    // the action phrase. If getDoneByClass returns null, the call throws, and the
                    // catch clears the description.
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+context.getString(R.string.assigntoo) +notifiy.getDoneByClass().getFirst_name() +" "+notifiy.getDoneByClass().getLast_name());
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+ notifiy.getTrip_unique_id() +context.getString(R.string.assigntoo) +notifiy.getDoneByClass().getFirst_name() +" "+notifiy.getDoneByClass().getLast_name());

                }


            }else if (notifiy.getNotification_unique_id()==3) {
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.putinteam) +notifiy.getTeamName() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.putinteam) +notifiy.getTeamName() );

                }

            }else if (notifiy.getNotification_unique_id()==4){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.putinmarket) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) + notifiy.getTrip_unique_id() +context.getString(R.string.putinmarket) );

                }

            }else if (notifiy.getNotification_unique_id()==5){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+context.getString(R.string.putinemployee) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) + notifiy.getTrip_unique_id() +context.getString(R.string.putinemployee) );

                }

            }else if (notifiy.getNotification_unique_id()==6){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.putinauction) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) + notifiy.getTrip_unique_id() +context.getString(R.string.putinauction) );

                }

            }else if (notifiy.getNotification_unique_id()==7){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.putinautoassign) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) + notifiy.getTrip_unique_id() +context.getString(R.string.putinautoassign) );

                }

            }else if (notifiy.getNotification_unique_id()==8){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+context.getString(R.string.putinautoassign) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.putinautoassign) );

                }

            }else if (notifiy.getNotification_unique_id()==9){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+context.getString(R.string.putinlater) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+ notifiy.getTrip_unique_id() +context.getString(R.string.putinlater) );

                }

            }else if (notifiy.getNotification_unique_id()==10){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.acceptby) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+ notifiy.getTrip_unique_id() +context.getString(R.string.acceptby) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }

            }else if (notifiy.getNotification_unique_id()==11){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.rejectby) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.rejectby) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }


            }else if (notifiy.getNotification_unique_id()==12){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.statuscompl) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.statuscompl) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==13){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.statuscancel) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.statuscancel) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==14){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.statusarrive) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.statusarrive) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==15){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.statusstart) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.statusstart) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==16){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.statuscomplcancel) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.statuscomplcancel) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==17){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.startarrive) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.startarrive) +notifiy.getDoneByClass().getFirst_name()+" "+notifiy.getDoneByClass().getLast_name() );

                }

            }else if (notifiy.getNotification_unique_id()==18){
                // Ids 18 and 19 show a fixed message with no trip id or actor, whatever the record
                // holds.
                viewHolder.tvDescription.setText(context.getString(R.string.assigntoairport));

            }else if (notifiy.getNotification_unique_id()==19){
                viewHolder.tvDescription.setText(context.getString(R.string.timeoutt));

            }else if (notifiy.getNotification_unique_id()==20){

                // For id 20 each entry of the changes list is written on its own line, and every
                // entry is followed by a newline. For example, the changes "a" and "b" produce
                // "a\nb\n", ending with a blank line.
                final StringBuilder stringBuilder = new StringBuilder();
                for (final String item : notifiy.getChanges()) {
                    stringBuilder.append(item).append("\n");
                }
                // An empty changes list gives an empty description.
                viewHolder.tvDescription.setText(stringBuilder.toString());

            }else if (notifiy.getNotification_unique_id()==21){
                if (notifiy.getTrip_unique_id() == null ){
                    viewHolder.tvDescription.setText(context.getString(R.string.trip) +context.getString(R.string.detailschange) );
                }else {
                    viewHolder.tvDescription.setText(context.getString(R.string.trip)+notifiy.getTrip_unique_id() +context.getString(R.string.detailschange) );

                }

            }


            // The flag is set only after the description block finishes. An exception from here on
            // clears only the date and keeps the description that was just set.
            descriptionSet = true;
            Date d = new Date();
            String s = dateFormat.format(d);


            // date1 starts as the current time. If the creation timestamp fails to parse, the row
            // shows the current time instead of the creation time.
            Date date1=new Date();
            try {
                // The stored timestamp is read with the shared web format, not the display format.
                // A ParseException is only logged through AppLog and does not reach the outer
                // catch.
                date1 = ParseContent.getInstance().webFormat.parse(notifiy.getCreatedAt());
                String s1 = parseContent.dateFormat.format(date1);
            } catch (ParseException e) {
                AppLog.handleException("NotificationAdapter",e);
            }
            // A new SimpleDateFormat is created on each bind, and it uses the device's default
            // time zone and locale. A timestamp parsed as 14:05 is shown as "14:05", with no date
            // part.
            String  curdate = new SimpleDateFormat("HH:mm").format(date1);
            // The difference between the creation time and now is computed by
            // Utils.printDifference, but it is only written to the debug log and never shown in
            // the row.
            String datediff = Utils.printDifference(context,date1,d);
            viewHolder.tvDate.setText(curdate);
            Log.d("DATE_DIFF",datediff);

        } catch (Exception e) {
            e.printStackTrace();
            // An exception raised while the description was still being built leaves the text half
            // set or stale, so it is blanked. An exception raised later keeps the description.
            if (!descriptionSet) {
                viewHolder.tvDescription.setText("");
            }
            // The date is always blanked on failure, since the exception may have come from the
            // timestamp handling.
            viewHolder.tvDate.setText("");
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // The count is read from the caller's list on every call, so the list must only change
        // together with the matching notify call on this adapter.
        return notificationArrayList.size();
    }

    /**
     * This function is used to get yesterday date.
     */
    private String getYesterdayDateString() {
        // Calendar.add moves the date back one day and handles month and year boundaries. For
        // example, the first of March becomes the last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return dateFormat.format(calendar.getTime());
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    protected class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        private MyFontTextView tvDescription, tvDate;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // The layout item_notification must contain MyFontTextView views with these ids,
            // otherwise the casts fail or the fields stay null.
            tvDescription = (MyFontTextView) itemView.findViewById(R.id.tvDescription);
            tvDate = (MyFontTextView) itemView.findViewById(R.id.tvDate);
        }
    }
}
