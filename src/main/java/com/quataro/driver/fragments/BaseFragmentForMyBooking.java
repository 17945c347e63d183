package com.quataro.driver.fragments;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the booking pages; like BaseFragmentNew, a page can put a child page into a container.
 */
public abstract class BaseFragmentForMyBooking extends Fragment {

    public BaseFragmentForMyBooking(@LayoutRes int layoutId) {
        super(layoutId);
    }

    /**
     * Replaces what the container holds with the child, under the tag; only with addToBackStack
     * does Back return to the previous child.
     */
    public void startChildFragment(@IdRes int containerId, BaseFragmentForMyBooking fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
