/*
 * Shows the pending network requests for the signed-in driver in two tabs: companies (labelled
 * clients, type 1) and partners (type 2). It fetches the list for the chosen type, keeps only
 * entries with status 0, and hands them to an adapter whose accept and reject buttons post status
 * 1 or 2 and then reload the list. A dialog lets the user search by email and send a new request.
 * current_type is state shared by the tab listener, the search, the send and every reload, so it
 * decides which endpoints each of them calls. The request list and the dialog views are created in
 * onCreate before any callback can use them.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NetworkPendingActivity extends BaseAppCompatActivity {

    private String TAG = "EarningActivity";
    private TabLayout partnerTabs;
    private static final int COMPANY_TAB = 1;
    private static final int PARTNER_TAB = 2;
    /**
     * Holds 1 or 2, matching COMPANY_TAB or PARTNER_TAB. It starts on the company tab because that
     * tab is selected first.
     */
    private int current_type = COMPANY_TAB;
    /**
     * Filled only by the load callback and cleared at the start of every load. It holds every
     * status, and setAcceptRequest filters it.
     */
    private List<PartnerRequest> requestList;
    private RecyclerView rvRequestPartnerList;
    private AdapterServiceDriver adapterPartnerRequest2;
    public PreferenceHelper preferenceHelper;
    public ParseContent parseContent;

    private LinearLayout llPartner;
    private LinearLayout llResultView;
    private Dialog sendRequestDialog;
    private EditText etSearch;
    private ImageView ivSearch;
    private ImageView ivClose;
    private MyFontTextView tvName, tvEmail, tvPhone;
    private MyFontButton btnSend;
    /**
     * Id of the last provider or company the search found. setSelectedData sets it and
     * send_request reads it. It is not cleared on reopen, but the send button stays hidden until a
     * new search result arrives.
     */
    private String search_result_id = "";

    private FloatingActionButton fabAdd;

    MyFontButton btnOpenDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_active);
        // The replaced Typeface field is static, so the new font applies to the whole process and
        // not just this screen. It runs before any view of this screen is inflated.
        setDefaultFont(this, "MONOSPACE", "fonts/Roboto_Regular_0.ttf");
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_pending_request));
        // initDialog runs before preferenceHelper is assigned. This works because the dialog
        // listeners read preferenceHelper only when they are clicked.
        initDialog();
        preferenceHelper = PreferenceHelper.getInstance(NetworkPendingActivity.this);
        parseContent = ParseContent.getInstance();

        btnOpenDialog=(MyFontButton)findViewById(R.id.btnOpenDialog);
        fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);

        btnOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each time the dialog opens, the previous search text and result are reset. The
                // send button is hidden so nothing can be sent until a new search fills
                // search_result_id.
                etSearch.setText("");
                tvName.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);

                btnSend.setVisibility(View.GONE);
                sendRequestDialog.show();
            }
        });

        llPartner = (LinearLayout) findViewById(R.id.llPartner);

        fabAdd.setVisibility(View.GONE);
        llPartner.setVisibility(View.GONE);

        rvRequestPartnerList = (RecyclerView) findViewById(R.id.rvRequestPartnerList);
        rvRequestPartnerList.setLayoutManager(new LinearLayoutManager(this));

        partnerTabs = (TabLayout) findViewById(R.id.partnerTabs);
        requestList = new ArrayList<>();

        partnerTabs.addTab(partnerTabs.newTab().setText(R.string.text_clients));
        partnerTabs.addTab(partnerTabs.newTab().setText(getResources().getString(R.string.text_partner)));

        partnerTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab position is converted to a type: position 0 gives 1 (COMPANY_TAB) and
                // position 1 gives 2 (PARTNER_TAB). This depends on the order of the two addTab
                // calls above.
                current_type=partnerTabs.getSelectedTabPosition()+1;
                getPartnerAcceptedRequest(current_type);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is attached after the tabs are added, so the first tab's initial selection
        // does not reach it. This explicit call loads that tab. Reselecting a tab does nothing, so
        // tapping the current tab does not refresh it.
        getPartnerAcceptedRequest(COMPANY_TAB);
    }


    /**
     * Loads the font file from the app assets and passes it to replaceFont.
     * staticTypefaceFieldName must be the exact name of a static field on Typeface, such as
     * MONOSPACE.
     */
    private void setDefaultFont(Context context,
                                String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    // Overwrites a static Typeface field via reflection so the default font uses the asset font
    private void replaceFont(String staticTypefaceFieldName,
                             final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // A null target is used because the field is static. If the field is missing or cannot
            // be written, the exception is logged and the default font stays as it was.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            AppLog.handleException(TAG, e);
        } catch (IllegalAccessException e) {
            AppLog.handleException(TAG, e);
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void goWithBackArrow() {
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

    /**
     * Connectivity changes are routed to the internet dialogs of the base activity. A reconnect
     * closes the dialog and a loss opens it.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after the base class handles back, so closing this screen
        // slides it out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Loads the requests for the given type. The company tab posts a map with partner_id and page
     * 1, so only the first page is asked for. The partner tab posts the JSON object built just
     * below. Any other type leaves the call null and returns before sending anything. On success,
     * setAcceptRequest rebuilds the list view.
     */
    public void getPartnerAcceptedRequest(final int type) {
        // The list is emptied at once so stale entries of the other tab are not kept while the
        // request is running.
        requestList.clear();
        JSONObject jsonObject = new JSONObject();
        Call<PartnerRequestResponse> partnerRequestResponseCall = null;
        Utils.showCustomProgressDialog(this, "", false,
                null);
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());

            if (type == COMPANY_TAB) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("provider_id", preferenceHelper.getProviderId());
                map.put("token", preferenceHelper.getSessionToken());
                map.put("partner_id",preferenceHelper.getPartner_id());
                map.put("page",1);

                partnerRequestResponseCall = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_company_request(map);

            } else if (type == PARTNER_TAB) {
                partnerRequestResponseCall = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject));
            }

            // Reached only when type is neither 1 nor 2.
            if (partnerRequestResponseCall == null) {
                return;
            }
            partnerRequestResponseCall.enqueue(new Callback<PartnerRequestResponse>() {
                @Override
                public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // If the response is not judged successful, only the progress dialog is
                    // hidden. The list stays empty from the clear at the start.
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {

                            if (type == COMPANY_TAB) {
                                // Clearing again inside the callback matters when two loads
                                // overlap, for example after quick tab switches. It makes the list
                                // hold only this response rather than both.
                                requestList.clear();
                                if (response.body().getCompanyRequest() != null) {

                                    requestList.addAll(response.body().getCompanyRequest());
                                }
                            } else if (type == PARTNER_TAB) {
                                requestList.clear();
                                if (response.body().getPartnerRequests() != null) {

                                    requestList.addAll(response.body().getPartnerRequests());

                                }
                            }

                            setAcceptRequest(type);

                        } else {
                            // The server's error code is turned into a toast. The list view is not
                            // rebuilt, so the previous adapter stays on screen.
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

    /**
     * Copies the entries whose status is 0 into tmp and builds a new adapter for the given type on
     * each call. Adapter positions index tmp, not requestList. For example, if the statuses are
     * [0, 1, 0], tmp holds the first and third entries, so position 1 refers to the third entry.
     */
    private void setAcceptRequest(int type) {
        System.out.println("sizesd>>>>>" + requestList.size());
        // tmp is final so the anonymous adapter callbacks below can read it. Each adapter keeps
        // its own list, so a later reload does not change it.
        final List<PartnerRequest> tmp = new ArrayList<>();

        for (PartnerRequest partnerRequest : requestList) {
            if (partnerRequest.getStatus() == 0) {
                tmp.add(partnerRequest);
            }
        }

        if (type == COMPANY_TAB) {
            AdapterCompanyRequest adapterCompanyRequest = new AdapterCompanyRequest(getApplicationContext(), tmp, preferenceHelper) {

                @Override
                public void btnAccept(int position) {
                    // On the company tab, accept sends status 1 and reject sends status 2, using
                    // the company status call with the id of the filtered entry.
                    setRequestCompanyStatus(1, tmp.get(position).getId());

                }

                @Override
                public void btnReject(int position) {
                    setRequestCompanyStatus(2, tmp.get(position).getId());

                }
            };
            rvRequestPartnerList.setAdapter(adapterCompanyRequest);

        } else if (type == PARTNER_TAB) {
            AdapterPartnerRequest adapterPartnerRequest = new AdapterPartnerRequest(getApplicationContext(),
                    tmp, true) {
                @Override
                public void btnAccept(int position) {
                    // On the partner tab the same codes are used, 1 for accept and 2 for reject,
                    // but through the partner request status call.
                    setRequeststatus(1, tmp.get(position).getId());
                }

                @Override
                public void btnReject(int position) {
                    setRequeststatus(2, tmp.get(position).getId());
                }
            };
            rvRequestPartnerList.setAdapter(adapterPartnerRequest);
        }
    }

    /**
     * Posts the answer to a partner request with request_id, provider_id, token and status. On
     * success it reloads current_type, which is the tab showing when the reply arrives and not
     * necessarily the tab the button was pressed on.
     */
    private void setRequeststatus(int status, String requestId) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false,
                null);
        try {
            jsonObject.put("request_id", requestId);
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("status", status);

            // The request runs asynchronously. The progress dialog shown above is hidden in both
            // onResponse and onFailure.
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).provider_responds_partner_request(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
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
     * Posts the answer to a company request. The id goes under the key "id" rather than
     * "request_id", and provider_id and token are sent as well. A successful reply reloads the
     * current tab the same way setRequeststatus does.
     */
    private void setRequestCompanyStatus(int status, String id) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false,
                null);
        try {
            jsonObject.put("id", id);
            jsonObject.put("status", status);
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_responds_partner_request(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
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
     * Builds the search-and-send dialog once and keeps its views in fields for the search and send
     * callbacks. Because the dialog cannot be cancelled, only the close icon or the end of a send
     * closes it.
     */
    private void initDialog() {
        sendRequestDialog = new Dialog(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_send_request, null);
        sendRequestDialog.setContentView(view);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        llResultView = (LinearLayout) view.findViewById(R.id.llResultView);
        tvName = (MyFontTextView) view.findViewById(R.id.tvName);
        tvEmail = (MyFontTextView) view.findViewById(R.id.tvEmail);
        tvPhone = (MyFontTextView) view.findViewById(R.id.tvPhone);
        btnSend = (MyFontButton) view.findViewById(R.id.btnSend);
        sendRequestDialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the dialog and hides the keyboard. send_request reuses this
                // through performClick.
                sendRequestDialog.dismiss();
                hideKeyBord();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_Provider();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_request();
                hideKeyBord();
            }
        });
    }

    /**
     * Searches by the typed email. The company tab calls the company search and the partner tab
     * calls the provider search. A successful reply with no matching record shows the no-record
     * message. A null body, a failed reply or a network failure leaves the dialog as it was.
     */
    private void search_Provider() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any exception while building the body is ignored, and the request is still sent.
            jsonObject.put("email", etSearch.getText().toString());
        } catch (Exception e) {
        }
        Call<SingleProviderResponse> call;
        if (current_type == COMPANY_TAB) {
            call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).search_company(ApiClient.makeJSONRequestBody(jsonObject));
        } else {
            call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).search_provider(ApiClient.makeJSONRequestBody(jsonObject));
        }
        call.enqueue(new Callback<SingleProviderResponse>() {
            @Override
            public void onResponse(Call<SingleProviderResponse> call, Response<SingleProviderResponse> response) {
                Provider provider = null;
                Log.d("getPartner_id>>>", preferenceHelper.getPartner_id());
                if (response.body() != null && response.body().isSuccess()) {

                    if (current_type == COMPANY_TAB) {
                        // On the company tab the match is read from the company field, but it uses
                        // the same Provider type. A null value there leads to setNoRecordFound.
                        provider = response.body().getCompany();

                    } else {
                        if (response.body().getProvider() != null) {

                            provider = response.body().getProvider();

                        }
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

            }
        });
    }

    /**
     * Records the found id for send_request and shows each field as its label followed by " : "
     * and the value. The country code and phone are joined with no separator, so "+44" and
     * "7000000000" give "+447000000000". The send button becomes visible only here.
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
     * The name view is reused to show the no-record text, and the other rows are hidden. Hiding
     * the send button keeps an id from an earlier search from being sent for this one.
     */
    private void setNoRecordFound() {
        tvName.setText(R.string.text_no_record_found);
        tvEmail.setVisibility(View.GONE);
        tvPhone.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a new request to the last search result. The company tab posts company_id and
     * partner_id with no token. The partner tab posts provider_id, token and other_provider_id.
     * The endpoint is chosen by current_type, the same way search_Provider chooses its endpoint.
     */
    private void send_request() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {

            if (current_type == COMPANY_TAB) {

                jsonObject.put("company_id", search_result_id);
                jsonObject.put("partner_id", preferenceHelper.getPartner_id());

            } else {

                jsonObject.put("provider_id", preferenceHelper.getProviderId());
                jsonObject.put("token", preferenceHelper.getSessionToken());
                jsonObject.put("other_provider_id", search_result_id);
            }
        } catch (Exception e) {
        }
        Call<IsSuccessResponse> call;
        if (current_type == COMPANY_TAB) {
            call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).provider_send_partner_request_to_company(ApiClient.makeJSONRequestBody(jsonObject));
        } else {
            call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_send_request(ApiClient.makeJSONRequestBody(jsonObject));
        }
        call.enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                // When the body is null, the progress dialog is hidden and the search dialog stays
                // open with no message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    // On success the dialog is closed through the close icon, which also hides the
                    // keyboard, and the current tab is reloaded so the list is fresh.
                    ivClose.performClick();
                    getPartnerAcceptedRequest(current_type);
                } else {

                    // On a server error the dialog is still closed before the error toast, so the
                    // user has to reopen it to try again.
                    ivClose.performClick();
                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                    Utils.hideCustomProgressDialog();

                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                // On a network failure only the progress dialog is hidden and the error is logged.
                // The search dialog stays open with its result, so the send can be pressed again.
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable(TAG, t);
            }
        });

    }

}
