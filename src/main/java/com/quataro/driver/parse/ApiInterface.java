package com.quataro.driver.parse;

import com.quataro.driver.models.responsemodels.AppKeyResponse;
import com.quataro.driver.models.responsemodels.CitiesResponse;
import com.quataro.driver.models.responsemodels.CompanyDetailResponse;
import com.quataro.driver.models.responsemodels.CompanyList;
import com.quataro.driver.models.responsemodels.CompanyListFinal;
import com.quataro.driver.models.responsemodels.GetPriceResponse;
import com.quataro.driver.models.responsemodels.GetSchedulePlanResponse;
import com.quataro.driver.models.responsemodels.GetSubscriptionListResponse;
import com.quataro.driver.models.responsemodels.InvoiceResponse;
import com.quataro.driver.models.responsemodels.IsSuccessAddResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.PartnerList;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.models.responsemodels.ProductApproveResponse;
import com.quataro.driver.models.responsemodels.ProductListRequestResponse;
import com.quataro.driver.models.responsemodels.ProductListResponse;
import com.quataro.driver.models.responsemodels.ProviderDataResponse;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.models.responsemodels.ProviderEarningResponse;
import com.quataro.driver.models.responsemodels.ProviderList;
import com.quataro.driver.models.responsemodels.SingleProviderResponse;
import com.quataro.driver.models.responsemodels.SingleUserResponse;
import com.quataro.driver.models.responsemodels.TransactionLogResponse;
import com.quataro.driver.models.responsemodels.TripNotificationResponse;
import com.quataro.driver.models.responsemodels.TypesResponse;
import com.quataro.driver.models.responsemodels.VehiclesResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * The Retrofit service of every backend call, obtained as
 * {@code new ApiClient().ProviderBaseUrl().create(ApiInterface.class)} (or getClient(),
 * changeApiBaseUrl, signeasyAPI). Paths are relative to the base URL of the Retrofit that creates
 * the service: "provider/..." to Const.getProvider_url(), "api/..." to the Google Maps base
 * ("https://maps.googleapis.com/maps/") and "v3/..." to Const.SIGN_EASY_BASE_URL. Calling a method
 * on a service built on another base sends the request to that other host.
 * <p>
 * Bodies: a RequestBody made by ApiClient.makeJSONRequestBody is sent as it is (application/json);
 * a Map passed as @Body is written as a JSON object by the Gson converter; multipart calls take an
 * optional file part (null sends no file) plus text parts made by ApiClient.makeTextRequestBody.
 * No call sets headers, so the session (provider_id, token) travels in the body where the caller
 * puts it there.
 */
public interface ApiInterface {

    // ----- App start -----

    @POST("provider/get-app-keys")
    Call<AppKeyResponse> getAppKeys(@Body RequestBody body);

    @POST("provider/update-device-token")
    Call<IsSuccessResponse> updateDeviceToken(@Body RequestBody body);

    // ----- Sign in and registration -----

    @POST("provider/login")
    Call<ProviderDetailResponse> login(@Body RequestBody body);

    @POST("provider/register")
    Call<ProviderDataResponse> register(@Body RequestBody body);

    // ----- The home page's airport queue -----

    @POST("provider/get-airport-queue")
    Call<ResponseBody> getAirportQueue(@Body RequestBody body);

    // ----- Provider account, vehicles and state -----

    @POST("provider/get-provider-detail")
    Call<ProviderDetailResponse> getProviderDetail(@Body RequestBody body);

    @POST("provider/logout")
    Call<IsSuccessResponse> logout(@Body RequestBody body);

    @POST("provider/delete-account")
    Call<IsSuccessResponse> deleteAccount(@Body RequestBody body);

    @POST("provider/toggle-state")
    Call<IsSuccessResponse> toggleState(@Body RequestBody body);

    @POST("provider/get-vehicles")
    Call<VehiclesResponse> getVehicles(@Body RequestBody body);

    @POST("provider/change-current-vehicle")
    Call<IsSuccessResponse> changeCurrentVehicle(@Body RequestBody body);

    @POST("provider/get-vehicle-types")
    Call<TypesResponse> getVehicleTypes(@Body RequestBody body);

    @POST("provider/add-vehicle")
    Call<IsSuccessResponse> addVehicle(@Body RequestBody body);

    @POST("provider/update-vehicle-detail")
    Call<IsSuccessResponse> updateVehicleDetail(@Body RequestBody body);

    @POST("provider/get-cities")
    Call<CitiesResponse> getCities(@Body RequestBody body);

    /**
     * The map (provider_id, token, airportId, isSchedule, page, start_date, end_date) is sent as a
     * JSON body.
     */
    @POST("provider/get-transaction-history")
    Call<TransactionLogResponse> getTransactionHistory(@Body Map<String, Object> map);

    @POST("provider/trip-notifications")
    Call<TripNotificationResponse> provider_notifications(@Body RequestBody body);

    // ----- Company -----

    @POST("provider/get-company")
    Call<CompanyDetailResponse> provider_get_company(@Body RequestBody body);

    @POST("provider/update-company")
    Call<IsSuccessResponse> provider_update_company(@Body RequestBody body);

    @POST("provider/get-company-list")
    Call<CompanyList> get_Company_list(@Body RequestBody body);

    /**
     * Adds or edits (when the "_id" part is set) a client company. The picture part
     * ("pictureData") is optional: null sends none.
     */
    @Multipart
    @POST("provider/add-company")
    Call<IsSuccessAddResponse> addCompany(@Part MultipartBody.Part picture,
                                          @PartMap Map<String, RequestBody> map);

    // ----- The account screens (ProfileActivity, DocumentActivity, WalletHistoryActivity,
    // BankDetailActivity, SettingActivity, EarningActivity) -----

    /**
     * The provider's own details; the picture part ("pictureData") is optional: null sends none.
     */
    @Multipart
    @POST("provider/update-profile")
    Call<ProviderDetailResponse> updateProfile(@Part MultipartBody.Part picture,
                                               @PartMap Map<String, RequestBody> map);

    @POST("provider/get-documents")
    Call<ResponseBody> getDocuments(@Body RequestBody body);

    @Multipart
    @POST("provider/upload-document")
    Call<IsSuccessResponse> uploadDocument(@Part MultipartBody.Part file,
                                           @PartMap Map<String, RequestBody> map);

    @POST("provider/get-wallet-history")
    Call<ResponseBody> getWalletHistory(@Body RequestBody body);

    @POST("provider/get-bank-detail")
    Call<ResponseBody> getBankDetail(@Body RequestBody body);

    @POST("provider/add-bank-detail")
    Call<IsSuccessResponse> addBankDetail(@Body RequestBody body);

    @POST("provider/update-permissions")
    Call<IsSuccessResponse> updatePermissions(@Body RequestBody body);

    @POST("provider/get-earning")
    Call<ProviderEarningResponse> getEarning(@Body RequestBody body);

    // ----- Trips -----

    @POST("provider/get-market-trips")
    Call<ResponseBody> getMarketsNew(@Body RequestBody body);

    @POST("provider/get-trip-counts")
    Call<ResponseBody> get_trip_counts(@Body RequestBody body);

    /**
     * The same endpoint that the AndroidNetworking calls read as provider/trip-detail?tripId=.
     */
    @GET("provider/trip-detail")
    Call<ResponseBody> get_Trip_detail(@Query("tripId") String tripId);

    @POST("provider/create-trip")
    Call<IsSuccessResponse> providerCreateTrip(@Body RequestBody body);

    @POST("provider/update-trip")
    Call<IsSuccessResponse> providerUpdateTrip(@Body RequestBody body);

    @POST("provider/responds-trip")
    Call<IsSuccessResponse> respondsTrip(@Body RequestBody body);

    @POST("provider/start-assign-trip")
    Call<IsSuccessResponse> start_assign_trip(@Body RequestBody body);

    /**
     * The running trip's next step (TripActivity): is_provider_status as Const.ProviderStatus.
     */
    @POST("provider/set-trip-status")
    Call<IsSuccessResponse> setTripStatus(@Body RequestBody body);

    /**
     * The running trip's toll, taximeter amount and waiting time (TripActivity's CustomDialogMeter).
     */
    @POST("provider/set-trip-charges")
    Call<IsSuccessResponse> setTripCharges(@Body RequestBody body);

    @POST("provider/unassign-booking")
    Call<IsSuccessResponse> unassignbooking(@Body RequestBody body);

    @POST("provider/set-market-trip-status")
    Call<IsSuccessResponse> set_market_trip_status(@Body RequestBody body);

    /**
     * All fields are text parts; callers pass null for the file part.
     */
    @Multipart
    @POST("provider/cancel-trip")
    Call<IsSuccessResponse> cancelTripMulti(@Part MultipartBody.Part file,
                                            @PartMap Map<String, RequestBody> map);

    @GET("provider/get-invoice")
    Call<InvoiceResponse> getInvoice(@Query("trip_id") String tripId);

    @POST("provider/submit-invoice")
    Call<IsSuccessResponse> submitInvoice(@Body RequestBody body);

    @POST("provider/give-rating")
    Call<IsSuccessResponse> giveRating(@Body RequestBody body);

    @POST("provider/get-providers")
    Call<ProviderList> get_Providers(@Body RequestBody body);

    @POST("provider/get-partner-and-company")
    Call<PartnerList> get_partner_and_company(@Body RequestBody body);

    @POST("provider/get-partner-and-companies")
    Call<CompanyListFinal> get_partner_and_companys(@Body RequestBody body);

    // ----- Partner network -----

    @POST("provider/get-partner-requests")
    Call<PartnerRequestResponse> get_partner_requests(@Body RequestBody body);

    /**
     * The map (partner_id, token, page, provider_id) is sent as a JSON body.
     */
    @POST("provider/partner-company-request")
    Call<PartnerRequestResponse> partner_company_request(@Body Map<String, Object> map);

    /**
     * The caller sends no parameters.
     */
    @GET("provider/get-drivers")
    Call<PartnerRequestResponse> get_driver();

    @POST("provider/search-provider")
    Call<SingleProviderResponse> search_provider(@Body RequestBody body);

    @POST("provider/search-company")
    Call<SingleProviderResponse> search_company(@Body RequestBody body);

    @POST("provider/partner-send-request")
    Call<IsSuccessResponse> partner_send_request(@Body RequestBody body);

    @POST("provider/partner-responds-partner-request")
    Call<IsSuccessResponse> partner_responds_partner_request(@Body RequestBody body);

    @POST("provider/partner-update-request")
    Call<IsSuccessResponse> partner_update_request(@Body RequestBody body);

    @POST("provider/cancel-partner-request")
    Call<IsSuccessResponse> provider_cancel_partner_request(@Body RequestBody body);

    @POST("provider/responds-partner-request")
    Call<IsSuccessResponse> provider_responds_partner_request(@Body RequestBody body);

    @POST("provider/send-partner-request-to-company")
    Call<IsSuccessResponse> provider_send_partner_request_to_company(@Body RequestBody body);

    @POST("provider/partner-add-provider")
    Call<IsSuccessResponse> partner_add_provider(@Body RequestBody body);

    @POST("provider/partner-edit-provider")
    Call<IsSuccessResponse> partner_edit_provider(@Body RequestBody body);

    // ----- Users (passengers) linked to the provider -----

    @POST("provider/get-partner-user-requests")
    Call<PartnerRequestResponse> getPartner_user_request(@Body RequestBody body);

    @POST("provider/search-user")
    Call<SingleUserResponse> search_user(@Body RequestBody body);

    @POST("provider/partner-user-send-request")
    Call<IsSuccessResponse> partner_user_send_request(@Body RequestBody body);

    @POST("provider/partner-user-remove-request")
    Call<IsSuccessResponse> partner_user_remove_request(@Body RequestBody body);

    // ----- Products -----

    @POST("provider/get-product-list")
    Call<ProductListResponse> getProduct_list(@Body RequestBody body);

    @POST("provider/product-request-list")
    Call<ProductListRequestResponse> product_request_list(@Body RequestBody body);

    @GET("provider/product-request-detail")
    Call<ProductApproveResponse> product_request_list_detail(@Query("request_id") String requestId);

    /**
     * Enrols for a product: the contract file ("file") plus partner_id, productId and noOfVehicle.
     */
    @Multipart
    @POST("provider/new-product-request-with-approve")
    Call<IsSuccessResponse> new_product_request_with_approve(@Part MultipartBody.Part file,
                                                             @PartMap Map<String, RequestBody> map);

    /**
     * Uploads the signed contract ("file") of a product request, with partner_id and requestId.
     */
    @Multipart
    @POST("provider/submit-product-request")
    Call<IsSuccessResponse> submit_product_request(@Part MultipartBody.Part file,
                                                   @PartMap Map<String, RequestBody> map);

    // ----- Subscription and payment -----

    /**
     * The endpoint that SubscriptionNewActivity reads through AndroidNetworking (price.data).
     */
    @GET("provider/list-price")
    Call<GetPriceResponse> getPriceList();

    /**
     * Not provider/list-schedule-plan: that one answers the plans under "schedule_plan", this
     * response model reads them under "schedulePlan".
     */
    @GET("provider/get-schedule-plans")
    Call<GetSchedulePlanResponse> getSchedulePlan();

    /**
     * The endpoint that SubscriptionNewActivity reads through AndroidNetworking.
     */
    @GET("provider/list-subcription")
    Call<GetSubscriptionListResponse> getSubscriptionList();

    /**
     * The endpoint that SubscriptionNewActivity posts to through AndroidNetworking; this caller
     * sends only "items" and reads nothing back.
     */
    @POST("provider/create-subcription")
    Call<ResponseBody> createSubscription(@Body RequestBody body);

    @POST("provider/get-payment-intent")
    Call<ResponseBody> get_payment_intent(@Body RequestBody body);

    /**
     * The provider's saved cards (provider_id, token): "customerId" (empty until the first card)
     * and "payment_methods", a list whose "data" rows are the cards ("id", "card": {"last4"},
     * "last_four", and "is_selected" on the default one).
     */
    @POST("provider/get-cards")
    Call<ResponseBody> getCards(@Body RequestBody body);

    /**
     * Saves a card (provider_id, token, cardNumber, expMonth, expYear, cvv) for the provider; the
     * first one becomes the default.
     */
    @POST("provider/add-card")
    Call<IsSuccessResponse> addCard(@Body RequestBody body);

    /**
     * Deletes the saved card card_id (provider_id, token, card_id).
     */
    @POST("provider/delete-card")
    Call<IsSuccessResponse> deleteCard(@Body RequestBody body);

    /**
     * Makes the saved card card_id the default one (provider_id, token, card_id).
     */
    @POST("provider/select-card")
    Call<IsSuccessResponse> selectCard(@Body RequestBody body);

    // ----- Google Maps web services (base "https://maps.googleapis.com/maps/") -----

    /**
     * Reverse geocoding: the map holds latlng and key.
     */
    @GET("api/geocode/json")
    Call<ResponseBody> getGoogleGeocode(@QueryMap Map<String, String> params);

    /**
     * The map holds origins, destinations and key.
     */
    @GET("api/distancematrix/json")
    Call<ResponseBody> getGoogleDistanceMatrix(@QueryMap Map<String, String> params);

    // ----- SignEasy (base Const.SIGN_EASY_BASE_URL) -----

    /**
     * Creates an envelope from a template; the answer holds "id" (or "msg" on a refusal).
     */
    @POST("v3/rs/envelope/")
    Call<ResponseBody> createEnvelopeID(@Body RequestBody body);

    /**
     * The embedded signing URL ("url") of an envelope for recipient_email and redirect_url.
     */
    @POST("v3/rs/embedded/{pending_file_id}/signing/url/")
    Call<ResponseBody> signingId(@Path("pending_file_id") String pendingFileId, @Body RequestBody body);

    /**
     * The signed PDF, streamed so that it is not held in memory.
     */
    @Streaming
    @GET("v3/rs/envelope/signed/{signed_file_id}/download/")
    Call<ResponseBody> downloadPDF(@Path("signed_file_id") String signedFileId);
}
