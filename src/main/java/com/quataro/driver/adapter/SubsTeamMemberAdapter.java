/*
 * Lists the members of one team, showing the name, email and phone of each SubsTeamMemberModel,
 * and lets a member be removed through a confirmation dialog. The hosting context decides whether
 * the delete control appears: it is hidden inside CreateShowTeamActivity and shown anywhere else.
 * A confirmed removal posts the member's partner id and team id to provider/remove-team-request.
 * On success it asks ShowTeamMemberActivity to reload the member list, so this adapter never
 * changes the list it holds.
 */
package com.quataro.driver.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.CreateShowTeamActivity;
import com.quataro.driver.R;
import com.quataro.driver.ShowTeamMemberActivity;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.models.SubsTeamMemberModel;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsTeamMemberAdapter extends RecyclerView.Adapter<SubsTeamMemberAdapter.MyViewHolder> {
    Context context;
    List<SubsTeamMemberModel> subscModelList;
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The context decides whether delete is visible. Wherever the delete control is shown, the
     * context must be a ShowTeamMemberActivity, because the removal flow casts it to that type.
     */
    public SubsTeamMemberAdapter(Context context, List<SubsTeamMemberModel> subscModelList) {
        this.context = context;
        this.subscModelList = subscModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubsTeamMemberModel subsTeamModel = subscModelList.get(position);
        holder.tvName.setText(subsTeamModel.getName());
        holder.tvEmail.setText(subsTeamModel.getEmail());
        holder.tvPhone.setText(subsTeamModel.getPhone());
        // instanceof also matches subclasses of CreateShowTeamActivity. Both the icon and llDelete
        // are set in each branch, so a recycled row never keeps the other state.
        if (context instanceof CreateShowTeamActivity) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.llDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setVisibility(View.VISIBLE);
        }
        // The listener is attached even on rows where the icon is GONE. A hidden view receives no
        // taps, so the dialog can open only where delete is visible.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
    }

    /**
     * Confirmation for removing the member at pos: No just dismisses, and Yes closes the dialog,
     * shows a progress dialog and sends the request. setCancelable(false) means a back press or an
     * outside tap cannot close it.
     */
    public void showDialog(final int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FloatingActionButton fabNo = dialog.findViewById(R.id.fbNo);
        FloatingActionButton fabYes = dialog.findViewById(R.id.fbYes);
        fabNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        fabYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Utils.showCustomProgressDialog((ShowTeamMemberActivity) context, "Loading..", false, null);
                AndroidNetworking.post(Const.getProvider_url() + "provider/remove-team-request")
                        .addHeaders("token", PreferenceHelper.getInstance(context).getSessionToken())
                        .addHeaders("providerid", PreferenceHelper.getInstance(context).getProviderId())
                        .addHeaders("appversion", "2.15.12")
                        .addHeaders("apptype", "android")
                        .addBodyParameter("partnerId", subscModelList.get(pos).getPartnerid())
                        .addBodyParameter("teamId", subscModelList.get(pos).getTeamid())
                        .setTag("test")
                        .setPriority(Priority.LOW)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject object) {
                                Log.e("data>>>>>>update-team", "" + object.toString());
                                try {
                                    // A missing or non-boolean "success" throws JSONException, and
                                    // the catch below only hides the progress dialog. A false
                                    // value also only hides it, so the member stays on screen.
                                    boolean status = object.getBoolean("success");
                                    // On true the activity fetches the member list again instead
                                    // of this adapter removing the row, so what is shown always
                                    // comes from that reload.
                                    if (status) {
                                        Utils.hideCustomProgressDialog();
                                        ((ShowTeamMemberActivity) context).getMemberList();
                                    } else {
                                        Utils.hideCustomProgressDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("data>>>>>>", "" + e.getMessage().toString());
                                    Utils.hideCustomProgressDialog();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.e("data>>>>>>", "" + anError.getMessage());
                                Utils.hideCustomProgressDialog();
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return subscModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once per holder. llDelete is hidden or shown together with ivDelete.
         */
        MyFontTextView tvName, tvEmail, tvPhone;
        AppCompatImageView ivDelete;
        LinearLayoutCompat llDelete;

        public MyViewHolder(final View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvEmail = view.findViewById(R.id.tvEmail);
            tvPhone = view.findViewById(R.id.tvPhone);
            ivDelete = view.findViewById(R.id.ivDelete);
            llDelete = view.findViewById(R.id.llDelete);
        }
    }
}
