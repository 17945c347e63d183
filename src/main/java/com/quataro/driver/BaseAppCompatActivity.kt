/*
 * Abstract base activity shared by the driver app's screens, handling window setup, broadcast
 * routing, toolbar helpers, dialogs, navigation and several provider API calls. onCreate sets
 * window and status bar flags, loads the PreferenceHelper and ParseContent singletons, caps the
 * font scale, and registers one AppReceiver that onDestroy unregisters. The receiver turns
 * connectivity, GPS, admin-decision, user-cancel and new-trip broadcasts into calls on listeners
 * that subclasses install through the setters. The toolbar helpers work only after initToolBar has
 * bound the views. The logout, delete-account and provider-detail requests write their results
 * into PreferenceHelper, and logout and delete then send the user to MainActivity.
 */
package com.quataro.driver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.quataro.driver.components.CustomDialogBigLabel
import com.quataro.driver.components.CustomDialogEnable
import com.quataro.driver.components.MyAppTitleFontTextView
import com.quataro.driver.components.MyFontButton
import com.quataro.driver.components.MyFontTextView
import com.quataro.driver.interfaces.AdminApprovedListener
import com.quataro.driver.interfaces.ConnectivityReceiverListener
import com.quataro.driver.interfaces.ZoneListener
import com.quataro.driver.models.responsemodels.IsSuccessResponse
import com.quataro.driver.parse.ApiClient
import com.quataro.driver.parse.ApiInterface
import com.quataro.driver.parse.ParseContent
import com.quataro.driver.utils.AppLog
import com.quataro.driver.utils.Const
import com.quataro.driver.utils.LocaleHelper
import com.quataro.driver.utils.PreferenceHelper
import com.quataro.driver.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclasses must implement goWithBackArrow, isValidate and the click, connectivity and
 * admin-approval callbacks, since this class declares those interfaces but leaves them abstract.
 */
abstract class BaseAppCompatActivity : AppCompatActivity(), View.OnClickListener, ConnectivityReceiverListener, AdminApprovedListener {
    /**
     * Read from the runtime class, so each subclass logs under its own simple name rather than
     * this base class's name.
     */
    val TAG: String = javaClass.simpleName
    var providermain:com.quataro.driver.models.datamodels.Provider? = null

    /**
     * One receiver object is kept for the activity's lifetime, so the same instance is passed to
     * registerReceiver in onCreate and to unregisterReceiver in onDestroy.
     */
    private val appReceiver = AppReceiver()
    /**
     * Set only through setUserCancelListener and read only for the user-cancel-trip broadcast;
     * while it is null, that broadcast is ignored.
     */
    private var userCancelListener: UserCancelListener? = null
    /**
     * Assigned by setBufferListener; AppReceiver in this class does not read it.
     */
    var zoneListener: ZoneListener? = null
    /**
     * Assigned in onCreate and used by the Retrofit callbacks to decide whether a response counts
     * as successful.
     */
    lateinit var parseContent: ParseContent

    /**
     * This and the other lateinit toolbar views are bound only by initToolBar; touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ivToolbarIcon: ImageView

    /**
     * Holds supportActionBar after initToolBar and stays null when the theme supplies no action
     * bar.
     */
    protected var actionBar: ActionBar? = null

    protected lateinit var toolbar: Toolbar

    lateinit var preferenceHelper: PreferenceHelper

    lateinit var tvTitle: MyFontTextView

    lateinit var tvAddressTitle: MyFontTextView

    lateinit var tvToolbarAddress: MyFontTextView

    lateinit var llAddressToolbar: LinearLayout

    lateinit var tvTimeRemain: MyAppTitleFontTextView

    /**
     * Private, so subclasses change it only through setTitleOnToolbar and
     * setToolbarRightSideButton.
     */
    private lateinit var btnToolBar: MyFontButton

    /**
     * Each dialog field keeps the last instance, so the open methods can skip a duplicate while
     * one is showing and the close methods can dismiss it later.
     */
    private var customDialogExit: CustomDialogBigLabel? = null

    private var customDialogUnderReview: CustomDialogBigLabel? = null

    private var customDialogAirportRequest: CustomDialogBigLabel? = null

    private var customDialogEnableGps: CustomDialogEnable? = null

    private var customDialogEnableInternet: CustomDialogEnable? = null

    /**
     * Target of connectivity and GPS broadcasts; while null, those broadcasts are dropped.
     */
    private var connectivityReceiverListener: ConnectivityReceiverListener? = null

    /**
     * Target of admin approve and decline broadcasts; while null, they are dropped.
     */
    private var adminApprovedListener: AdminApprovedListener? = null

    /**
     * Callback fired when the user-cancel-trip broadcast arrives.
     */
    interface UserCancelListener
    {
        fun onUserCancel()
    }
    abstract fun goWithBackArrow()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the activity appear over the lock screen, wake the display and keep it
        // on while the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setStatusBarColor(ResourcesCompat.getColor(resources, R.color.color_app_status_bar_green, null))
        // Preferences must be ready before registerReceiver below, because the receiver reads
        // preferenceHelper as soon as a new-trip broadcast arrives.
        preferenceHelper = PreferenceHelper.getInstance(this)
        parseContent = ParseContent.getInstance()
        // Hands this activity to the shared parser, so each new activity replaces the context it
        // holds.
        parseContent.getContext(this)
        // Applied in onCreate so the clamped font scale is in place before subclasses inflate
        // their layouts.
        adjustFontScale(resources.configuration)

        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // App-defined actions sit alongside the two system actions; RECEIVER_NOT_EXPORTED keeps
        // other apps from sending them here, while system broadcasts are still delivered.
        intentFilter.addAction("qatch.provider.PROVIDER_DECLINE")
        intentFilter.addAction("qatch.provider.PROVIDER_APPROVED")
        intentFilter.addAction("qatch.provider.PROVIDER_HAVE_NEW_TRIP")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_RESPONSE")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_REQUEST")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_TIMEOUT")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_IN")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_IN_ARRAY")
        intentFilter.addAction("qatch.provider.PROVIDER_AIRPORT_OUT")
        intentFilter.addAction("qatch.provider.PROVIDER_LEAVE_AIRPORT_ZONE_AFTER_ARRIVE")
        intentFilter.addAction("qatch.provider.PROVIDER_BUFFER_IN")
        intentFilter.addAction("qatch.provider.PROVIDER_BUFFER_IN_ARRAY")
        intentFilter.addAction("qatch.provider.SHOW_POPUP")
        intentFilter.addAction("qatch.provider.PROVIDER_BUFFER_OUT")
        intentFilter.addAction("qatch.provider.USER_CANCEL_TRIP")
        // Registered once per creation; onDestroy unregisters the same appReceiver, so the two
        // calls must stay paired.
        registerReceiver(appReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
    }

    private fun setStatusBarColor(color: Int) {
        val window = window
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // window ignores statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    protected fun initToolBar() {
        // Call this only after setContentView with a layout that holds myToolbar and these child
        // ids; a missing id gives null, and the non-null cast then throws.
        toolbar = findViewById<View>(R.id.myToolbar) as Toolbar
        tvTitle =toolbar.findViewById<View>(R.id.tvTitle) as MyFontTextView
        llAddressToolbar =
            toolbar.findViewById<View>(R.id.llAddressToolbar) as LinearLayout
        tvAddressTitle =
            toolbar.findViewById<View>(R.id.tvDestinationTitle) as MyFontTextView
        tvToolbarAddress =
            toolbar.findViewById<View>(R.id.tvToolbarDestination) as MyFontTextView
        ivToolbarIcon =
            toolbar.findViewById<View>(R.id.ivToolbarIcon) as ImageView
        tvTimeRemain =
            toolbar.findViewById<View>(R.id.tvTimeRemain) as MyAppTitleFontTextView
        btnToolBar =
            toolbar.findViewById<View>(R.id.btnToolBar) as MyFontButton
        // The built-in title is hidden because tvTitle shows the text; the up arrow is turned on
        // so the navigation icon appears.
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayShowTitleEnabled(false)
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // The navigation icon goes through onBackPressed, which in this class runs handleBackStack
        // instead of the default back behaviour.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun setStatusbarTransperent()
    {
        val w: Window = window
        // Content is laid out under the transparent status bar, so the toolbar is padded down by
        // the bar height to keep it visible.
        toolbar.setPadding(0,statusbarHeight,0,  0)
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        w.statusBarColor = Color.TRANSPARENT
    }
    fun setStatusbarTransperentRemove()
    {
        val w: Window = window
        // Keeps the same top padding as the transparent mode but drops the fullscreen layout flag
        // and clears FLAG_FULLSCREEN, leaving the status bar transparent.
        toolbar.setPadding(0,statusbarHeight,0,  0)
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        w.statusBarColor = Color.TRANSPARENT
    }

    fun setUserCancelListener(listener: UserCancelListener)
    {
        // Replaces any earlier listener; only one user-cancel listener is held at a time.
        userCancelListener = listener
    }
    val statusbarHeight: Int
        get() {
            var result = 0
            // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent,
            // so the height falls back to 0 and the padding above becomes zero.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }
    fun setTitleOnToolbar(title: String) {
        // Title-only mode: the timer, address block, icon and right button are all hidden, so call
        // this before setToolbarIcon or setToolbarRightSideButton when combining them.
        tvTitle.text = title
        tvTitle.visibility = View.VISIBLE
        tvTimeRemain.visibility = View.GONE
        llAddressToolbar.visibility = View.GONE
        ivToolbarIcon.visibility = View.GONE
        btnToolBar.visibility = View.GONE
    }

    fun setToolbarIcon(drawable: Drawable, onClickListener: View.OnClickListener) {
        // Shows the icon without hiding any other toolbar view, unlike the title and right-button
        // helpers.
        ivToolbarIcon.setImageDrawable(drawable)
        ivToolbarIcon.setOnClickListener(onClickListener)
        ivToolbarIcon.visibility = View.VISIBLE
    }

    fun setToolbarRightSideButton(title: String, onClickListener: View.OnClickListener?) {
        // The right button replaces the icon and timer, and an empty title hides the button again,
        // so passing "" clears this slot. For example, ("Save", l) shows Save, while ("", l)
        // leaves the icon, timer and button all hidden.
        ivToolbarIcon.visibility = View.GONE
        tvTimeRemain.visibility = View.GONE
        btnToolBar.visibility = View.VISIBLE
        btnToolBar.setOnClickListener(onClickListener)
        btnToolBar.text = title
        if (title.isEmpty()) {
            btnToolBar.visibility = View.GONE
        }
    }

    protected abstract fun isValidate() : Boolean

    /**
     * this method opens dialog for exit
     */
    protected fun openExitDialog(activity: Activity) {
        // The positive button calls finishAffinity on the passed activity, which closes every
        // activity below it in the same task with the same affinity, not only the current screen.
        customDialogExit = object : CustomDialogBigLabel(this, getString(R.string.text_exit_caps), getString(R.string.msg_are_you_sure), getString(R.string.text_yes), getString(R.string.text_no)) {

            override fun positiveButton() {
                this@BaseAppCompatActivity.customDialogExit?.dismiss()
                activity.finishAffinity()
            }

            override fun negativeButton() {
                this@BaseAppCompatActivity.customDialogExit?.dismiss()
            }
        }
        customDialogExit?.show()
    }

    /**
     * this method opens dialog for location setting on gps enable
     */
    protected fun openGpsDialog() {
        // Returns early while a GPS dialog is showing, so repeated provider-changed events do not
        // stack dialogs.
        if (customDialogEnableGps!= null && customDialogEnableGps!!.isShowing) {
            return
        }
        customDialogEnableGps = object : CustomDialogEnable(this, getString(R.string.msg_gps_enable), getString(R.string.text_no), getString(R.string.text_yes)) {
            override fun doWithEnable() {
                // Request code 2 is also used by the internet dialog, so an onActivityResult
                // handler sees the same code for both settings screens.
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
            }

            override fun doWithDisable() {
                // Declining dismisses the dialog and finishes every activity in the task's
                // affinity.
                closedEnableDialogGps()
                finishAffinity()
            }
        }
        // Showing a dialog on a finishing activity can raise a window-token error, so the show is
        // skipped in that state.
        if (!isFinishing) {
            customDialogEnableGps!!.show()
        }
    }
    fun getLocationDiffrence(s:Location,d:Location):Double{
        // Copies only latitude and longitude into fresh Location objects, so altitude and other
        // fields play no part. distanceTo returns metres as a Float that is widened to Double; two
        // points 0.001 degrees of latitude apart give roughly 111.
        val startPoint = Location("");
        startPoint.latitude = s.getLatitude();
        startPoint.longitude = s.getLongitude();

        val endPoint = Location("");
        endPoint.latitude= d.getLatitude();
        endPoint.longitude = d.getLongitude();

        val distance = startPoint.distanceTo(endPoint).toDouble();
        return distance;
    }

    /**
     * this method opens dialog for enable internet on internet available
     */
    protected fun openInternetDialog() {
        // Same duplicate guard as the GPS dialog, applied to the internet-settings dialog.
        if (customDialogEnableInternet!= null && customDialogEnableInternet!!.isShowing) {
            return
        }

        customDialogEnableInternet = object : CustomDialogEnable(this, getString(R.string.msg_internet_enable), getString(R.string.text_no), getString(R.string.text_yes)) {
            override fun doWithEnable() {
                // Opens the general settings screen rather than a network-specific one, again with
                // request code 2.
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 2)
            }

            override fun doWithDisable() {
                closedEnableDialogInternet()
                finishAffinity()
            }
        }
        if (!isFinishing) {
            customDialogEnableInternet!!.show()
        }
    }

    /**
     * this method closes dialog if gps is in enable state
     */
    protected fun closedEnableDialogGps() {
        // The field is cleared only while the dialog is showing; after some other dismissal the
        // stale instance stays, and the next open call replaces it because its check uses
        // isShowing.
        if (customDialogEnableGps != null && customDialogEnableGps!!.isShowing) {
            customDialogEnableGps!!.dismiss()
            customDialogEnableGps = null
        }
    }

    /**
     * this method closes dialog if internet is in enable state
     */
    protected fun closedEnableDialogInternet() {
        if (customDialogEnableInternet != null && customDialogEnableInternet!!.isShowing) {
            customDialogEnableInternet!!.dismiss()
            customDialogEnableInternet = null
        }
    }

    /**
     * this method opens MainDrawerActivity on required condition
     */
    protected fun goToMainDrawerActivity() {
        // CLEAR_TOP reuses an existing MainDrawerActivity and removes the activities above it; the
        // calling activity is not finished here.
        val intent = Intent(this, MainDrawerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast)
    }

    /**
     * this method opens MainActivity on required condition
     */
    fun goToMainActivity() {
        println("registesucc>>>>>")
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // finishAffinity runs after startActivity, so the back stack holding signed-in screens is
        // cleared and back cannot return to them.
        finishAffinity()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * this method opens RegisterActivity on required condition
     */
    protected fun goToRegisterActivity() {
        startActivity(Intent(this, RegisterActivity::class.java))
        // Slides in from the right for forward navigation; goToSignInActivity uses the mirrored
        // animations.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * this method opens SignInActivity on required condition
     */
    protected fun goToSignInActivity() {
        startActivity(Intent(this, SignInActivity::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * this method opens AddVehicleDetailActivity on required condition
     */
    fun goToAddVehicleDetailActivity(isAddNewVehicle: Boolean, vehicle_id: String?) {
        // The target reads is_add_vehicle and vehicle_id; vehicle_id may be null when a new
        // vehicle is being added.
        val intent = Intent(this, AddVehicleDetailActivity::class.java).also {
            it.putExtra("is_add_vehicle", isAddNewVehicle)
            it.putExtra("vehicle_id", vehicle_id)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * this method opens dialog showing instruction of under review when user logged in into system
     */
    fun openUnderReviewDialog(email: String, vehicleId: String?) {
        // Returns early while the dialog is showing, so the dialog is not rebuilt with new
        // arguments until it has been closed.
        if (customDialogUnderReview != null && customDialogUnderReview!!.isShowing) {
            return
        }
        var positiveButtonTitle = ""
        var alertMessage = ""
        // The email argument doubles as a mode value: the literal "add_vehicle" selects the
        // vehicle prompt, and any other string is used as the admin mail address. ("add_vehicle",
        // null) labels the button Add Vehicle, ("add_vehicle", "v1") labels it Edit Vehicle, and
        // any other email labels it Email.
        if (TextUtils.equals(email, "add_vehicle")) {
            positiveButtonTitle = if (TextUtils.isEmpty(vehicleId)) getString(R.string.text_add_vehicle) else getString(R.string.text_edit_vehicle)
            alertMessage = getString(R.string.message_add_vehicle)
        } else {
            positiveButtonTitle = getString(R.string.text_email)
            alertMessage = getString(R.string.msg_under_review)
        }

        customDialogUnderReview = object : CustomDialogBigLabel(this, getString(R.string.text_admin_alert), alertMessage, positiveButtonTitle, getString(R.string.text_logout)) {
            override fun positiveButton() {
                // The branch is chosen by comparing the button title with the two vehicle strings
                // rather than by re-checking the mode, so it follows whatever title was set above.
                if (TextUtils.equals(positiveButtonTitle, getString(R.string.text_add_vehicle)) || TextUtils.equals(positiveButtonTitle, getString(R.string.text_edit_vehicle))) {
                    closedUnderReviewDialog()
                    if (TextUtils.isEmpty(vehicleId)) {
                        goToAddVehicleDetailActivity(true, null)
                    } else {
                        goToAddVehicleDetailActivity(false, vehicleId)
                    }
                } else {
                    // The mail branch leaves the dialog open, so after returning from the mail app
                    // the prompt is still on screen.
                    contactUsWithEmail(email)
                }

            }

            override fun negativeButton() {
                // Logout closes the dialog first, so a later openUnderReviewDialog call is not
                // blocked by the showing guard.
                closedUnderReviewDialog()
                logOut()
            }
        }
        customDialogUnderReview!!.show()
    }

    /**
     * this method closes under review dialog if it shows any time when provider logged in into system
     */
    fun closedUnderReviewDialog() {
        // Also called from the positive vehicle branch and from the negative button, and it does
        // nothing once the dialog has been dismissed.
        if (customDialogUnderReview != null && customDialogUnderReview!!.isShowing) {
            customDialogUnderReview!!.dismiss()
            customDialogUnderReview = null
        }
    }

    /**
     * this method makes api call for log out
     */
    fun logOut() {
        // Shows a progress dialog and posts the provider id and session token through Retrofit.
        // The signed-in state is cleared only after a successful response whose body reports
        // success.
        Utils.showCustomProgressDialog(this, resources.getString(R.string.msg_waiting_for_log_out), false, null)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("provider_id", preferenceHelper.providerId)
            jsonObject.put("token", preferenceHelper.sessionToken)
            ApiClient().ProviderBaseUrl().create(ApiInterface::class.java).logout(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(object : retrofit2.Callback<IsSuccessResponse> {

                override fun onResponse(call: retrofit2.Call<IsSuccessResponse>, response: Response<IsSuccessResponse>) {
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess) {
                            // Timers are cancelled before the session is cleared, so nothing
                            // scheduled keeps running for the signed-out provider.
                            Utils.alltimerCancel()
                            Utils.hideCustomProgressDialog()
                            Utils.showMessageToast(response.body().message, this@BaseAppCompatActivity)
                            // A null session token marks the user as signed out; rating,
                            // remember-me, vehicle flag, company id (-1) and offline-upgrade flag
                            // are reset alongside it.
                            preferenceHelper.putSessionToken(null)
                            preferenceHelper.putRating("")

                            preferenceHelper.putKey("isRememberMe", "no")
                            preferenceHelper.putKey("isVehicleAdded", "no")
                            preferenceHelper.putMainCompanyId(-1)
                            preferenceHelper.putOfflineUpgrade("no")
                            goToMainActivity()
                        } else {
                            Utils.hideCustomProgressDialog()
                        }
                    }
                }

                // On a network failure the progress dialog is hidden and the stored session is
                // left as it was, so the user stays signed in.
                override fun onFailure(call: retrofit2.Call<IsSuccessResponse>, t: Throwable) {
                    Utils.hideCustomProgressDialog()
                    AppLog.handleThrowable(BaseAppCompatActivity::class.java.getSimpleName(), t)
                }
            })
        } catch (e: JSONException) {
            // The error is logged under MainDrawerActivity's name, not this class's.
            AppLog.handleException(MainDrawerActivity::class.java.getSimpleName(), e)
        }


    }
    fun deletAccount() {
        // Uses the same request body as logOut but calls deleteAccount. On success it clears the
        // same keys except the offline-upgrade flag, which it leaves untouched.
        Utils.showCustomProgressDialog(this, resources.getString(R.string.msg_waiting_for_log_out), false, null)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("provider_id", preferenceHelper.providerId)
            jsonObject.put("token", preferenceHelper.sessionToken)
            ApiClient().ProviderBaseUrl().create(ApiInterface::class.java).deleteAccount(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(object : Callback<IsSuccessResponse>{
                override fun onResponse(
                    call: Call<IsSuccessResponse>,
                    response: Response<IsSuccessResponse>
                ) {
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess) {
                            // Two toasts are shown in sequence: a fixed confirmation text, then
                            // the server's message.
                            Utils.showToast("Your Account Deleted Successfully!", this@BaseAppCompatActivity)
                            Utils.alltimerCancel()
                            Utils.hideCustomProgressDialog()
                            Utils.showMessageToast(response.body().message, this@BaseAppCompatActivity)
                            preferenceHelper.putSessionToken(null)
                            preferenceHelper.putRating("")

                            preferenceHelper.putKey("isRememberMe", "no")
                            preferenceHelper.putKey("isVehicleAdded", "no")
                            preferenceHelper.putMainCompanyId(-1)
                            goToMainActivity()
                        } else {
                            Utils.hideCustomProgressDialog()
                        }
                    }
                }

                override fun onFailure(call: Call<IsSuccessResponse>, t: Throwable) {
                    AppLog.handleThrowable(BaseAppCompatActivity::class.java.getSimpleName(), t)
                    Utils.hideCustomProgressDialog()
                }
            })
        }catch (e: JSONException)
        {
            // Unlike logOut, this path also hides the progress dialog when building the JSON
            // fails.
            Utils.hideCustomProgressDialog()
            AppLog.handleException(MainDrawerActivity::class.java.getSimpleName(), e)
        }


    }
    fun getProviderDetailsBase() {
        // The literal "subscriptionId" and, below, "customerId" are written before the request;
        // the response handler writes the same literals whenever the provider object lacks those
        // fields.
        preferenceHelper.putSubsId("subscriptionId")
        var ofline = ""
        // The offline-upgrade value is read only when its key exists; anything other than "yes" in
        // any letter case is rewritten as "no". A missing key gives "" and then "no", while "YES"
        // is kept unchanged.
        if (PreferenceHelper.getInstance(this)
                .chk("OFFLINE_UPGRADE")
        ) {
            ofline = PreferenceHelper.getInstance(this).offlineUpgrade
        } else {
            ofline = ""
        }
        if (!ofline.equals("yes", ignoreCase = true)) {
            preferenceHelper.putOfflineUpgrade("no")
        }
        println("jumphere---77---")
        preferenceHelper.putCusId("customerId")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("provider_id", preferenceHelper.providerId)
            jsonObject.put("token", preferenceHelper.sessionToken)
            // getAppVersion may return null, and JSONObject.put with a null value removes the key,
            // so app_version is then left out of the body.
            jsonObject.put("app_version", getAppVersion())
            // Uses the AndroidNetworking client instead of Retrofit, repeating token and provider
            // id as headers besides the JSON body; the callback updates preferences only.
            AndroidNetworking.post(Const.getProvider_url() + "provider/get-provider-detail")
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("token",preferenceHelper.sessionToken)
                .addHeaders("providerid",preferenceHelper.providerId)
                .addHeaders("appversion","2.15.12")
                .addHeaders("apptype","android")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {

                    override fun onResponse(res: JSONObject?) {
                        Log.e("providerdata>>>>>>", "" + res.toString())
                        try {
                            // getBoolean throws JSONException when success is missing, which the
                            // catch below handles; a false value skips all updates silently.
                            if (res!!.getBoolean("success")) {


                                // Stored only when present, so an earlier company id stays in
                                // place when the key is absent.
                                if (res.has("main_company_id")) {
                                    val cheack: Int =
                                        res.getInt("main_company_id")
                                    preferenceHelper.putMainCompanyId(cheack)
                                }
                                if (res.has("type_details")&&!res.isNull("type_details")) {
                                    val jsonType = res.getJSONObject("type_details")
                                    // has is checked first because getString throws on a missing
                                    // key; the currency is saved only when it is non-empty.
                                    if (jsonType.has("currency") && !TextUtils.isEmpty(jsonType.getString("currency")) && !jsonType.isNull("currency")) {
                                        preferenceHelper.putMainCurrency(jsonType.getString("currency"))
                                    }
                                }
                                if (res.has("provider")&&!res.isNull("provider")) {

                                    val jsonProvider = res.getJSONObject("provider")
                                    if (jsonProvider.has("company_name") && !TextUtils.isEmpty(jsonProvider.getString("company_name")) && !jsonProvider.isNull("company_name")) {
                                        preferenceHelper.putCompany_name(jsonProvider.getString("company_name"))
                                    }

                                    // optBoolean yields false when the key is missing, so an
                                    // absent field resets the purchased flag.
                                    preferenceHelper.putIsPurchasedProduct(jsonProvider.optBoolean("is_purchased_product"))
                                    if (jsonProvider.has("lastExitTime")&&!TextUtils.isEmpty(jsonProvider.getString("lastExitTime")) &&!jsonProvider.isNull("lastExitTime")) {
                                        preferenceHelper.putKey("lastExitTime",jsonProvider.getString("lastExitTime"))
                                    }
                                    if (jsonProvider.has("subscriptionId")&&!TextUtils.isEmpty(jsonProvider.getString("subscriptionId")) &&!jsonProvider.isNull("subscriptionId")) {
                                        preferenceHelper.putSubsId(jsonProvider.getString("subscriptionId"))
                                    } else {
                                        preferenceHelper.putSubsId("subscriptionId")
                                    }
                                    // A usable provider_type_id starts the subscription request,
                                    // whose callback later sets the offline-upgrade flag and the
                                    // plan flags on its own.
                                    if (jsonProvider.has("provider_type_id")&&!TextUtils.isEmpty(jsonProvider.getString("provider_type_id")) &&!jsonProvider.isNull("provider_type_id")) {
                                        getSubscriptionDetailBase(jsonProvider.getString("provider_type_id"))
                                    } else {
                                        preferenceHelper.putSubsId("subscriptionId")
                                    }
                                    if (jsonProvider.has("customerId")&&!TextUtils.isEmpty(jsonProvider.getString("customerId")) &&!jsonProvider.isNull("customerId")) {
                                        preferenceHelper.putCusId(jsonProvider.getString("customerId"))
                                    } else {
                                        preferenceHelper.putCusId("customerId")
                                    }

                                    // The two marketing permissions are stored in the push-sound
                                    // and email-push preferences, each only when its key is
                                    // present.
                                    if (jsonProvider.has("permissions")&&!jsonProvider.isNull("permissions")) {

                                        val jsonPermissions = jsonProvider.getJSONObject("permissions")
                                        if (jsonPermissions.has("whatsappMarketNotification")) {
                                            preferenceHelper.putIsPushNotificationSoundOn(jsonPermissions.getBoolean(
                                                    "whatsappMarketNotification"
                                                )
                                            )
                                            println("isnotify--->33--->" + preferenceHelper.isPushNotificationSoundOn)
                                        }
                                        if (jsonPermissions.has("emailMarketNotification")) {
                                            preferenceHelper.putIsEmailPushNotificationSoundOn(
                                                    jsonPermissions.getBoolean(

                                                        "emailMarketNotification")
                                                )

                                        }
                                    }
                                    if (jsonProvider.has("referral_code")&&!jsonProvider.isNull("referral_code")) {

                                        preferenceHelper.putKey("referral_code",jsonProvider.getString("referral_code"))
                                    }
                                }
                                else{
                                    // No provider object resets both ids to the same literals used
                                    // as defaults above.
                                    preferenceHelper.putSubsId("subscriptionId")
                                    preferenceHelper.putCusId("customerId")
                                }
                                Log.e("offlineup:::base",preferenceHelper.offlineUpgrade)
                            }
                        } catch (e: JSONException) {
                            Log.e("offlineup:::base",preferenceHelper.offlineUpgrade)
                            e.printStackTrace()
                            Utils.hideCustomProgressDialog()
                        }

                    }


                    override fun onError(error: ANError) {
                        // Any network or parse error just hides the progress dialog; the
                        // preferences written before the request stay as they are.
                        Log.e("data>>>>>>basepro", "" + error.message!!.toString())
                        Utils.hideCustomProgressDialog()

                    }
                })

        } catch (e: JSONException) {
            AppLog.handleException("trip_fragment", e)
            Utils.hideCustomProgressDialog()
        }
    }
    private fun getSubscriptionDetailBase(paId:String) {

        val jsonObject = JSONObject()
        try {
            jsonObject.put("provider_id", preferenceHelper.providerId)
            jsonObject.put("token", preferenceHelper.sessionToken)
            Log.e("subscripdetail>>>>>>", Const.getProvider_url() + "provider/get-subcription-detail?partnerId="+paId)
            // partnerId goes in the query string; the session token and provider id travel only as
            // headers, and the jsonObject built above is not attached to this GET.
            AndroidNetworking.get(Const.getProvider_url() + "provider/get-subcription-detail?partnerId="+paId)
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("token",preferenceHelper.sessionToken)
                .addHeaders("providerid",preferenceHelper.providerId)
                .addHeaders("appversion","2.15.12")
                .addHeaders("apptype","android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {

                    override fun onResponse(res: JSONObject?) {
                        Log.e("subscripdetail>>>>>>", "" + res.toString())
                        try {
                            // A successful response with a schedulePlan sets offline upgrade to
                            // "yes" and stores each listed plan flag as "yes" or "no". A missing
                            // flag keeps its earlier value, and a false success or a missing plan
                            // sets offline upgrade to "no".
                            if (res!!.getBoolean("success")) {
                                if (res.has("schedulePlan")&&!res.isNull("schedulePlan")) {
                                    // This local jsonObject shadows the request body built above,
                                    // and from here on it refers to the plan.
                                    val jsonObject = res.getJSONObject("schedulePlan")
                                    preferenceHelper.putOfflineUpgrade("yes")
                                    println("jumphere---77777777---")

                                    if (jsonObject.has("isConnectWithOtherDriver")){
                                        if (jsonObject.getBoolean("isConnectWithOtherDriver")){
                                            preferenceHelper.putisConnectWithOtherDriver("yes")
                                        }else{
                                            preferenceHelper.putisConnectWithOtherDriver("no")
                                        }
                                    }
                                    if (jsonObject.has("isSendTripToMarket")){
                                        if (jsonObject.getBoolean("isSendTripToMarket")){
                                            preferenceHelper.putisSendTripToMarket("yes")
                                        }else{
                                            preferenceHelper.putisSendTripToMarket("no")
                                        }
                                    }
                                    if (jsonObject.has("isCreateTeam")){
                                        if (jsonObject.getBoolean("isCreateTeam")){
                                            preferenceHelper.putisCreateTeam("yes")
                                        }else{
                                            preferenceHelper.putisCreateTeam("no")
                                        }
                                    }
                                    if (jsonObject.has("isExclusiveProductOffers")){
                                        if (jsonObject.getBoolean("isExclusiveProductOffers")){
                                            preferenceHelper.putisExclusiveProductOffers("yes")
                                        }else{
                                            preferenceHelper.putisExclusiveProductOffers("no")
                                        }
                                    }
                                    if (jsonObject.has("isCreateOwnTrips")){
                                        if (jsonObject.getBoolean("isCreateOwnTrips")){
                                            preferenceHelper.putisCreateOwnTrips("yes")
                                        }else{
                                            preferenceHelper.putisCreateOwnTrips("no")
                                        }
                                    }
                                    if (jsonObject.has("isContactPassangers")){
                                        if (jsonObject.getBoolean("isContactPassangers")){
                                            preferenceHelper.putisContactPassangers("yes")
                                        }else{
                                            preferenceHelper.putisContactPassangers("no")
                                        }
                                    }
                                    if (jsonObject.has("isCreateCustomer")){
                                        if (jsonObject.getBoolean("isCreateCustomer")){
                                            preferenceHelper.putisCreateCustomer("yes")
                                        }else{
                                            preferenceHelper.putisCreateCustomer("no")
                                        }
                                    }
                                }else{
                                    println("jumphere---777---")
                                    preferenceHelper.putOfflineUpgrade("no")
                                }
                            }
                            else{
                                println("jumphere---7777---")
                                preferenceHelper.putOfflineUpgrade("no")
                            }
                        } catch (e: JSONException) {
                            Log.e("subsdetail:::base",preferenceHelper.offlineUpgrade)
                            e.printStackTrace()
                            Utils.hideCustomProgressDialog()
                        }

                    }


                    override fun onError(error: ANError) {
                        Log.e("data>>>>>>subsdetail", "" + error.message!!.toString())
                        Utils.hideCustomProgressDialog()

                    }
                })

        } catch (e: JSONException) {
            AppLog.handleException("trip_fragment", e)
            Utils.hideCustomProgressDialog()
        }
    }

    /**
     * this method opens the Gmail app for option 'contact us' of under review dialog
     * @param email admin email id for providing instruction of it
     */
    protected fun contactUsWithEmail(email: String) {
        // Subject and body come from string resources and are concatenated into the mailto URI as
        // they are.
        val uri = Uri.parse("mailto:" + email + "?subject=" + getString(R.string.text_request_to_admin) + "&body=" + getString(R.string.text_hello_sir))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Restricting the intent to one package means no chooser appears; when that app cannot
        // handle it, resolveActivity returns null and the toast is shown.
        intent.setPackage("com.google.android.gm")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Utils.showToast(resources.getString(R.string.msg_google_mail_app_not_installed), this)
        }
    }

    /**
     * this method set listener for internet connectivity change
     */
    fun setConnectivityListener(connectivityReceiverListener: ConnectivityReceiverListener) {
        // Each setter keeps a single listener and replaces any earlier one.
        this.connectivityReceiverListener = connectivityReceiverListener
    }

    fun setAdminApprovedListener(adminApprovedListener: AdminApprovedListener) {
        this.adminApprovedListener = adminApprovedListener
    }

    fun setBufferListener(zoneListener: ZoneListener)
    {
        this.zoneListener = zoneListener
    }



    /**
     * Declared inner so it can reach the activity's listeners and preferenceHelper; it runs on the
     * main thread.
     */
    inner class AppReceiver : BroadcastReceiver() {

        override fun onReceive(context:Context, intent:Intent?) {
            if (intent != null && intent.action != null) {
                when (intent.action) {
                    // The connectivity and GPS states are queried from Utils when the broadcast
                    // arrives, not read from intent extras.
                    ConnectivityManager.CONNECTIVITY_ACTION -> connectivityReceiverListener?.onNetworkConnectionChanged(Utils.isInternetConnected(context))
                    LocationManager.PROVIDERS_CHANGED_ACTION -> connectivityReceiverListener?.onGpsConnectionChanged(Utils.isGpsEnable(context))
                    "qatch.provider.PROVIDER_DECLINE" -> adminApprovedListener?.onAdminDeclined()
                    "qatch.provider.PROVIDER_APPROVED" -> adminApprovedListener?.onAdminApproved()

                    "qatch.provider.USER_CANCEL_TRIP" ->{
                        // The null check and the safe call both guard the listener; the log line
                        // appears only when a listener is set.
                        if(userCancelListener!=null)
                        {
                            Log.e("TAG_MAP","ACTION_CANCEL_TRIP")
                                userCancelListener?.onUserCancel()
                        }

                    }

                    "qatch.provider.PROVIDER_HAVE_NEW_TRIP"->
                    {
                        // While the main screen is marked visible, a new-trip broadcast is
                        // ignored.
                        if(preferenceHelper.isMainScreenVisible)
                        {
                            return
                        }
                        else {
                            // Records whether the display was off when the trip arrived, so the
                            // opened screen can read isScreenLock.
                            if (!Utils.isScreenOn(context)) {
                                preferenceHelper.putIsScreenLock(true)
                            } else {
                                preferenceHelper.putIsScreenLock(false)
                            }
                            val i = Intent(context, MainDrawerActivity::class.java).also {
                                // CLEAR_TOP brings an existing MainDrawerActivity forward instead
                                // of stacking a new one; NEW_TASK allows the start from the
                                // receiver's context.
                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(i)
                        }
                    }
                }
            }
        }
    }

    fun goWithAdminApproved() {
        // Marks the provider approved before opening the main drawer, so that screen reads the new
        // state.
        preferenceHelper.putIsApproved(1)
        goToMainDrawerActivity()
    }

    fun goWithAdminDecline() {
        // Declining also forces the provider offline before the approval flag is cleared.
        preferenceHelper.putIsProviderOnline(0)
        preferenceHelper.putIsApproved(0)
        goToMainDrawerActivity()
    }

    fun getAppVersion(): String? {
        // Returns the installed versionName, or null if the package lookup fails, in which case
        // the exception is logged.
        return try {
            val packageManager = packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.handleException(BaseAppCompatActivity::class.java.name, e)
            null
        }
    }

    protected fun getIntentForPermission(): Intent {
        // Builds an intent for this app's system details page, where permissions can be changed by
        // hand.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        return intent
    }

    override fun onResume() {
        super.onResume()
    }


    fun adjustFontScale(configuration: Configuration) {
        // Caps the font scale at 1.0 by mutating the passed configuration, then recomputes
        // scaledDensity from it. With a scale of 1.3 and a density of 2.0, scaledDensity becomes
        // 2.0 instead of 2.6; scales at or below 1.0 are left alone.
        if (configuration.fontScale > 1.0f) {
            configuration.fontScale = 1.0f
            val metrics: DisplayMetrics = resources.displayMetrics
            val wm =
                getSystemService(WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            metrics.scaledDensity = configuration.fontScale * metrics.density
            // Updates the base context's resources, since this runs after attachBaseContext has
            // wrapped it with the locale.
            baseContext.resources.updateConfiguration(configuration, metrics)
        }
    }


    fun hideKeyBord() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's current visibility rather than always hiding it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun restartApp() {
        // Starts the splash screen on top of the current stack; nothing is finished or cleared
        // here.
        val intent = Intent(this, SplashScreenActivity::class.java)
        startActivity(intent)
    }


    override fun attachBaseContext(base: Context) {
        Log.e("languageee:::base",PreferenceHelper.getInstance(base).languageCode)
        // PreferenceHelper is built from base because the activity context is not ready yet; the
        // stored language code is applied before any resources load.
        super.attachBaseContext(LocaleHelper.setLocale(base, PreferenceHelper.getInstance(base).languageCode))
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing with the single registration in onCreate.
        unregisterReceiver(appReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so every back press, including the toolbar arrow, goes through
        // handleBackStack.
        handleBackStack()
    }


    fun handleBackStack() {
        // For the first visible top-level fragment that has child back stack entries and a visible
        // child among the first entries, one child entry is popped and the method returns. If no
        // such child is found, the activity finishes. Any exception is printed and swallowed,
        // leaving the activity open.
        try {
            val manager =  supportFragmentManager
            val fList = manager.fragments
            for (f in fList) {
                val childManager = f.childFragmentManager
                if (f.isVisible) {
                    if (childManager != null) {
                        val count = childManager.backStackEntryCount
                        if (count > 0) {
                            var i = 0
                            // Only the first count child fragments are checked, count being the
                            // child back stack size, and one match pops a single entry.
                            while (i < count) {
                                val fragment =
                                    childManager.fragments[i]
                                if (fragment.isVisible) {
                                    childManager.popBackStack()
                                    return
                                }
                                i++
                            }
                        }
                    }
                }
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
