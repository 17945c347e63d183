/*
 * Turns each incoming OneSignal push into this app's own notification and app-side reactions. The
 * push body is either a status code or text. remoteNotificationReceived copies trip details from
 * the extra object of the additional data into static fields. It then either posts a new-trip
 * notification directly or passes the body to tripStatus. tripStatus turns each code into text via
 * getMessage, and for some codes also sends broadcasts, logs the driver out or resets the stored
 * request time. sendNotification sets up channels, the sound and the tap intent, posts the
 * notification, and for new trips may bring the main screen forward.
 */
package com.quataro.driver.servicee;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.quataro.driver.MainActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.OSRemoteNotificationReceivedHandler {
    /**
     * Holds the raw body of the latest push and is set before any notification is built;
     * sendNotification compares it with the airport codes to decide whether to start the looping
     * alert sound.
     */
    String messageCode;
    /**
     * Channel for every notification except market-text ones on Android O and later.
     */
    private static final String CHANNEL_ID = "channel_01";
    private static final String PUSH_CODE_FOR_AIRPORT = "1";
    private static final String PUSH_CODE_FOR_AIRPORT_TIMEOUT = "2";
    private static final String PUSH_CODE_FOR_NEW_FUTURE_TRIP = "300";
    private static final String PUSH_CODE_FOR_AUCTION_TRIP = "234";
    public static final String USER_CANCEL_TRIP = "205";
    public static final String USER_DESTINATION_UPDATE = "210";
    public static final String PAYMENT_CASH = "211";
    public static final String PAYMENT_CARD = "212";
    public static final String LOG_OUT = "230";
    public static final String PROVIDER_HAVE_NEW_PARTNER_REQUEST = "231";
    public static final String PRODUCT_APPROVED = "511";
    public static final String PRODUCT_REJECTED = "512";
    public static final String PROVIDER_OFFLINE = "242";
    public static final String PROVIDER_TRIP_END = "241";
    public static final String PROVIDER_HAVE_NEW_TRIP_MARKET = "2012";
    public static final String PROVIDER_HAVE_NEW_TRIP_AUCTION = "2113";
    public static final String PROVIDER_HAVE_NEW_TRIP_QUOTE = "2011";
    public static final String PROVIDER_HAVE_NEW_TRIP = "201";
    public static final String PROVIDER_APPROVED = "207";
    public static final String PROVIDER_DECLINE = "208";
    public static final String PUSH_CODE_FOR_TRIP_EDIT = "2110";
    public static final String MARKET_CHANNEL = "Market";

    public final static String MARKET_Custom = "Market_Custom";
    /**
     * Trip details from the last push that carried an extra object. Being static, they are shared
     * by all instances and feed both the new-trip layout and the texts built in getMessage.
     */
    private static String currencysign = "€";
    private static String destination_address = "";
    private static String is_used_meter_price = "";
    private static String provider_service_fees = "";
    private static String server_start_time_for_schedule = "";
    private static String source_address = "";

    private static final String COUNTRY_DETAIL = "country_detail";
    private static final String EXTRA = "extra";
    public static final String MESSAGE = "message";

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        // Completing with null stops OneSignal from displaying the push itself; the handler posts
        // its own notification instead.
        notificationReceivedEvent.complete(null);
        String notificationMesage = notificationReceivedEvent.getNotification().getBody();
        messageCode = notificationReceivedEvent.getNotification().getBody();
        JSONObject data = notificationReceivedEvent.getNotification().getAdditionalData();
        try {
            // Missing data, a missing extra and a non-object extra are skipped and leave the old
            // values.
            Object extraObj = data != null && data.has(EXTRA) ? data.get(EXTRA) : null;
            if (extraObj != null && extraObj instanceof JSONObject) {
                JSONObject extra = (JSONObject) extraObj;
                // Numbers become text here: a fee of 12.5 gives 12.5, a whole 12 gives 12.0 and a
                // missing fee gives 0.0, while the meter flag becomes 1 or 0.
                provider_service_fees = String.valueOf(extra.optDouble("provider_service_fees", 0.0));
                is_used_meter_price = String.valueOf(extra.optInt("is_used_meter_price", 0));
                // Keeps only the text before the first T, so a date-time in the form dayTtime
                // shows just the day; an empty value stays empty.
                server_start_time_for_schedule = extra.optString("server_start_time_for_schedule", "").split("T")[0];
                source_address = extra.optString("source_address", "");
                destination_address = extra.optString("destination_address", "");
            }

            // An empty body or the literal text null produces no notification at all, though the
            // extra fields above were already updated.
            if (notificationMesage != null && !notificationMesage.isEmpty() && !notificationMesage.equals("null")) {
                // A market text (shown as it is) or code 2012 goes straight to the new-trip layout.
                // Every other body goes through the code switch.
                if (notificationMesage.startsWith("New Trip In Market") || notificationMesage.equalsIgnoreCase("2012")) {
                    sendNotification(context, notificationMesage.startsWith("New Trip In Market") ? notificationMesage : getMessage(context, notificationMesage), true);
                } else {
                    tripStatus(context, notificationMesage);
                }
            }
        } catch (JSONException e) {
            // A JSONException from reading the extra is rethrown unchecked, so it escapes the
            // OneSignal callback.
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts one notification. With isNewTrip it uses the custom new-trip layout filled from the
     * static trip fields; otherwise it uses a plain big-text notification with the app name as
     * title.
     */
    private void sendNotification(Context context, String message, boolean isNewTrip) {
        RemoteViews remoteViews = null;
        if (isNewTrip) {
            // Only the new-trip path builds this layout; for other pushes remoteViews stays null
            // and is never passed to the builder.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_new_trip);
            remoteViews.setImageViewResource(R.id.ivPickup, R.drawable.pickup_pin);
            remoteViews.setImageViewResource(R.id.ivDropOff, R.drawable.droup_off_pin);
            remoteViews.setTextViewText(R.id.tvEarningTitle, context.getResources().getString(R.string.earnings));
            remoteViews.setTextViewText(R.id.tvDatetimeTitle, context.getResources().getString(R.string.date_time));
            remoteViews.setTextViewText(R.id.tvpicktitle, context.getResources().getString(R.string.pickup));
            remoteViews.setTextViewText(R.id.tvdroptitle, context.getResources().getString(R.string.dropoff));
            // A meter flag of 1 shows Meter Trip; any other value shows the currency sign and fee,
            // for example €12.5.
            if (is_used_meter_price.equals("1")) {
                remoteViews.setTextViewText(R.id.tvEarning, "Meter Trip");
            } else {
                remoteViews.setTextViewText(R.id.tvEarning, currencysign + provider_service_fees);
            }
            remoteViews.setTextViewText(R.id.tvDate, server_start_time_for_schedule);
            remoteViews.setTextViewText(R.id.tvPickupAddress, source_address);
            remoteViews.setTextViewText(R.id.tvDropoffAddress, destination_address);
        }

        Uri soundUrl;
        String bnm ="";
        boolean isTrue = false;
        // A stored sound URI other than none becomes the sound and sets isTrue; with none, the
        // bundled raw alert resource is used.
        if (!PreferenceHelper.getInstance(context).getSoundURI().equalsIgnoreCase("none")) {
            bnm = PreferenceHelper.getInstance(context).getSoundURI();
            soundUrl = Uri.parse(bnm);
            isTrue = true;
        } else {
            soundUrl = Uri.parse("android.resource://" + context.getPackageName() + "/raw/alert");
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O the main channel is always created. With a custom sound the Market
        // channel is deleted; otherwise it is created with the alert sound and notification audio
        // attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appName = context.getString(R.string.app_name);
            String marketName = context.getString(R.string.text_market);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel marketNotificationChannel = new NotificationChannel(MARKET_CHANNEL, marketName, NotificationManager.IMPORTANCE_DEFAULT);
            List<NotificationChannel> notificationChannels = new ArrayList<>();
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannels.add(notificationChannel);
            if (isTrue) {
                notificationManager.deleteNotificationChannel(MARKET_CHANNEL);
            } else {
                notificationChannels.add(marketNotificationChannel);
                marketNotificationChannel.setSound(soundUrl, attributes);
            }
            notificationManager.createNotificationChannels(notificationChannels);
        }

        Intent intent = new Intent(context, MainDrawerActivity.class);
        // All three flags start MainDrawerActivity in a fresh task, and isNewTrip tells it which
        // kind of push was tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isNewTrip", isNewTrip);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainDrawerActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every post share one PendingIntent, so the
        // newest post's isNewTrip extra also applies to taps on older notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // Airport codes 1 and 2 also start SoundService, which loops its beep until it stops
        // itself after a minute.
        if (messageCode.equals(PUSH_CODE_FOR_AIRPORT) || messageCode.equals(PUSH_CODE_FOR_AIRPORT_TIMEOUT)) {
            context.startService(new Intent(context, SoundService.class));
        }

        NotificationCompat.Builder mBuilder;
        // New trips get maximum priority and the custom view as the expanded content; other pushes
        // show the message under the app name, expandable to the full text.
        if (isNewTrip) {
            mBuilder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCustomBigContentView(remoteViews)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setSound(soundUrl)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent);
        } else {
            mBuilder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(context.getResources().getString(R.string.app_name)))
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setSound(soundUrl)
                    .setContentIntent(pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is chosen by the message text, not by isNewTrip. Market texts go to the
            // id from PreferenceHelper.getDefId when a custom sound is set, or to Market
            // otherwise; everything else uses channel_01.
            if (message.startsWith("New Trip In Market")) {
                if (isTrue) {
                    mBuilder.setChannelId(PreferenceHelper.getInstance(context).getDefId());
                } else {
                    mBuilder.setChannelId(MARKET_CHANNEL);
                }
            } else {
                mBuilder.setChannelId(CHANNEL_ID);
            }
        }

        // When the push sound preference is on, the default sound and lights are requested; before
        // Android O the default sound takes the place of the sound set above.
        if (PreferenceHelper.getInstance(context).getIsPushNotificationSoundOn()) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }

        // A random id from 1000 to 9998 lets each post stand alongside earlier ones instead of
        // replacing them, unless two ids happen to match.
        notificationManager.notify(new Random().nextInt(8999) + 1000, mBuilder.build());
        System.out.println("::howmuchsend>>>>>>onesi>>>message" + message);

        // Bring the main screen up for a new trip when it is not already visible
        if(isNewTrip && !PreferenceHelper.getInstance(context).getIsMainScreenVisible()){
            Intent intent1 = new Intent(context, MainDrawerActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    /**
     * Dispatches on the exact code string; any body that matches no case, such as free text, is
     * posted as given with the plain layout.
     */
    private void tripStatus(Context context, String message) {
        switch (message) {
            case USER_CANCEL_TRIP:
                sendNotification(context, getMessage(context, message), false);
                // The cancel, destination update and payment codes notify first, then send a
                // broadcast with the matching qatch.provider action.
                sendLocalBroadcast(context, "qatch.provider.USER_CANCEL_TRIP");
                break;
            case USER_DESTINATION_UPDATE:
                sendNotification(context, getMessage(context, message), false);
                sendLocalBroadcast(context, "qatch.provider.USER_DESTINATION_UPDATE");
                break;
            case PAYMENT_CASH:
                sendNotification(context, getMessage(context, message), false);
                sendLocalBroadcast(context, "qatch.provider.PAYMENT_CASH");
                break;
            case PAYMENT_CARD:
                sendNotification(context, getMessage(context, message), false);
                sendLocalBroadcast(context, "qatch.provider.PAYMENT_CARD");
                break;
            case LOG_OUT:
                // The logout clears stored data and cancels timers, and the login screen opens
                // before the notice is posted.
                goToMainActivity(context);
                System.out.println("::notiattttt>>>>>>230" + ">>>>>" + message);
                sendNotification(context, getMessage(context, message), false);
                break;
            case PROVIDER_HAVE_NEW_PARTNER_REQUEST:
                sendNotification(context, getMessage(context, message), false);
                break;
            case PUSH_CODE_FOR_AUCTION_TRIP:
                sendNotification(context, getMessage(context, message), false);
                break;
            case PRODUCT_APPROVED:
                // The product approve and reject texts come straight from resources, bypassing
                // getMessage.
                sendNotification(context, context.getResources().getString(R.string.text_product_approve), false);
                break;
            case PRODUCT_REJECTED:
                sendNotification(context, context.getResources().getString(R.string.text_product_reject), false);
                break;
            case PROVIDER_TRIP_END:
                // Here the broadcast goes out before the notification.
                sendLocalBroadcast(context, "qatch.provider.PROVIDER_TRIP_END");
                sendNotification(context, getMessage(context, message), false);
				break;
            // Every new-trip code posts the new-trip layout and then sends a
            // PROVIDER_HAVE_NEW_TRIP broadcast; the texts for 2113, 2011, 201 and 300 are built in
            // getMessage.
            case PROVIDER_HAVE_NEW_TRIP_AUCTION:
                sendNotification(context, getMessage(context, message), true);
                context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP"));
                break;
            case PROVIDER_HAVE_NEW_TRIP_MARKET:
                sendNotification(context, getMessage(context, message), true);
                context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP"));
                break;
            case PROVIDER_HAVE_NEW_TRIP_QUOTE:
                sendNotification(context, getMessage(context, message), true);
                context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP"));
                break;
            case PROVIDER_HAVE_NEW_TRIP:
                sendNotification(context, getMessage(context, message), true);
                context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP"));
                break;
            case PUSH_CODE_FOR_NEW_FUTURE_TRIP:
                sendNotification(context, getMessage(context, message), true);
                context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP"));
                break;
            case PROVIDER_APPROVED:
                System.out.println("::notiattttt>>>>>>207" + ">>>>>>>" + message);
                sendNotification(context, getMessage(context, message), false);
                // Approval and decline send their action through sendGlobalBroadcast after
                // notifying.
                sendGlobalBroadcast(context, "qatch.provider.PROVIDER_APPROVED");
                break;
            case PROVIDER_DECLINE:
                sendNotification(context, getMessage(context, message), false);
                sendGlobalBroadcast(context, "qatch.provider.PROVIDER_DECLINE");
                break;
            case PUSH_CODE_FOR_TRIP_EDIT:
                System.out.println("::notiattttt>>>>>>2110" + ">>>>>" + message);
                sendNotification(context, getMessage(context, message), false);
                break;
            case PUSH_CODE_FOR_AIRPORT:
                sendNotification(context, getMessage(context, message), false);
                break;
            case PUSH_CODE_FOR_AIRPORT_TIMEOUT:
                // The stored request time is reset to 0 before the timeout broadcast goes out.
                PreferenceHelper.getInstance(context).putRequestTime(0L);
                sendLocalBroadcast(context, "qatch.provider.PROVIDER_AIRPORT_TIMEOUT");
                System.out.println("::notiattttt>>>>>>2" + ">>>>>" + message);
                sendNotification(context, getMessage(context, message), false);
                break;
            default:
                sendNotification(context, message, false);
                break;
        }
    }

    /**
     * Logs the driver out in preferences, cancels all timers through Utils and opens MainActivity
     * as the root of a new, cleared task.
     */
    public void goToMainActivity(Context context) {
        PreferenceHelper.getInstance(context).logout();
        Utils.alltimerCancel();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends a broadcast that carries only the action, through Context.sendBroadcast exactly as
     * sendGlobalBroadcast does, so it reaches receivers registered for that action and is not
     * limited to this process.
     */
    private void sendLocalBroadcast(Context context, String broadcastName) {
        Intent local = new Intent();
        local.setAction(broadcastName);
        context.sendBroadcast(local);
    }

    private void sendGlobalBroadcast(Context context, String broadcastName) {
        Intent local = new Intent();
        local.setAction(broadcastName);
        context.sendBroadcast(local);
    }

    /**
     * The launcher mipmap serves as the small icon for both layouts.
     */
    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * Looks up the string resource push_message_ plus the code first, so every code routed here
     * needs one, even the four whose text is built below. For 201 with fee 25.0 and day D, it
     * returns New Trip Created for €25.0. D with 1Pax.
     */
    private String getMessage(Context context, String message) {
        int messageId = context.getResources().getIdentifier("push_message_" + message, "string", context.getPackageName());
        String notificationMessage = context.getResources().getString(messageId);
        if (message.equalsIgnoreCase(PROVIDER_HAVE_NEW_TRIP)) {
            return "New Trip Created for " + currencysign + provider_service_fees + ". " + server_start_time_for_schedule + " with 1Pax.";
        }
        if (message.equalsIgnoreCase(PUSH_CODE_FOR_NEW_FUTURE_TRIP)) {
            return "Future Trip Created for " + currencysign + provider_service_fees + ". " + server_start_time_for_schedule + " with 1Pax.";
        }
        if (message.equalsIgnoreCase(PROVIDER_HAVE_NEW_TRIP_AUCTION)) {
            return "New Auction Trip for " + currencysign + provider_service_fees + ". " + server_start_time_for_schedule + " with 1Pax.";
        }
        if (message.equalsIgnoreCase(PROVIDER_HAVE_NEW_TRIP_QUOTE)) {
            return "New Trip to Quote. " + server_start_time_for_schedule + " with 1Pax.";
        }
        return notificationMessage;
    }
}
