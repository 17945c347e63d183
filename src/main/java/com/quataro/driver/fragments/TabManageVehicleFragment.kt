/*
 * Hosts the manage-vehicle screen inside managevehicleContainer. loadManageVehicle builds a
 * ManageVehicleFragment and places it as a child through startChildFragment. It marks isLoaded
 * first, so callers can check the flag before loading. The view must already be inflated by
 * onCreateView, because initView looks the container up from it.
 */
package com.quataro.driver.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quataro.driver.R

class TabManageVehicleFragment : BaseFragmentNew(R.layout.fragment_tab_manage_vehicle) {
     private lateinit var managevehicleContainer : FrameLayout
    private lateinit var view: View
    var isLoaded:Boolean = false

    private fun initView(view: View) {
        managevehicleContainer = view.findViewById(R.id.managevehicleContainer)
    }

    /**
     * isLoaded becomes true before launchChild runs. The method never checks the flag, so repeated
     * calls launch the child again.
     */
    fun loadManageVehicle(){
        isLoaded = true
        val manageVehicleFragment = ManageVehicleFragment.Companion.instance()
        val tag = MapFragment::class.java.name
        launchChild(manageVehicleFragment, false,tag)
    }

    /**
     * Wraps startChildFragment with this tab's container id; loadManageVehicle passes
     * addToBackStack as false.
     */
    fun launchChild(fragment: BaseFragmentNew, addToBackStack: Boolean, tag: String) {
        startChildFragment(R.id.managevehicleContainer, fragment, addToBackStack, tag)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_tab_manage_vehicle, container, false)
        initView(view)
        return view
    }

    override fun onClick(v: View?) {

    }
    companion object{
        @JvmStatic
        fun instance(): TabManageVehicleFragment {
            return TabManageVehicleFragment()
        }

    }

}
