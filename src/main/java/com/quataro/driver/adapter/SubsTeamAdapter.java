/*
 * Shows a list of teams in a RecyclerView, one card per SubsTeamModel, and turns the delete, edit
 * and add-member icons on each card into actions. Each icon first runs the Utils subscription
 * check. When the check passes, delete and edit open a dialog that posts to the provider API, and
 * add-member opens ShowTeamMemberActivity for that team. When it fails, UpgradeActivity is started
 * instead. After a successful delete or rename the adapter leaves its list alone and asks the
 * hosting CreateShowTeamActivity to fetch the teams again, so the context passed in must be that
 * activity for those dialogs to work.
 */
package com.quataro.driver.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.CreateShowTeamActivity;
import com.quataro.driver.R;
import com.quataro.driver.ShowTeamMemberActivity;
import com.quataro.driver.UpgradeActivity;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.models.SubsTeamModel;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsTeamAdapter extends RecyclerView.Adapter<SubsTeamAdapter.MyViewHolder> {
    Context context;
    /**
     * Backing list read by position in binding, in the click handlers and in getItemCount. It is
     * the same list object the caller passed in, not a copy.
     */
    List<SubsTeamModel> subscModelList;
    /**
     * Used here only to log the stored isCreateTeam flag when an icon is tapped. The network calls
     * read PreferenceHelper.getInstance(context) instead.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Used only to apply the slide animation after each startActivity call, which is made on
     * context.
     */
    Activity mActivity;
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * context must be a CreateShowTeamActivity for the delete and edit flows, because they cast it
     * to show the progress dialog and to call callApiToGetTeam. The Activity argument is taken
     * separately for overridePendingTransition.
     */
    public SubsTeamAdapter(Context context, List<SubsTeamModel> subscModelList, PreferenceHelper preferenceHelper, Activity mActivity) {
        this.context = context;
        this.subscModelList = subscModelList;
        this.preferenceHelper = preferenceHelper;
        this.mActivity = mActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params from item_show_team apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_team, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubsTeamModel subsTeamModel = subscModelList.get(position);
        // Only the first row shows the llShow card, and every other row hides it with GONE so it
        // takes no space. Rows are recycled, so both branches must be set explicitly or a reused
        // row would keep its previous visibility.
        if (position == 0) {
            holder.llShow.setVisibility(View.VISIBLE);
        } else {
            holder.llShow.setVisibility(View.GONE);
        }
        // The comparison ignores case, so "y" and "Y" both pick the wallet-added colour. Any other
        // value, including an empty string, gets the green colour, and a null value would throw
        // here.
        if (subsTeamModel.getAssignmentLogic().equalsIgnoreCase("Y")) {
            holder.tvAssignmentLogic.setTextColor(ContextCompat.getColor(context, R.color.color_app_wallet_added));
        } else {
            holder.tvAssignmentLogic.setTextColor(ContextCompat.getColor(context, R.color.color_app_green));
        }
        holder.tvTeamName.setText(subsTeamModel.getName());
        holder.tvCreatedAt.setText(subsTeamModel.getCreatedat());
        holder.tvAssignmentLogic.setText(subsTeamModel.getAssignmentLogic());
        holder.tvMemberCount.setText(subsTeamModel.getTotalmember());
        // The click handlers capture the position passed to this bind. They use it later to index
        // subscModelList, including when the dialog's Yes is pressed.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the stored isCreateTeam value when the key exists, or an empty string
                // otherwise. It has no effect on which branch runs below.
                Log.d("isCreateTeam:::",preferenceHelper.chk("isCreateTeam")?preferenceHelper.getisCreateTeam():"");
                // The delete confirmation opens only when the subscription check returns true.
                // Otherwise the user is sent to UpgradeActivity with a slide transition.
                if (Utils.getOfflineAndLiveSubscribeOrNot(context, true, "OFFLINE_UPGRADE")) {
                    showDialog(position);
                } else {
                    context.startActivity(new Intent(context, UpgradeActivity.class));
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        // Same check as the delete icon, but it leads to the rename dialog instead.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("isCreateTeam:::",preferenceHelper.chk("isCreateTeam")?preferenceHelper.getisCreateTeam():"");
                if (Utils.getOfflineAndLiveSubscribeOrNot(context, true, "OFFLINE_UPGRADE")) {
                    showDialogEdit(position);
                } else {
                    context.startActivity(new Intent(context, UpgradeActivity.class));
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        holder.ivAddMem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("isCreateTeam:::",preferenceHelper.chk("isCreateTeam")?preferenceHelper.getisCreateTeam():"");
                if (Utils.getOfflineAndLiveSubscribeOrNot(context, true, "OFFLINE_UPGRADE")) {
                    // Passes the team's id and name as the teamId and teamName extras for
                    // ShowTeamMemberActivity.
                    Intent mIntent = new Intent(context, ShowTeamMemberActivity.class);
                    mIntent.putExtra("teamId", subscModelList.get(position).getId());
                    mIntent.putExtra("teamName", subscModelList.get(position).getName());
                    context.startActivity(mIntent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    context.startActivity(new Intent(context, UpgradeActivity.class));
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog from dialog_delete_item and, on Yes, posts the team at pos to
     * provider/delete-team. The two floating buttons carry the clicks: No dismisses, and Yes
     * closes the dialog, shows the progress dialog and sends the request.
     */
    public void showDialog(final int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so a back press or an outside touch leaves it open. Only the No or Yes
        // button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_item);
        // The transparent window background lets the layout's own shape show, and MATCH_PARENT
        // width stretches the dialog across the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout layoutNo = dialog.findViewById(R.id.btnNo);
        FloatingActionButton fabNo = dialog.findViewById(R.id.fbNo);
        FloatingActionButton fabYes = dialog.findViewById(R.id.fbYes);
        fabNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FrameLayout layoutYes = dialog.findViewById(R.id.btnYes);
        fabYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so the progress dialog shown next
                // is the only thing on screen while the request runs.
                dialog.cancel();
                Utils.showCustomProgressDialog((CreateShowTeamActivity) context, "Loading..", false, null);
                // Headers carry the session token, provider id, app version and platform, with
                // teamId in the form body. The update-team call uses the same header set.
                AndroidNetworking.post(Const.getProvider_url() + "provider/delete-team")
                        .addHeaders("token", PreferenceHelper.getInstance(context).getSessionToken())
                        .addHeaders("providerid", PreferenceHelper.getInstance(context).getProviderId())
                        .addHeaders("appversion", "2.15.12")
                        .addHeaders("apptype", "android")
                        .addBodyParameter("teamId", subscModelList.get(pos).getId())
                        .setTag("test")
                        .setPriority(Priority.LOW)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject object) {
                                Log.e("data>>>>>>delete-team", "" + object.toString());
                                try {
                                    // getBoolean throws JSONException when "success" is absent or
                                    // not a boolean. That falls into the catch below, which only
                                    // hides the progress dialog.
                                    boolean status = object.getBoolean("success");
                                    // On success the list is reloaded from the server through the
                                    // activity rather than by removing the row here. On false only
                                    // the progress dialog is hidden, so the team stays listed.
                                    if (status) {
                                        Utils.hideCustomProgressDialog();
                                        ((CreateShowTeamActivity) context).callApiToGetTeam();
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

    /**
     * Rename dialog: the text field starts with the current team name, No dismisses, and Yes
     * validates the trimmed name and posts it with the team id to provider/update-team. Unlike the
     * delete dialog, the FrameLayouts btnNo and btnYes carry the clicks here.
     */
    public void showDialogEdit(final int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout layoutNo = dialog.findViewById(R.id.btnNo);
        final MyFontEdittextView edtName = dialog.findViewById(R.id.edtName);
        edtName.setText(subscModelList.get(pos).getName());
        layoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FrameLayout layoutYes = dialog.findViewById(R.id.btnYes);
        layoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces, such as "   ", becomes empty and is
                // rejected, and the dialog stays open with an error on the field. A non-empty name
                // is sent trimmed, so " Alpha " goes out as "Alpha".
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    edtName.requestFocus();
                    edtName.setError("Please enter team name");
                } else {
                    dialog.cancel();
                    Utils.showCustomProgressDialog((CreateShowTeamActivity) context, "Loading..", false, null);
                    AndroidNetworking.post(Const.getProvider_url() + "provider/update-team")
                            .addHeaders("token", PreferenceHelper.getInstance(context).getSessionToken())
                            .addHeaders("providerid", PreferenceHelper.getInstance(context).getProviderId())
                            .addHeaders("appversion", "2.15.12")
                            .addHeaders("apptype", "android")
                            .addBodyParameter("teamId", subscModelList.get(pos).getId())
                            .addBodyParameter("teamName", edtName.getText().toString().trim())
                            .setTag("test")
                            .setPriority(Priority.LOW)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject object) {
                                    Log.e("data>>>>>>update-team", "" + object.toString());
                                    try {
                                        boolean status = object.getBoolean("success");
                                        // As with delete, success calls callApiToGetTeam on the
                                        // activity, which redraws the list with the new name. A
                                        // false or unparsable response only hides the progress
                                        // dialog.
                                        if (status) {
                                            Utils.hideCustomProgressDialog();
                                            ((CreateShowTeamActivity) context).callApiToGetTeam();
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
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return subscModelList.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTitleFontTextView tvTeamName, tvCreatedAt, tvAssignmentLogic, tvMemberCount;
        AppCompatImageView ivEdit, ivDelete, ivAddMem;
        CardView llShow;

        public MyViewHolder(final View view) {
            super(view);
            llShow = view.findViewById(R.id.llShow);
            tvTeamName = view.findViewById(R.id.tvTeamName);
            tvMemberCount = view.findViewById(R.id.tvMemberCount);
            tvAssignmentLogic = view.findViewById(R.id.tvAssignmentLogic);
            tvCreatedAt = view.findViewById(R.id.tvCreatedAt);
            ivEdit = view.findViewById(R.id.ivEdit);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivAddMem = view.findViewById(R.id.ivAddMem);
        }
    }
}
