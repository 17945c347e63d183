/*
 * Shows the provider's cards in a RecyclerView backed by paymentMethodsData, which getCards clears
 * and refills in place before notifying the adapter. The adapter's two callbacks turn an adapter
 * position into a card id and pass it to changeCard. changeCard calls the delete or select
 * endpoint and, on success, calls getCards again so the list matches the server. getCards runs
 * from onResume rather than onCreate, so both the first load and every return from the card form
 * refresh the list.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quataro.driver.adapter.CardListAdapter;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PaymentMethods;
import com.quataro.driver.models.datamodels.PaymentMethodsData;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The saved cards of the plans screen (its card button): the provider's cards (CardListAdapter)
 * with the default one ticked. A tap on a card makes it the default, and the add button opens the
 * card form (CardActivity1). The cards are loaded again whenever the screen shows; once the
 * provider has a customer id (its first card), it is stored and IsBackFromCard set, so that the
 * plans screen reads it again when it resumes.
 */
public class CardListActivity extends BaseAppCompatActivity {

    /**
     * Owned by the activity and given to CardListAdapter; in this code it is changed only by clear
     * and addAll in getCards.
     */
    private final ArrayList<PaymentMethodsData> paymentMethodsData = new ArrayList<>();
    private CardListAdapter cardListAdapter;
    private MyFontTextView tvNoCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_cards));
        tvNoCard = findViewById(R.id.tvNoCard);
        RecyclerView rcvCard = findViewById(R.id.rcvCard);
        rcvCard.setLayoutManager(new LinearLayoutManager(this));
        cardListAdapter = new CardListAdapter(this, paymentMethodsData) {
            @Override
            public void onClickImage(int position) {
                // NO_POSITION (-1) would make get throw, so taps on an item without a current
                // position are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    changeCard(false, paymentMethodsData.get(position).getId());
                }
            }

            @Override
            public void onClickRemove(int adapterPosition) {
                // The remove callback deletes the card instead of selecting it.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    changeCard(true, paymentMethodsData.get(adapterPosition).getId());
                }
            }
        };
        rcvCard.setAdapter(cardListAdapter);
        findViewById(R.id.btnAddCard).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for connectivity and admin-approval callbacks before loading.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        // Loading here also refreshes the list after CardActivity1 finishes, since this screen
        // resumes then.
        getCards();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAddCard) {
            // Opens the card form with a slide transition; a newly added card appears through the
            // reload in onResume.
            startActivity(new Intent(this, CardActivity1.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void getCards() {
        // Every load and change uses the same waiting message.
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getCards(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            // A false success shows the server error code, and the current list
                            // stays on screen.
                            if (json.getBoolean(Const.Params.SUCCESS)) {
                                // Gson maps the payment_methods object onto PaymentMethods. If
                                // that key is missing, getJSONObject throws before the list is
                                // cleared, and the catch below only logs it.
                                PaymentMethods paymentMethods = new Gson().fromJson(json.getJSONObject("payment_methods").toString(), PaymentMethods.class);
                                paymentMethodsData.clear();
                                paymentMethodsData.addAll(paymentMethods.getData());
                                cardListAdapter.notifyDataSetChanged();
                                // The empty-list message shows only when zero cards came back.
                                tvNoCard.setVisibility(paymentMethodsData.isEmpty() ? View.VISIBLE : View.GONE);
                                // optString returns an empty string for a missing key, so the
                                // customer id and the IsBackFromCard flag are written only when
                                // the server sends a non-empty customerId.
                                if (!TextUtils.isEmpty(json.optString("customerId"))) {
                                    preferenceHelper.putCusId(json.getString("customerId"));
                                    preferenceHelper.putIsBackFromCard(true);
                                }
                            } else {
                                Utils.showErrorToast(json.getInt(Const.Params.ERROR_CODE), CardListActivity.this);
                            }
                        } catch (Exception e) {
                            AppLog.handleException(getTAG(), e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed load is only logged, and the previous list stays.
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * Deletes the card or makes it the default one, then loads the cards again.
     */
    private void changeCard(boolean isDelete, String cardId) {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.CARD_ID, cardId);
            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            // isDelete picks the endpoint; both take the same body of provider id, token and card
            // id.
            Call<IsSuccessResponse> call = isDelete
                    ? apiInterface.deleteCard(ApiClient.makeJSONRequestBody(jsonObject))
                    : apiInterface.selectCard(ApiClient.makeJSONRequestBody(jsonObject));
            call.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            // The list is reloaded from the server rather than edited locally, so
                            // a new default or a removed card shows as the server has it.
                            getCards();
                        } else {
                            // A rejected change leaves the list untouched.
                            Utils.showErrorToast(response.body().getErrorCode(), CardListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    @Override
    protected boolean isValidate() {
        // Always false; onClick does not call it, so it has no effect on this screen.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows or closes the no-internet dialog as connectivity changes.
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onAdminApproved() {
        // Admin decisions are passed on to the base activity's handlers.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }
}
