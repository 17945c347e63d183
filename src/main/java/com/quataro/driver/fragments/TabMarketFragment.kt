/*
 * Hosts the market trip list inside marketContainer. loadMarket creates a MarketTripFragment with
 * its argument set to true and places it as a child without adding it to the back stack. Only
 * after that does it mark isLoaded, so callers can tell whether the market has already been shown.
 * onCreateView inflates the layout and finds the container.
 */
package com.quataro.driver.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quataro.driver.R

class TabMarketFragment : BaseFragmentNew(R.layout.fragment_tab_market) {

    private lateinit var marketContainer : FrameLayout
    private lateinit var view: View
    var isLoaded:Boolean = false
    /**
     * isLoaded is set only after launchChild returns, so if launching throws, the flag stays
     * false. The method does not read the flag itself, so each call launches a new child.
     */
    fun loadMarket() {
        val marketTripFragment  = MarketTripFragment.Companion.instance(true)
        val tag = MapFragment::class.java.name
        launchChild(marketTripFragment, false, tag)
        isLoaded = true
    }

    /**
     * Places the fragment in marketContainer through startChildFragment, using the caller's
     * back-stack flag and tag.
     */
    fun launchChild(fragment: BaseFragmentNew, addToBackStack: Boolean, tag: String) {
        startChildFragment(R.id.marketContainer, fragment, addToBackStack, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_tab_market, container, false)
        initView(view)

        return view
    }

    private fun initView(view: View) {
        marketContainer = view.findViewById(R.id.marketContainer)
    }

    override fun onResume() {
        super.onResume()
        System.out.println("this one called--->resume")
    }


    override fun onClick(v: View?) {

    }

    companion object{
        @JvmStatic
        fun instance(): TabMarketFragment {
            return TabMarketFragment()
        }
    }
}
