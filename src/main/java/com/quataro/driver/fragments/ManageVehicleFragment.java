/*
 * Shows the driver's current vehicle with its fare rates, lists the driver's vehicles for
 * selection, and lets the driver add a vehicle by plate lookup or go offline. onCreateView binds
 * the views, then starts the provider-detail and vehicle-list requests without waiting on either,
 * so their callbacks may arrive in any order. The vehicle list is fetched again on every onResume.
 * Picking an approved vehicle posts a change-vehicle request, and its success refetches provider
 * detail to refresh the header card. Each request reads the session token and provider id through
 * drawerActivity cast to MainDrawerActivity, and most show a global progress dialog that their
 * callbacks hide.
 */
package com.quataro.driver.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.AddVehicleDetailActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.VehicleSelectionAdapter;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.datamodels.CurrentVehicle;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.datamodels.TypeDetails;
import com.quataro.driver.models.datamodels.VehicleDetail;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.models.responsemodels.VehiclesResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vehicle screen hosted in MainDrawerActivity; every cast of drawerActivity in this class assumes
 * that host type.
 */
public class ManageVehicleFragment extends BaseFragmentNew {
  private MyFontTextView tvDestinationTitle, tvToolbarDestination, tvCarType, tvCarPlateNo, tvSpeed, tvCarBasePrice, tvCarDistancePrice, tvCarTimePrice, tvTagWallet;
  private MyFontTextViewMedium tvCarName, tvDistanceLabel;
  private LinearLayout llVehicleDetail, llTotalDistance;
  private FrameLayout llCarDetails;
  private RecyclerView rcvSelectVehicle;
  private ImageView ivCarImage;
  /**
   * Display unit derived in getProviderDetail from the type's unit code; appended to the
   * distance-price and base-price labels.
   */
  private String unit;
  private MyFontButton btnAddVehicle, btnGoOffline1;
  private String providerRegisterCity, providerCurrentCity;
  private VehicleSelectionAdapter vehicleSelectionAdapter;
  /**
   * Only currency is filled here, by getProviderDetail, and it prefixes every price label and the
   * wallet warning.
   */
  private String currency, serviceTypeId, adminTypeId, country, countryName, countryId;
  /**
   * The one list instance handed to the adapter; callbacks clear and refill it in place, so
   * reassigning the field would leave the adapter showing the old list.
   */
  private ArrayList<VehicleDetail> listVehicle;
  /**
   * Last successful provider-detail body; null until the first response arrives and replaced on
   * every later success.
   */
  public ProviderDetailResponse providerDetailResponse;


  /**
   * Passes the layout id to the base class, though onCreateView inflates the same layout itself.
   */
  public ManageVehicleFragment() {
    super(R.layout.fragment_manage_vehicle_tab);
  }



  /**
   * Root view inflated in onCreateView and kept for the fragment's lifetime.
   */
  View view;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    // Inflated without attaching; the container attaches the returned view.
    view = inflater.inflate(R.layout.fragment_manage_vehicle_tab, container, false);
    drawerActivity.setStatusbarTransperentRemove();
    drawerActivity.removeToFullScreenView();

    // Must run before any request, because the callbacks write straight into these view fields.
    initView(view);

    getProviderDetail();
    // Has to come before getProviderVehicleList, whose response fills listVehicle and notifies
    // vehicleSelectionAdapter; both must exist by then.
    initVehicleList();

    getProviderVehicleList();
    bindClick();
    return view;
  }

  /**
   * Only the two buttons get listeners here; vehicle rows are handled by the adapter callbacks in
   * initVehicleList.
   */
  private void bindClick() {


    btnAddVehicle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
       openVehiclePlateNumberDialog();
      }
    });

    btnGoOffline1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showConfirmDialog();
      }
    });
  }
  /**
   * Reassigned each time the plate dialog opens; isValidPlatNumber reads the plate from it, so the
   * dialog must open before a lookup.
   */
  MyFontEdittextView edtVehiclePlateNo;

  /**
   * Builds a fresh title-less plate dialog on each tap, with two submit paths: the keyboard action
   * and the check label.
   */
  private void openVehiclePlateNumberDialog() {
    final Dialog checkplatedialog = new Dialog(drawerActivity);
    checkplatedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    checkplatedialog.setContentView(R.layout.dialog_vehicle_check);
    checkplatedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    checkplatedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    edtVehiclePlateNo = checkplatedialog.findViewById(R.id.edtVehiclePlateNo);


    MyFontTextView tvCheck = checkplatedialog.findViewById(R.id.tvCheck);

    AppCompatImageView ivClose = checkplatedialog.findViewById(R.id.ivClose);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        checkplatedialog.dismiss();
      }
    });

    edtVehiclePlateNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the IME Done action or a hardware Enter key; returning true consumes the event,
        // while false lets other actions pass through.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          v.toString().trim();
          // A blank (after trimming) plate keeps the dialog open and shows an inline error; a
          // non-blank plate closes it and starts the lookup.
          if (!TextUtils.isEmpty(edtVehiclePlateNo.getText().toString().trim())) {
            checkplatedialog.dismiss();
            isValidPlatNumber();
          } else {
            edtVehiclePlateNo.requestFocus();
            edtVehiclePlateNo.setError(getResources().getString(R.string.invalidplat));
          }
          return true;
        }
        return false;
      }
    });

    tvCheck.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This path closes the dialog before checking, so a blank plate shows a toast instead of
        // the inline error.
        checkplatedialog.dismiss();
        if (!TextUtils.isEmpty(edtVehiclePlateNo.getText().toString().trim())) {
          isValidPlatNumber();
        } else {
          Toast.makeText(drawerActivity, getResources().getString(R.string.invalidplat), Toast.LENGTH_SHORT).show();
        }
      }
    });

    checkplatedialog.show();
  }

  /**
   * Posts the plate to the plate-lookup endpoint with token and provider id headers, then opens
   * AddVehicleDetailActivity prefilled when the server marks the vehicle valid. A false success
   * flag, a false valid flag, or a missing key all end in the same invalid-plate toast.
   */
  private void isValidPlatNumber(){
    Utils.showCustomProgressDialog(drawerActivity, "", false, null);
    JSONObject jsonObject = new JSONObject();
    try {
      // Sends the text as typed; only the emptiness check used the trimmed value.
      jsonObject.put("plate_no",edtVehiclePlateNo.getText().toString());
      AndroidNetworking.post(Const.getProvider_url() + "provider/get_car_detail_by_plat_no")
          .addHeaders("token", ((MainDrawerActivity)drawerActivity).preferenceHelper.getSessionToken())
          .addHeaders("providerid", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId())
          .addHeaders("appversion", "2.15.12")
          .addHeaders("apptype", "android")
          .addJSONObjectBody(jsonObject)
          .setTag("test")
          .setPriority(Priority.LOW)
          .build()
          .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
              Log.e("isValidPlatNumberapi>>>", "" + response.toString());
              Utils.hideCustomProgressDialog();
              try {
                // A missing success or vehicle_detail key throws JSONException, which the catch
                // below turns into the invalid-plate toast.
                if(response.getBoolean("success")) {
                  JSONObject jsonObjectCarDetails = response.getJSONObject("vehicle_detail");

                  if(jsonObjectCarDetails.getBoolean("valid")){
                    String licencePlateVal = jsonObjectCarDetails.getString("licencePlate");
                    String brandVal = jsonObjectCarDetails.getString("brand");
                    String modelVal = jsonObjectCarDetails.getString("model");
                    jsonObjectCarDetails.getString("type");

                    jsonObjectCarDetails.getString("nrSeats");

                    String colorVal = jsonObjectCarDetails.getString("color");


                    // Only the main provider may add vehicles; sub-drivers get a toast and no
                    // screen opens.
                    if(((MainDrawerActivity)drawerActivity).preferenceHelper.is_mainProvider())
                    {
                      Intent intent = new Intent(drawerActivity, AddVehicleDetailActivity.class);
                      // The add flag true with an empty vehicle_id marks a new vehicle; brand,
                      // plate, model and color prefill the form.
                      intent.putExtra("is_add_vehicle", true);
                      intent.putExtra("vehicle_id", "");
                      intent.putExtra("brand",brandVal);
                      intent.putExtra("licencePlate",licencePlateVal);
                      intent.putExtra("model",modelVal);
                      intent.putExtra("color",colorVal);

                      startActivity(intent);
                    }else{
                      Utils.showToast("Sub-drivers not able to add vehicle! Please Contact your partner!", drawerActivity);
                    }

                  } else {

                    Toast.makeText(drawerActivity, getResources().getString(R.string.invalidplat), Toast.LENGTH_SHORT).show();


                  }
                } else {

                  Toast.makeText(drawerActivity, getResources().getString(R.string.invalidplat), Toast.LENGTH_SHORT).show();



                }
              } catch (JSONException e) {
                AppLog.handleException(ManageVehicleFragment.class.getSimpleName(), e);
                Toast.makeText(drawerActivity, getResources().getString(R.string.invalidplat), Toast.LENGTH_SHORT).show();
              }
            }
            @Override
            public void onError(ANError error) {
              // Network errors only hide the progress dialog and log; the user sees no message.
              Utils.hideCustomProgressDialog();
              Log.e("data>>>>>>", "" + error.getMessage());
            }
          });


    } catch (JSONException e) {
      // Only the put above can throw here, before any request is sent, so hiding the dialog is the
      // only cleanup needed.
      Utils.hideCustomProgressDialog();
      AppLog.handleException("ViewPaymentActivity", e);
    }

  }



  /**
   * Confirmation dialog for going offline; setCancelable(false) means only the No and Yes buttons
   * close it.
   */
  private void showConfirmDialog() {
    final Dialog dialog = new Dialog(drawerActivity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_delete_item);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView tvDes = dialog.findViewById(R.id.tvDes);
    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
    FloatingActionButton fbNo = dialog.findViewById(R.id.fbNo);
    FloatingActionButton fbYes = dialog.findViewById(R.id.fbYes);

    fbNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    tvTitle.setText("Offline");
    tvDes.setText("Are you sure want go offline?");
    fbYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View btnYes) {
        dialog.cancel();
        // The request is sent only when the stored online flag is 1; otherwise Yes just closes the
        // dialog.
        if (((MainDrawerActivity)drawerActivity).preferenceHelper.getIsProviderOnline() == 1) {
          setProviderIsOnline(0);
        }
      }
    });
    dialog.show();
  }

  /**
   * Sends the toggle-state request with is_active set to the given value; this class only calls it
   * with 0. On a successful body the stored online flag takes the server's returned value, not the
   * argument, and the app jumps to the home tab.
   */
  public void setProviderIsOnline(final int isActive) {
    JSONObject jsonObject =  new JSONObject();
    Utils.showCustomProgressDialog(drawerActivity, getResources().getString(R.string.msg_loading), false, null);
    try {
      jsonObject.put("provider_id", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId());
      jsonObject.put("token", ((MainDrawerActivity)drawerActivity).preferenceHelper.getSessionToken());
      jsonObject.put("is_active", isActive);
      new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
          .toggleState(ApiClient.makeJSONRequestBody(jsonObject))
          .enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
              Utils.hideCustomProgressDialog();
              // isSuccessful checks the HTTP-level result; the body's own success flag is checked
              // next.
              if (ParseContent.getInstance().isSuccessful(response)) {
                if (response.body().isSuccess()) {
                  ((MainDrawerActivity)drawerActivity).preferenceHelper.putIsProviderOnline(response.body().getProvider().getIsActive());

                  try {

                    // Refreshes the static pager so the tabs redraw with the new state; the try
                    // keeps a null adapter from blocking the tab switch below.
                    MainDrawerActivity.viewPager.getAdapter().notifyDataSetChanged();
                  } catch (Exception e) {
                    System.out.println("err>>" + e.getMessage());
                  }
                  MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_home);

                }
              }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
              Utils.hideCustomProgressDialog();
              AppLog.handleThrowable( "MainDrawerActivity", t);
            }
          });
    } catch (JSONException e) {
      AppLog.handleException( "MapFragment", e);
    }
  }

  /* New Vehicle Functionality*/

  private void initVehicleList() {
    // Created here and only mutated in place afterwards, because the adapter below keeps this
    // reference.
    listVehicle = new ArrayList<>();
    rcvSelectVehicle.setLayoutManager(new LinearLayoutManager(drawerActivity));
    // Anonymous adapter subclass; its two overrides route row taps back into this fragment.
    vehicleSelectionAdapter = new VehicleSelectionAdapter(drawerActivity, listVehicle) {
      @Override
      public void onVehicleSelect(int position, String vehicleId, boolean isVehicleApproved) {
        // Tapping the row that is already selected does nothing. An unapproved vehicle only shows
        // a toast. An approved one sends the change request and moves the selection at once,
        // before the server answers.
        if (!listVehicle.get(position).isIsSelected()) {
          if (!isVehicleApproved) {
            Utils.showToast(getResources().getString(R.string.message_vehicle_not_approved), drawerActivity);
          } else {
            changeCurrentVehicle(listVehicle.get(position).getId());
            vehicleSelectionAdapter.changeSelection(position);
          }
        }
      }

      @Override
      public void onVehicleClick(String id) {
        // Only the main provider may edit vehicles
        if (((MainDrawerActivity)drawerActivity).preferenceHelper.is_mainProvider()) {
          // Opens the edit form for this vehicle id (add flag false).
          goToAddVehicleDetailActivity(false, id);
        }
      }
    };
    rcvSelectVehicle.setAdapter(vehicleSelectionAdapter);
  }


  /**
   * Uses the same extra keys as the plate-lookup path: true with an empty id means add, and false
   * with a vehicle id means edit.
   */
  public void goToAddVehicleDetailActivity(boolean isAddVehicle, String id) {
    Intent intent = new Intent(drawerActivity, AddVehicleDetailActivity.class);
    intent.putExtra("is_add_vehicle", isAddVehicle);
    intent.putExtra("vehicle_id", id);
    startActivity(intent);
    // Must follow startActivity to apply the slide transition to that launch.
    drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Posts the new current vehicle id. On any HTTP-successful reply it may switch to the home tab
   * the first time a selection is made. It then refreshes the header through getProviderDetail, or
   * shows the server error code.
   */
  private void changeCurrentVehicle(String vehicleId) {
    Utils.showCustomProgressDialog(drawerActivity, "", false, null);
    JSONObject jsonObject = new JSONObject();
    try {

      jsonObject.put("provider_id", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId());
      jsonObject.put("token", ((MainDrawerActivity)drawerActivity).preferenceHelper.getSessionToken());
      jsonObject.put("vehicle_id", vehicleId);

      new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
          .changeCurrentVehicle(ApiClient.makeJSONRequestBody(jsonObject))
          .enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
              if (((MainDrawerActivity)drawerActivity).parseContent.isSuccessful(response)) {

                // chk guards getKey, so a missing preference reads as an empty string and counts
                // as not yet selected.
                String strIsFirstTime = PreferenceHelper.getInstance(drawerActivity).chk("isFirsttimeSelectVehicle")
                    ? PreferenceHelper.getInstance(drawerActivity).getKey("isFirsttimeSelectVehicle") : "";

                // First vehicle selection: switch to the home tab
                if (!strIsFirstTime.equalsIgnoreCase("yes")) {
                  // Stored before the body's success flag is checked, so the home-tab jump happens
                  // at most once while this key stays "yes".
                  PreferenceHelper.getInstance(drawerActivity).putKey("isFirsttimeSelectVehicle", "yes");


                  try {

                    MainDrawerActivity.viewPager.getAdapter().notifyDataSetChanged();
                  } catch (Exception e) {
                    System.out.println("err>>" + e.getMessage());
                  }
                  MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_home);
                }


                // The progress dialog is hidden only inside the HTTP-success branch.
                Utils.hideCustomProgressDialog();
                if (response.body().isSuccess()) {
                  // Reloads provider detail so the header card shows the newly chosen vehicle and
                  // its rates.
                  getProviderDetail();
                } else {
                  Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
                }
              }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
              Utils.hideCustomProgressDialog();
              AppLog.handleThrowable("CreateTripFragment", t);
            }
          });
    } catch (JSONException e) {
      AppLog.handleException("change vehicle", e);
    }
  }

  /**
   * Fetches all vehicles of the provider, replaces listVehicle's contents, and recomputes the
   * selection flags for sub-drivers before redrawing.
   */
  private void getProviderVehicleList() {
    Utils.showCustomProgressDialog(drawerActivity, "", false, null);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("provider_id", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId());
      jsonObject.put("token", ((MainDrawerActivity)drawerActivity).preferenceHelper.getSessionToken());

      new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
          .getVehicles(ApiClient.makeJSONRequestBody(jsonObject))
          .enqueue(new Callback<VehiclesResponse>() {
            @Override
            public void onResponse(Call<VehiclesResponse> call, final Response<VehiclesResponse> response) {
              if (((MainDrawerActivity)drawerActivity).parseContent.isSuccessful(response)) {
                if (response.body().isSuccess()) {
                  Utils.hideCustomProgressDialog();
                  // Clear plus addAll keeps the same list object the adapter holds.
                  listVehicle.clear();
                  listVehicle.addAll(response.body().getVehicleList());
                  // Only the first entry of this list is used below, as the vehicle assigned to
                  // the sub-driver.
                  List<VehicleDetail> vehicleDetail = response.body().getVehicleDetail();
                  // Sub-drivers: mark only the vehicle assigned by the server as selected
                  if(!((MainDrawerActivity)drawerActivity).preferenceHelper.is_mainProvider())
                  {
                    // Each vehicle is marked selected only if it has the assigned entry's id, that
                    // entry has a non-blank admin type id other than the text "null", and that
                    // entry is itself selected; every other vehicle is cleared. For example, with
                    // vehicles A, B, C and an assigned B carrying type "x" and selected, only B
                    // ends up selected. For a main provider the flags stay as the server sent
                    // them.
                    for (int i = 0; i < listVehicle.size(); i++) {
                      VehicleDetail listedVehicle = listVehicle.get(i);
                      if(vehicleDetail!=null && vehicleDetail.size()>0 )
                      {
                        if(vehicleDetail.get(0).getId().equals(listedVehicle.getId()))
                        {
                          // The server may send the type id as the literal text "null", which is
                          // treated like a missing one.
                          if(vehicleDetail.get(0).getAdminTypeId()!=null  && !vehicleDetail.get(0).getAdminTypeId().isEmpty() && !vehicleDetail.get(0).getAdminTypeId().equals("null"))
                          {
                            System.out.println("yescheck::::pass");
                            if(vehicleDetail.get(0).isIsSelected())
                            {
                              listedVehicle.setIsSelected(true);
                              listVehicle.set(i,listedVehicle);
                              // Recording "yes" here means a later changeCurrentVehicle will not
                              // jump to the home tab again.
                              PreferenceHelper.getInstance(drawerActivity).putKey("isFirsttimeSelectVehicle", "yes");
                            }else {
                              listedVehicle.setIsSelected(false);
                              listVehicle.set(i,listedVehicle);
                            }
                          }else {
                            listedVehicle.setIsSelected(false);
                            listVehicle.set(i,listedVehicle);
                          }
                        } else {
                          listedVehicle.setIsSelected(false);
                          listVehicle.set(i,listedVehicle);
                        }
                      }else {
                        listedVehicle.setIsSelected(false);
                        listVehicle.set(i,listedVehicle);
                      }
                    }
                  }
                  // One full redraw after the loop, since any row's flag may have changed.
                  vehicleSelectionAdapter.notifyDataSetChanged();
                  System.out.println("wherecomeee:::::1111111111111111");

                } else {
                  System.out.println("wherecomeee:::::2222222222222222");
                  Utils.hideCustomProgressDialog();
                }
              } else {
                System.out.println("wherecomeee:::::33333333333333333333");
                Utils.hideCustomProgressDialog();
              }
            }

            @Override
            public void onFailure(Call<VehiclesResponse> call, Throwable t) {
              System.out.println("wherecomeee:::::44444444444444444444444444");
              Utils.hideCustomProgressDialog();
              AppLog.handleThrowable("CreateTripFragment", t);
            }
          });
    } catch (JSONException e) {
      System.out.println("wherecomeee:::::55555555555555555555555");
      Utils.hideCustomProgressDialog();
      AppLog.handleException("GetProviderVehicleList", e);
    }
  }

  /**
   * Loads the provider, current vehicle and vehicle type, then fills the header card, the price
   * labels and the wallet warning. It shows no progress dialog of its own, so changeCurrentVehicle
   * hides its dialog before calling it.
   */
  private void getProviderDetail() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("provider_id", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId());
      jsonObject.put("token", ((MainDrawerActivity)drawerActivity).preferenceHelper.getSessionToken());
      jsonObject.put("app_version", drawerActivity.getAppVersion());
      AppLog.Log("PROVIDER_ID>", ((MainDrawerActivity)drawerActivity).preferenceHelper.getProviderId());
      AppLog.Log("APP_VERSION>", drawerActivity.getAppVersion());

      new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
          .getProviderDetail(ApiClient.makeJSONRequestBody(jsonObject))
          .enqueue(new Callback<ProviderDetailResponse>() {
            @Override
            public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
              if (ParseContent.getInstance().isSuccessful(response)) {
                // Read before the success check; it can be null when no vehicle is current, and
                // every use below is guarded.
                CurrentVehicle currentVehicle = response.body().getCurrentVehicle();
                if (response.body().isSuccess()) {
                  providerDetailResponse = response.body();

                  if (currentVehicle != null) {
                    tvCarName.setText(currentVehicle.getName() + " " + currentVehicle.getModel());
                    tvCarPlateNo.setText(currentVehicle.getPlateNo());

                    AppLog.Log("getName>>>>", currentVehicle.getName());
                  }
                  TypeDetails typeDetails = response.body().getTypeDetails();
                  Provider provider = response.body().getProvider();
                  // When success is true, type details and provider are assumed present; both are
                  // dereferenced without null checks.
                  currency = typeDetails.getCurrency();
                  unit = Utils.showUnit(drawerActivity, typeDetails.getUnit());

                  // The warning shows only when the wallet check is enabled and the wallet is
                  // strictly below the minimum: wallet 20 with minimum 50 shows it, while wallet
                  // 50 with minimum 50 hides it.
                  if (typeDetails.isCheckProviderWalletAmountForReceivedCashRequest() && provider.getWallet() < typeDetails.getProviderMinWalletAmountSetForReceivedCashRequest()) {
                    // The currency and the minimum amount are joined without a space after the
                    // message text.
                    String strMinWalletRequired = getResources().getString(R.string.msg_min_wallet_required) + " " + currency + typeDetails.getProviderMinWalletAmountSetForReceivedCashRequest();
                    tvTagWallet.setText(strMinWalletRequired);
                    tvTagWallet.setVisibility(View.VISIBLE);
                  } else {
                    tvTagWallet.setVisibility(View.GONE);
                  }
                  ivCarImage.setVisibility(View.VISIBLE);

                  // The image URL is the stored base URL plus the type's relative image path,
                  // decoded at 200 by 200 pixels without a fade.
                  GlideApp.with(drawerActivity.getApplicationContext())
                      .load(((MainDrawerActivity)drawerActivity).preferenceHelper.getS3Url() + typeDetails.getTypeImageUrl())
                      .override(200, 200)
                      .dontAnimate()
                      .into(ivCarImage);

                  // Currency, a space, the two-decimal base price, then a suffix built from the
                  // distance that the base price covers and the unit.
                  tvCarBasePrice.setText(currency + " " + ((MainDrawerActivity)drawerActivity).parseContent.twoDigitDecimalFormat.format(typeDetails.getBasePrice()) + Utils.validBasePriceSuffix(typeDetails.getBasePriceDistance(), unit));

                  // Reads like "currency price/unit", using the unit derived above.
                  tvCarDistancePrice.setText(currency + " " + ((MainDrawerActivity)drawerActivity).parseContent.twoDigitDecimalFormat.format(typeDetails.getDistancePrice()) + "/" + unit);

                  tvCarTimePrice.setText(currency + " " + ((MainDrawerActivity)drawerActivity).parseContent.twoDigitDecimalFormat.format(typeDetails.getTimePrice()) + drawerActivity.getResources().getString(R.string.text_unit_per_min));
                  tvCarType.setText(typeDetails.getTypename());
                  ((MainDrawerActivity)drawerActivity).preferenceHelper.putCurrentType(typeDetails.getTypename());
                  // The vehicle's document-expiry flag is stored when a current vehicle exists,
                  // otherwise the provider's; the two go to different preferences.
                  if (currentVehicle != null)
                    ((MainDrawerActivity)drawerActivity).preferenceHelper.putIsVehicleDocumentExpire(currentVehicle.isIsDocumentsExpired());
                  else
                    ((MainDrawerActivity)drawerActivity).preferenceHelper.putIsDocumentExpire(provider.isIsDocumentsExpired());
                }
              }
            }

            @Override
            public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
              AppLog.handleThrowable(ManageVehicleFragment.class.getSimpleName(), t);
            }
          });
    } catch (JSONException e) {
      AppLog.handleException("trip_fragment", e);
    }
  }

  /**
   * Binds every view field once per inflated layout; it must run before any callback touches these
   * fields.
   */
  private void initView(View view) {
    tvDestinationTitle = view.findViewById(R.id.tvDestinationTitle);
    tvToolbarDestination = view.findViewById(R.id.tvToolbarDestination);
    llCarDetails = view.findViewById(R.id.llCarDetails);
    llVehicleDetail = view.findViewById(R.id.llVehicleDetail);
    ivCarImage = view.findViewById(R.id.ivCarImage);
    tvCarName = view.findViewById(R.id.tvCarName);
    tvCarType = view.findViewById(R.id.tvCarType);
    tvCarPlateNo = view.findViewById(R.id.tvCarPlateNo);
    tvSpeed = view.findViewById(R.id.tvSpeed);
    tvCarBasePrice = view.findViewById(R.id.tvCarBasePrice);
    llTotalDistance = view.findViewById(R.id.llTotalDistance);
    tvDistanceLabel = view.findViewById(R.id.tvDistanceLabel);
    tvCarDistancePrice = view.findViewById(R.id.tvCarDistancePrice);
    tvCarTimePrice = view.findViewById(R.id.tvCarTimePrice);
    tvTagWallet = view.findViewById(R.id.tvTagWallet);
    rcvSelectVehicle = view.findViewById(R.id.rcvSelectVehicle);
    btnAddVehicle = view.findViewById(R.id.btnAddVehicle);
    btnGoOffline1 = view.findViewById(R.id.btnGoOffline1);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the list each time the fragment resumes, for example after returning from
    // AddVehicleDetailActivity; on first display this runs right after onCreateView's own request,
    // so the list is fetched twice.
    getProviderVehicleList();

  }

  /**
   * No views route here; the buttons and rows use the listeners set in bindClick and
   * initVehicleList.
   */
  @Override
  public void onClick(@Nullable View view) {

  }

  /**
   * Holder for a static factory; the private constructor prevents instances.
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * Returns a new fragment with no arguments; all data is loaded later through the network
     * calls.
     */
    public static final ManageVehicleFragment instance() {
      return new ManageVehicleFragment();
    }
  }
}
