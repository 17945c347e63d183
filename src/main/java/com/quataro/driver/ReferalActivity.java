/*
 * Shows the drivers and riders referred by the signed-in provider and lets the provider share a
 * referral link as plain text. onCreate finds the views and reads the stored referral code, binds
 * the back and share clicks, and then requests the referral list. The list arrives as a JSON
 * object whose data.drivers and data.users arrays are turned into ReferredModel rows tagged
 * "Driver" or "Rider". Those rows go to a RecyclerView, and the no-data label is shown instead
 * when there are none.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.quataro.driver.adapter.ReferredAdapter;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.models.ReferredModel;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferalActivity extends BaseAppCompatActivity {

    private AppCompatImageView ivBack;
    private MyAppTitleFontTextView tvReferralCode;
    /**
     * Read once in initView from preferences; the share click treats null, empty and the literal
     * text "null" as no code.
     */
    String referral_code="";
    /**
     * Rebuilt as a new list on every call to getReferrerList, holding drivers first and then
     * users.
     */
    List<ReferredModel>referredModels;
    private TextView tvNodata;
    private LinearLayoutCompat llShare;
    private RecyclerView rcvReffered;
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);
        // initView must run before bindClick because the listeners attach to views found there,
        // and preferenceHelper is inherited from the base activity.
        initView();
        bindClick();
        getReferrerList();
    }

    private void getReferrerList() {
        referredModels=new ArrayList<>();
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);

        System.out.println("urlllforref>>>"+Const.getProvider_url()+"user/refferByYou?referred_by="+preferenceHelper.getProviderId());
        // A GET keyed by the provider id in the referred_by query; the session token and provider
        // id also travel as headers for authentication.
        AndroidNetworking.get(Const.getProvider_url()+"provider/refferByYou?referred_by="+preferenceHelper.getProviderId())
                .addHeaders("token",preferenceHelper.getSessionToken())
                .addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("Content-Type","application/json;charset=UTF-8")
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Utils.hideCustomProgressDialog();

                            // A missing "success" key makes getBoolean throw JSONException, which
                            // the catch below handles by logging and hiding the dialog.
                            if(response.getBoolean("success")){
                                // A missing or null data object still reaches the visibility code
                                // below with an empty list, so the no-data label appears. Example:
                                // 2 drivers and 1 user give 3 rows, and the first two are labelled
                                // Driver.
                                if(response.has("data") && !response.isNull("data")){
                                    JSONObject data=response.getJSONObject("data");

                                    if(data.has("drivers") && !data.isNull("drivers")){
                                        JSONArray drivers=data.getJSONArray("drivers");
                                        if(drivers.length()>0){
                                            for(int i=0;i<drivers.length();i++){
                                                JSONObject driverData=drivers.getJSONObject(i);
                                                // Each element is turned back into text so Gson can
                                                // map its keys onto ReferredModel by field name.
                                                ReferredModel referredModel=gson.fromJson(String.valueOf(driverData),ReferredModel.class);
                                                referredModel.setType("Driver");
                                                referredModels.add(referredModel);
                                            }
                                        }
                                    }

                                    if(data.has("users") && !data.isNull("users")){
                                        JSONArray users=data.getJSONArray("users");
                                        if(users.length()>0){
                                            for(int i=0;i<users.length();i++){
                                                JSONObject usersData=users.getJSONObject(i);
                                                ReferredModel referredModel=gson.fromJson(String.valueOf(usersData),ReferredModel.class);
                                                referredModel.setType("Rider");
                                                referredModels.add(referredModel);
                                            }
                                        }
                                    }

                                }

                                // Exactly one of the list and the no-data label is visible after a
                                // successful response.
                                rcvReffered.setVisibility(referredModels.isEmpty()?View.GONE:View.VISIBLE);
                                tvNodata.setVisibility(referredModels.isEmpty()?View.VISIBLE:View.GONE);
                                rcvReffered.setLayoutManager(new LinearLayoutManager(ReferalActivity.this));
                                // A new layout manager and adapter are attached on each successful
                                // load rather than updating an existing adapter.
                                rcvReffered.setAdapter(new ReferredAdapter(ReferalActivity.this,referredModels));
                            }else{
                                Utils.hideCustomProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>err", ""+anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });

    }

    private void bindClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackStack();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(referral_code!=null && !referral_code.isEmpty() && !referral_code.equals("null")){
                    // Sends the link as plain text with no chooser wrapper, so the system decides
                    // how to pick the receiving app.
                    Intent txtIntent = new Intent();
                    txtIntent.setAction(Intent.ACTION_SEND);
                    txtIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey check out my app at: https://api.referhost.example/referal/"+referral_code);
                    txtIntent.setType("text/plain");

                    startActivity(txtIntent);
                }else{
                    Utils.showToast(getResources().getString(R.string.noreferal),ReferalActivity.this);
                }
            }
        });
    }

    private void initView() {
        ivBack = (AppCompatImageView)findViewById(R.id.ivBack);
        tvReferralCode = (MyAppTitleFontTextView)findViewById(R.id.tvReferralCode);
        tvNodata = findViewById(R.id.tvNodata);
        llShare = findViewById(R.id.llShare);
        rcvReffered = findViewById(R.id.rcvReffered);
        // Because the code is read only here, a referral code stored after the screen opens is not
        // seen until it is recreated.
        referral_code = preferenceHelper.getKey(preferenceHelper.referral_code);
    }

    /**
     * These overrides come from BaseAppCompatActivity; isValidate reports false and the hooks
     * below do nothing on this screen.
     */
    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {

    }
}
