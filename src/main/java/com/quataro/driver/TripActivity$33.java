package com.quataro.driver;

import android.media.SoundPool;

class TripActivity$33 implements SoundPool.OnLoadCompleteListener {
    final TripActivity this$0;

    TripActivity$33(TripActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Marks sounds as loaded on any completed load, even when status reports a failure.
     */
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.this$0.loaded = true;
    }
}
