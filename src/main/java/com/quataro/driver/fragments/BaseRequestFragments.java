/*
 * Abstract base for fragments hosted in UserRequestActivity. It stores the host in
 * userRequestActivity for subclasses, which must implement onClick.
 */
package com.quataro.driver.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quataro.driver.UserRequestActivity;

public abstract  class BaseRequestFragments extends Fragment implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();
    protected UserRequestActivity userRequestActivity;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set only once onCreate runs, and the cast fails under any other host activity.
        userRequestActivity = (UserRequestActivity) getActivity();
    }
}
