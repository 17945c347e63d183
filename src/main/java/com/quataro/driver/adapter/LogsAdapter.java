/*
 * Shows log entries as rows of up to three text columns. Each entry is an Object: a String fills
 * only the first column, a List fills columns by its index, and anything else, including null,
 * leaves the row blank. Unpacking errors are caught, so a malformed entry yields a partly filled
 * row rather than a crash.
 */
package com.quataro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;

import java.util.ArrayList;
import java.util.List;

public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.CountryViewHolder> {


    /**
     * Entries may be a String, a List or null.
     */
    private List<Object> logList;

    public LogsAdapter(List<Object> logList) {
        this.logList = logList;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logs, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Object logObject = logList.get(position);
        // All three columns are cleared first, so a reused holder keeps no text from an earlier
        // row.
        holder.tvFirst.setText("");
        holder.tvSecond.setText("");
        holder.tvThird.setText("");
        // A null entry leaves all columns empty.
        if (logObject != null) {
            if (logObject instanceof String) {
                holder.tvFirst.setText(logObject.toString());
            } else {
                // A failure while unpacking a list entry is caught and printed, and any columns
                // set before the failure stay filled. The failure may be a ClassCastException or
                // get(0) on an empty inner list.
                try {
                    if (logObject instanceof List) {
                        // Only indexes 0, 1 and 2 are shown, and later items are ignored. Example:
                        // ["a", ["b", "c"], "d", "e"] shows a, b and d.
                        for (int i = 0; i < ((List) logObject).size(); i++) {

                            if ((((List) logObject).get(i) instanceof String)) {
                                if (i == 0) {
                                    holder.tvFirst.setText(((List) logObject).get(i).toString());

                                } else if (i == 1) {
                                    holder.tvSecond.setText(((List) logObject).get(i).toString());

                                } else if (i == 2) {
                                    holder.tvThird.setText(((List) logObject).get(i).toString());

                                }
                            } else if (((List) logObject).get(i) instanceof List) {
                                // A nested list contributes only its first element. It is cast to
                                // ArrayList, so a different List class, or an element that is not
                                // a CharSequence, throws and ends up in the catch below.
                                if (i == 0) {
                                    ArrayList<CharSequence> log = (ArrayList<CharSequence>) ((List) logObject).get(i);
                                    holder.tvFirst.setText(log.get(0));

                                } else if (i == 1) {
                                    ArrayList<CharSequence> log = (ArrayList<CharSequence>) ((List) logObject).get(i);
                                    holder.tvSecond.setText(log.get(0));

                                } else if (i == 2) {
                                    ArrayList<CharSequence> log = (ArrayList<CharSequence>) ((List) logObject).get(i);
                                    holder.tvThird.setText(log.get(0));

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    /**
     * Holds the three column views of one log row.
     */
    protected class CountryViewHolder extends RecyclerView.ViewHolder {

        private MyFontTextView tvFirst, tvSecond, tvThird;

        public CountryViewHolder(View view) {
            super(view);
            tvFirst = (MyFontTextView) view.findViewById(R.id.tvFirst);
            tvSecond = (MyFontTextView) view.findViewById(R.id.tvSecond);
            tvThird = (MyFontTextView) view.findViewById(R.id.tvThird);
        }
    }

}
