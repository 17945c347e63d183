/*
 * Starts the intent passed in its "originalIntent" extra and then finishes at once, so it never
 * stays on the back stack.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TrampolineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the launching intent must carry an Intent parcelable under
        // "originalIntent".
        Intent intent = getIntent().getParcelableExtra("originalIntent");
        startActivity(intent);
        finish();
    }
}
