/*
 * Shows company partner requests as rows with the company's picture and name and, depending on the
 * request status, accept, reject or remove buttons. Each row also has an edit icon that opens the
 * company editor when the subscription check passes. Button taps pass only the row position to the
 * abstract btnAccept and btnReject, which a subclass implements. A lazily created filter narrows
 * the rows by company name. It searches a copy of the list taken on the first getFilter call and,
 * on publishing, replaces the adapter's list, which getFilterResult then returns.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.AddCompanyActivity;
import com.quataro.driver.R;
import com.quataro.driver.UpgradeActivity;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterCompanyRequest extends RecyclerView.Adapter<AdapterCompanyRequest.Myholder> implements Filterable {
    List<PartnerRequest> requests;
    Context ctx;
    private Filter filter;
    /**
     * Used only by the edit icon to log the stored create-customer flag; images and the S3 URL are
     * read through PreferenceHelper.getInstance instead.
     */
    PreferenceHelper preferenceHelper;

    public AdapterCompanyRequest(Context ctx, List<PartnerRequest> requests, PreferenceHelper preferenceHelper) {
        this.ctx = ctx;
        this.requests = requests;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public AdapterCompanyRequest.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.itam_company_request, parent, false);
        return new AdapterCompanyRequest.Myholder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCompanyRequest.Myholder myholder, final int position) {


        // Status 0 restores the original reject label saved in the holder and shows both buttons,
        // but it hides the whole button bar unless the company sent the request. Status 1 keeps
        // only the reject button, relabelled as remove. Other statuses leave these views as the
        // recycled holder had them.
        if (requests.get(position).getStatus() == 0) {
            myholder.llBtnView.setVisibility(View.VISIBLE);
            myholder.btnAccept.setVisibility(View.VISIBLE);
            myholder.btnReject.setText(myholder.rejectLabel);
            myholder.btnReject.setVisibility(View.VISIBLE);
            if (!requests.get(position).isCompanySend()) {
                myholder.llBtnView.setVisibility(View.GONE);
            }
        }
        if (requests.get(position).getStatus() == 1) {
            myholder.llBtnView.setVisibility(View.VISIBLE);
            myholder.btnAccept.setVisibility(View.GONE);
            myholder.btnReject.setText(ctx.getResources().getString(R.string.text_remove));
            myholder.btnReject.setVisibility(View.VISIBLE);
        }
        String imageUrl = null;
        // Cancels any earlier Glide load on this recycled view and resets it to the profile
        // placeholder. A late load from a previous row then cannot replace it, and a row with no
        // usable picture does not show another row's image.
        GlideApp.with(ctx).clear(myholder.ivPartnerProfile);
        myholder.ivPartnerProfile.setImageResource(R.drawable.profile);

        try {
            // A picture loads only when it is non-null, non-empty and not the literal text "null".
            // Otherwise the image view keeps the profile placeholder. The catch covers a request with no
            // company detail.
            if (requests.get(position).getCompanyDetail().getPicture() != null && !requests.get(position).getCompanyDetail().getPicture().isEmpty()
                    && !requests.get(position).getCompanyDetail().getPicture().equals("null")) {
                Log.d("baseurlimage", PreferenceHelper.getInstance(ctx).getS3Url());
                imageUrl = PreferenceHelper.getInstance(ctx).getS3Url()
                        + requests.get(position).getCompanyDetail().getPicture();

                GlideApp.with(ctx)
                        .load(imageUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(myholder.ivPartnerProfile);
            }
        } catch (NullPointerException e) {
            Log.e("TAG", e.toString());
        }

        // Both names are cleared first so a recycled row shows no stale name. The provider-name
        // view then gets the company name only when it is non-null, non-empty and not the text
        // "null". A missing company detail is logged and leaves the view blank.
        myholder.tvPartnerName.setText("");
        myholder.tvProviderName.setText("");
        try {
            if (requests.get(position).getCompanyDetail().getName() != null && !requests.get(position).getCompanyDetail().getName().isEmpty() && !requests.get(position).getCompanyDetail().getName().equals("null")) {
                myholder.tvProviderName.setText(requests.get(position).getCompanyDetail().getName());
            }
        } catch (NullPointerException e) {
            Log.e("TAG", e.toString());
        }
        // The listeners capture the bind-time position, an index into the list the adapter holds
        // at that moment; after filtering, that is the filtered list returned by getFilterResult.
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

        myholder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("isCreateTeam:::", preferenceHelper.chk("isCreateCustomer") ? preferenceHelper.getisCreateCustomer() : "");
                // When the subscription check with the OFFLINE_UPGRADE key passes, the request is
                // sent to AddCompanyActivity as an extra; otherwise the upgrade screen opens.
                // FLAG_ACTIVITY_NEW_TASK lets the stored context start the editor even when that
                // context is not an Activity.
                if (Utils.getOfflineAndLiveSubscribeOrNot(ctx, true, "OFFLINE_UPGRADE")) {
                    Intent intent = new Intent(ctx, AddCompanyActivity.class);
                    intent.putExtra("PartnerRequest", requests.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                } else {
                    ctx.startActivity(new Intent(ctx, UpgradeActivity.class));
                }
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
        // Created once and reused, so its source is the list as it stood on the first call; later
        // changes to requests are not seen by the filter.
        if (filter == null) {
            filter = new AppFilter(requests);
        }
        return filter;
    }

    public List<PartnerRequest> getFilterResult() {
        return requests;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        MyFontTextView tvProviderName, tvPartnerName;
        CircleImageView ivPartnerProfile;
        MyFontButton btnReject, btnAccept;
        /**
         * Text of the reject button as inflated, saved before any bind can overwrite it with the
         * remove label, so that status-0 rows can restore it.
         */
        CharSequence rejectLabel;
        LinearLayout llBtnView;
        AppCompatImageView ivEdit;

        public Myholder(View itemView) {
            super(itemView);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            tvPartnerName = itemView.findViewById(R.id.tvPartnerName);
            ivPartnerProfile = itemView.findViewById(R.id.ivPartnerProfile);
            btnReject = itemView.findViewById(R.id.btnReject);
            rejectLabel = btnReject.getText();
            btnAccept = itemView.findViewById(R.id.btnAccept);
            llBtnView = itemView.findViewById(R.id.llBtnView);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }


    private class AppFilter extends Filter {
        private ArrayList<PartnerRequest> sourceObjects;

        public AppFilter(List<PartnerRequest> objects) {
            sourceObjects = new ArrayList<>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence chars) {
            // Runs off the UI thread. A non-empty query keeps requests whose company name contains
            // it, ignoring case, and skips requests with no company detail or name. For example,
            // the query "ab" matches "Cab Co" because "CAB CO" contains "AB". An empty query
            // returns the whole source copy.
            String filterSeq = chars.toString();
            Filter.FilterResults result = new Filter.FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<PartnerRequest> filter = new ArrayList<PartnerRequest>();

                for (PartnerRequest object : sourceObjects) {
                    if (object.getCompanyDetail() != null && object.getCompanyDetail().getName() != null
                            && object.getCompanyDetail().getName().toUpperCase().contains(filterSeq.toUpperCase()))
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
            // The result becomes the adapter's list, so getItemCount, binding and getFilterResult
            // all follow the filtered rows.
            requests = filtered;

            notifyDataSetChanged();
        }
    }

}
