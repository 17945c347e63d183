/*
 * Shows a floating button over other apps for as long as the service runs. onCreate promotes the
 * service to the foreground, inflates the widget and adds it to the window manager near the
 * top-left corner. A touch listener drags the window by changing the shared layout params and
 * reapplying them. It treats a touch that barely moves as a tap that opens TripActivity. The close
 * icon stops the service, and onDestroy then removes the view.
 */
package com.quataro.driver.servicee;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;

import com.quataro.driver.R;
import com.quataro.driver.TripActivity;

public class FloatWidgetService extends Service {

    private WindowManager mWindowManager;
    private View mFloatingView;
    /**
     * Created in onCreate and then changed in place by the touch listener; x and y are the
     * window's offsets from the top-left corner.
     */
    private WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O the foreground notification needs a channel, which startMyOwnForeground
        // builds; older versions get a bare Notification under id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground(1, new Notification());
        }
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null, false);
        int LAYOUT_FLAG;
        // TYPE_APPLICATION_OVERLAY is used from Android O and TYPE_PHONE before it; either way
        // addView needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the button still
        // receives touches.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With TOP|START gravity, the start position 0, 100 puts the widget at the left edge, 100
        // pixels down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);

        AppCompatImageView close = mFloatingView.findViewById(R.id.ivClose);
        close.setOnClickListener(this::onClick);
        View layoutContainer = mFloatingView.findViewById(R.id.layoutContainer);
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true keeps the later MOVE and UP events of this gesture coming to
                    // the listener.
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Net travel under 10 pixels on both axes counts as a tap: 6 and -4 opens
                        // TripActivity, while 15 and 0 is only a drag.
                        int diffX = (int) (event.getRawX() - initialTouchX);
                        int diffY = (int) (event.getRawY() - initialTouchY);
/*Click event*/
                        if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {
                            Intent intent = new Intent(getApplicationContext(), TripActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // NEW_TASK is needed to start an activity from a service; with
                            // CLEAR_TASK, the activity's existing task is cleared first.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a window at x 0 and a finger moving from raw x 300 to 420
                        // gives x 120.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the overlay down when the service ends, including after the close icon's stopSelf.
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }
    }

    /**
     * Posts an ongoing minimum-priority notification on the floatingButton channel under id 2, and
     * adds the location service type from Android 13.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "floatingButton";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel chan = null;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelName = "Floating Button";
                chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN);
                chan.setLightColor(Color.BLUE);
                chan.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                NotificationManager manager = getSystemService(NotificationManager.class);
                if (manager != null) {
                    manager.createNotificationChannel(chan);
                }
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(2, notification);
            }
        }
    }

    private void onClick(View v) {
        stopSelf();
    }
}
