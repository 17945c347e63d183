/*
 * Lists crew members in a RecyclerView, with each row showing a member's full name, phone number
 * and photo. The photo is loaded by Glide from the stored S3 base URL joined to the member's
 * picture path. The caller's list is kept as given, so getItemCount follows its current size.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.OtherUser;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CrewMembersAdapter extends RecyclerView.Adapter<CrewMembersAdapter.Myholder> {

    Context ctx;
    List<OtherUser> lst;

    public CrewMembersAdapter(Context ctx, List<OtherUser> lst) {
        this.ctx = ctx;
        this.lst = lst;
    }


    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CrewMembersAdapter.Myholder(LayoutInflater.from(ctx).inflate(R.layout.item_crew_members, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {

        // The name is first and last joined by one space; a missing part shows as "null" because
        // the strings are concatenated.
        myholder.tvMemberName.setText(lst.get(position).getFirstName() + " " + lst.get(position).getLastName());
        // Code and number are joined with no separator, e.g. "+1" and "5550100" become
        // "+15550100".
        myholder.tvMemberMobile.setText(lst.get(position).getCountryPhoneCode() + lst.get(position).getPhone());
        // Base URL and picture path are concatenated directly, so any slash between them must
        // already be in one of the two values.
        GlideApp.with(ctx).load(PreferenceHelper.getInstance(ctx).getS3Url() + lst.get(position).getPicture()).into(myholder.ivMemberImage);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Holds the photo, name and phone views for one row, found once per inflated row.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        CircleImageView ivMemberImage;
        MyFontTextView tvMemberName, tvMemberMobile;

        public Myholder(View v) {
            super(v);

            tvMemberName = (MyFontTextView) v.findViewById(R.id.tvMemberName);
            tvMemberMobile = (MyFontTextView) v.findViewById(R.id.tvMemberMobile);

            ivMemberImage = (CircleImageView) v.findViewById(R.id.ivMemberImage);
        }
    }
}
