/*
 * Shows partner requests as rows with the other party's name and picture, accept, reject or remove
 * buttons, and a team toggle label. The constructor rewrites each request so that its partner name
 * and image describe the party that is not the signed-in user, or are blank when neither side
 * matches. Binding, display and the name filter all rely on that rewrite. Taps hand only the row
 * position to the abstract btnAccept and btnReject, and the team label uses btnAccept too. A
 * filter created on first use searches a copy of the list and replaces the adapter's list when it
 * publishes.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterPartnerRequest extends RecyclerView.Adapter<AdapterPartnerRequest.Myholder> implements Filterable {
    List<PartnerRequest> requests;
    Context ctx;
    private Filter filter;
    /**
     * Decides which rows get the button bar. When true, it is rows whose partner id matches the
     * user's partner id; when false, every other row.
     */
    boolean isFromPending;
    /**
     * Holds the signed-in user's provider id and partner id, the two ids that count as the user
     * when deciding which side of a request is the other party.
     */
    List<String> ids = new ArrayList<>();

    public AdapterPartnerRequest(Context ctx, List<PartnerRequest> requests, boolean isFromPending) {
        this.ctx = ctx;
        this.requests = requests;
        ids = new ArrayList<>();
        this.isFromPending = isFromPending;

        ids.add(PreferenceHelper.getInstance(ctx).getProviderId());
        ids.add(PreferenceHelper.getInstance(ctx).getPartner_id());

        // Mutates the requests in the caller's list. If the user is the request's partner, the
        // provider's name and image are copied into the partner fields; if the user is the
        // provider, the partner's own values are kept. For example, with user id A, a request with
        // partner A and provider B ends up showing B. A request matching neither id gets an empty
        // name and image.
        for (int i = 0; i < requests.size(); i++) {
            PartnerRequest partnerRequest = requests.get(i);
            String pName = "";
            String profileImage = "";

            if (ids.contains(requests.get(i).getPartnerId())) {
                pName = requests.get(i).getProvider_name();
                profileImage = requests.get(i).getProvider_image();
            } else if (ids.contains(requests.get(i).getProviderId())) {
                pName = requests.get(i).getPartner_name();
                profileImage = requests.get(i).getPartner_image();
            }

            partnerRequest.setPartner_name(pName);
            partnerRequest.setPartner_image(profileImage);
            requests.set(i, partnerRequest);
        }
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.itam_service_provider, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {

        // Status 0 shows accept and reject, using the reject text saved in the holder, and hides
        // the team label. Status 1 shows only reject, relabelled as remove, and shows the team
        // label. The branch below then overrides the button bar's visibility.
        if (requests.get(position).getStatus() == 0) {
            myholder.llBtnView.setVisibility(View.VISIBLE);
            myholder.btnAccept.setVisibility(View.VISIBLE);
            myholder.btnReject.setText(myholder.rejectText);
            myholder.btnReject.setVisibility(View.VISIBLE);
            myholder.tvTeam.setVisibility(View.GONE);
        } else if (requests.get(position).getStatus() == 1) {
            myholder.llBtnView.setVisibility(View.VISIBLE);
            myholder.btnAccept.setVisibility(View.GONE);
            myholder.btnReject.setText(ctx.getResources().getString(R.string.text_remove));
            myholder.btnReject.setVisibility(View.VISIBLE);
            myholder.tvTeam.setVisibility(View.VISIBLE);
        }

        // Partner ids are compared ignoring case. On a row with the bar hidden, the team label
        // follows isIs_team; on a row with it shown, it follows isProvider_is_team. In both cases
        // true reads as remove-from-team and false as add-to-team.
        if (isFromPending) {
            if (!requests.get(position).getPartnerId().equalsIgnoreCase(PreferenceHelper.getInstance(ctx).getPartner_id())) {
                myholder.llBtnView.setVisibility(View.GONE);
                myholder.tvTeam.setText(requests.get(position).isIs_team() ? ctx.getString(R.string.text_remove_from_team) : ctx.getResources().getString(R.string.text_add_to_team));
            } else {
                myholder.llBtnView.setVisibility(View.VISIBLE);
                myholder.tvTeam.setText(requests.get(position).isProvider_is_team() ? ctx.getString(R.string.text_remove_from_team) : ctx.getResources().getString(R.string.text_add_to_team));
            }
        } else {
            if (requests.get(position).getPartnerId().equalsIgnoreCase(PreferenceHelper.getInstance(ctx).getPartner_id())) {
                myholder.llBtnView.setVisibility(View.GONE);
                myholder.tvTeam.setText(requests.get(position).isIs_team() ? ctx.getString(R.string.text_remove_from_team) : ctx.getResources().getString(R.string.text_add_to_team));
            } else {
                myholder.llBtnView.setVisibility(View.VISIBLE);
                myholder.tvTeam.setText(requests.get(position).isProvider_is_team() ? ctx.getString(R.string.text_remove_from_team) : ctx.getResources().getString(R.string.text_add_to_team));
            }
        }

        AppLog.Log("REQUEST_id", requests.get(position).getId());

        AppLog.Log("Compare_Req ", requests.get(position).getPartnerId() + " == " + PreferenceHelper.getInstance(ctx).getPartner_id());
        String p_name = requests.get(position).getPartner_name();
        String p_image = requests.get(position).getPartner_image();
        // The name and image both come from the partner fields the constructor rewrote, so they
        // show the other party; a failed load falls back to the profile drawable.
        String imageUrl = PreferenceHelper.getInstance(ctx).getS3Url() + p_image;

        GlideApp.with(ctx)
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(myholder.ivPartnerProfile);
        myholder.tvPartnerName.setText("");
        myholder.tvProviderName.setText(p_name);

        // The team label and the accept button share btnAccept, so the callback gets only the
        // bind-time position and can tell the two apart only from the request's state. After
        // filtering, that position indexes the filtered list.
        myholder.tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAccept(position);
            }
        });

        myholder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAccept(position);
            }
        });

        myholder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnReject(position);
            }
        });

    }

    public abstract void btnReject(int position);

    public abstract void btnAccept(int position);


    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public Filter getFilter() {
        // Built once from the list at the first call; later changes to requests are not seen by
        // the filter.
        if (filter == null) {
            filter = new AppFilter(requests);
        }
        return filter;
    }

    public List<PartnerRequest> getFilterResult() {
        return requests;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        MyFontTextView tvProviderName, tvPartnerName, tvTeam;
        CircleImageView ivPartnerProfile;
        MyFontButton btnReject, btnAccept;
        LinearLayout llBtnView;
        /**
         * Reject text as inflated, saved before binds can change it to remove, so that status-0
         * rows can restore it.
         */
        CharSequence rejectText;

        public Myholder(View itemView) {
            super(itemView);
            tvTeam = itemView.findViewById(R.id.tvTeam);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            tvPartnerName = itemView.findViewById(R.id.tvPartnerName);
            ivPartnerProfile = itemView.findViewById(R.id.ivPartnerProfile);
            btnReject = itemView.findViewById(R.id.btnReject);
            btnAccept = itemView.findViewById(R.id.btnAccept);
            llBtnView = itemView.findViewById(R.id.llBtnView);
            rejectText = btnReject.getText();
        }
    }

    private class AppFilter extends Filter {
        private ArrayList<PartnerRequest> sourceObjects;

        public AppFilter(List<PartnerRequest> objects) {
            sourceObjects = new ArrayList<PartnerRequest>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence chars) {
            // Runs off the UI thread. A non-empty query keeps requests whose rewritten partner
            // name contains it, ignoring case, so "ann" matches "Joanna". An empty query returns
            // the whole source copy.
            String filterSeq = chars.toString();
            Filter.FilterResults result = new Filter.FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<PartnerRequest> filter = new ArrayList<PartnerRequest>();

                for (PartnerRequest object : sourceObjects) {
                    if (object.getPartner_name().toUpperCase().contains(filterSeq.toUpperCase()))
                        filter.add(object);
                }

                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence chars, Filter.FilterResults result) {
            // NOTE: this function is *always* called from the UI thread.
            ArrayList<PartnerRequest> filtered = (ArrayList<PartnerRequest>) result.values;
            // Replacing the list makes getItemCount, binding and getFilterResult follow the
            // filtered rows.
            requests = filtered;

            notifyDataSetChanged();
        }
    }

}
