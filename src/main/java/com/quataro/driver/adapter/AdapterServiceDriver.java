/*
 * Lists team drivers as Provider rows, each showing the full name and a profile picture. Each
 * row's edit icon opens AddDriverActivity with that Provider. Searching matches the query
 * case-insensitively anywhere in "first last". The first getFilter call snapshots requests, and
 * each result then replaces requests and redraws the list. btnAccept and btnReject are abstract
 * hooks that subclasses must implement.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.AddDriverActivity;
import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterServiceDriver extends RecyclerView.Adapter<AdapterServiceDriver.Myholder> implements Filterable {
    Context ctx;
    List<Provider> requests;
    boolean isTeam_driver;

    //Creating our custom filter
    private Filter filter;

    public AdapterServiceDriver(Context ctx, List<Provider> requests, boolean isTeam_driver) {
        this.ctx = ctx;
        this.requests = requests;
        this.isTeam_driver = isTeam_driver;
    }

    @Override
    public AdapterServiceDriver.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the stored ctx rather than the parent's context, and it is not
        // attached to the parent, so RecyclerView can add it itself.
        View view = LayoutInflater.from(ctx).inflate(R.layout.itam_partner_request, parent, false);
        return new AdapterServiceDriver.Myholder(view);
    }

    @Override
    public void onBindViewHolder(AdapterServiceDriver.Myholder myholder, final int position) {
        myholder.tvPartnerName.setText(requests.get(position).getFirstName() + " " + requests.get(position).getLastName());

        // The image URL is the S3 base URL from PreferenceHelper followed by the provider's
        // picture path. The profile drawable shows while the image loads and again if the load
        // fails.
        GlideApp.with(ctx)
                .load(PreferenceHelper.getInstance(ctx).getS3Url() + requests.get(position).getPicture())
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(myholder.ivPartnerProfile);

        myholder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, AddDriverActivity.class);
                // Passes the Provider bound to this row under the extra key "Provider".
                intent.putExtra("Provider", requests.get(position));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return requests.size();
    }

    public abstract void btnAccept(int pos);


    public abstract void btnReject(int pos);

    public class Myholder extends RecyclerView.ViewHolder {
        MyFontTextView tvPartnerName, tvStatus;
        CircleImageView ivPartnerProfile;
        AppCompatImageView ivEdit;

        public Myholder(View itemView) {
            super(itemView);

            tvPartnerName = itemView.findViewById(R.id.tvPartnerName);
            ivPartnerProfile = itemView.findViewById(R.id.ivPartnerProfile);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The snapshot is taken on the first call only, so drivers added to requests
            // afterwards are not found by later searches.
            filter = new AppFilter(requests);
        }
        return filter;
    }

    private class AppFilter extends Filter {

        private ArrayList<Provider> sourceObjects;

        public AppFilter(List<Provider> objects) {
            sourceObjects = new ArrayList<>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String filterSeq = charSequence.toString();
            FilterResults result = new FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<Provider> filter = new ArrayList<Provider>();
                for (Provider object : sourceObjects) {
                    // the filtering itself:
                    if ((object.getFirstName() + " " + object.getLastName()).toUpperCase().contains(filterSeq.toUpperCase()))
                        filter.add(object);
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // An empty query returns the snapshot list itself, so after publishing,
                    // requests and the snapshot are the same list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Both branches of performFiltering set values, so requests always gets a list here.
            // An empty result gives an empty list.
            requests = (ArrayList<Provider>) filterResults.values;
            notifyDataSetChanged();
        }
    }


}
