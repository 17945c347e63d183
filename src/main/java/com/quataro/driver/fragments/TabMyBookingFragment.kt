/*
 * Hosts the my-booking tab by inflating its layout and, when loadMyBooking runs, placing a
 * MyBookingFragment as a child in the MyBookingContainer view.
 */
package com.quataro.driver.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quataro.driver.R

class TabMyBookingFragment : BaseFragmentForMyBooking(R.layout.fragment_my_booking_main_tab) {
    private var MyBookingContainer: FrameLayout? = null
    @JvmField
    var view: View? = null
    /**
     * Set to true by loadMyBooking and never reset in this class.
     */
    var isLoaded = false

    fun loadMyBooking(message: String?) {
        println("launchchildnow>>>>>>$message")
        isLoaded = true
        // Passing false keeps this child out of the back stack; the class name serves as its tag.
        launchChild(
            MyBookingFragment.instance(),
            false,
            MyBookingFragment::class.java.name
        )
    }

    fun launchChild(fragment: BaseFragmentForMyBooking, addToBackStack: Boolean, TAG: String) {
        startChildFragment(R.id.MyBookingContainer, fragment, addToBackStack, TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_my_booking_main_tab, container, false)
        return view
    }

    companion object {
        fun instance(): TabMyBookingFragment {
            return TabMyBookingFragment()
        }
    }
}
