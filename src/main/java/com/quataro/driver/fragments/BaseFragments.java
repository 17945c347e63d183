/*
 * Abstract base for fragments hosted in MainDrawerActivity. It keeps the host in drawerActivity
 * for subclasses, which must implement onClick.
 */
package com.quataro.driver.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quataro.driver.MainDrawerActivity;

public abstract  class BaseFragments extends Fragment implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();
    protected MainDrawerActivity drawerActivity;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null until onCreate runs. The cast fails if the host is another activity.
        drawerActivity = (MainDrawerActivity) getActivity();
    }
}
