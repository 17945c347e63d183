/*
 * Lists the teams a provider owns and the teams it belongs to, and creates new teams. A tab bar
 * and a spinner both switch between the two views. Position 0 loads the owned teams into rvTeam,
 * and any other position loads the other teams into rvOtherTeamMember inside llOtherTeam. Each
 * load shows a blocking progress dialog, clears its list when the response arrives, refills it
 * from the JSON and binds it to a newly built adapter, which also rewrites the total label.
 * Creating a team goes through a name dialog and a POST and then reloads the owned list. The same
 * reload runs on pull-to-refresh, and on resume when a stored flag asks for it.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.quataro.driver.adapter.SubsTeamAdapter;
import com.quataro.driver.adapter.SubsTeamMemberAdapter;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.SubsTeamMemberModel;
import com.quataro.driver.models.SubsTeamModel;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * preferenceHelper comes from the base class and supplies the session token, the provider id and
 * the stored flags read here. The overrides with empty bodies do nothing on this screen.
 */
public class CreateShowTeamActivity extends BaseAppCompatActivity {
    private AppCompatImageView ivBack;
    private MyTitleFontTextView tvTittle;
    private SwipeRefreshLayout swipe;
    private AppCompatSpinner spSelectTeam;
    private RecyclerView rvTeam,rvOtherTeamMember;
    private FloatingActionButton btnAddTeam;
    private LinearLayoutCompat llOtherTeam;
    private MyTitleFontTextView tvTotal;
    private MyFontButton btnCreateTeam;

    /**
     * Teams this provider owns, rebuilt in place by callApiToGetTeam. The same list object is
     * passed to each new SubsTeamAdapter, and its size feeds the total label.
     */
    List<SubsTeamModel> subsTeamModelList= new ArrayList<>();
    /**
     * Teams this provider is a member of, one entry per team with the partner's details. It is
     * rebuilt in place by callApiToGetOtherTeamMember.
     */
    List<SubsTeamMemberModel> teamMemberModelList= new ArrayList<>();

    private TabLayout tabTeams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_show_team);

        // Views must be bound before bindClick and the tab setup below run, since both use the
        // fields that initView fills.
        initView();
        bindClick();

        // Starts on the owned-team view, matching the first tab and the first load below.
        llOtherTeam.setVisibility(View.GONE);

        tabTeams.addTab(tabTeams.newTab().setText(getResources().getString(R.string.myteamtab)));
        tabTeams.addTab(tabTeams.newTab().setText(getResources().getString(R.string.i_m_in)));

        tabTeams.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the owned teams and tab 1 the teams the provider is in. The total set
                // here counts the list as it stands before the request returns; the load's own
                // setData method writes the final count.
                if (tab.getPosition() == 0){

                    callApiToGetTeam();
                    rvTeam.setVisibility(View.VISIBLE);
                    llOtherTeam.setVisibility(View.GONE);

                    tvTotal.setText("Total Teams "+subsTeamModelList.size());
                }else {
                    callApiToGetOtherTeamMember();
                    rvTeam.setVisibility(View.GONE);
                    llOtherTeam.setVisibility(View.VISIBLE);

                    tvTotal.setText("Total Teams "+teamMemberModelList.size());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The listener is added after the tabs, so the automatic selection of the first added tab
        // triggers no load; this call does the first load.
        callApiToGetTeam();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the spinner to the owned-team position. The swipe indicator is stopped at
                // once because the progress dialog from callApiToGetTeam shows the wait instead.
                spSelectTeam.setSelection(0);
                tvTotal.setText("Total Teams "+subsTeamModelList.size());
                swipe.setRefreshing(false);
                callApiToGetTeam();
            }
        });


    }



    /**
     * Fetches the teams the provider belongs to. Each array element must carry a partner_detail
     * object, whose first and last names are joined with nothing between them and whose phone is
     * the country code followed by the number. A missing key in any element throws JSONException,
     * which hides the dialog and leaves the entries already added in the list without rebinding
     * the view.
     */
    private void callApiToGetOtherTeamMember() {

        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        // Each request on this screen sends the session token and provider id from preferences,
        // plus fixed app version and app type headers. All three calls use the same tag and low
        // priority.
        AndroidNetworking.get(Const.getProvider_url() + "provider/other-team-member-list")
                .addHeaders("token",preferenceHelper.getSessionToken())
                .addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The list is cleared before the success check. A failed or malformed
                        // response therefore empties it, but the adapter is not rebuilt on those
                        // paths.
                        teamMemberModelList.clear();

                        Log.e("data>>>>>team-member", ""+response.toString());
                        try {
                            if (response.getBoolean("success")) {
                                if (response.has("team") && !response.isNull("team")){
                                    JSONArray teamArr = response.getJSONArray("team");

                                    // An empty array still rebinds, so the view shows zero teams.
                                    // A missing or null team key, or success false, only hides the
                                    // dialog.
                                    if (teamArr.length() > 0){
                                        for (int i = 0; i < teamArr.length(); i++){
                                            JSONObject objTeam = teamArr.getJSONObject(i);
                                            JSONObject objPartner = objTeam.getJSONObject("partner_detail");

                                            SubsTeamMemberModel subsTeamMemberModel = new SubsTeamMemberModel();

                                            subsTeamMemberModel.setTeamid(objTeam.getString("_id"));
                                            subsTeamMemberModel.setPartnerid(objPartner.getString("_id"));
                                            subsTeamMemberModel.setName(objPartner.getString("first_name") + objPartner.getString("last_name"));
                                            subsTeamMemberModel.setEmail(objPartner.getString("email"));
                                            subsTeamMemberModel.setPhone(objPartner.getString("country_phone_code") + objPartner.getString("phone"));

                                            teamMemberModelList.add(subsTeamMemberModel);
                                        }

                                        setDataForTeamMember();

                                    }else {
                                        Utils.hideCustomProgressDialog();
                                        setDataForTeamMember();
                                    }

                                }else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>", ""+anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Shows or hides the member list by its size and hides the progress dialog. It rebuilds the
     * layout manager and adapter on every load. The total is updated on every load.
     */
    private void setDataForTeamMember() {

        if (teamMemberModelList.size() > 0){
            rvOtherTeamMember.setVisibility(View.VISIBLE);

            tvTotal.setText("Total Teams "+teamMemberModelList.size());
        }else {
            rvOtherTeamMember.setVisibility(View.GONE);

            tvTotal.setText("Total Teams "+teamMemberModelList.size());
        }

        Utils.hideCustomProgressDialog();
        rvOtherTeamMember.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvOtherTeamMember.setAdapter(new SubsTeamMemberAdapter(this,teamMemberModelList));
    }

    /**
     * Asks for a team name in a non-cancelable dialog, so only the two buttons close it. A blank
     * or whitespace-only name keeps the dialog open with a field error. Otherwise the dialog
     * closes and the trimmed name goes to callApiToAddTeam.
     */
    public void showDialogAddTeam() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout btnNo = dialog.findViewById(R.id.btnNo);
        FrameLayout btnYes = dialog.findViewById(R.id.btnYes);
        MyFontEdittextView edtName = dialog.findViewById(R.id.edtName);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(edtName.getText().toString().trim())){
                    edtName.requestFocus();
                    edtName.setError("Please enter team name");
                }else {
                    dialog.cancel();
                    callApiToAddTeam(edtName.getText().toString().trim());
                }

            }
        });

        dialog.show();
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void goWithBackArrow() {
        // The header back arrow behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the teams this provider owns and maps each one to a SubsTeamModel with its id, name,
     * reformatted creation day, member count and assignment flag. It runs from the tab, the
     * spinner, pull-to-refresh, resume and after a team is created.
     */
    public void callApiToGetTeam() {

        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        AndroidNetworking.get(Const.getProvider_url() + "provider/team-list")
                .addHeaders("token",preferenceHelper.getSessionToken())
                .addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Cleared before the success check, as in the member load. Success false
                        // or a missing team key leaves the list empty, but setDataForTeam is not
                        // called.
                        subsTeamModelList.clear();

                        Log.e("data>>>>>>list-price", ""+response.toString());
                        try {
                            if (response.getBoolean("success")) {
                                if (response.has("team") && !response.isNull("team")){
                                    JSONArray teamArr = response.getJSONArray("team");

                                    if (teamArr.length() > 0){
                                        for (int i = 0; i < teamArr.length(); i++){
                                            JSONObject obj = teamArr.getJSONObject(i);

                                            SubsTeamModel subsTeamModel = new SubsTeamModel();
                                            subsTeamModel.setId(obj.getString("_id"));
                                            subsTeamModel.setName(obj.getString("teamName"));
                                            // created_at is cut at the first T and only the day
                                            // part is kept. A value with no T passes whole to the
                                            // parser, and an unparseable day leaves the created
                                            // date null.
                                            String createdate = obj.getString("created_at");
                                            String splitDate[] = createdate.split("T");
                                            String parse = parseDateToMyFormat(splitDate[0]);
                                            subsTeamModel.setCreatedat(parse);

                                            // The member count is the size of partnerIds, stored
                                            // as text, so a team with an empty array shows 0.
                                            subsTeamModel.setTotalmember(String.valueOf(obj.getJSONArray("partnerIds").length()));

                                            // The flag comes from a top-level tripAssignmentLogic
                                            // object that holds an array of the same name, not
                                            // from the team object. A team gets Y when any entry's
                                            // to field equals its _id, and N otherwise. A missing
                                            // object, a missing array or an empty array also gives
                                            // N. For example, with entries whose to values are B
                                            // then A, team A gets N from the first entry, then Y
                                            // from the second, and the loop stops.
                                            if (response.has("tripAssignmentLogic") && !response.isNull("tripAssignmentLogic")){
                                                JSONObject objTripAssignmentChk = response.getJSONObject("tripAssignmentLogic");
                                                if (objTripAssignmentChk.has("tripAssignmentLogic") && !objTripAssignmentChk.isNull("tripAssignmentLogic")){
                                                    JSONArray arrTripChk = objTripAssignmentChk.getJSONArray("tripAssignmentLogic");
                                                    if (arrTripChk.length() > 0){

                                                        for (int j =0; j < arrTripChk.length(); j++){
                                                            JSONObject objj = arrTripChk.getJSONObject(j);
                                                            if (objj.getString("to").equals(obj.getString("_id"))){
                                                                subsTeamModel.setAssignmentLogic("Y");
                                                                // Stopping here keeps later entries that don't match
                                                                // from overwriting the Y with N.
                                                                break;
                                                            }else {
                                                                subsTeamModel.setAssignmentLogic("N");
                                                            }
                                                        }

                                                    }else {
                                                        subsTeamModel.setAssignmentLogic("N");
                                                    }
                                                }else {
                                                    subsTeamModel.setAssignmentLogic("N");
                                                }
                                            }else {
                                                subsTeamModel.setAssignmentLogic("N");
                                            }




                                            subsTeamModelList.add(subsTeamModel);

                                        }
                                        // Both branches rebind, so an empty array shows a total of
                                        // 0.
                                        setDataForTeam();

                                    }else {
                                        setDataForTeam();
                                    }


                                }else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>", ""+anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Converts a yyyy-MM-dd day to dd-MM and drops the year. It returns null when the start of the
     * input can't be parsed. Parsing does not need to use the whole string, so text after the day
     * is ignored. Both formatters use the default locale and time zone.
     */
    public String parseDateToMyFormat(String date) {
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");     // type which we will receive from API
        SimpleDateFormat myformat = new SimpleDateFormat("dd-MM");  // type which we want to be display in app

        String outputdatestring = null;
        try {
            Date d = inputformat.parse(date);
            outputdatestring = myformat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputdatestring;
    }

    /**
     * Posts the new team's name as a form body parameter. On success it hides its dialog and
     * reloads the owned list, which shows its own progress dialog. Success false, a missing
     * success key or a network error only hides the dialog, and the user sees no message.
     */
    private void callApiToAddTeam(String teamName) {

        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        AndroidNetworking.post(Const.getProvider_url() + "provider/create-team")
                .addHeaders("token",preferenceHelper.getSessionToken())
                .addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")

                .addBodyParameter("teamName", teamName)

                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("data>>>>>>add team", ""+response.toString());
                        try {
                            if (response.getBoolean("success")) {
                                Utils.hideCustomProgressDialog();
                                callApiToGetTeam();

                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>", ""+anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so each time it is set it causes one reload on
        // the next resume. When it is unset, the list stays as it was.
        if(preferenceHelper.getIsBackFromMember()){
            preferenceHelper.putIsBackFromMember(false);

            callApiToGetTeam();
        }
    }

    /**
     * Writes the total and rebinds rvTeam with a new adapter over subsTeamModelList. The adapter
     * also receives the preference helper and this activity.
     */
    private void setDataForTeam() {

        tvTotal.setText("Total Teams "+subsTeamModelList.size());

        Utils.hideCustomProgressDialog();
        rvTeam.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTeam.setAdapter(new SubsTeamAdapter(this,subsTeamModelList,preferenceHelper,this));
    }

    private void bindClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the stored isCreateTeam value only when chk reports that the key exists;
                // otherwise it logs an empty string.
                Log.d("isCreateTeam:::",
                        preferenceHelper.chk("isCreateTeam") ? preferenceHelper.getisCreateTeam() : "");
                // Team creation is gated. When the OFFLINE_UPGRADE check in Utils passes, the name
                // dialog opens. Otherwise the upgrade screen opens with a slide-in-from-right
                // transition.
                if (Utils.getOfflineAndLiveSubscribeOrNot(CreateShowTeamActivity.this,true, "OFFLINE_UPGRADE")) {
                    showDialogAddTeam();
                } else {
                    startActivity(new Intent(CreateShowTeamActivity.this, UpgradeActivity.class));
                    CreateShowTeamActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }

            }
        });

        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("isCreateTeam:::",
                        preferenceHelper.chk("isCreateTeam") ? preferenceHelper.getisCreateTeam() : "");
                // The same gate as the floating button, so both entry points create teams the same
                // way.
                if (Utils.getOfflineAndLiveSubscribeOrNot(CreateShowTeamActivity.this,true, "OFFLINE_UPGRADE")) {
                    showDialogAddTeam();
                } else {
                    startActivity(new Intent(CreateShowTeamActivity.this, UpgradeActivity.class));
                    CreateShowTeamActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }

            }
        });

        spSelectTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same split as the tabs: position 0 shows owned teams, and any other
                // position shows the teams the provider is in. Picking a spinner item doesn't move
                // the tab bar, and picking a tab doesn't move the spinner.
                if (i == 0){

                    callApiToGetTeam();
                    rvTeam.setVisibility(View.VISIBLE);
                    llOtherTeam.setVisibility(View.GONE);

                    tvTotal.setText("Total Teams "+subsTeamModelList.size());
                }else {
                    callApiToGetOtherTeamMember();
                    rvTeam.setVisibility(View.GONE);
                    llOtherTeam.setVisibility(View.VISIBLE);

                    // As with the tabs, this count comes from the previous load;
                    // setDataForTeamMember replaces it when the response arrives.
                    tvTotal.setText("Total Teams "+teamMemberModelList.size());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Binds every view field from activity_create_show_team. Each id must exist in that layout, or
     * the first call on the field throws NullPointerException.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTittle = findViewById(R.id.tvTittle);
        swipe = findViewById(R.id.swipe);
        spSelectTeam = findViewById(R.id.spSelectTeam);
        rvTeam = findViewById(R.id.rvTeam);
        rvOtherTeamMember = findViewById(R.id.rvOtherTeamMember);
        btnAddTeam = findViewById(R.id.btnAddTeam);
        llOtherTeam = findViewById(R.id.llOtherTeam);
        tvTotal = findViewById(R.id.tvTotal);
        btnCreateTeam = findViewById(R.id.btnCreateTeam);
        tabTeams = findViewById(R.id.tabTeams);
    }
}
