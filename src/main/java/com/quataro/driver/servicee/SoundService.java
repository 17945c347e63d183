package com.quataro.driver.servicee;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.quataro.driver.R;

/**
 * Plays a looping beep and stops it after one minute. It is started for the airport push codes.
 */
public class SoundService extends Service {

    private MediaPlayer mediaPlayer; // Instance of MediaPlayer to handle audio playback
    private Handler handler; // Handler to manage delayed tasks
    private Runnable stopRunnable; // Runnable to stop the sound after 1 minute

    // Override the onStartCommand method to handle service start commands
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Initialize the MediaPlayer with a sound resource if it's null
        if (mediaPlayer == null) {
            // The player is created once. Later starts reuse it, so sounds never overlap.
            mediaPlayer = MediaPlayer.create(this, R.raw.beepnew);
            mediaPlayer.setLooping(true); // Set the MediaPlayer to loop the audio
        }

        // Start playing the sound if it's not already playing
        if (!mediaPlayer.isPlaying()) {
            // A repeated start does not restart the minute. The stop posted by the earlier start
            // stays queued and still ends playback.
            mediaPlayer.start();
        }

        // Initialize the Handler to manage the delayed stop action
        if (handler == null) {
            handler = new Handler();
        }

        // Define the Runnable to stop the sound and release resources after 1 minute
        if (stopRunnable == null) {
        stopRunnable = () -> {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop(); // Stop the MediaPlayer if it's playing
                    }
                    mediaPlayer.release(); // Release the MediaPlayer resources
                    // The field is cleared after release, so onDestroy does not release the player
                    // a second time.
                    mediaPlayer = null; // Set MediaPlayer to null
                } catch (IllegalStateException e) {
                    e.printStackTrace(); // Print any IllegalStateException
                }
            }
            stopSelf(); // Stop the service itself
        };

        // Post the stopRunnable to be executed after 1 minute (60,000 milliseconds)
        handler.postDelayed(stopRunnable, 60000);
        }

        // Return START_NOT_STICKY to ensure the service does not restart if killed by the system
        return START_NOT_STICKY;
    }

    // Override the onDestroy method to clean up resources when the service is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy(); // Call the superclass's onDestroy method

        // Release the MediaPlayer if it's still held
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // Remove any pending stop callback from the handler
        if (handler != null && stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }
    }

    // Override the onBind method to return null since this service is not bound to any component
    @Override
    public IBinder onBind(Intent intent) {
        return null; // Return null as no binding is needed
    }
}
