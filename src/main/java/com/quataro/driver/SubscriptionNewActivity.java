/*
 * Loads the driver's subscription state and the available schedule plans, shows one plan at a time
 * with its price and feature list, and lets the driver change the driver count and create, update
 * or replace a subscription. Loading is a chain of asynchronous requests that each start the next
 * from their success callback: provider details, then the current subscriptions, then the price
 * list, then the plans. Price amounts must be loaded before plans, because each plan item looks up
 * its unit amount in the price list. All steps share the activity's lists and fields, and the
 * quantity text on screen is also read back as state. After a successful create or update, the
 * whole chain runs again.
 */
package com.quataro.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.quataro.driver.adapter.SubsFeatureAdapter;
import com.quataro.driver.adapter.SubsNameAdapter;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.models.SubscFeatureModel;
import com.quataro.driver.models.SubscItemsModel;
import com.quataro.driver.models.SubscModel;
import com.quataro.driver.models.SubscPriceModel;
import com.quataro.driver.models.SubscribedItemIdsModel;
import com.quataro.driver.models.SubscribedModel;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on its base activity for preferenceHelper, the progress dialog helpers and the admin
 * approval hooks. Every request sends the session token and provider id both in the body or
 * headers and as separate headers.
 */
public class SubscriptionNewActivity extends BaseAppCompatActivity {

    private AppCompatImageView ivBack;
    /**
     * btnCard is a title text view used as a button; ivCard forwards its clicks here, so both open
     * the card list through one handler.
     */
    private MyTitleFontTextView tvTittle,btnCard;
    private SwipeRefreshLayout swipe;
    private RecyclerView rvSubsNameTag;
    private LinearLayoutCompat llCounter;
    private LinearLayoutCompat llAddDriver;
    private AppCompatImageView ivMinus;
    /**
     * Holds the driver quantity as plain text. The plus and minus handlers and apiForAddUpdateSubs
     * parse it back with Integer.parseInt, so it must always contain an integer string.
     */
    private AppCompatTextView tvQty;
    private AppCompatImageView ivPlus;
    /**
     * The label on this button ("Subscribe" or "Update"), set in setDataForPlan, decides in the
     * click handler whether an update, a delete-then-create, or a create is sent.
     */
    private MyFontButton btnAddUpdateSubs;
    private MyTitleFontTextView tvTitlePlan,tvCurrentPlan,tvPriceForPlan;
    private MyFontTextView tvDesOne,tvDesTwo;
    private AppCompatImageView ivCard,ivTeamGroup;
    private RecyclerView rvFeatureList;


    /**
     * Becomes true when list-subcription returns at least one subscription. It picks the parsing
     * branch for plans, the button labels, the payload shape and the create or update URL. Several
     * methods have a parameter of the same name, so their callbacks write the field through the
     * qualified SubscriptionNewActivity.this form.
     */
    boolean isSubscribed=false;
    /**
     * Plans in the order the server returns them. The name adapter is given this same list object,
     * and the isSelected and isSubscribed flags on its entries drive the plus, minus and payload
     * code.
     */
    List<SubscModel> subscModelList=new ArrayList<>();
    /**
     * Price id to amount pairs from list-price. Amounts are kept as the raw strings from the
     * server, in hundredths, and are only divided by 100 when plan items are matched against them.
     */
    List<SubscPriceModel> subscPriceModelList=new ArrayList<>();
    /**
     * One entry per current subscription that has item data. apiForAddUpdateSubs reads the
     * subscription id from entry 0 and the item ids from every entry.
     */
    List<SubscribedModel> subscribedModelList=new ArrayList<>();
    /**
     * Rows for the feature list of the plan on screen; cleared and refilled each time a plan is
     * shown.
     */
    List<SubscFeatureModel> subscFeatureModelList=new ArrayList<>();
    List<SubscFeatureModel> subscFeatureModelListFinal=new ArrayList<>();
    SubsNameAdapter subsNameAdapter;
    Gson gson;
    /**
     * Id of the plan the driver is subscribed to, copied from preferences. It starts as an empty
     * string, so no plan id matches it until a stored value is loaded.
     */
    String scheduleIdSub="";
    /**
     * Must be non-empty before any subscribe or update request is sent; otherwise the button only
     * shows a dialog asking for a card.
     */
    String customerId="";
    /**
     * Id of the plan currently on screen. It stays null until the plan list has loaded or a plan
     * chip is tapped, and it selects which plan's items go into the request payload.
     */
    String scheduleId;
    /**
     * Drivers already counted for the shown plan. The plus handler subtracts it from the new total
     * to get the number of extra drivers that is checked against the dynamic item's max quantity.
     */
    int freecount=0;
    /**
     * Monthly total shown in tvPriceForPlan. setDataForPlan assigns the base amount and then adds
     * to it, and the plus and minus handlers rebuild it the same way, so it must be reset before a
     * fresh load.
     */
    float finalPrice;

    /**
     * initView must run before bindClick, because bindClick attaches listeners to the views that
     * initView looks up. getProviderDetails then starts the loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_subscription_new));
        gson=new Gson();
        initView();
        bindClick();
        getProviderDetails();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is hidden at once, because the chain shows its own
                // progress dialog.
                swipe.setRefreshing(false);
                // Reset before reloading, because setDataForPlan adds subscribed extra-driver
                // amounts with +=, and a plan whose base amount is "0" never reassigns the total.
                finalPrice=0;
                getProviderDetails();
            }
        });
    }

    /**
     * The back-from-card flag is cleared before the recheck, so returning to this screen later
     * without visiting the card list does not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(preferenceHelper.getIsBackFromCard()){
            preferenceHelper.putIsBackFromCard(false);
            recheckForCusIdandSubId();
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Copies the stored subscription and customer ids into the fields. The subscription check is
     * only rerun when a customer id is stored; a subscription id alone just updates scheduleIdSub.
     */
    private void recheckForCusIdandSubId() {
        if(!TextUtils.isEmpty(preferenceHelper.getSubsId())){
            scheduleIdSub=preferenceHelper.getSubsId();
        }
        if(!TextUtils.isEmpty(preferenceHelper.getCusId())){
            customerId=preferenceHelper.getCusId();
            checkIsSubscribed(true);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    /**
     * Starts the loading chain. It posts the provider id, session token and app version, stores
     * any non-empty subscriptionId and customerId from the response in preferences, copies them
     * into scheduleIdSub and customerId, and then calls checkIsSubscribed.
     */
    private void getProviderDetails() {
        // The dialog is hidden by the error and JSON-exception paths here, or by showDataForSubs
        // at the end of a successful chain.
        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        JSONObject param=new JSONObject();
        try {
            param.put("provider_id",preferenceHelper.getProviderId());
            param.put("token",preferenceHelper.getSessionToken());
            param.put("app_version",getAppVersion());
            AndroidNetworking.post(Const.getProvider_url()+"provider/get-provider-detail")
                    .addHeaders("Content-Type","application/json;charset=UTF-8")
                    .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                    .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                    .addJSONObjectBody(param)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("providerdata>>>>>>",response.toString()+"");


                            try {
                                if(response.getBoolean("success")){
                                    JSONObject providerObj=response.getJSONObject("provider");
                                    // A missing or empty subscriptionId leaves the stored value
                                    // and scheduleIdSub as they were, so a previous subscription
                                    // id survives this call.
                                    if(providerObj.has("subscriptionId")&&!TextUtils.isEmpty(providerObj.getString("subscriptionId"))){
                                        preferenceHelper.putSubsId(providerObj.getString("subscriptionId"));
                                        Log.e("subiddddd>>>>>>base",preferenceHelper.getSubsId()+"");
                                        if(!TextUtils.isEmpty(preferenceHelper.getSubsId())){
                                            scheduleIdSub=preferenceHelper.getSubsId();
                                        }
                                    }
                                    // Same rule for customerId: only a present, non-empty value
                                    // replaces what is stored, and the field is then read back
                                    // from preferences instead of from the JSON.
                                    if(providerObj.has("customerId")&&!TextUtils.isEmpty(providerObj.getString("customerId"))){
                                        preferenceHelper.putCusId(providerObj.getString("customerId"));
                                        if(!TextUtils.isEmpty(preferenceHelper.getCusId())){
                                            customerId=preferenceHelper.getCusId();
                                        }
                                    }
                                    Log.e("cusiddddd>>>>>>",preferenceHelper.getCusId()+"");
                                    Log.e("subiddddd>>>>>>",preferenceHelper.getSubsId()+"");
                                    // Shown again before the next request so the dialog stays up
                                    // across the rest of the chain.
                                    Utils.showCustomProgressDialog(SubscriptionNewActivity.this, "Loading..", false, null);
                                    checkIsSubscribed(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.hideCustomProgressDialog();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            Log.e("data>>>>>>",""+error.getMessage());
                            Utils.hideCustomProgressDialog();
                        }
                    });
        } catch (JSONException ex) {
            // Building the request body failed, so no request was sent; the dialog shown above is
            // closed here.
            AppLog.handleException("trip_fragment", ex);
            Utils.hideCustomProgressDialog();
        }


    }
    /**
     * Fetches the driver's current subscriptions. Each subscription whose items.data array is
     * non-empty becomes a SubscribedModel holding, per item, the item id, the plan's price id, the
     * formatted amount and the quantity. Whatever the result, the next step is
     * getListForSubscriptionPrice with the computed flag, except when "data" is missing or null,
     * where no further request is made.
     */
    private void checkIsSubscribed(boolean isSubscribed) {
        AndroidNetworking.get(Const.getProvider_url()+"provider/list-subcription")
                .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("data>>>>>>list-subcription",""+response.toString());
                        // Cleared before parsing so a reload does not append the same
                        // subscriptions twice.
                        subscribedModelList.clear();
                        try {
                            if(response.getBoolean("success")){
                                JSONObject subscObj=response.getJSONObject("subscription");
                                if(subscObj.has("data")&&!subscObj.isNull("data")){
                                    JSONArray listObj=subscObj.getJSONArray("data");
                                    if(listObj.length()>0){
                                        // Set as soon as the array is non-empty, even if none of
                                        // its entries has item data and subscribedModelList stays
                                        // empty.
                                        SubscriptionNewActivity.this.isSubscribed=true;
                                        for(int i=0;i<listObj.length();i++){
                                            JSONObject jsonObject=listObj.getJSONObject(i);
                                            JSONObject itemObj=jsonObject.getJSONObject("items");
                                            // Subscriptions without an items.data array are
                                            // skipped but still count toward the subscribed flag.
                                            if(itemObj.has("data")&&!itemObj.isNull("data")){
                                                JSONArray plansObj=itemObj.getJSONArray("data");
                                                if(plansObj.length()>0){
                                                    SubscribedModel subscribedModel=new SubscribedModel();
                                                    subscribedModel.setSubsid(jsonObject.getString("id"));
                                                    List<SubscribedItemIdsModel> subscribedItemIdsModelList=new ArrayList<>();
                                                    for(int j=0;j<plansObj.length();j++){
                                                        JSONObject planObj=plansObj.getJSONObject(j);
                                                        SubscribedItemIdsModel subscribedItemIdsModel=new SubscribedItemIdsModel();
                                                        subscribedItemIdsModel.setItemId(planObj.getString("id"));
                                                        JSONObject pricingObj=planObj.getJSONObject("plan");
                                                        subscribedItemIdsModel.setPlanId(pricingObj.getString("id"));
                                                        // amount_decimal is in hundredths: "1500" becomes
                                                        // 15.0 and "1250" becomes 12.5.
                                                        float price=Float.parseFloat(pricingObj.getString("amount_decimal"))/100f;
                                                        // The "##.##" pattern keeps at most two decimals and
                                                        // drops trailing zeros, so 15.0 is stored as "15"
                                                        // and 12.5 as "12.5".
                                                        subscribedItemIdsModel.setAmount(new DecimalFormat("##.##").format(price));
                                                        // Kept as a string; setDataForPlan parses it with
                                                        // Integer.parseInt when it computes the quantity
                                                        // shown.
                                                        subscribedItemIdsModel.setQuantity(planObj.getString("quantity"));
                                                        subscribedItemIdsModelList.add(subscribedItemIdsModel);
                                                    }
                                                    subscribedModel.setSubscribedItemIdsModelList(subscribedItemIdsModelList);
                                                    subscribedModelList.add(subscribedModel);
                                                }
                                            }
                                        }
                                        // Called once after all subscriptions are parsed, so the
                                        // next step sees the complete list.
                                        getListForSubscriptionPrice(SubscriptionNewActivity.this.isSubscribed);
                                    }else{
                                        SubscriptionNewActivity.this.isSubscribed=false;
                                        getListForSubscriptionPrice(SubscriptionNewActivity.this.isSubscribed);
                                    }
                                }

                            }else{
                                // A response with success false is treated the same as an empty
                                // list: not subscribed.
                                SubscriptionNewActivity.this.isSubscribed=false;
                                getListForSubscriptionPrice(SubscriptionNewActivity.this.isSubscribed);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>",""+error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Loads every price id and its raw amount into subscPriceModelList, then asks for the plans.
     * This request has to finish first because the plan parser resolves each item's unit amount
     * from this list.
     */
    private void getListForSubscriptionPrice(boolean isSubscribed) {


        AndroidNetworking.get(Const.getProvider_url()+"provider/list-price")
                .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first so reloads do not keep stale prices.
                        subscPriceModelList.clear();
                        Log.e("data>>>>>>list-price",""+response.toString());
                        try {
                            if(response.getBoolean("success")){
                                JSONObject priceObj=response.getJSONObject("price");
                                if(priceObj.has("data")&&!priceObj.isNull("data")){
                                    JSONArray dataobj=priceObj.getJSONArray("data");
                                    if(dataobj.length()>0){
                                        for(int i=0;i<dataobj.length();i++){
                                            JSONObject planObj=dataobj.getJSONObject(i);
                                            SubscPriceModel subscPriceModel=new SubscPriceModel();
                                            subscPriceModel.setId(planObj.getString("id"));
                                            // The raw hundredths string is stored;
                                            // getListForSubscription divides it by 100.
                                            subscPriceModel.setAmount(planObj.getString("unit_amount_decimal"));
                                            subscPriceModelList.add(subscPriceModel);
                                        }
                                        // Only reached when at least one price exists, so an empty
                                        // price list stops the chain before any plan is loaded.
                                        getListForSubscription(isSubscribed);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>",""+error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Loads the schedule plans into subscModelList. When not subscribed, every feature flag must
     * be present, and the first plan is preselected. When subscribed, three flags may be absent
     * and default to false, and the plan whose id equals scheduleIdSub is marked subscribed and
     * selected. Each plan item is matched to its price by id, then the list, the plan details and
     * the feature list are drawn.
     */
    private void getListForSubscription(boolean isSubscribed) {
        AndroidNetworking.get(Const.getProvider_url()+"provider/list-schedule-plan")
                .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing, so a reload replaces the plans instead of
                        // appending them.
                        subscModelList.clear();
                        Log.e("data>>>>>>list-schedule-plan",""+response.toString());

                        try {
                            if(response.getBoolean("success")){
                                if(response.has("schedule_plan")&&!response.isNull("schedule_plan")){
                                    JSONArray dataarray=response.getJSONArray("schedule_plan");
                                    if(dataarray.length()>0) {
                                        for (int i = 0; i < dataarray.length(); i++) {
                                            JSONObject plandata=dataarray.getJSONObject(i);
                                            SubscModel subscModel=new SubscModel();
                                            // Not subscribed: JSONObject.getBoolean throws when a
                                            // key is missing, so one absent flag sends the whole
                                            // response to the catch block and no plan is shown.
                                            if(!isSubscribed){
                                                subscModel.set_id(plandata.getString(("_id")));
                                                subscModel.setName(plandata.getString("name"));
                                                subscModel.setAddProduct(plandata.getBoolean("isAddProduct"));
                                                subscModel.setAdminDashboard(plandata.getBoolean("isAdminDashboard"));
                                                subscModel.setApi(plandata.getBoolean("isApi"));
                                                subscModel.setAutomatedGroupDispatch(plandata.getBoolean("isAutomatedGroupDispatch"));
                                                subscModel.setConnectWithOtherDriver(plandata.getBoolean("isConnectWithOtherDriver"));
                                                subscModel.setContactPassangers(plandata.getBoolean("isContactPassangers"));
                                                subscModel.setCreateCustomer(plandata.getBoolean("isCreateCustomer"));
                                                subscModel.setCreateOwnTrips(plandata.getBoolean("isCreateOwnTrips"));
                                                subscModel.setCreateTeam(plandata.getBoolean("isCreateTeam"));
                                                subscModel.setCustomerDashboard(plandata.getBoolean("isCustomerDashboard"));
                                                subscModel.setEstimateFees(plandata.getBoolean("isEstimateFees"));
                                                subscModel.setExclusiveProductOffers(plandata.getBoolean("isExclusiveProductOffers"));
                                                subscModel.setInvitePartner(plandata.getBoolean("isInvitePartner"));
                                                subscModel.setInvoicing(plandata.getBoolean("isInvoicing"));
                                                subscModel.setLogInWeb(plandata.getBoolean("isLogInWeb"));
                                                subscModel.setNotifications(plandata.getBoolean("isNotifications"));
                                                subscModel.setOnlinePayments(plandata.getBoolean("isOnlinePayments"));
                                                subscModel.setPassangerApp(plandata.getBoolean("isPassangerApp"));
                                                subscModel.setPremiumSupport(plandata.getBoolean("isPremiumSupport"));
                                                subscModel.setReceiveRequest(plandata.getBoolean("isReceiveRequest"));
                                                subscModel.setSendTripToMarket(plandata.getBoolean("isSendTripToMarket"));
                                                subscModel.setTeamAssignmentOption(plandata.getBoolean("isTeamAssignmentOption"));
                                                subscModel.setTeamMessage(plandata.getBoolean("isTeamMessage"));
                                                subscModel.setTrackTrace(plandata.getBoolean("isTrackTrace"));
                                                subscModel.setWebBookingTool(plandata.getBoolean("isWebBookingTool"));

                                            // The first plan starts selected because the plus and
                                            // minus handlers act only on a plan whose isSelected
                                            // is true.
                                            if (i == 0) {
                                                    subscModel.isSelected = true;
                                                } else {
                                                    subscModel.isSelected=false;
                                            }
                                                subscModel.isSubscribed=false;
                                            // A plan without an "items" array, or with an empty
                                            // one, gets no item list assigned here.
                                            if(plandata.has("items")&&!plandata.isNull("items")) {
                                                    JSONArray specsarray = plandata.getJSONArray("items");
                                                    if(specsarray.length()>0){

                                                        List<SubscItemsModel> subscItemsModelList=new ArrayList<>();
                                                        for(int k=0;k<specsarray.length();k++){
                                                            JSONObject specdata=specsarray.getJSONObject(k);
                                                            SubscItemsModel subscItemsModel=new SubscItemsModel();

                                                            // "price" is a price id, not an amount; it is the
                                                            // key matched against subscPriceModelList and is
                                                            // sent back as "price" in the subscription payload.
                                                            subscItemsModel.setPrice(specdata.getString("price"));
                                                            // For the fixed item, maxQuantity is the number of
                                                            // drivers included in the plan; for the dynamic
                                                            // item, it caps how many extra drivers the plus
                                                            // handler allows.
                                                            subscItemsModel.setMaxQuantity(specdata.getString("maxQuantity"));
                                                            // The dynamic item is the per-driver add-on whose
                                                            // quantity comes from tvQty; the other item is the
                                                            // plan's base fee.
                                                            subscItemsModel.setDynamic(specdata.getBoolean("isDynamic"));


                                                            // Linear scan over all prices. If no price id
                                                            // matches, the item's unit amount is never set; if
                                                            // several match, the last one wins.
                                                            for(int l=0;l<subscPriceModelList.size();l++){
                                                                if(specdata.getString("price").equals(subscPriceModelList.get(l).getId())){
                                                                   // An exact "0" is stored as "0.0"; any other amount
                                                                   // is divided by 100, so "2500" becomes "25" and
                                                                   // "999" becomes "9.99".
                                                                   if(!subscPriceModelList.get(l).getAmount().equals("0")){
                                                                       float price = Float.parseFloat(subscPriceModelList.get(l).getAmount());
                                                                       price=price/100f;
                                                                       subscItemsModel.setUnit_amount(new DecimalFormat("##.##").format(price));
                                                                   }
                                                                    else{
                                                                       subscItemsModel.setUnit_amount("0.0");
                                                                   }
                                                                }
                                                            }
                                                            subscItemsModelList.add(subscItemsModel);

                                                        }
                                                        subscModel.setSubscItemsList(subscItemsModelList);
                                                    }


                                                }

                                            subscModelList.add(subscModel);
                                            }else{
                                                // Subscribed branch: same fields, but
                                                // isConnectWithOtherDriver, isNotifications and
                                                // isSendTripToMarket are optional here and default
                                                // to false.
                                                subscModel.set_id(plandata.getString(("_id")));
                                                subscModel.setName(plandata.getString("name"));
                                                subscModel.setAddProduct(plandata.getBoolean("isAddProduct"));
                                                subscModel.setAdminDashboard(plandata.getBoolean("isAdminDashboard"));
                                                subscModel.setApi(plandata.getBoolean("isApi"));
                                                subscModel.setAutomatedGroupDispatch(plandata.getBoolean("isAutomatedGroupDispatch"));
                                                if(plandata.has("isConnectWithOtherDriver")){
                                                    subscModel.setConnectWithOtherDriver(plandata.getBoolean("isConnectWithOtherDriver"));
                                                }else{
                                                    subscModel.setConnectWithOtherDriver(false);
                                                }

                                                subscModel.setContactPassangers(plandata.getBoolean("isContactPassangers"));
                                                subscModel.setCreateCustomer(plandata.getBoolean("isCreateCustomer"));
                                                subscModel.setCreateOwnTrips(plandata.getBoolean("isCreateOwnTrips"));
                                                subscModel.setCreateTeam(plandata.getBoolean("isCreateTeam"));
                                                subscModel.setCustomerDashboard(plandata.getBoolean("isCustomerDashboard"));
                                                subscModel.setEstimateFees(plandata.getBoolean("isEstimateFees"));
                                                subscModel.setExclusiveProductOffers(plandata.getBoolean("isExclusiveProductOffers"));
                                                subscModel.setInvitePartner(plandata.getBoolean("isInvitePartner"));
                                                subscModel.setInvoicing(plandata.getBoolean("isInvoicing"));
                                                subscModel.setLogInWeb(plandata.getBoolean("isLogInWeb"));
                                                if(plandata.has("isNotifications")){
                                                    subscModel.setNotifications(plandata.getBoolean("isNotifications"));
                                                }else{
                                                    subscModel.setNotifications(false);
                                                }
                                                subscModel.setOnlinePayments(plandata.getBoolean("isOnlinePayments"));
                                                subscModel.setPassangerApp(plandata.getBoolean("isPassangerApp"));
                                                subscModel.setPremiumSupport(plandata.getBoolean("isPremiumSupport"));
                                                subscModel.setReceiveRequest(plandata.getBoolean("isReceiveRequest"));
                                                if(plandata.has("isSendTripToMarket")){
                                                    subscModel.setSendTripToMarket(plandata.getBoolean("isSendTripToMarket"));
                                                }else{
                                                    subscModel.setSendTripToMarket(false);
                                                }
                                                subscModel.setTeamAssignmentOption(plandata.getBoolean("isTeamAssignmentOption"));
                                                subscModel.setTeamMessage(plandata.getBoolean("isTeamMessage"));
                                                subscModel.setTrackTrace(plandata.getBoolean("isTrackTrace"));
                                                subscModel.setWebBookingTool(plandata.getBoolean("isWebBookingTool"));

                                                // Marks the driver's current plan. If no plan id
                                                // equals scheduleIdSub, no plan is selected, and the
                                                // loop below draws nothing.
                                                if (scheduleIdSub.equals(plandata.getString("_id"))) {
                                                    subscModel.isSubscribed = true;
                                                    subscModel.isSelected = true;
                                                } else {
                                                    subscModel.isSubscribed=false;
                                                    subscModel.isSelected=false;
                                                }

                                                if(plandata.has("items")&&!plandata.isNull("items")) {
                                                    JSONArray specsarray = plandata.getJSONArray("items");
                                                    if(specsarray.length()>0){

                                                        List<SubscItemsModel> subscItemsModelList=new ArrayList<>();
                                                        for(int n=0;n<specsarray.length();n++){
                                                            JSONObject specdata=specsarray.getJSONObject(n);
                                                            SubscItemsModel subscItemsModel=new SubscItemsModel();
                                                            subscItemsModel.setPrice(specdata.getString("price"));
                                                            subscItemsModel.setMaxQuantity(specdata.getString("maxQuantity"));
                                                            subscItemsModel.setDynamic(specdata.getBoolean("isDynamic"));

                                                            // Unlike the other branch, "0" gets no special case
                                                            // here and goes through the same divide-and-format
                                                            // step.
                                                            for(int m=0;m<subscPriceModelList.size();m++){
                                                                if(specdata.getString("price").equals(subscPriceModelList.get(m).getId())){
                                                                    float price = Float.parseFloat(subscPriceModelList.get(m).getAmount());
                                                                    price=price/100f;
                                                                    subscItemsModel.setUnit_amount(new DecimalFormat("##.##").format(price));
                                                                }
                                                            }

                                                            subscItemsModelList.add(subscItemsModel);
                                                        }
                                                        subscModel.setSubscItemsList(subscItemsModelList);
                                                    }


                                                }

                                                subscModelList.add(subscModel);
                                            }

                                        }

                                        // Builds the horizontal plan list and closes the progress
                                        // dialog before the plan details are drawn.
                                        showDataForSubs();

                                        // Show the subscribed plan, or the first plan when nothing is subscribed
                                        for (int j = 0; j < subscModelList.size(); j++) {
                                            // When subscribed, only the plan flagged as subscribed
                                            // is drawn and becomes scheduleId. Otherwise plan 0 is
                                            // drawn on every pass of the loop, and each pass sets
                                            // the same values.
                                            if (isSubscribed) {
                                                if (subscModelList.get(j).isSubscribed()) {
                                                    scheduleId = subscModelList.get(j).get_id();
                                                    setDataForPlan(subscModelList.get(j));
                                                    filldataForFeature(subscModelList.get(j));
                                                }
                                            } else {
                                                // Index 0 exists here, because this block only runs
                                                // when the server returned at least one plan.
                                                scheduleId = subscModelList.get(0).get_id();
                                                setDataForPlan(subscModelList.get(0));
                                                filldataForFeature(subscModelList.get(0));
                                            }
                                        }


                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // Any missing required key or wrong type ends parsing here; plans
                            // already added stay in the list but are not drawn.
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>",""+error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Closes the progress dialog, which marks the end of the loading chain, and binds the plan
     * list to a new SubsNameAdapter that shares subscModelList. A tap changes scheduleId and
     * redraws the details; this click handler does not itself change any isSelected flag.
     */
    private void showDataForSubs() {
        Utils.hideCustomProgressDialog();
        rvSubsNameTag.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        subsNameAdapter=new SubsNameAdapter(this,subscModelList);
        subsNameAdapter.setClickListener(new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Kept so that a later subscribe or update sends the tapped plan's id and items.
                scheduleId=subscModelList.get(position).get_id();

                // Reset before setDataForPlan, which overwrites it with the plan's included driver
                // count, or with the subscribed quantity for the current plan.
                tvQty.setText("0");
                setDataForPlan(subscModelList.get(position));
                filldataForFeature(subscModelList.get(position));

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        rvSubsNameTag.setAdapter(subsNameAdapter);
        rvSubsNameTag.setNestedScrollingEnabled(false);
    }

    /**
     * Rebuilds the feature rows for the given plan and attaches a new adapter each time, so the
     * list always reflects the last plan drawn.
     */
    private void filldataForFeature(SubscModel subscModel) {
        subscFeatureModelList.clear();
        setLoop(subscModel);
        SubsFeatureAdapter subsFeatureAdapter=new SubsFeatureAdapter(this,subscFeatureModelList);
        rvFeatureList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvFeatureList.setAdapter(subsFeatureAdapter);
        rvFeatureList.setNestedScrollingEnabled(false);
    }

    /**
     * Appends exactly 25 rows in a fixed order: a "FREE Trial" row always marked true, then one
     * row per feature flag. Every flag adds exactly one row whichever way it is set, so the row
     * order does not depend on the plan.
     */
    private void setLoop(SubscModel subscModel) {
        SubscFeatureModel subscFeatureModel1=new SubscFeatureModel();
        subscFeatureModel1.setPlanname(subscModel.getName());
        subscFeatureModel1.setDes("FREE Trial");
        subscFeatureModel1.setTruFalse(true);
        subscFeatureModelList.add(subscFeatureModel1);

        // Both branches build the same row text; the flag only sets the row's true or false mark.
        // The same pattern holds for each flag down to the passenger app row.
        if(subscModel.isReceiveRequest){
            SubscFeatureModel subscFeatureModel2=new SubscFeatureModel();
            subscFeatureModel2.setPlanname(subscModel.getName());
            subscFeatureModel2.setDes("Receive trip requests");
            subscFeatureModel2.setTruFalse(subscModel.isReceiveRequest);
            subscFeatureModelList.add(subscFeatureModel2);
        }
        else{
            SubscFeatureModel subscFeatureModel2=new SubscFeatureModel();
            subscFeatureModel2.setPlanname(subscModel.getName());
            subscFeatureModel2.setDes("Receive trip requests");
            subscFeatureModel2.setTruFalse(subscModel.isReceiveRequest);
            subscFeatureModelList.add(subscFeatureModel2);
        }

        if(subscModel.isTrackTrace){
            SubscFeatureModel subscFeatureModel3=new SubscFeatureModel();
            subscFeatureModel3.setPlanname(subscModel.getName());
            subscFeatureModel3.setDes("Track & trace");
            subscFeatureModel3.setTruFalse(subscModel.isTrackTrace);
            subscFeatureModelList.add(subscFeatureModel3);
        }
        else{
            SubscFeatureModel subscFeatureModel3=new SubscFeatureModel();
            subscFeatureModel3.setPlanname(subscModel.getName());
            subscFeatureModel3.setDes("Track & trace");
            subscFeatureModel3.setTruFalse(subscModel.isTrackTrace);
            subscFeatureModelList.add(subscFeatureModel3);
        }

        if(subscModel.isCreateOwnTrips){
            SubscFeatureModel subscFeatureModel4=new SubscFeatureModel();
            subscFeatureModel4.setPlanname(subscModel.getName());
            subscFeatureModel4.setDes("Create your own trips");
            subscFeatureModel4.setTruFalse(subscModel.isCreateOwnTrips);
            subscFeatureModelList.add(subscFeatureModel4);
        }
        else{
            SubscFeatureModel subscFeatureModel4=new SubscFeatureModel();
            subscFeatureModel4.setPlanname(subscModel.getName());
            subscFeatureModel4.setDes("Create your own trips");
            subscFeatureModel4.setTruFalse(subscModel.isCreateOwnTrips);
            subscFeatureModelList.add(subscFeatureModel4);
        }

        // The row text is spelled as written in the code; it is shown to the driver as is.
        if(subscModel.isContactPassangers){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Contact passagners");
            subscFeatureModel5.setTruFalse(subscModel.isContactPassangers);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Contact passagners");
            subscFeatureModel5.setTruFalse(subscModel.isContactPassangers);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isNotifications){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Notifications");
            subscFeatureModel5.setTruFalse(subscModel.isNotifications);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Notifications");
            subscFeatureModel5.setTruFalse(subscModel.isNotifications);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isEstimateFees){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Estimate fares");
            subscFeatureModel5.setTruFalse(subscModel.isEstimateFees);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Estimate fares");
            subscFeatureModel5.setTruFalse(subscModel.isEstimateFees);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isWebBookingTool){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Web booking tool");
            subscFeatureModel5.setTruFalse(subscModel.isWebBookingTool);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Web booking tool");
            subscFeatureModel5.setTruFalse(subscModel.isWebBookingTool);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        // This flag defaults to false in the subscribed parsing branch when the server omits it,
        // so the row then shows as false.
        if(subscModel.isConnectWithOtherDriver){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Connect with other drivers");
            subscFeatureModel5.setTruFalse(subscModel.isConnectWithOtherDriver);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Connect with other drivers");
            subscFeatureModel5.setTruFalse(subscModel.isConnectWithOtherDriver);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isInvoicing){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Invoicing");
            subscFeatureModel5.setTruFalse(subscModel.isInvoicing);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Invoicing");
            subscFeatureModel5.setTruFalse(subscModel.isInvoicing);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isCreateCustomer){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Create customers");
            subscFeatureModel5.setTruFalse(subscModel.isCreateCustomer);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Create customers");
            subscFeatureModel5.setTruFalse(subscModel.isCreateCustomer);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        // Also optional in the subscribed branch, where a missing key gives a false mark.
        if(subscModel.isSendTripToMarket){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Send your trips to the marketplace or partners & colleagues");
            subscFeatureModel5.setTruFalse(subscModel.isSendTripToMarket);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Send your trips to the marketplace or partners & colleagues");
            subscFeatureModel5.setTruFalse(subscModel.isSendTripToMarket);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isCustomerDashboard){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Customer dashboard");
            subscFeatureModel5.setTruFalse(subscModel.isCustomerDashboard);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Customer dashboard");
            subscFeatureModel5.setTruFalse(subscModel.isCustomerDashboard);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isOnlinePayments){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Online payments");
            subscFeatureModel5.setTruFalse(subscModel.isOnlinePayments);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Online payments");
            subscFeatureModel5.setTruFalse(subscModel.isOnlinePayments);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isTeamMessage){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Teams communication");
            subscFeatureModel5.setTruFalse(subscModel.isTeamMessage);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Teams communication");
            subscFeatureModel5.setTruFalse(subscModel.isTeamMessage);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isAdminDashboard){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Admin Dashboard");
            subscFeatureModel5.setTruFalse(subscModel.isAdminDashboard);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Admin Dashboard");
            subscFeatureModel5.setTruFalse(subscModel.isAdminDashboard);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isAutomatedGroupDispatch){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Automated group dispatch");
            subscFeatureModel5.setTruFalse(subscModel.isAutomatedGroupDispatch);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Automated group dispatch");
            subscFeatureModel5.setTruFalse(subscModel.isAutomatedGroupDispatch);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isExclusiveProductOffers){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Exclusive Product offers");
            subscFeatureModel5.setTruFalse(subscModel.isExclusiveProductOffers);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Exclusive Product offers");
            subscFeatureModel5.setTruFalse(subscModel.isExclusiveProductOffers);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isAddProduct){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Add products");
            subscFeatureModel5.setTruFalse(subscModel.isAddProduct);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else{
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Add products");
            subscFeatureModel5.setTruFalse(subscModel.isAddProduct);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isApi){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("API");
            subscFeatureModel5.setTruFalse(subscModel.isApi);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("API");
            subscFeatureModel5.setTruFalse(subscModel.isApi);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isPassangerApp){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Passenger app");
            subscFeatureModel5.setTruFalse(subscModel.isPassangerApp);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("Passenger app");
            subscFeatureModel5.setTruFalse(subscModel.isPassangerApp);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        // From here on, the two branches differ in text as well as in mark, so the wording states
        // whether the plan allows the feature.
        if(subscModel.isCreateTeam){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can create team / group with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isCreateTeam);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can not create team / group with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isCreateTeam);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        if(subscModel.isInvitePartner){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can invite partner with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isInvitePartner);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can not invite partner with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isInvitePartner);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        // Web portal login row; its wording switches between "can" and "can not" with the flag.
        if(subscModel.isLogInWeb){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can login web portal with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isLogInWeb);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can not login web portal with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isLogInWeb);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        // Last row, which brings the total to 25 for every plan.
        if(subscModel.isTeamAssignmentOption){
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can assign team  with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isTeamAssignmentOption);
            subscFeatureModelList.add(subscFeatureModel5);
        }
        else {
            SubscFeatureModel subscFeatureModel5=new SubscFeatureModel();
            subscFeatureModel5.setPlanname(subscModel.getName());
            subscFeatureModel5.setDes("You can not assign team with this plan.");
            subscFeatureModel5.setTruFalse(subscModel.isTeamAssignmentOption);
            subscFeatureModelList.add(subscFeatureModel5);
        }
    }


    /**
     * Fills the plan panel. Title and first description depend on the plan name, the button label
     * on whether this is the subscribed plan, the second description and base price on the plan
     * items, and the quantity, freecount and total price on any matching subscription. For
     * example, items {base "25"} and {dynamic "5"} show "€25/Month", set finalPrice to 25 and
     * offer extra drivers at "€5/ month per driver".
     */
    private void setDataForPlan(SubscModel subscModel) {
        tvTitlePlan.setText(subscModel.getName());
        // The checks are case-sensitive substring tests, and "Small" is tested first, so a name
        // containing both words gets the one-driver text.
        if(subscModel.getName().contains("Small")){
            tvDesOne.setText("You can get 1 driver account free.");
        }
       else if(subscModel.getName().contains("Free")){
            tvDesOne.setText("You can get 14 Day's trial.");
        }
        else{
            tvDesOne.setText("You can get 5 driver account free.");
        }

        // When subscribed, only the current plan gets "Update"; every other plan, and every plan
        // when not subscribed, gets "Subscribe", which the click handler treats differently.
        if(isSubscribed){
            if(subscModel.isSubscribed){
                btnAddUpdateSubs.setVisibility(View.VISIBLE);

                tvCurrentPlan.setText("Current Plan");
                btnAddUpdateSubs.setText("Update");
            }else{
                btnAddUpdateSubs.setVisibility(View.VISIBLE);

                tvCurrentPlan.setText("");
                btnAddUpdateSubs.setText("Subscribe");
            }
        }else{
            btnAddUpdateSubs.setVisibility(View.VISIBLE);

            tvCurrentPlan.setText("");
            btnAddUpdateSubs.setText("Subscribe");
        }


        // Each dynamic item sets the per-driver text, and each fixed item sets the base price.
        // With several items of one kind, the last one decides what is shown.
        for (int i=0;i<subscModel.getSubscItemsList().size();i++){
            if(subscModel.getSubscItemsList().get(i).isDynamic()){
                if(subscModel.getName().contains("Small")){
                    tvDesTwo.setText("You can add driver by paying €"+subscModel.getSubscItemsList().get(i).getUnit_amount()+"/ month per driver.");
                }
                else if(subscModel.getName().contains("Free")){
                    tvDesTwo.setText("You can not add extra driver with this plan.");
                }
                else{
                    tvDesTwo.setText("You can add driver by paying €"+subscModel.getSubscItemsList().get(i).getUnit_amount()+"/ month per driver.");
                }
            }
            else{
                // Only the exact string "0" takes this path. The unsubscribed parser stores zero
                // as "0.0", which takes the else path and also sets finalPrice to 0.
                if(subscModel.getSubscItemsList().get(i).getUnit_amount().equals("0")){
                    tvPriceForPlan.setText("€0/Month");
                }else{
                    // The base amount replaces any earlier total; extra-driver amounts are added
                    // to it further down.
                    finalPrice=Float.parseFloat(subscModel.getSubscItemsList().get(i).getUnit_amount());
                    tvPriceForPlan.setText("€"+new DecimalFormat("##.##").format(finalPrice)+"/Month");
                }

            }
        }

        // Subscription data exists, so the quantity for the current plan comes from the server,
        // while other plans fall back to their included count.
        if(subscribedModelList.size()>0)
        {


            // For the current plan, the subscription's items are matched to the plan items by
            // price id. The fixed item's quantity is held in subqty; the dynamic item's quantity
            // plus subqty becomes tvQty, its quantity becomes freecount, and an amount is added to
            // finalPrice. Because subqty is read in the same pass over the items, the result
            // depends on the fixed item coming before the dynamic one in the subscription's item
            // list.
            if(subscModel.isSubscribed()){


                int subqty = 0;
                for (SubscModel sub : subscModelList) {
                    // Looks up the plan by scheduleIdSub rather than using the subscModel
                    // argument; for the subscribed plan, both refer to the same id.
                    if (sub.get_id().equals(scheduleIdSub)) {


                        for (SubscribedModel allin : subscribedModelList) {

                            for (int i = 0; i < allin.getSubscribedItemIdsModelList().size(); i++) {
                                for (int j = 0; j < sub.getSubscItemsList().size(); j++) {

                                    if (sub.getSubscItemsList().get(j).getPrice().equals(allin.getSubscribedItemIdsModelList().get(i).getPlanId())) {
                                        if(!sub.getSubscItemsList().get(j).isDynamic()){
                                            subqty=Integer.parseInt(allin.getSubscribedItemIdsModelList().get(i).getQuantity());
                                            Log.e("subqty>>>>>>subqty",subqty+"");
                                        }
                                    }

                                }
                                Log.e("finalPrice>>>>>>size",sub.getSubscItemsList().size()+"");

                                for (int j = 0; j < sub.getSubscItemsList().size(); j++) {

                                    if (sub.getSubscItemsList().get(j).getPrice().equals(allin.getSubscribedItemIdsModelList().get(i).getPlanId())) {
                                        if(sub.getSubscItemsList().get(j).isDynamic()){
                                            // With a fixed quantity of 5 read first and a dynamic
                                            // quantity of 2, the screen shows 7 drivers.
                                            tvQty.setText((Integer.parseInt(allin.getSubscribedItemIdsModelList().get(i).getQuantity())+subqty)+"");
                                            freecount=Integer.parseInt(allin.getSubscribedItemIdsModelList().get(i).getQuantity());
                                            finalPrice += (Float.parseFloat(allin.getSubscribedItemIdsModelList().get(i).getAmount()) * (Integer.parseInt(allin.getSubscribedItemIdsModelList().get(i).getQuantity())-subqty));
                                            Log.e("finalPrice>>>>>>shabs",finalPrice+"");
                                            Log.e("finalPrice>>>>>>shqty",""+allin.getSubscribedItemIdsModelList().get(i).getQuantity());
                                            tvPriceForPlan.setText("€" + new DecimalFormat("##.##").format(finalPrice) + "/Month");
                                        }
                                    }

                                }
                            }

                        }

                    }
                }


            }
            else{
                // Shown plan is not the current one: the count starts at the fixed item's included
                // drivers. For a maxQuantity of "5", tvQty shows 5 and freecount is 5, so the
                // first plus tap asks for 1 extra driver.
                for (int j = 0; j < subscModel.getSubscItemsList().size(); j++) {

                    if(!subscModel.getSubscItemsList().get(j).isDynamic()){
                        tvQty.setText(subscModel.getSubscItemsList().get(j).getMaxQuantity() + "");
                        freecount = Integer.parseInt(subscModel.getSubscItemsList().get(j).getMaxQuantity());
                    }
                }
            }
        }
        else{
            for (int j = 0; j < subscModel.getSubscItemsList().size(); j++) {

                if(!subscModel.getSubscItemsList().get(j).isDynamic()){
                    tvQty.setText(subscModel.getSubscItemsList().get(j).getMaxQuantity() + "");
                    freecount = Integer.parseInt(subscModel.getSubscItemsList().get(j).getMaxQuantity());
                }
            }
        }
    }

    /**
     * Admin approval and decline are handed to the base activity's handlers.
     */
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
        goWithBackArrow();
    }

    /**
     * Attaches every click handler. The quantity handlers and the subscribe button read the shared
     * plan list, tvQty and freecount set up by setDataForPlan.
     */
    private void bindClick() {
        ivTeamGroup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


                {
                    Log.d("isCreateTeam:::", preferenceHelper.chk("isCreateTeam") ? preferenceHelper.getisCreateTeam() : "");
                    // The same helper check used in initView decides whether the team screen
                    // opens; without it the driver only sees a toast.
                    if (com.quataro.driver.utils.Utils.getOfflineAndLiveSubscribeOrNot(SubscriptionNewActivity.this, true, "OFFLINE_UPGRADE")) {
                        Intent intent = new Intent(getApplicationContext(), CreateShowTeamActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        com.quataro.driver.utils.Utils.showToast("Please Subscribe To Create Team!", getApplicationContext());
                    }

                }
            }
        });
        ivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to btnCard so the card icon and the card text share one click handler.
                btnCard.performClick();
            }
        });
        btnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the card list. When the stored back-from-card flag is set on return,
                // onResume reloads the customer and subscription ids.
                Intent intent = new Intent(SubscriptionNewActivity.this, CardListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Adds one driver within the selected plan's limits and reprices. For example, with a base
        // of 5 included drivers at 25, a dynamic item with max 10 at 5 each and freecount 5, tvQty
        // 5 becomes 6, 6 - 5 = 1 extra is within 10, and the price becomes 25 + 5 × 1 =
        // "€30/Month". From tvQty 15, the next tap asks for 11 extra and only shows a toast.
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is read back from the text view, so whatever setDataForPlan wrote
                // there is the starting point.
                int qty=Integer.parseInt(tvQty.getText().toString());
                qty=qty+1;
                // Extra drivers beyond the free ones are limited by the dynamic item's max quantity
                int finalqty=qty-freecount;
                float finall=0;
                for (int i=0;i<subscModelList.size();i++){
                    if(subscModelList.get(i).isSelected()){
                        for (int k=0;k<subscModelList.get(i).getSubscItemsList().size();k++){

                            if(subscModelList.get(i).getSubscItemsList().get(k).isDynamic())
                            {
                                // The limit is checked against the dynamic item of each selected
                                // plan; nothing happens when no plan is selected.
                                if(finalqty<=Integer.parseInt(subscModelList.get(i).getSubscItemsList().get(k).getMaxQuantity())){
                                    tvQty.setText(qty+"");

                                    for (int m=0;m<subscModelList.size();m++) {
                                        if(subscModelList.get(m).isSelected()){
                                            for (int n=0;n<subscModelList.get(m).getSubscItemsList().size();n++) {
                                                if (!subscModelList.get(m).getSubscItemsList().get(n).isDynamic()) {
                                                    // The new total is turned into the number of paid
                                                    // extra drivers by subtracting each fixed item's
                                                    // included count.
                                                    qty = qty - Integer.parseInt(subscModelList.get(m).getSubscItemsList().get(n).getMaxQuantity());
                                                }
                                            }
                                        }
                                    }
                                    for (int m=0;m<subscModelList.size();m++) {
                                        if(subscModelList.get(m).isSelected()){
                                            for (int n=0;n<subscModelList.get(m).getSubscItemsList().size();n++) {
                                                if (subscModelList.get(m).getSubscItemsList().get(n).isDynamic()) {
                                                    // The dynamic unit amount is multiplied by the extra
                                                    // count, and a fixed item resets finalPrice to the
                                                    // base amount, so item order does not change the sum
                                                    // added below.
                                                    finall = Float.parseFloat(subscModelList.get(m).getSubscItemsList().get(n).getUnit_amount())*qty;
                                                }else{
                                                    finalPrice = Float.parseFloat(subscModelList.get(m).getSubscItemsList().get(n).getUnit_amount());
                                                }
                                            }
                                        }
                                    }
                                    finalPrice += finall;
                                    tvPriceForPlan.setText("€" + new DecimalFormat("##.##").format(finalPrice) + "/Month");
                                }else{
                                    Utils.showToast("You can't add more driver with this plan!",SubscriptionNewActivity.this);
                                }
                            }

                        }

                    }

                }

            }
        });

        // Removes one driver but never goes below the selected plan's included count. With 5
        // included at 25 and tvQty 6, the count becomes 5, the extra count is 0 and the price is
        // "€25/Month"; from 5, it would drop to 4, which is below 5, so only a toast is shown.
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qty=Integer.parseInt(tvQty.getText().toString());
                // A count of 0 is ignored before any check, so the text never turns negative.
                if(qty!=0){
                    qty=qty-1;
                    float finall=0;
                    for (int i=0;i<subscModelList.size();i++){
                        if(subscModelList.get(i).isSelected()){
                            for (int k=0;k<subscModelList.get(i).getSubscItemsList().size();k++){

                                if(!subscModelList.get(i).getSubscItemsList().get(k).isDynamic()){
                                    // The lower bound comes from the fixed item's maxQuantity, not
                                    // from freecount.
                                    if(qty>=Integer.parseInt(subscModelList.get(i).getSubscItemsList().get(k).getMaxQuantity())){
                                        tvQty.setText(qty+"");

                                        for (int m=0;m<subscModelList.size();m++) {
                                            if(subscModelList.get(m).isSelected()){
                                                for (int n=0;n<subscModelList.get(m).getSubscItemsList().size();n++) {
                                                    if (!subscModelList.get(m).getSubscItemsList().get(n).isDynamic()) {
                                                        qty = qty - Integer.parseInt(subscModelList.get(m).getSubscItemsList().get(n).getMaxQuantity());
                                                    }
                                                }
                                            }
                                        }
                                        for (int m=0;m<subscModelList.size();m++) {
                                            if(subscModelList.get(m).isSelected()){
                                                for (int n=0;n<subscModelList.get(m).getSubscItemsList().size();n++) {
                                                    if (subscModelList.get(m).getSubscItemsList().get(n).isDynamic()) {
                                                        // Same pricing as the plus handler: base amount plus
                                                        // the dynamic unit amount times the remaining extra
                                                        // drivers.
                                                        finall = Float.parseFloat(subscModelList.get(m).getSubscItemsList().get(n).getUnit_amount())*qty;
                                                    }else{
                                                        finalPrice = Float.parseFloat(subscModelList.get(m).getSubscItemsList().get(n).getUnit_amount());
                                                    }
                                                }
                                            }
                                        }
                                        finalPrice += finall;
                                        tvPriceForPlan.setText("€" + new DecimalFormat("##.##").format(finalPrice) + "/Month");
                                    }else{
                                        Utils.showToast("You can't remove more driver with this plan!",SubscriptionNewActivity.this);
                                    }
                                }


                            }
                        }
                    }
                }

            }
        });

        // Chooses the request from customerId, isSubscribed and the button label. There is no
        // card, so a dialog is shown. When subscribed and the label is "Update", the current
        // subscription is updated. When subscribed and the label is "Subscribe", which is another
        // plan, the current subscription is removed and then created for the shown plan. When not
        // subscribed, a create is sent.
        btnAddUpdateSubs.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View view) {


                Log.d("isSubscribed::>>",String.valueOf(isSubscribed));
                if(!TextUtils.isEmpty(customerId)){
                    if(isSubscribed){
                        if(!btnAddUpdateSubs.getText().equals("Subscribe")){
                            apiForAddUpdateSubs();
                        }else{
                            apiForDeleteSubs();
                        }
                    }else{
                        apiForAddUpdateSubs();
                    }
                }else{
                    // Dismissing the dialog only closes it; the driver has to use the card button
                    // to add a card.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionNewActivity.this);
                    builder.setMessage("Please add card to subscribe!")
                            .setCancelable(false)
                            .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setCanceledOnTouchOutside(true);
                    alert.show();
                }

            }
        });

    }

    /**
     * Posts the remove request with no body. On success it clears isSubscribed before calling
     * apiForAddUpdateSubs, so that call builds the create payload and posts to the create URL for
     * the plan now on screen.
     */
    private void apiForDeleteSubs() {
        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        AndroidNetworking.post(Const.getProvider_url()+"provider/remove-subcription")
                .addHeaders("Content-Type","application/json;charset=UTF-8")
                .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("deleteesubs>>>>>>",""+response.toString());
                        // Closed here because apiForAddUpdateSubs opens its own progress dialog.
                        Utils.hideCustomProgressDialog();
                        try {
                            if(response.getBoolean("success")){
                                isSubscribed=false;
                                apiForAddUpdateSubs();
                            }
                        } catch (JSONException e) {
                            Log.e("offlineup:::base",preferenceHelper.getOfflineUpgrade()+"");
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>basepro",""+error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }
    /**
     * Builds and sends the subscription payload for the plan whose id equals scheduleId: one
     * object for the fixed item, with its maxQuantity, and one for the dynamic item, with the
     * tvQty count. When subscribed, the payload carries the first subscription's id and the
     * existing item ids, and goes to the update URL; otherwise it goes to the create URL. On
     * success, the returned plan is stored in preferences and the loading chain reruns.
     */
    private void apiForAddUpdateSubs() {
        Utils.showCustomProgressDialog(this, "Loading..", false, null);

        JSONObject postParams=new JSONObject();
        try {
            if(isSubscribed){
                // Entry 0 exists on this path, because the button only reaches an update when a
                // plan was flagged subscribed from the subscription list.
                postParams.put("subscriptionId",subscribedModelList.get(0).getSubsid());

                JSONArray itemsarray;
                itemsarray=new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                for (int i=0;i<subscModelList.size();i++){
                    if (subscModelList.get(i).get_id().equals(scheduleId)) {
                        for(int k=0;k<subscModelList.get(i).getSubscItemsList().size();k++){
                            if(!subscModelList.get(i).getSubscItemsList().get(k).isDynamic()){
                                jsonObject1.put("price",subscModelList.get(i).getSubscItemsList().get(k).getPrice());
                                // The fixed item is always sent with its included count, for
                                // example quantity 5 for a maxQuantity of "5".
                                jsonObject1.put("quantity",Integer.parseInt(subscModelList.get(i).getSubscItemsList().get(k).getMaxQuantity()));

                                for (int l=0;l<subscribedModelList.size();l++){
                                    for (int m=0;m<subscribedModelList.get(l).getSubscribedItemIdsModelList().size();m++) {
                                        if (subscModelList.get(i).getSubscItemsList().get(k).getPrice().equals(subscribedModelList.get(l).getSubscribedItemIdsModelList().get(m).getPlanId())) {
                                            // An item id is only added when an existing
                                            // subscription item has the same price id; a price not
                                            // in the current subscription is sent without an id.
                                            jsonObject1.put("id", subscribedModelList.get(l).getSubscribedItemIdsModelList().get(m).getItemId());
                                        }
                                    }
                                }


                            }
                            else{

                                jsonObject2.put("price",subscModelList.get(i).getSubscItemsList().get(k).getPrice());
                                // The dynamic quantity is the whole number in tvQty, for example 7
                                // when the screen shows 7.
                                jsonObject2.put("quantity",Integer.parseInt(tvQty.getText().toString()));

                                for (int l=0;l<subscribedModelList.size();l++){
                                    for (int m=0;m<subscribedModelList.get(l).getSubscribedItemIdsModelList().size();m++) {
                                        if (subscModelList.get(i).getSubscItemsList().get(k).getPrice().equals(subscribedModelList.get(l).getSubscribedItemIdsModelList().get(m).getPlanId())) {
                                            jsonObject2.put("id", subscribedModelList.get(l).getSubscribedItemIdsModelList().get(m).getItemId());
                                        }
                                    }
                                }
                            }

                        }

                        // Both objects are appended for the matching plan; a plan without a
                        // dynamic item sends an empty second object.
                        itemsarray.put(jsonObject1);
                        itemsarray.put(jsonObject2);

                    }
                }

                postParams.put("items",itemsarray);

            }
            else{
                // For a create, the plan id is sent under both scheduleId and subscriptionId.
                postParams.put("scheduleId",scheduleId);
                postParams.put("subscriptionId",scheduleId);

                JSONArray itemsarray;
                itemsarray=new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                for (int i=0;i<subscModelList.size();i++){
                    if (subscModelList.get(i).get_id().equals(scheduleId)) {

                        for(int k=0;k<subscModelList.get(i).getSubscItemsList().size();k++){
                            if(!subscModelList.get(i).getSubscItemsList().get(k).isDynamic()){
                                jsonObject1.put("price",subscModelList.get(i).getSubscItemsList().get(k).getPrice());
                                jsonObject1.put("quantity",Integer.parseInt(subscModelList.get(i).getSubscItemsList().get(k).getMaxQuantity()));

                            }
                            else{

                                jsonObject2.put("price",subscModelList.get(i).getSubscItemsList().get(k).getPrice());
                                jsonObject2.put("quantity",Integer.parseInt(tvQty.getText().toString()));

                            }

                        }

                        itemsarray.put(jsonObject1);
                        itemsarray.put(jsonObject2);

                    }

                }
                postParams.put("items",itemsarray);
        }

        Log.e("passdata>>>>>>",postParams+"");

            // The URL is chosen from isSubscribed at send time, which apiForDeleteSubs sets to
            // false beforehand.
            AndroidNetworking.post(isSubscribed ? Const.getProvider_url()+"provider/update-subcription" : Const.getProvider_url()+"provider/create-subcription")
                    .addHeaders("Content-Type","application/json;charset=UTF-8")
                    .addHeaders("token",preferenceHelper.getSessionToken()).addHeaders("providerid",preferenceHelper.getProviderId())
                    .addHeaders("appversion","2.15.12").addHeaders("apptype","android")
                    .addJSONObjectBody(postParams)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("createsubsdataa>>>>>>",""+response.toString());
                            Utils.hideCustomProgressDialog();
                            try {
                                if(response.getBoolean("success")){
                                    // The response's schedulePlan becomes the stored subscription
                                    // id and name. Each feature flag that is true is stored as
                                    // "yes"; a false flag writes nothing, so an earlier "yes"
                                    // under that key stays stored.
                                    JSONObject subsObj=response.getJSONObject("schedulePlan");
                                    if(subsObj.has("_id")&&!TextUtils.isEmpty(subsObj.getString("_id"))){
                                        preferenceHelper.putSubsId(subsObj.getString("_id"));
                                        preferenceHelper.putString("SUBS_NAME", subsObj.getString("name"));

                                        if (subsObj.getBoolean("isInvitePartner")) {

                                            preferenceHelper.putString("INVITE_PARTNER_BOOL", "yes");
                                        }

                                        if (subsObj.getBoolean("isCreateTeam")) {

                                            preferenceHelper.putString("CREATE_TEAM_BOOL", "yes");
                                        }
                                        if (subsObj.getBoolean("isLogInWeb")) {

                                            preferenceHelper.putString("WEB_LOGIN_BOOL", "yes");
                                        }
                                        if (subsObj.getBoolean("isTeamAssignmentOption")) {

                                            preferenceHelper.putString("TEAM_ASSIGN_BOOL", "yes");
                                        }
                                        if (subsObj.getBoolean("isTeamMessage")) {

                                            preferenceHelper.putString("TEAM_MESSAGE_BOOL", "yes");
                                        }

                                        // Keeps scheduleIdSub in step with the new plan, so the
                                        // reload marks that plan as current.
                                        if(!TextUtils.isEmpty(preferenceHelper.getSubsId())){
                                            scheduleIdSub=preferenceHelper.getSubsId();
                                        }
                                    }
                                    // The toast follows isSubscribed as it is when the response
                                    // arrives: an update, or a create including the create that
                                    // follows a delete.
                                    if(isSubscribed){
                                        Utils.showToast("Update Success!",SubscriptionNewActivity.this);
                                    }else{
                                        Utils.showToast("Subscribed Success!",SubscriptionNewActivity.this);
                                    }
                                    // Reruns the whole chain so the subscription list, prices,
                                    // plans and labels reflect the server's new state.
                                    getProviderDetails();
                                }
                            } catch (JSONException e) {
                                Utils.hideCustomProgressDialog();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            Utils.hideCustomProgressDialog();
                            Log.e("createsubsdataaee>>>>>>",""+error.getMessage());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up all views by id; the casts must match the view types in activity_subscription_new.
     * The team icon's visibility is decided once here, with the same check the team click handler
     * uses, so it does not change until the activity is recreated.
     */
    private void initView() {

        ivBack=(AppCompatImageView)findViewById(R.id.ivBack);
        tvTittle=(MyTitleFontTextView)findViewById(R.id.tvTittle);
        btnCard=(MyTitleFontTextView) findViewById(R.id.btnCard);
        swipe=(SwipeRefreshLayout) findViewById(R.id.swipe);
        rvSubsNameTag=(RecyclerView)findViewById(R.id.rvSubsNameTag);


        llCounter=(LinearLayoutCompat) findViewById(R.id.llCounter);
        llAddDriver=(LinearLayoutCompat) findViewById(R.id.llAddDriver);
        ivMinus=(AppCompatImageView) findViewById(R.id.ivMinus);
        tvQty=(AppCompatTextView) findViewById(R.id.tvQty);
        ivPlus=(AppCompatImageView) findViewById(R.id.ivPlus);
        btnAddUpdateSubs=(MyFontButton) findViewById(R.id.btnAddUpdateSubs);
        tvTitlePlan=(MyTitleFontTextView) findViewById(R.id.tvTitlePlan);
        tvCurrentPlan=(MyTitleFontTextView) findViewById(R.id.tvCurrentPlan);
        tvPriceForPlan=(MyTitleFontTextView) findViewById(R.id.tvPriceForPlan);
        tvDesOne=(MyFontTextView) findViewById(R.id.tvDesOne);
        tvDesTwo=(MyFontTextView) findViewById(R.id.tvDesTwo);
        ivCard=(AppCompatImageView) findViewById(R.id.ivCard);
        ivTeamGroup=(AppCompatImageView) findViewById(R.id.ivTeamGroup);
        rvFeatureList=(RecyclerView) findViewById(R.id.rvFeatureList);


        {
            Log.d("isCreateTeam:::", preferenceHelper.chk("isCreateTeam") ? preferenceHelper.getisCreateTeam() : "");
            // The "OFFLINE_UPGRADE" key and the true argument are passed to the shared
            // subscription check, and only its result is used here.
            if (com.quataro.driver.utils.Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {
                ivTeamGroup.setVisibility(View.VISIBLE);
            }else{
                ivTeamGroup.setVisibility(View.GONE);
            }

        }
    }
}
