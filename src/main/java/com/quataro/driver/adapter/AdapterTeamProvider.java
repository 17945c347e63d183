/*
 * Binds partner requests into rows that show the other party of each pairing. The constructor
 * records the signed-in provider id and partner id from preferences. Each bind checks the
 * request's partner and provider ids against that pair to pick whose name and picture to show.
 * Taps on the accept, reject and team controls go, with the bound position, to the abstract
 * btnAccept and btnReject that a subclass supplies, so the subclass owns the list and what each
 * action does.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterTeamProvider extends RecyclerView.Adapter<AdapterTeamProvider.Myholder> {

    Context ctx;
    List<PartnerRequest> requests;
    /**
     * Holds the two ids that stand for the current user; a request matches when either of its
     * sides equals one of them.
     */
    List<String> ids = new ArrayList<>();

    public AdapterTeamProvider(Context ctx, List<PartnerRequest> requests) {
        this.ctx = ctx;
        this.requests = requests;
        ids = new ArrayList<>();
        ids.add(PreferenceHelper.getInstance(ctx).getProviderId());
        ids.add(PreferenceHelper.getInstance(ctx).getPartner_id());
    }


    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.itam_service_provider, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int position) {
        // Both the button row and the team label start hidden on every bind, so a recycled row
        // never keeps them shown from an earlier request.
        myholder.llBtnView.setVisibility(View.GONE);
        myholder.tvTeam.setVisibility(View.GONE);
        String name = "";
        String image = "";

        // When our own id is the request's partner, the provider is the other party and is shown;
        // when our id is the provider, the partner is shown instead. If neither matches, name and
        // image stay empty strings.
        if (ids.contains(requests.get(position).getPartnerId())) {
            name = requests.get(position).getProvider_name();
            image = requests.get(position).getProvider_image();
        } else if (ids.contains(requests.get(position).getProviderId())) {

            name = requests.get(position).getPartner_name();
            image = requests.get(position).getPartner_image();
        }
        // The stored image is a path appended to the S3 base URL; with no match the URL is the
        // base alone, and Glide shows the profile drawable while loading or on error.
        image = PreferenceHelper.getInstance(ctx).getS3Url() + image;
        GlideApp.with(ctx).load(image).placeholder(R.drawable.profile).error(R.drawable.profile).into(myholder.ivPartnerProfile);
        myholder.tvPartnerName.setText("");
        myholder.tvProviderName.setText(name);

        myholder.tvTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The team label and the accept button both call btnAccept with the position
                // captured at bind time.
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

    public abstract void btnAccept(int pos);

    public abstract void btnReject(int pos);

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {

        MyFontTextView tvTeam, tvProviderName, tvPartnerName;
        CircleImageView ivPartnerProfile;
        MyFontButton btnReject, btnAccept;
        LinearLayout llBtnView;

        public Myholder(View itemView) {
            super(itemView);
            tvTeam = itemView.findViewById(R.id.tvTeam);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            tvPartnerName = itemView.findViewById(R.id.tvPartnerName);
            ivPartnerProfile = itemView.findViewById(R.id.ivPartnerProfile);
            btnReject = itemView.findViewById(R.id.btnReject);
            btnAccept = itemView.findViewById(R.id.btnAccept);
            llBtnView = itemView.findViewById(R.id.llBtnView);

        }
    }
}
