/*
 * Hosts the create-trip screen inside createTripContainer. The companion instance factory stores
 * the provider response, currency and country in static fields. loadCreatTrip later reads those
 * fields to build a CreateTripFragment and place it as a child. Because the fields are shared,
 * calling instance again before loadCreatTrip replaces the values the earlier fragment would use.
 */
package com.quataro.driver.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quataro.driver.R
import com.quataro.driver.models.responsemodels.ProviderDetailResponse

class TabCreateTripFragment : BaseFragmentNew(R.layout.fragment_tab_create_trip){
    private lateinit var createTripContainer : FrameLayout
    private lateinit var view: View
    var isLoaded:Boolean = false
    /**
     * isLoaded is set to true before the child is launched. Nothing in this method checks the
     * flag, so a second call launches another CreateTripFragment under the same tag.
     */
    fun loadCreatTrip(){
        isLoaded = true
        val createTripFragment  = CreateTripFragment.Companion.instance(response, currency, Country)
        val tag = CreateTripFragment::class.java.name
        launchChild(createTripFragment, false, tag)
    }

    /**
     * The child is placed in createTripContainer, with back-stack use decided by the flag.
     * loadCreatTrip passes false.
     */
    fun launchChild(fragment: BaseFragmentNew, addToBackStack: Boolean, tag: String) {
        startChildFragment(R.id.createTripContainer, fragment, addToBackStack, tag)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_tab_create_trip, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        createTripContainer = view.findViewById(R.id.createTripContainer)
    }

    override fun onClick(v: View?) {

    }
    companion object{

        /**
         * These stay null until instance is first called, and they are passed on to
         * CreateTripFragment as they are, nulls included.
         */
        var response: ProviderDetailResponse? = null
        var currency: String? = null
        var Country: String? = null
        @JvmStatic
        fun instance(response: ProviderDetailResponse?, currency: String?, Country: String?): TabCreateTripFragment {
            this.response = response
            this.currency = currency
            this.Country = Country
            return TabCreateTripFragment()
        }

    }
}
