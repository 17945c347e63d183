/*
 * Shows the user's network in three tabs (company requests, partner requests and drivers) and lets
 * the user add, accept, reject or remove entries through the provider API. Each tab maps to a type
 * number, its position plus one, kept in current_type. getPartnerAcceptedRequest(type) fetches
 * that type and fills partnerRequestList or drivers, then setAcceptRequest builds a fresh adapter
 * with click callbacks for the one RecyclerView. Every action call (status change, removal, team
 * toggle, sent request) reloads the current tab on success by calling
 * getPartnerAcceptedRequest(current_type) again. A dialog built once in initDialog searches for a
 * provider by email and sends a partner request for the id that search stored; several add and
 * respond actions are gated by Utils.getOfflineAndLiveSubscribeOrNot and open UpgradeActivity when
 * it returns false.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.quataro.driver.adapter.AdapterCompanyRequest;
import com.quataro.driver.adapter.AdapterPartnerRequest;
import com.quataro.driver.adapter.AdapterServiceDriver;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.models.responsemodels.SingleProviderResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the base activity for the toolbar, progress and connection dialogs; the overrides
 * below route its back-arrow, admin, network and GPS callbacks to those helpers.
 */
public class NetworkActiveActivity extends BaseAppCompatActivity {
    private static final String TAG = "EarningActivity";
    private RecyclerView rvRequestPartnerList;
    private LinearLayout llPartner;
    private FloatingActionButton fabAdd;
    /**
     * Holds rows for the company tab (type 1) and the partner tab (type 2).
     * getPartnerAcceptedRequest clears it at the start of every load, so the two tabs share it and
     * each load replaces its contents.
     */
    private List<PartnerRequest> partnerRequestList;
    /**
     * Type of the visible tab: 1, 2 or 3, set to the selected tab position plus one. It starts at
     * 1 to match the first tab, which onCreate loads explicitly.
     */
    private int current_type = 1;
    public PreferenceHelper preferenceHelper;
    public ParseContent parseContent;
    private AdapterCompanyRequest adapterCompanyRequest;
    private MyFontTextView tvName, tvEmail, tvPhone;
    private MyFontButton btnSend;
    private ImageView ivSearch, ivClose;
    private LinearLayout llResultView;
    private Dialog sendRequestDialog;
    private EditText etSearch;
    /**
     * Id of the provider found by the last successful search, sent by send_request as
     * other_provider_id. It is set only in setSelectedData, which is also the only place that
     * makes btnSend visible.
     */
    private String search_result_id = "";
    /**
     * Request code for AddDriverActivity; onActivityResult reloads the driver tab only when this
     * code comes back with RESULT_OK.
     */
    private static final int ADD_DRIVER = 333;
    MyFontEdittextView etPartnerName;
    private TabLayout partnerTabs;
    private MyFontButton btnOpenDialog;
    /**
     * Rows for the driver tab (type 3), filled from getProviders(); unlike the other two tabs,
     * these rows are not filtered by status.
     */
    private List<Provider> drivers;
    private AdapterServiceDriver adapterServiceDriver;
    AdapterPartnerRequest adapterPartnerRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_active);
        // Replaces the static Typeface.MONOSPACE for the whole process with the Roboto asset, so
        // any later use of MONOSPACE anywhere in the app gets this font.
        setDefaultFont(this, "MONOSPACE","fonts/Roboto_Regular_0.ttf");
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_users));

        // Session values that every request below reads (provider id, token, partner id) come from
        // this helper.
        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();
        // Builds the search dialog and binds its views now, because the button and fab listeners
        // set up below reach etSearch, tvName and the other dialog views when clicked.
        initDialog();

        fabAdd = findViewById(R.id.fabAdd);
        etPartnerName = findViewById(R.id.etPartnerName);
        btnOpenDialog = findViewById(R.id.btnOpenDialog);
        rvRequestPartnerList = findViewById(R.id.rvRequestPartnerList);
        rvRequestPartnerList.setLayoutManager(new LinearLayoutManager(this));
        llPartner = findViewById(R.id.llPartner);
        llPartner.setVisibility(View.VISIBLE);
        btnOpenDialog.setVisibility(View.GONE);
        partnerTabs = findViewById(R.id.partnerTabs);
        // Both lists must exist before the first load: getPartnerAcceptedRequest clears
        // partnerRequestList straight away, and the driver branch clears drivers.
        partnerRequestList = new ArrayList<>();
        drivers = new ArrayList<>();
        // Tabs are added before the selection listener is registered. Adding the first tab selects
        // it, and with no listener yet that selection fetches nothing, which leaves the single
        // initial load to the explicit call at the end of onCreate.
        partnerTabs.addTab(partnerTabs.newTab().setText(getResources().getString(R.string.text_clients)));
        partnerTabs.addTab(partnerTabs.newTab().setText(getResources().getString(R.string.text_partner)));
        partnerTabs.addTab(partnerTabs.newTab().setText(getResources().getString(R.string.text_driver)));



        btnOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the previous search text and hides the result rows and send button, so
                // the reused dialog opens empty each time.
                etSearch.setText("");
                tvName.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);

                sendRequestDialog.show();
            }
        });


        partnerTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 become types 1, 2 and 3. For example, selecting the
                // third tab sets type 3 and loads the driver list.
                current_type=partnerTabs.getSelectedTabPosition()+1;
                getPartnerAcceptedRequest(current_type);
                // Every branch shows the list, hides the dialog button and clears the toolbar
                // right button, so the layout is the same whichever tab is chosen.
                if (current_type==1)
                {

                    btnOpenDialog.setVisibility(View.GONE);
                    llPartner.setVisibility(View.VISIBLE);
                    setToolbarRightSideButton("",null);

                }
                else if (current_type==2)
                {

                    btnOpenDialog.setVisibility(View.GONE);
                    llPartner.setVisibility(View.VISIBLE);
                    setToolbarRightSideButton("",null);
                }
                else
                {

                    btnOpenDialog.setVisibility(View.GONE);
                    llPartner.setVisibility(View.VISIBLE);
                    setToolbarRightSideButton("",null);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the company tab directly, since its first selection happened before the listener
        // existed.
        getPartnerAcceptedRequest(1);
        bindClick();
    }


    private void initDialog() {
        // The dialog is created once and reused; its views keep their text and visibility between
        // showings unless the caller resets them first.
        sendRequestDialog = new Dialog(this);
        View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_send_request, null);
        sendRequestDialog.setContentView(view1);

        etSearch = view1.findViewById(R.id.etSearch);
        ivSearch = view1.findViewById(R.id.ivSearch);
        ivClose = view1.findViewById(R.id.ivClose);
        llResultView = view1.findViewById(R.id.llResultView);
        tvName = view1.findViewById(R.id.tvName);
        tvEmail = view1.findViewById(R.id.tvEmail);
        tvPhone = view1.findViewById(R.id.tvPhone);
        btnSend = view1.findViewById(R.id.btnSend);

        // Back presses and outside touches do not close the dialog. ivClose is the way out, and
        // send_request closes it by clicking that same button.
        sendRequestDialog.setCancelable(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also hides the keyboard that etSearch may have left open.
                sendRequestDialog.dismiss();
                hideKeyBord();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up a provider by the typed email; the result fills the dialog when the
                // response arrives.
                search_Provider();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed from the response handler, and only once the server returns
                // a body.
                send_request();
                hideKeyBord();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the isFromBackDriver flag and treats a missing key as not YES.
        String isFromMapDriver=PreferenceHelper.getInstance(this).chk(preferenceHelper.isFromBackDriver) ? PreferenceHelper.getInstance(this).getKey(preferenceHelper.isFromBackDriver) : "";
        // YES means the user should land on the driver tab when coming back. The flag is reset to
        // NO at once, so the next restart returns to the first tab.
        if (isFromMapDriver.equalsIgnoreCase(preferenceHelper.YES)){

            preferenceHelper.putKey(preferenceHelper.isFromBackDriver, preferenceHelper.NO);
            TabLayout.Tab tab1 = partnerTabs.getTabAt(2);
            // When the tab changes, selectTab fires onTabSelected, which also loads that type. The
            // explicit load below covers the case where the tab was already selected and only
            // onTabReselected fires.
            partnerTabs.selectTab(tab1, true);
            partnerRequestList.clear();
            getPartnerAcceptedRequest(3);

        }else {
            // Any other value, including a missing flag, returns to the company tab and reloads
            // it.
            TabLayout.Tab tab1 = partnerTabs.getTabAt(0);
            partnerTabs.selectTab(tab1, true);
            partnerRequestList.clear();
            getPartnerAcceptedRequest(1);

        }
    }

    private void search_Provider() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The text typed in etSearch is sent as the email field.
            jsonObject.put("email", etSearch.getText().toString());
        } catch (Exception e) {
        }
        ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
        apiInterface.search_provider(ApiClient.makeJSONRequestBody(jsonObject))
                .enqueue(new Callback<SingleProviderResponse>() {
                    @Override
                    public void onResponse(Call<SingleProviderResponse> call, retrofit2.Response<SingleProviderResponse> response) {
                        Log.d("getPartner_id>>>", preferenceHelper.getPartner_id());
                        // A missing body or a failed result leaves the dialog unchanged. Only a
                        // success shows either the match or the no-record text.
                        if (response.body() != null && response.body().isSuccess()) {
                            Provider provider = null;
                            if (response.body().getProvider() != null) {
                                provider = response.body().getProvider();
                            }
                            if (provider == null) {
                                setNoRecordFound();
                            } else {
                                setSelectedData(provider);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SingleProviderResponse> call, Throwable t) {
                        AppLog.handleThrowable("UserRequestActivity", t);
                    }
                });
    }
    /**
     * Stores the id for send_request, then shows the name, the email and the phone (country code
     * directly followed by the number) along with the send button.
     */
    private void setSelectedData(Provider provider) {
        search_result_id = provider.getId();
        tvName.setText(getResources().getString(R.string.text_name) + " : " + provider.getName());
        tvEmail.setText(getResources().getString(R.string.text_email) + " : " + provider.getEmail());
        tvPhone.setText(getResources().getString(R.string.text_number_hint) + " : " + provider.getCountryPhoneCode() + provider.getPhone());
        tvName.setVisibility(View.VISIBLE);
        tvEmail.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.VISIBLE);

    }

    /**
     * Reuses tvName for the message and hides the other rows and the send button, so no request
     * can be sent after a search that found nothing.
     */
    private void setNoRecordFound() {
        tvName.setText(R.string.text_no_record_found);
        tvEmail.setVisibility(View.GONE);
        tvPhone.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);

    }

    private void send_request() {
        // The progress dialog is hidden first thing in onResponse and in onFailure.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            // The target is the provider chosen by the last search.
            jsonObject.put("other_provider_id", search_result_id);
        } catch (Exception e) {
        }
        ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
        apiInterface.partner_send_request(ApiClient.makeJSONRequestBody(jsonObject))
                .enqueue(new Callback<IsSuccessResponse>() {
                    @Override
                    public void onResponse(Call<IsSuccessResponse> call, retrofit2.Response<IsSuccessResponse> response) {
                        Utils.hideCustomProgressDialog();
                        // With no body, the dialog stays open and nothing is reloaded.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            // performClick runs the ivClose listener, which dismisses the dialog
                            // and hides the keyboard; the current tab is then reloaded to show the
                            // new request.
                            ivClose.performClick();
                            getPartnerAcceptedRequest(current_type);
                        } else {
                            // On a server error the dialog is also closed, and the error code is
                            // shown as a toast.
                            ivClose.performClick();
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                            hideKeyBord();
                        }

                    }

                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("NetworkActiveActivity", t);
                    }
                });
    }



    /**
     * Sets what the floating add button does. current_type is read at click time, so the action
     * follows the tab that is showing when the button is pressed.
     */
    private void bindClick() {
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current_type==1)
                {
                    String isCreateTeam=preferenceHelper.chk(preferenceHelper.isCreateCustomer) ?preferenceHelper.getisCreateCustomer():"";
                    Log.d("isCreateTeam:::",isCreateTeam);
                    // The company tab opens AddCompanyActivity only when this check passes and
                    // UpgradeActivity otherwise; the slide transition below applies to both.
                    if (Utils.getOfflineAndLiveSubscribeOrNot(NetworkActiveActivity.this, true,"OFFLINE_UPGRADE"))
                    {
                        Intent intent = new Intent(NetworkActiveActivity.this, AddCompanyActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), UpgradeActivity.class);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);

                }
                else if (current_type==2)
                {
                    String isConnectWithOtherDriver= PreferenceHelper.getInstance(NetworkActiveActivity.this).chk(PreferenceHelper.getInstance(NetworkActiveActivity.this).isConnectWithOtherDriver) ? PreferenceHelper.getInstance(NetworkActiveActivity.this).getisConnectWithOtherDriver():"";
                    // On the partner tab, a passing check opens the reset search dialog, the same
                    // as btnOpenDialog does.
                    if (Utils.getOfflineAndLiveSubscribeOrNot(NetworkActiveActivity.this, true,"OFFLINE_UPGRADE"))
                    {
                        etSearch.setText("");
                        tvName.setVisibility(View.GONE);
                        tvEmail.setVisibility(View.GONE);
                        tvPhone.setVisibility(View.GONE);
                        btnSend.setVisibility(View.GONE);
                        sendRequestDialog.show();
                    } else {
                        Intent intent = new Intent(NetworkActiveActivity.this, UpgradeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                }
                else
                {
                            // The driver tab opens AddDriverActivity with no subscription check;
                            // its result comes back through onActivityResult under ADD_DRIVER.
                            Intent intentM = new Intent(getApplicationContext(), AddDriverActivity.class);
                            NetworkActiveActivity.this.startActivityForResult(intentM,ADD_DRIVER);

                }


            }
        });
    }

    private void setDefaultFont(Context context,
                                String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    // Overwrites a static Typeface field (e.g. MONOSPACE) through reflection
    private void replaceFont(String staticTypefaceFieldName,
                             final Typeface newTypeface) {
        try {
            // Looks up the static field by name, such as MONOSPACE. A wrong name lands in
            // NoSuchFieldException, is logged, and leaves the font unchanged.
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            // setAccessible lets the write pass the field's final modifier; the null target is
            // used because the field is static.
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            AppLog.handleException(TAG, e);
        } catch (IllegalAccessException e) {
            AppLog.handleException(TAG, e);
        }
    }

    @Override
    public void goWithBackArrow() {
        // The toolbar back arrow behaves like the system back key, including its slide-out
        // animation.
        onBackPressed();
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Shows the base class's internet dialog while offline and closes it when the connection
        // returns.
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsEnabled) {
        // Same pattern for location: the GPS dialog is open only while GPS is off.
        if (isGpsEnabled) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the closing screen out to the right, the reverse of the slide-in used when this
        // screen opens other activities.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("callthyooo::::::::::::::::");



    }

    /**
     * Loads one tab type and, on success, rebuilds the list through setAcceptRequest. Type 1 posts
     * a map to partner_company_request, type 2 posts the JSON body to get_partner_requests, and
     * type 3 calls get_driver with no parameters.
     */
    public void getPartnerAcceptedRequest(final int type) {
        // Emptied before the request, so the type 2 branch, which appends without clearing, starts
        // from an empty list.
        partnerRequestList.clear();
        JSONObject jsonObject = new JSONObject();
        Call<PartnerRequestResponse> call = null;
        // Shown for every load; the response and failure handlers hide it.
        Utils.showCustomProgressDialog(this, "", false, null);
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            // Only page 1 is requested.
            jsonObject.put("page", 1);

            if (type == 1) {

                // Type 1 sends a map instead of the JSON body. partner_id is put twice, and the
                // second put replaces the first, so the value sent is getPartner_id().
                HashMap<String, Object> map = new HashMap<>();
                map.put("partner_id", preferenceHelper.getProviderTypeId());
                map.put("token", preferenceHelper.getSessionToken());
                map.put("partner_id", preferenceHelper.getPartner_id());
                map.put("page", 1);
                call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_company_request(map);

            } else if (type == 2) {
                call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject));
            }
            else if (type == 3) {
                call=  new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_driver();

            }


            // Types other than 1, 2 and 3 leave call null and return here without making a
            // request.
            if (call == null)
                return;

            call.enqueue(new Callback<PartnerRequestResponse>() {
                @Override
                public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // ParseContent decides whether the HTTP response counts as successful; a null
                    // body is skipped as well.
                    if (ParseContent.getInstance().isSuccessful(response) && response.body() != null) {

                        if (response.body().isSuccess()) {
                            if (type == 1) {
                                // The company branch clears the list again before filling it, so
                                // only this response's rows remain.
                                partnerRequestList.clear();
                                if (response.body().getCompanyRequest() != null) {
                                    partnerRequestList.addAll(response.body().getCompanyRequest());
                                }
                            } else if (type == 2) {
                                if (response.body().getPartnerRequests() != null) {
                                    partnerRequestList.addAll(response.body().getPartnerRequests());
                                }
                            }
                            else if (type==3) {
                                // The driver branch fills drivers and leaves partnerRequestList as
                                // it was cleared at the start of the load.
                                drivers.clear();
                                if (response.body().getProviders()!=null) {
                                    drivers.addAll(response.body().getProviders());
                                }

                            }
                            // Runs for every successful type, even when the server list was null;
                            // in that case the adapter is rebuilt with an empty list.
                            setAcceptRequest(type);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }

                    }
                }

                @Override
                public void onFailure(Call<PartnerRequestResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("UserRequestActivity", t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add leaves the driver list as it was.
        if(requestCode==ADD_DRIVER && resultCode==RESULT_OK){
            getPartnerAcceptedRequest(3);
        }
    }

    /**
     * Builds a new adapter for the given type, sets it on the single RecyclerView, and then hooks
     * the name field to that tab's filter.
     */
    private void setAcceptRequest(int type) {
        // For types 1 and 2, only rows with status 1 are shown. For example, statuses 0, 1, 2, 1
        // leave two rows. The driver list does not pass through this filter.
        final ArrayList<PartnerRequest> tmp = new ArrayList<>();
        for (PartnerRequest request : partnerRequestList) {
            if (request.getStatus() == 1) {

                tmp.add(request);
            }
        }
        if (type == 1) {
            // Company rows: reject sends status 2 through setRequestCompanyStatus, and accept does
            // nothing.
            adapterCompanyRequest = new AdapterCompanyRequest(getApplicationContext(), tmp, preferenceHelper) {
                @Override
                public void btnReject(int position) {
                    String isCreateTeam=preferenceHelper.chk(preferenceHelper.isCreateCustomer) ?preferenceHelper.getisCreateCustomer():"";
                    Log.d("isCreateTeam:::",isCreateTeam);
                    if (Utils.getOfflineAndLiveSubscribeOrNot(NetworkActiveActivity.this, true,"OFFLINE_UPGRADE"))
                    {
                        // Sends status 2 for a reject. The position indexes the rows shown,
                        // which are the filtered result once search text is typed.
                        setRequestCompanyStatus(2, adapterCompanyRequest.getFilterResult().get(position).getId());
                    } else {
                        Intent intent = new Intent(NetworkActiveActivity.this, UpgradeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }

                }

                @Override
                public void btnAccept(int position) {

                }
            };

            rvRequestPartnerList.setAdapter(adapterCompanyRequest);
        } else if (type == 2) {
            // Partner rows: accept toggles the team flag through partner_update_request, and
            // reject cancels through remove_Partner. Both read from the adapter's filtered list,
            // so a position matches the row on screen.
            adapterPartnerRequest = new AdapterPartnerRequest(getApplicationContext(), tmp, false) {
                @Override
                public void btnAccept(int position) {
                    String isConnectWithOtherDriver= PreferenceHelper.getInstance(NetworkActiveActivity.this).chk(PreferenceHelper.getInstance(NetworkActiveActivity.this).isConnectWithOtherDriver) ? PreferenceHelper.getInstance(NetworkActiveActivity.this).getisConnectWithOtherDriver():"";
                    if (Utils.getOfflineAndLiveSubscribeOrNot(NetworkActiveActivity.this, true,"OFFLINE_UPGRADE"))
                    {
                        partner_update_request(adapterPartnerRequest.getFilterResult().get(position));
                    } else {
                        Intent intent = new Intent(NetworkActiveActivity.this, UpgradeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                }

                @Override
                public void btnReject(int position) {
                    String isConnectWithOtherDriver= PreferenceHelper.getInstance(NetworkActiveActivity.this).chk(PreferenceHelper.getInstance(NetworkActiveActivity.this).isConnectWithOtherDriver) ? PreferenceHelper.getInstance(NetworkActiveActivity.this).getisConnectWithOtherDriver():"";
                    if (Utils.getOfflineAndLiveSubscribeOrNot(NetworkActiveActivity.this, true,"OFFLINE_UPGRADE"))
                    {
                        remove_Partner(adapterPartnerRequest.getFilterResult().get(position).getId());
                    } else {
                        Intent intent = new Intent(NetworkActiveActivity.this, UpgradeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                }
            };
            rvRequestPartnerList.setAdapter(adapterPartnerRequest);
        }
        else if (type == 3) {
            // Driver rows are backed by drivers itself; reject sends status 2 for the driver at
            // that position in drivers.
            adapterServiceDriver = new AdapterServiceDriver(getApplicationContext(), drivers, true) {
                @Override
                public void btnReject(int position) {
                    setRequestCompanyStatus(2, drivers.get(position).getId());
                }

                @Override
                public void btnAccept(int position) {

                }
            };
            rvRequestPartnerList.setAdapter(adapterServiceDriver);
        }

        // The name field filters whichever adapter matches current_type. Each adapter is null
        // until its tab has loaded once, and the null checks keep typing before that load from
        // failing.
        etPartnerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (current_type==3) {
                    if (adapterServiceDriver != null)
                        adapterServiceDriver.getFilter().filter(s);
                }
                else if (current_type==2)
                {
                    if (adapterPartnerRequest != null)
                        adapterPartnerRequest.getFilter().filter(s);
                }
                else if (current_type==1)
                {
                    if (adapterCompanyRequest != null)
                        adapterCompanyRequest.getFilter().filter(s);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }


    /**
     * Sends a status for one request id to partner_responds_partner_request and reloads the
     * current tab on success. Both callers pass 2, from the company reject and from the driver
     * reject.
     */
    private void setRequestCompanyStatus(int status, String id) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        try {
            jsonObject.put("id", id);
            jsonObject.put("status", status);
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_responds_partner_request(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<IsSuccessResponse>() {
                        @Override
                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                            Utils.hideCustomProgressDialog();
                            // The body is read only after ParseContent reports the HTTP response
                            // as successful.
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {
                                    getPartnerAcceptedRequest(current_type);
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                    Utils.hideCustomProgressDialog();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("UserRequestActivity", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }


    /**
     * Cancels a partner request through provider_cancel_partner_request. The id goes in
     * request_id, not in id as in the status call, and the current tab reloads on success.
     */
    private void remove_Partner(String id) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        try {

            jsonObject.put("request_id", id);
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).provider_cancel_partner_request(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<IsSuccessResponse>() {
                        @Override
                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {
                                    getPartnerAcceptedRequest(current_type);
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                    Utils.hideCustomProgressDialog();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("UserRequestActivity", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }


    /**
     * Flips the team flag of one partner link and sends the new value together with the link id.
     */
    private void partner_update_request(PartnerRequest partner) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        // When the link's partner id equals the stored partner id, isIs_team() is read; otherwise
        // isProvider_is_team() is read. The chosen value is then negated, so a stored true sends
        // is_team false.
        boolean isTeam = partner.getPartnerId().equalsIgnoreCase(PreferenceHelper.getInstance(getApplicationContext()).getPartner_id()) ? partner.isIs_team() : partner.isProvider_is_team();
        isTeam = !isTeam;
        try {
            Log.d("UPDATE_FLAG", "" + isTeam);
            jsonObject.put("is_team", isTeam);
            jsonObject.put("id", partner.getId());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_update_request(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<IsSuccessResponse>() {
                        @Override
                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {
                                    // A success reloads the current tab, so the row is rebuilt
                                    // with the flag the server now holds.
                                    getPartnerAcceptedRequest(current_type);
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                    Utils.hideCustomProgressDialog();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("UserRequestActivity", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }
}
