package com.quataro.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.quataro.driver.R;
import com.quataro.driver.fragments.MapFragment;
import com.quataro.driver.interfaces.OnProgressCancelListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: the one progress dialog, toasts for server messages and
 * error codes, connectivity and device checks, and small formatting helpers.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * The one progress dialog of the app. Showing it again replaces the one that is showing.
     */
    private static Dialog customProgressDialog;

    public static void showCustomProgressDialog(Context context, String message, boolean isCancelable, OnProgressCancelListener progressCancelListener) {
        hideCustomProgressDialog();
        try {
            customProgressDialog = new Dialog(context);
            customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customProgressDialog.setContentView(R.layout.dialog_custom_progress);
            customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tvProgressMessage = customProgressDialog.findViewById(R.id.tvProgressMessage);
            tvProgressMessage.setText(message);
            tvProgressMessage.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
            customProgressDialog.setCancelable(isCancelable);
            if (progressCancelListener != null) {
                customProgressDialog.setOnCancelListener(dialog -> progressCancelListener.onProgressCancel());
            }
            customProgressDialog.show();
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
    }

    /**
     * Safe to call when no dialog is showing, and more than once in a row.
     */
    public static void hideCustomProgressDialog() {
        try {
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
        customProgressDialog = null;
    }

    public static void showToast(String message, Context context) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the text of string error_code_<code>. A code without such a string is only logged.
     */
    public static void showErrorToast(int code, Context context) {
        showToast(getStringByName(context, Const.ERROR_CODE_PREFIX + code), context);
    }

    /**
     * Shows the text of string http_error_<code>. A code without such a string is only logged.
     */
    public static void showHttpErrorToast(int code, Context context) {
        showToast(getStringByName(context, Const.HTTP_ERROR_CODE_PREFIX + code), context);
    }

    /**
     * The server's message: when it is a message code with a string message_code_<code>, that
     * text is shown, otherwise the message itself.
     */
    public static void showMessageToast(String message, Context context) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String text = getStringByName(context, Const.MESSAGE_CODE_PREFIX + message);
        showToast(TextUtils.isEmpty(text) ? message : text, context);
    }

    private static String getStringByName(Context context, String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            AppLog.Log(TAG, "no string for " + name);
            return null;
        }
        return context.getString(id);
    }

    /**
     * The plan gate: true only when the stored plan flag (key, always "OFFLINE_UPGRADE", written
     * from provider/get-subcription-detail) is "yes". Every caller passes true for isCheck.
     */
    public static boolean getOfflineAndLiveSubscribeOrNot(Context context, boolean isCheck, String key) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        return preferenceHelper.chk(key) && "yes".equalsIgnoreCase(preferenceHelper.getKey(key));
    }

    /**
     * Cancels the app's running timers: the scroll timer of the home page's trip strip.
     */
    public static void alltimerCancel() {
        if (MapFragment.timerForScrollItem != null) {
            MapFragment.timerForScrollItem.cancel();
            MapFragment.timerForScrollItem = null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The flight number of a raw trip JSON: "flight_no", else the first entry of the "flight"
     * list. Never throws; "" when there is none.
     */
    public static String getFlightNo(JSONObject tripJson) {
        String flightNo = tripJson.optString("flight_no");
        JSONArray flight = tripJson.optJSONArray("flight");
        if (TextUtils.isEmpty(flightNo) && flight != null && flight.length() > 0) {
            JSONObject first = flight.optJSONObject(0);
            flightNo = first != null ? first.optString("flight_no") : flight.optString(0);
        }
        return flightNo;
    }

    /**
     * The day with its ordinal suffix: 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th ... 21st.
     */
    public static String getDayOfMonthSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return day + "th";
        }
        switch (day % 10) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    public static boolean eMailValidation(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * The time between two dates as text, e.g. "1 days, 2 hours, 5 minutes, 3 seconds".
     */
    public static String printDifference(Context context, Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;
        return elapsedDays + " days, " + elapsedHours + " hours, " + elapsedMinutes + " minutes, " + elapsedSeconds + " seconds";
    }

    /**
     * The distance unit label of a trip's unit code: string unit_code_<unit> (km, mile).
     */
    public static String showUnit(Context context, int unit) {
        String text = getStringByName(context, Const.UNIT_PREFIX + unit);
        return text == null ? "" : text;
    }

    /**
     * The text after a base price: "/km" for one unit, "/5 km" for more, "" when the base price
     * covers no distance.
     */
    public static String validBasePriceSuffix(double basePriceDistance, String unit) {
        if (basePriceDistance <= 0) {
            return "";
        }
        if (basePriceDistance == 1) {
            return "/" + unit;
        }
        return "/" + new DecimalFormat("0.##").format(basePriceDistance) + " " + unit;
    }

    /**
     * Seconds as hours, minutes and seconds, e.g. 3725 gives "01:02:05".
     */
    public static String secondsToHoursMinutesSeconds(double seconds) {
        long total = (long) seconds;
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
    }
}
