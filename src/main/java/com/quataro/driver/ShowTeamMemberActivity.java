/*
 * Shows the members of one team, whose id and name come from the launching intent, and lets the
 * user send a request to add a partner to it. On creation the activity wires its views, then
 * fetches the member list and the partner list from the provider API. Member results fill
 * teamMemberModelList and are drawn by setDataForTeamMember, while partner results fill
 * partnersList for the add dialog. Either add button opens that dialog, and confirming posts a
 * team request and then reloads the members, as pull-to-refresh also does. Each request shows a
 * progress dialog that its response handlers hide.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.adapter.SubsTeamMemberAdapter;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.SubsTeamMemberModel;
import com.quataro.driver.models.datamodels.Partner;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request reads its session token and provider id from preferenceHelper and sends them as
 * the token and providerid headers, along with fixed appversion and apptype headers.
 */
public class ShowTeamMemberActivity extends BaseAppCompatActivity {

    private AppCompatImageView ivBack;
    private MyTitleFontTextView tvTittle, tvTotal;
    private RecyclerView rvTeamMember;
    private SwipeRefreshLayout swipe;
    /**
     * Both are overwritten in initView with the intent extras, and teamId goes into every request
     * this screen sends.
     */
    String teamId = "", teamName = "";
    /**
     * Shared by getMemberList, which clears and refills it on each response, and by the adapter
     * built in setDataForTeamMember, which is handed this same list object.
     */
    List<SubsTeamMemberModel> teamMemberModelList = new ArrayList<>();
    private FloatingActionButton btnAddMember;
    private MyFontButton btnAddTeamMember;
    /**
     * Filled by getPartnerList in server order, and the dialog spinner shows names in this same
     * order, so a spinner position indexes straight into this list.
     */
    private ArrayList<Partner> partnersList;
    private List<String> partnerIds = new ArrayList();
    /**
     * Partner id that the Yes button sends; set to the first partner when the dialog opens and
     * updated on each spinner selection. Being a field, it keeps its value between dialog
     * openings.
     */
    String selectedPartnerId = "";


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_team_member);
        // initView must run first because it reads teamId from the intent, and both requests below
        // put teamId in their URL or body.
        initView();
        bindClick();
        // Both requests start at once; each calls showCustomProgressDialog, and its own handlers
        // call hideCustomProgressDialog.
        getMemberList();
        getPartnerList();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once, and getMemberList shows its own progress
                // dialog instead.
                swipe.setRefreshing(false);
                getMemberList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Stores true through putIsBackFromMember after the slide-out transition is set, so the
        // flag is written on both the back arrow and the system back paths.
        preferenceHelper.putIsBackFromMember(true);
    }

    /**
     * Loads the partners that can be attached to this team into partnersList. The JSON body
     * carries provider_id, token, teamId and partner_id.
     */
    private void getPartnerList() {
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("provider_id", preferenceHelper.getProviderId());
            postObject.put("token", preferenceHelper.getSessionToken());
            postObject.put("teamId", teamId);
            postObject.put("partner_id", preferenceHelper.getPartner_id());

            System.out.println("partner_id:::::" + preferenceHelper.getPartner_id());
            System.out.println("teamId:::::" + teamId);

            // A fresh list is created on each call, so a later call replaces the earlier result
            // instead of appending to it.
            partnersList = new ArrayList();
            partnersList.clear();
            partnerIds = new ArrayList();
            partnerIds.add(preferenceHelper.getProviderId());
            partnerIds.add(preferenceHelper.getPartner_id());
            Utils.showCustomProgressDialog(ShowTeamMemberActivity.this, "", false, null);
            AndroidNetworking.post(Const.getProvider_url()
                    + "provider/partner-attach-list").addHeaders("token", preferenceHelper.getSessionToken()).addHeaders("providerid", preferenceHelper.getProviderId())
                    .addHeaders("appversion", "2.15.12").addHeaders("apptype", "android").addJSONObjectBody(postObject).setTag("test")
                    .setPriority(Priority.LOW).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("data>>>>>>" + "update-team", "" + response.toString());
                    try {
                        boolean success = response.getBoolean("success");
                        // When success is false, the partners key is absent, or the array is
                        // empty, partnersList stays empty and the add dialog later shows the
                        // nodata toast instead of opening.
                        if (success) {
                            Utils.hideCustomProgressDialog();
                            if (response.has("partners")) {
                                if (response.getJSONArray("partners").length() > 0) {
                                    JSONArray partnerz = response.getJSONArray("partners");
                                    for (int i = 0; i < partnerz.length(); i++) {
                                        // getString throws if _id, first_name or last_name is
                                        // missing; the catch below then hides the progress dialog
                                        // and keeps the partners parsed before that entry.
                                        JSONObject subPartners = partnerz.getJSONObject(i);
                                        Partner partners = new Partner();
                                        partners.set_id(subPartners.getString("_id"));
                                        partners.setFirst_name(subPartners.getString("first_name"));
                                        partners.setLast_name(subPartners.getString("last_name"));
                                        partnersList.add(partners);
                                    }
                                } else {

                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                            }

                        } else {
                            Utils.hideCustomProgressDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("data>>>>>>" + "", "" + e.getMessage().toString());
                        Utils.hideCustomProgressDialog();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("data>>>>>>" + "", "" + anError.getMessage());
                    Utils.hideCustomProgressDialog();
                }
            });

        } catch (JSONException e) {
            // Reached only if building the JSON body fails, which happens before any request is
            // sent.
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    private void bindClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both add buttons open the same dialog.
        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogEdit();
            }
        });
        btnAddTeamMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogEdit();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog for choosing a partner from partnersList and sending a team
     * request. It is shown only when at least one partner is loaded; otherwise only a toast
     * appears.
     */
    public void showDialogEdit() {
        final Dialog dialog = new Dialog(ShowTeamMemberActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_team_member_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout btnNo = (FrameLayout) dialog.findViewById(R.id.btnNo);
        AppCompatSpinner spSelectPartner = dialog.findViewById(R.id.spSelectPartner);
        // Names are first and last name joined by a space, index for index with partnersList; for
        // example partner 0 with first_name Ann and last_name Lee becomes spinner item 0, Ann Lee.
        List<String> partnerlists = new ArrayList<>();
        for (int i = 0; i < partnersList.size(); i++) {
            partnerlists.add(partnersList.get(i).getFirst_name() + " " + partnersList.get(i).getLast_name());
        }
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, (partnerlists));
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSelectPartner.setAdapter(spinnerArrayAdapter1);
        // Preselecting the first id lets Yes work even if the user never touches the spinner.
        if (partnerlists.size() > 0) {
            selectedPartnerId = partnersList.get(0).get_id();
        }
        spSelectPartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The partner is found by the selected position, so partners that share a display
                // name are told apart.
                String selectedPartnerName = partnerlists.get(i);
                System.out.println("selectedPartnerId::::check" + selectedPartnerName);
                selectedPartnerId = partnersList.get(i).get_id();
                System.out.println("selectedPartnerId::::check" + selectedPartnerId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FrameLayout btnYes = (FrameLayout) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(selectedPartnerId)) {
                    Utils.showToast("Please select Partner", ShowTeamMemberActivity.this);
                } else {
                    // Unlike getPartnerList, this request sends partnerId and teamId as form body
                    // parameters, not as a JSON body.
                    dialog.dismiss();
                    Utils.showCustomProgressDialog(ShowTeamMemberActivity.this, "Loading..", false, null);
                    System.out.println("teamid::::" + teamId);
                    System.out.println("selectedPartnerId::::" + selectedPartnerId);
                    AndroidNetworking.post(Const.getProvider_url()
                            + "provider/send-team-request")
                            .addHeaders("token", preferenceHelper.getSessionToken())
                            .addHeaders("providerid", preferenceHelper.getProviderId())
                            .addHeaders("appversion", "2.15.12")
                            .addHeaders("apptype", "android")
                            .addBodyParameter("partnerId", selectedPartnerId)
                            .addBodyParameter("teamId", teamId)
                            .setTag("test")
                            .setPriority(Priority.LOW).
                            build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("data>>>>>>" + "update-team", "" + response.toString());
                            try {
                                boolean success = response.getBoolean("success");
                                // On success the member list is fetched again, which shows a
                                // progress dialog anew and redraws the RecyclerView; on failure
                                // only the progress dialog is hidden.
                                if (success) {
                                    Utils.hideCustomProgressDialog();
                                    getMemberList();

                                } else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("data>>>>>>" + "", "" + e.getMessage().toString());
                                Utils.hideCustomProgressDialog();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("data>>>>>>" + "", "" + anError.getMessage());
                            Utils.hideCustomProgressDialog();
                        }
                    });
                }
            }
        });
        // With no partners the toast explains why nothing opens, and the dialog built above is
        // never shown.
        if (partnerlists.size() > 0) {
            dialog.show();
        } else {
            Utils.showToast(getResources().getString(R.string.nodata), ShowTeamMemberActivity.this);
        }

    }

    /**
     * Fetches members with teamId as a query parameter and rebuilds teamMemberModelList from the
     * team array. It also serves as the reload after pull-to-refresh and after a team request
     * succeeds.
     */
    public void getMemberList() {
        Utils.showCustomProgressDialog(ShowTeamMemberActivity.this, "Loading..", false, null);
        AndroidNetworking.get(Const.getProvider_url()
                + "provider/team-member-list?teamId=" + teamId).addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId()).addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android").setTag("test").setPriority(Priority.LOW).
                build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing happens before parsing, so even a failed or unparsable response empties
                // the list, while the screen is redrawn only when setDataForTeamMember is reached.
                teamMemberModelList.clear();
                try {
                    Log.e("data>>>>>>" + "team-member", "" + response.toString());
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // A missing or null "team" array leaves the list empty and still calls
                        // setDataForTeamMember.
                        if (response.has("team") && !response.isNull("team")) {
                            JSONArray jsonArray = response.getJSONArray("team");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each team entry's own _id becomes the model's team id, while
                                    // its partner_detail object supplies the partner id and
                                    // contact fields.
                                    JSONObject deliveriesobject = jsonArray.getJSONObject(i);
                                    JSONObject object = deliveriesobject.getJSONObject("partner_detail");
                                    SubsTeamMemberModel model = new SubsTeamMemberModel();
                                    model.setTeamid(deliveriesobject.getString("_id"));
                                    model.setPartnerid(object.getString("_id"));
                                    // Names are joined with no space, so first_name Ann and
                                    // last_name Lee give AnnLee. The phone is the country code
                                    // directly followed by the number, so +1 and 5550100 give
                                    // +15550100.
                                    model.setName(object.getString("first_name") + object.getString("last_name"));
                                    model.setEmail(object.getString("email"));
                                    String phn = object.getString("country_phone_code") + object.getString("phone");
                                    model.setPhone(phn);
                                    teamMemberModelList.add(model);
                                }
                                setDataForTeamMember();
                            } else {
                                // setDataForTeamMember hides the progress dialog again right after
                                // this call.
                                Utils.hideCustomProgressDialog();
                                setDataForTeamMember();
                            }

                        } else {
                            setDataForTeamMember();
                        }
                    } else {
                        Utils.hideCustomProgressDialog();
                    }
                } catch (JSONException e) {
                    // A missing field in any entry lands here, and setDataForTeamMember is not
                    // called on this path.
                    e.printStackTrace();

                    Utils.hideCustomProgressDialog();
                }

            }

            @Override
            public void onError(ANError anError) {
                Log.e("data>>>>>>" + "", "" + anError.getMessage());
                Utils.hideCustomProgressDialog();
            }
        });
    }

    /**
     * Redraws the member screen from teamMemberModelList: it shows the list and total when the
     * list has entries, hides both when it is empty, then hides the progress dialog.
     */
    private void setDataForTeamMember() {
        if (teamMemberModelList.size() > 0) {
            rvTeamMember.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            // The count is appended directly after the totalno string, so three members give that
            // string followed by 3.
            tvTotal.setText(getResources().getString(R.string.totalno) + teamMemberModelList.size());
        } else {
            rvTeamMember.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
        }
        Utils.hideCustomProgressDialog();
        // A new layout manager and adapter are attached on every call, so each reload rebinds the
        // whole list instead of notifying the earlier adapter.
        rvTeamMember.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SubsTeamMemberAdapter subsInfoAdapter = new SubsTeamMemberAdapter(this, teamMemberModelList);
        rvTeamMember.setAdapter(subsInfoAdapter);
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        tvTittle = (MyTitleFontTextView) findViewById(R.id.tvTittle);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        rvTeamMember = (RecyclerView) findViewById(R.id.rvTeamMember);
        btnAddMember = findViewById(R.id.btnAddMember);
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // defaults.
        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");
        // For example, teamName Alpha gives the title Alpha's Members.
        tvTittle.setText(teamName + "'s Members");
        tvTotal = (MyTitleFontTextView) findViewById(R.id.tvTotal);
        btnAddTeamMember = findViewById(R.id.btnAddTeamMember);

    }

}
