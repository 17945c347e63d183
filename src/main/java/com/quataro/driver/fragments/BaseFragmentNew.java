package com.quataro.driver.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quataro.driver.MainDrawerActivity;

/**
 * Base of the pages hosted in MainDrawerActivity. drawerActivity is set in onCreate, before
 * onCreateView. A page can put a child page into one of its containers.
 */
public abstract class BaseFragmentNew extends Fragment implements View.OnClickListener {

    protected MainDrawerActivity drawerActivity;

    public BaseFragmentNew(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerActivity = (MainDrawerActivity) getActivity();
    }

    /**
     * Replaces what the container holds with the child, under the tag. Only with addToBackStack
     * does Back return to the previous child (BaseAppCompatActivity.handleBackStack pops it).
     */
    public void startChildFragment(@IdRes int containerId, BaseFragmentNew fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
