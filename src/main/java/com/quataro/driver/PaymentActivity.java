/*
 * Lists the provider's saved cards and leads from them to the add-card and pay-by-card screens.
 * Each onResume calls getCards, which posts the provider id and session token, turns
 * payment_methods.data from the answer into CardStripe objects with Gson, and refills cardList in
 * place (the list handed to the adapter at creation) before notifying the adapter. A row's remove
 * control calls deleteCard with that card's id, and a successful delete reloads through getCards
 * instead of dropping the row locally. The pay button passes the typed amount on to CardActivity
 * as a string extra, without parsing it.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataro.driver.adapter.CardAdapter;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.CardStripe;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The payments screen (the account's Payments row): the provider's saved cards (CardAdapter), each
 * with its delete control, a button that opens the card form to add one (CardActivity1), and an
 * amount to pay by card (CardActivity). The cards are loaded again whenever the screen shows.
 */
public class PaymentActivity extends BaseAppCompatActivity {

    /**
     * Final and never reassigned, only cleared and refilled, so the adapter built around it keeps
     * seeing the current cards.
     */
    private final ArrayList<CardStripe> cardList = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * Visible only after a successful load that returned no cards; a failed load leaves it as it
     * was.
     */
    private MyFontTextView tvNoCard;
    private MyFontEdittextView etAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_payment));
        tvNoCard = findViewById(R.id.tvNoCard);
        etAmount = findViewById(R.id.etAmount);
        RecyclerView rcvCard = findViewById(R.id.rcvCard);
        rcvCard.setLayoutManager(new LinearLayoutManager(this));
        // Anonymous subclass supplying the two row hooks; tapping a card's image does nothing
        // here.
        cardAdapter = new CardAdapter(this, cardList) {
            @Override
            public void onClickRemove(int pos) {
                // RecyclerView reports NO_POSITION (-1) for a row that is being removed or is not
                // yet laid out; indexing cardList with -1 would throw.
                if (pos != RecyclerView.NO_POSITION) {
                    deleteCard(cardList.get(pos).getId());
                }
            }

            @Override
            public void onClickImage(int pos) {

            }
        };
        rcvCard.setAdapter(cardAdapter);
        findViewById(R.id.btnAddCard).setOnClickListener(this);
        findViewById(R.id.btnPay).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        // Runs on every return to the screen, so a card added in CardActivity1 or a list changed
        // elsewhere is fetched again without a manual refresh.
        getCards();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAddCard) {
            startActivity(new Intent(this, CardActivity1.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.btnPay) {
            // Trimmed, so an amount of only spaces counts as empty; the text is not checked as a
            // number and goes to CardActivity as typed, e.g. "12.50".
            String amount = etAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                Utils.showToast(getString(R.string.text_plz_enter_amount), this);
                return;
            }
            Intent intent = new Intent(this, CardActivity.class);
            intent.putExtra(Const.Params.AMOUNT, amount);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void getCards() {
        // The dialog is hidden on each way out: a response, a failure, or a JSON error while
        // building the request.
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getCards(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    // When the HTTP answer is not accepted, nothing more happens and the list
                    // keeps its old contents.
                    if (parseContent.isSuccessful(response)) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            if (json.getBoolean(Const.Params.SUCCESS)) {
                                // Expects an answer shaped {"success": true, "payment_methods":
                                // {"data": [...]}}; a missing key throws JSONException, which the
                                // catch below logs without touching the list.
                                List<CardStripe> cards = new Gson().fromJson(json.getJSONObject("payment_methods").getJSONArray("data").toString(),
                                        new TypeToken<List<CardStripe>>() {
                                        }.getType());
                                // Clear and then add, so an empty data array empties the list and
                                // shows tvNoCard, while a duplicate card in the answer would show
                                // twice.
                                cardList.clear();
                                cardList.addAll(cards);
                                cardAdapter.notifyDataSetChanged();
                                tvNoCard.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // success false carries an error code that is turned into a toast;
                                // the list is left unchanged.
                                Utils.showErrorToast(json.getInt(Const.Params.ERROR_CODE), PaymentActivity.this);
                            }
                        } catch (Exception e) {
                            // Any error while reading the body or parsing the JSON ends up here,
                            // leaving the previous cards on screen.
                            AppLog.handleException(Const.Tag.VIEW_AND_ADD_PAYMENT_ACTIVITY, e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(Const.Tag.VIEW_AND_ADD_PAYMENT_ACTIVITY, t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(Const.Tag.VIEW_AND_ADD_PAYMENT_ACTIVITY, e);
        }
    }

    private void deleteCard(String cardId) {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.CARD_ID, cardId);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).deleteCard(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            // Reloading from the server shows the list exactly as it now stands,
                            // with no need to find and remove the deleted row by position.
                            getCards();
                        } else {
                            // The server refused the delete; its error code becomes a toast and
                            // the card stays listed.
                            Utils.showErrorToast(response.body().getErrorCode(), PaymentActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(Const.Tag.VIEW_AND_ADD_PAYMENT_ACTIVITY, t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(Const.Tag.VIEW_AND_ADD_PAYMENT_ACTIVITY, e);
        }
    }

    @Override
    protected boolean isValidate() {
        // Always false; no method in this class calls it, since the screen has no form to check
        // before a request.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the no-internet dialog while offline and closes it once the connection is back.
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
