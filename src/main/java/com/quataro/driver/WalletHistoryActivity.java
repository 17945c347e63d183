/*
 * Loads the signed-in provider's wallet from the server when the screen is created and lists it.
 * onCreate wires the RecyclerView to an adapter over walletHistory, then getWalletHistory posts
 * the provider id and session token. On a successful reply, showWalletHistory writes the balance,
 * rebuilds walletHistory from the reply's wallet_history array and notifies the adapter. onResume
 * only registers the connectivity and admin-approval listeners, so the history is not reloaded
 * when the user returns to the screen.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.TripEarningAdapter;
import com.quataro.driver.models.datamodels.EarningData;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The provider's wallet (provider/get-wallet-history): its balance, and what was added to it and
 * taken from it, newest first. Each row says when and why (Const.Wallet) and the amount, + or -.
 */
public class WalletHistoryActivity extends BaseAppCompatActivity {

    private TextView tvWalletAmount, tvNoRecord;
    /**
     * The adapter's backing list, held by reference: showWalletHistory clears and refills this
     * same object rather than replacing it, so the adapter keeps seeing its contents.
     */
    private final ArrayList<EarningData> walletHistory = new ArrayList<>();
    private TripEarningAdapter walletHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_wallet));
        tvWalletAmount = findViewById(R.id.tvWalletAmount);
        tvNoRecord = findViewById(R.id.tvNoRecord);
        RecyclerView rcvWalletHistory = findViewById(R.id.rcvWalletHistory);
        rcvWalletHistory.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets walletHistory itself, which is still empty here; rows appear only after
        // the request returns and notifyDataSetChanged runs.
        walletHistoryAdapter = new TripEarningAdapter(this, walletHistory);
        rcvWalletHistory.setAdapter(walletHistoryAdapter);
        getWalletHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    private void getWalletHistory() {
        // The dialog cannot be cancelled by the user, and it is hidden on every path: response,
        // failure, and a JSON error raised before the call is enqueued.
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_history), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getWalletHistory(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    // When parseContent.isSuccessful returns false, nothing past hiding the dialog
                    // happens. Any exception while reading the body or inside showWalletHistory is
                    // only logged.
                    if (parseContent.isSuccessful(response)) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            // When success is false, the server's error code goes to
                            // Utils.showErrorToast and the list is left as it was.
                            if (json.getBoolean(Const.Params.SUCCESS)) {
                                showWalletHistory(json);
                            } else {
                                Utils.showErrorToast(json.getInt(Const.Params.ERROR_CODE), WalletHistoryActivity.this);
                            }
                        } catch (Exception e) {
                            AppLog.handleException(getTAG(), e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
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
     * A missing key or an unparsable created_at in any entry throws instead of skipping that
     * entry, which ends the rebuild at that point; the caller logs the exception.
     */
    private void showWalletHistory(JSONObject json) throws JSONException, ParseException {
        String currency = json.getString(Const.Params.CURRENCY);
        // The currency string sits directly before the formatted number, with no space between
        // them.
        tvWalletAmount.setText(currency + parseContent.twoDigitDecimalFormat.format(json.getDouble(Const.Params.WALLET)));
        SimpleDateFormat webFormat = new SimpleDateFormat(Const.DATE_TIME_FORMAT_WEB, Locale.US);
        // created_at is parsed in the server format as UTC with Locale.US, so parsing does not
        // depend on the device language. dayFormat sets no zone, so it shows the date in the
        // device's default zone and locale.
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dayFormat = new SimpleDateFormat(Const.DATE_FORMAT_EARNING, Locale.getDefault());
        JSONArray history = json.getJSONArray("wallet_history");
        walletHistory.clear();
        for (int i = 0; i < history.length(); i++) {
            JSONObject entry = history.getJSONObject(i);
            // Only REMOVE_WALLET_AMOUNT counts as a deduction; every other wallet_status value is
            // shown as an addition.
            boolean isDeducted = entry.getInt("wallet_status") == Const.Wallet.REMOVE_WALLET_AMOUNT;
            EarningData earningData = new EarningData();
            // The title has two lines: the formatted date, then the reason text chosen by
            // reason().
            earningData.setTitle(dayFormat.format(webFormat.parse(entry.getString("created_at"))) + "\n"
                    + getString(reason(entry.getInt("wallet_comment_id"), isDeducted)));
            // The sign comes before the currency. For example, a deduction of 5 with currency "$"
            // reads "-$" followed by 5 as twoDigitDecimalFormat renders it.
            earningData.setPrice((isDeducted ? "-" : "+") + currency + parseContent.twoDigitDecimalFormat.format(entry.getDouble("added_wallet")));
            walletHistory.add(earningData);
        }
        // The adapter is notified once, after the whole list is rebuilt. The empty-state text is
        // visible exactly when wallet_history had no entries.
        walletHistoryAdapter.notifyDataSetChanged();
        tvNoRecord.setVisibility(walletHistory.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Where an amount came from or went to (wallet_comment_id); any other is only added or deducted.
     */
    private static int reason(int walletCommentId, boolean isDeducted) {
        // The four named ids keep their own text whether the amount was added or deducted; only an
        // unmatched id depends on isDeducted. For example, an unknown id with isDeducted true
        // gives text_deduct_wallet_amount.
        switch (walletCommentId) {
            case Const.Wallet.ADDED_BY_ADMIN:
                return R.string.text_wallet_by_admin;
            case Const.Wallet.ADDED_BY_CARD:
                return R.string.text_wallet_by_card;
            case Const.Wallet.ADDED_BY_REFERRAL:
                return R.string.text_wallet_by_referral;
            case Const.Wallet.ORDER_PROFIT:
                return R.string.text_wallet_order_profit;
            default:
                return isDeducted ? R.string.text_deduct_wallet_amount : R.string.text_added_wallet_amount;
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the no-internet dialog while offline and closes it when the connection returns;
        // the history is not requested again.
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
        // The toolbar back arrow behaves like the system back button.
        onBackPressed();
    }
}
