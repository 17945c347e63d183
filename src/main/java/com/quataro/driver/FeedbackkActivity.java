/*
 * Shows a post-trip rating screen. onCreate binds the views, reads the Trip passed under the
 * intent key "Trip", and fills in the trip time, distance, user name and a profile image taken
 * from CurrentTrip. The done button needs a non-zero rating before giveFeedBack posts the provider
 * id, trip id, review, session token and rating as JSON. A successful reply clears CurrentTrip and
 * leaves through handleBackStack. Other outcomes hide the progress dialog and stay on screen.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.Trip;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackkActivity extends BaseAppCompatActivity {

    private RatingBar ratingBar;
    private MyFontTextView tvDriverFullName, tvTripTime, tvTripDistance, tvCancel;
    private MyFontEdittextView etComment;
    private MyFontButton btnFeedBackDone;
    private CircleImageView ivDriverImage;
    private AppCompatImageView ivBack;
    /**
     * Set only by getExtraa, from a serializable Trip under the key "Trip". onCreate reads its
     * fields right after, so callers must supply that extra.
     */
    Trip trip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackk);

        // Views must be found before anything below sets their text or attaches listeners, and
        // trip must be read before the two setText calls use it.
        initView();
        getExtraa();

        tvTripTime.setText(trip.getTotalTime() + " " + getResources().getString(R.string.text_unit_mins));
        tvTripDistance.setText(trip.getTotalDistance() + " " + Utils.showUnit(this, trip.getUnit()));

        // The image URL comes from the CurrentTrip singleton rather than from trip. The ellipse
        // drawable shows while loading and when the URL is null, and the result is sized to 200 by
        // 200.
        GlideApp.with(this)
                .load(CurrentTrip.getInstance().getUserProfileImage())
                .fallback(R.drawable.ellipse)
                .placeholder(R.drawable.ellipse)
                .override(200, 200)
                .dontAnimate()
                .into(ivDriverImage);

        tvDriverFullName.setText(trip.getUserFirstName() + " " + trip.getUserLastName());
        bindClick();

    }


    private void getExtraa() {
        if (getIntent().getExtras() != null) {
            trip = (Trip) getIntent().getSerializableExtra("Trip");
        }
    }

    private void bindClick() {
        btnFeedBackDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RatingBar reports 0 when no star is chosen, so an unrated submit shows a prompt
                // instead of sending a request.
                if (ratingBar.getRating() != 0)
                    giveFeedBack();
                else
                    Utils.showToast(getResources().getString(R.string.msg_give_ratting), FeedbackkActivity.this);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackStack();
            }
        });
    }

    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        ivDriverImage = (CircleImageView) findViewById(R.id.ivDriverImage);
        tvDriverFullName = (MyFontTextView) findViewById(R.id.tvDriverFullName);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvTripTime = (MyFontTextView) findViewById(R.id.tvTripTime);
        tvTripDistance = (MyFontTextView) findViewById(R.id.tvTripDistance);
        etComment = (MyFontEdittextView) findViewById(R.id.etComment);
        btnFeedBackDone = (MyFontButton) findViewById(R.id.btnFeedBackDone);
        tvCancel = (MyFontTextView) findViewById(R.id.tvCancel);
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void goWithBackArrow() {

    }

    /**
     * Repeats the rating check from bindClick's listener and treats tvCancel as a back action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFeedBackDone:
                if (ratingBar.getRating() != 0)
                    giveFeedBack();
                else
                    Utils.showToast(getResources().getString(R.string.msg_give_ratting), FeedbackkActivity.this);
                break;

            case R.id.tvCancel:
                handleBackStack();
                break;
        }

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


    /**
     * Send the rating and review for the current trip*/
    public void giveFeedBack() {
        JSONObject jsonRating = new JSONObject();
        // The non-cancelable dialog opens before the request is built. Only onResponse or
        // onFailure close it.
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        try {
            // On a new JSONObject each accumulate adds a single key, so the body holds plain
            // values, not arrays.
            jsonRating.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonRating.accumulate("trip_id", preferenceHelper.getTripId());
            jsonRating.accumulate("review", etComment.getText().toString());
            jsonRating.accumulate("token", preferenceHelper.getSessionToken());
            // Sent as the bar's float value, for example 4.0 for four stars.
            jsonRating.accumulate("rating", ratingBar.getRating());


            Call<IsSuccessResponse> call = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).giveRating(ApiClient.makeJSONRequestBody(jsonRating));
            call.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    // Body fields are read only after ParseContent accepts the HTTP response.
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            // Clears the shared CurrentTrip once the server accepts the rating,
                            // then hides the dialog before closing the screen.
                            CurrentTrip.getInstance().clearData();
                            Utils.hideCustomProgressDialog();
                            // A confirmation toast appears only when the message equals "31". Any
                            // other success message closes the screen silently.
                            if (response.body().getMessage().equals("31")) {
                                Utils.showToast("Partner give rating successfully.",FeedbackkActivity.this);
                            }
                            handleBackStack();
                        } else {
                            // The server's error code is passed to Utils, which turns it into the
                            // shown message. The user stays here and can submit again.
                            Utils.showErrorToast(response.body().getErrorCode(), FeedbackkActivity.this);
                            Utils.hideCustomProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    // A network or conversion failure is logged and the dialog is hidden. The
                    // screen stays open so the rating can be retried.
                    AppLog.handleThrowable("FeedbackFragment", t);
                    Utils.hideCustomProgressDialog();
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }
}
