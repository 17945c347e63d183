/*
 * Lists the signed-in provider's partner requests under accepted and pending tabs, lets the user
 * remove one, and lets them find another user by email and send a request. Every server call is an
 * asynchronous Retrofit call carrying the stored provider id and session token. The fetch and
 * remove callbacks update the shared partnerRequestList and then call refresh. refresh filters
 * that list in place by the selected tab and rebuilds the RecyclerView adapter. Because the filter
 * discards the other tab's entries, a tab switch refetches from the server. The send-request
 * dialog is built once and reused, and a search stores the found user's id for the later send.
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

import com.google.android.material.tabs.TabLayout;
import com.quataro.driver.adapter.AdapterPartnerRequest;
import com.quataro.driver.adapter.AdapterServiceDriver;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.datamodels.User;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.models.responsemodels.SingleUserResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRequestActivity extends BaseAppCompatActivity {

    private AdapterServiceDriver adapterPartnerRequest2;
    MyFontButton btnOpenDialog;
    private MyFontButton btnSend;
    private EditText etSearch;
    private ImageView ivClose;
    private ImageView ivSearch;
    private LinearLayout llResultView;
    public PreferenceHelper preferenceHelper;
    private RecyclerView rvRequestUserList;
    private TabLayout partnerTabs;
    private Dialog sendRequestDialog;
    private MyFontTextView tvEmail;
    private MyFontTextView tvName;
    private MyFontTextView tvPhone;
    /**
     * Log tag used when replacing the font fails.
     */
    private String TAG = "EarningActivity";
    public ParseContent parseContent;
    /**
     * Shared by fetch, filter and removal; after any refresh it holds only the selected tab's
     * entries, and adapter row positions index straight into it.
     */
    private List<PartnerRequest> partnerRequestList;
    /**
     * Set by a successful search and sent as other_user_id; the Send button only becomes visible
     * after such a search.
     */
    private String other_provider_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_request);
        // Overwrites the process-wide MONOSPACE Typeface static, so every view using that typeface
        // is affected, not just this screen.
        setDefaultFont(this,
                "MONOSPACE", "fonts/Roboto_Regular_0.ttf");
        initToolBar();
        // The dialog views must exist before the open-dialog handler runs, since that handler
        // resets etSearch, the result texts and btnSend.
        initDialog();
        setTitleOnToolbar(getString(R.string.text_connected));
        this.btnOpenDialog = findViewById(R.id.btnOpenDialog);
        btnOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the dialog on every opening so an earlier result is not shown and Send
                // stays hidden until a new search succeeds.
                etSearch.setText("");
                tvName.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
                sendRequestDialog.show();
            }
        });

        this.preferenceHelper = PreferenceHelper.getInstance(this);
        this.parseContent = ParseContent.getInstance();
        this.rvRequestUserList = (RecyclerView) findViewById(R.id.rvRequestUserList);
        this.rvRequestUserList.setLayoutManager(new LinearLayoutManager(this));
        this.partnerTabs = (TabLayout) findViewById(R.id.partnerTabs);
        this.partnerRequestList = new ArrayList();
        // Tab order matters: refresh treats position 0 as accepted and any other position as
        // pending.
        this.partnerTabs.addTab(this.partnerTabs.newTab().setText(getResources().getString(R.string.text_accepted)));
        this.partnerTabs.addTab(this.partnerTabs.newTab().setText(getResources().getString(R.string.text_pending)));
        // Selecting a tab refetches rather than refilters, because the previous refresh already
        // dropped the other tab's entries.
        this.partnerTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                getPartner_user_request();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection triggers no fetch; this call does the initial load.
        getPartner_user_request();
    }

    private void setDefaultFont(Context context,
                                String staticTypefaceFieldName, String fontAssetName) {
        replaceFont(staticTypefaceFieldName, Typeface
                .createFromAsset(context.getAssets(), fontAssetName));
    }

    /**
     * Looks up a static field of that name on Typeface, makes it writable and sets it with a null
     * receiver. A missing field or blocked access is only logged, and the default font stays in
     * place.
     */
    private void replaceFont(String staticTypefaceFieldName,
                             final Typeface newTypeface) {
        try {
            final Field StaticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            StaticField.setAccessible(true);
            StaticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            AppLog.handleException(TAG, e);
        } catch (IllegalAccessException e) {
            AppLog.handleException(TAG, e);
        }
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
     * Opens the base activity's internet dialog while offline and closes it once connectivity
     * returns.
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
        // Runs after super.onBackPressed so the slide animation applies to the closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Clears the list first so entries from the other tab do not mix with the new results. On an
     * HTTP success, refresh runs whether or not the success flag is set. With the flag false, the
     * list stays empty and the adapter shows no rows.
     */
    public void getPartner_user_request() {
        this.partnerRequestList.clear();
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        try {
            jsonObject.put("provider_id", this.preferenceHelper.getProviderId());
            jsonObject.put("token", this.preferenceHelper.getSessionToken());
            ApiClient.getClient().create(ApiInterface.class).getPartner_user_request(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<PartnerRequestResponse>() {
                public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (((PartnerRequestResponse) response.body()).isSuccess()) {
                            // Stores every returned request, both statuses; refresh then keeps
                            // only the selected tab's share.
                            partnerRequestList.addAll(response.body().getPartnerRequests());

                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }
                        refresh();
                    }
                }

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
     * Partitions by status and then replaces the list's contents with one group; a status other
     * than 0 or 1 lands in neither group. Example: statuses [1, 0, 2, 1] with isAccepted true
     * leave the two status-1 entries, and the status-2 entry is gone until the next fetch.
     */
    private void setAdapterUser(boolean isAccepted) {
        List<PartnerRequest> listPending = new ArrayList<>();
        List<PartnerRequest> listAccepted = new ArrayList<>();
        for (int i = 0; i < this.partnerRequestList.size(); i++) {
            PartnerRequest requestList = this.partnerRequestList.get(i);
            // Debug logging only; it has no effect on the result.
            Log.d("PROVIDER_IDDD ", requestList.getProviderId() + " " + preferenceHelper.getProviderId());

            // status 0 = pending, 1 = accepted
            if (requestList.getStatus() == 0) {
                listPending.add(requestList);
            }
            if (requestList.getStatus() == 1) {
                listAccepted.add(requestList);
            }

        }


        // Cleared in place rather than reassigned, so the callbacks and setRequeststatus keep
        // indexing the same list object.
        this.partnerRequestList.clear();

        if (isAccepted) {
            this.partnerRequestList.addAll(listAccepted);
        } else this.partnerRequestList.addAll(listPending);
        // Clearing the temporaries leaves partnerRequestList intact, since addAll already copied
        // the element references.
        listPending.clear();
        listAccepted.clear();
    }

    /**
     * Calls the remove-request endpoint for the row at position. That position is an index into
     * the filtered list that refresh handed to the adapter.
     */
    private void setRequeststatus(int position) {
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        try {
            // The entry is held by reference and removed as an object on success, so the removal
            // does not depend on the position still being valid when the response arrives.
            final PartnerRequest removedRequest = this.partnerRequestList.get(position);
            jsonObject.put("request_id", this.partnerRequestList.get(position).getId());
            jsonObject.put("provider_id", this.preferenceHelper.getProviderId());
            jsonObject.put("token", this.preferenceHelper.getSessionToken());
            ApiClient.getClient().create(ApiInterface.class).partner_user_remove_request(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (ParseContent.getInstance().isSuccessful(response) ) {
                        if (response.body().isSuccess()) {
                            partnerRequestList.remove(removedRequest);

                            // Refiltering keeps every remaining entry, because they all belong to
                            // the selected tab; the adapter is rebuilt without the removed row.
                            refresh();

                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }
                    }
                }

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
     * Inflates the send-request dialog once for the activity's lifetime. Because
     * setCancelable(false) is set, back presses and outside taps do not dismiss it. Only the close
     * icon, or the send response clicking it, closes the dialog.
     */
    private void initDialog() {
        this.sendRequestDialog = new Dialog(this);
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_send_request, null);
        this.sendRequestDialog.setContentView(view);
        this.etSearch = view.findViewById(R.id.etSearch);
        this.ivSearch = view.findViewById(R.id.ivSearch);
        this.ivClose = view.findViewById(R.id.ivClose);
        this.llResultView = view.findViewById(R.id.llResultView);
        this.tvName = view.findViewById(R.id.tvName);
        this.tvEmail = view.findViewById(R.id.tvEmail);
        this.tvPhone = view.findViewById(R.id.tvPhone);
        this.btnSend = view.findViewById(R.id.btnSend);
        this.sendRequestDialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestDialog.dismiss();
                hideKeyBord();
            }
        });
        this.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_Provider();
            }
        });

        this.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden at once, without waiting for the send response.
                partner_send_request();
                hideKeyBord();
            }
        });
    }


    /**
     * Any exception while building the body is ignored, and the call goes out with whatever fields
     * were added.
     */
    private void partner_send_request() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("provider_id", this.preferenceHelper.getProviderId());
            jsonObject.put("token", this.preferenceHelper.getSessionToken());
            jsonObject.put("other_user_id", this.other_provider_id);

        } catch (Exception e) {
        }

        ApiClient.getClient().create(ApiInterface.class).partner_user_send_request(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
            public void onResponse(final Call<IsSuccessResponse> call, final Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                // A null body ends the callback with the dialog still open and no message shown.
                if (response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    // Clicking ivClose reuses its handler to dismiss the dialog and hide the
                    // keyboard; this happens on both outcomes.
                    ivClose.performClick();
                    // refresh only refilters the local list and rebuilds the adapter. A newly sent
                    // request appears only after a later fetch.
                    refresh();

                } else {
                    ivClose.performClick();
                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                    Utils.hideCustomProgressDialog();
                }
            }

            public void onFailure(final Call<IsSuccessResponse> call, final Throwable t) {
                Utils.hideCustomProgressDialog();
            }
        });
    }

    /**
     * Tab 0 keeps accepted entries and any other tab keeps pending ones. A new adapter is built
     * each time, and only reject is handled: it calls setRequeststatus with the row position.
     */
    private void refresh() {

        if (partnerTabs.getSelectedTabPosition() == 0) {
            setAdapterUser(true);
        } else setAdapterUser(false);
        rvRequestUserList.setAdapter(new AdapterPartnerRequest(this, partnerRequestList, false) {
            @Override
            public void btnAccept(int position) {
            }

            @Override
            public void btnReject(int position) {
                setRequeststatus(position);
            }
        });


    }

    /**
     * Sends the typed text unchanged as "email", with no progress dialog. A null body or a network
     * failure leaves the dialog as it was.
     */
    private void search_Provider() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("provider_id", this.preferenceHelper.getProviderId());
            jsonObject.put("token", this.preferenceHelper.getSessionToken());
            jsonObject.put("email",etSearch.getText().toString());

        } catch (Exception e) {
        }

        ApiClient.getClient().create(ApiInterface.class).search_user(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<SingleUserResponse>() {
            public void onResponse(final Call<SingleUserResponse> call, final Response<SingleUserResponse> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    User user = response.body().getUser();
                    // Remembered for partner_send_request, which runs when the now-visible Send
                    // button is tapped.
                    other_provider_id = user.getId();
                    tvName.setText(getResources().getString(R.string.text_name) + " : " + user.getFirstName() + " " + user.getLastName());
                    tvEmail.setText(getResources().getString(R.string.text_email) + " : " + user.getEmail());
                    // Country code and number are joined with no separator, so "+44" and
                    // "7700900000" display as "+447700900000".
                    tvPhone.setText(getResources().getString(R.string.text_number_hint) + " : " + user.getCountryPhoneCode() + user.getPhone());

                    tvName.setVisibility(View.VISIBLE);
                    tvEmail.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    // On a no-match reply, tvName is reused to show the message while the other
                    // lines and Send are hidden.
                    tvName.setText(R.string.text_no_record_found);
                    tvEmail.setVisibility(View.GONE);
                    tvPhone.setVisibility(View.GONE);
                    btnSend.setVisibility(View.GONE);

                    tvName.setVisibility(View.VISIBLE);
                }

            }

            public void onFailure(final Call<SingleUserResponse> call, final Throwable t) {
            }
        });
    }

    @Override
    protected boolean isValidate() {
        return false;
    }
}
