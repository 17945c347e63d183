/*
 * Builds the bookings screen. It inflates the tab layout and links a ViewPager to a TabLayout. The
 * tabs are pending, upcoming and closed, plus a transaction log only when the driver has a
 * purchased product. The toolbar icon clears the filter of whichever tab is showing. onCreateView
 * must call initView before setUpViewPager, because setUpViewPager reads booking and the
 * companion's bookingTripTablayout, and initView assigns both. The fragment also replaces a static
 * Typeface default for the whole process, and it passes result code 999 on to the host activity
 * and closes it.
 */
package com.quataro.driver.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.quataro.driver.MainDrawerActivity
import com.quataro.driver.R
import com.quataro.driver.adapter.TabAdapter
import com.quataro.driver.components.MyAppTitleFontTextView
import com.quataro.driver.components.MyFontButton
import com.quataro.driver.components.MyFontTextView
import com.quataro.driver.models.singleton.CurrentTrip
import com.quataro.driver.parse.ParseContent
import com.quataro.driver.utils.AppLog
import com.quataro.driver.utils.PreferenceHelper

class MyBookingFragment : BaseFragmentForMyBooking(R.layout.fragment_my_booking_tab) {
    private lateinit var myToolbar: Toolbar
    private lateinit var llAddressToolbar: LinearLayout
    lateinit var rlBottomPlus : RelativeLayout

    private lateinit var tvDestinationTitle: MyFontTextView
    private lateinit var tvToolbarDestination: MyFontTextView
    private lateinit var tvTitle: MyFontTextView
    private lateinit var ivToolbarIcon: ImageView
    private lateinit var tvTimeRemain: MyAppTitleFontTextView
    private lateinit var btnToolBar: MyFontButton
    private lateinit var historyPager: ViewPager
    lateinit var bottom_navigation: BottomNavigationView
    lateinit var booking: ViewPager

    lateinit var historyFragment: HistoryFragment
    lateinit var pendingTripsFragment: PendingTripsFragment
    lateinit var transactionHistoryFragment: TransactionHistoryFragment
    lateinit var upcomingTripsFragment: UpcomingTripsFragment

    private lateinit var view: View
    lateinit var drawerActivity: MainDrawerActivity
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var parseContent: ParseContent
    lateinit var currentTrip: CurrentTrip
    lateinit var tvTripCancelled: MyFontTextView
    private val TAG = "EarningActivity"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_my_booking_tab, container, false)
        // The host must be a MainDrawerActivity, or this cast throws ClassCastException; every
        // later call through drawerActivity depends on it.
        drawerActivity = activity as MainDrawerActivity
        drawerActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        drawerActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        drawerActivity.window.statusBarColor = Color.TRANSPARENT

        // opaque status bar in the app green
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireActivity(), R.color.color_app_green)

        }

        preferenceHelper = PreferenceHelper.getInstance(drawerActivity)
        parseContent = ParseContent.getInstance()
        parseContent.getContext(drawerActivity)
        currentTrip = CurrentTrip.instance
        // This has to run before the lines below, which touch tvTitle, tvTripCancelled, booking
        // and ivToolbarIcon; reading any of these lateinit views earlier throws
        // UninitializedPropertyAccessException.
        initView(view)
        setDefaultFont(drawerActivity, "MONOSPACE", "fonts/Roboto_Regular_0.ttf")
        tvTitle.text = resources.getString(R.string.text_bookings)
        tvTripCancelled.visibility = View.GONE
        // The four page fragments are created here, before setUpViewPager adds them to the
        // adapter; creating them after that call would make setUpViewPager read lateinit fields
        // that are still unset.
        historyFragment = HistoryFragment()
        transactionHistoryFragment = TransactionHistoryFragment()
        upcomingTripsFragment = UpcomingTripsFragment()
        pendingTripsFragment = PendingTripsFragment()
        println("pelahere>>>>>>11111")
        setUpViewPager(booking)
        Log.e("TAG_Bookings", "onCreateView")

        // The pager index maps to the order of addFragment calls in setUpViewPager: 0 is pending,
        // 1 is upcoming, 2 is history and 3 is the transaction log. Index 3 can only be reached
        // when isPurchasedProduct added that fourth page, so with three pages the last branch
        // never runs.
        ivToolbarIcon.setOnClickListener {
            if (booking.currentItem == 0) {
                pendingTripsFragment.removeFilterPendingTrips()
            }else if (booking.currentItem == 1 ) {
                upcomingTripsFragment.removeFilterTrips()
            } else if (booking.currentItem == 2) {
                historyFragment.removeFilterHistory()
            }else if (booking.currentItem == 3) {
                transactionHistoryFragment.removeFilterHistory()
            }
        }
        return view

    }


    override fun onResume() {
        super.onResume()
        println("mybookresumeawwwwww")
    }

    /**
     * The caller passes booking as Pager, so Pager and the booking field bound to the tab layout
     * are the same ViewPager; a null argument would throw at the !! below.
     */
    private fun setUpViewPager(Pager: ViewPager?) {
        val adapter = TabAdapter(childFragmentManager)
        adapter.addFragment(pendingTripsFragment, requireActivity().resources.getString(R.string.text_pending))
        adapter.addFragment(upcomingTripsFragment, requireActivity().resources.getString(R.string.text_mybooking))
        adapter.addFragment(historyFragment, requireActivity().resources.getString(R.string.text_close))

        println("product>>>>" + preferenceHelper.isPurchasedProduct)
        // The transaction page is added last so that it lands on index 3, the index the toolbar
        // icon listener expects for transactionHistoryFragment.
        if (preferenceHelper.isPurchasedProduct) {
            adapter.addFragment(transactionHistoryFragment,requireActivity().resources.getString(R.string.text_transaction_log))
        }
        Pager!!.adapter = adapter
        Pager.offscreenPageLimit = -1
        // bookingTripTablayout lives in the companion and must already have been assigned by
        // initView during this onCreateView.
        bookingTripTablayout.setupWithViewPager(booking)
    }

    /**
     * Only result code 999 is acted on: it is set as the host activity's own result and the
     * activity finishes, so the code moves up one more level. Any other code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 999) {
            drawerActivity.setResult(999)
            drawerActivity.finish()
        }
    }

    /**
     * The font asset is loaded and handed to replaceFont under the given static field name. Here
     * that name is MONOSPACE, so every later use of Typeface.MONOSPACE in the process gets Roboto
     * Regular.
     */
    private fun setDefaultFont(context: Context, staticTypefaceFieldName: String, fontAssetName: String) {
        val regular = Typeface.createFromAsset(context.assets, fontAssetName)
        replaceFont(staticTypefaceFieldName, regular)
    }

    // overwrites a static Typeface default through reflection
    private fun replaceFont(staticTypefaceFieldName: String, newTypeface: Typeface) {
        try {
            // A field name that Typeface does not declare raises NoSuchFieldException. That
            // exception, and an access failure, are only logged, and the default typeface stays as
            // it was.
            val staticField = Typeface::class.java.getDeclaredField(staticTypefaceFieldName)
            staticField.isAccessible = true
            staticField.set(null, newTypeface)
        } catch (e: NoSuchFieldException) {
            AppLog.handleException(TAG, e)
        } catch (e: IllegalAccessException) {
            AppLog.handleException(TAG, e)
        }
    }

    /**
     * historyPager and booking both look up R.id.historyPager, so they point to the same
     * ViewPager.
     */
    private fun initView(view: View) {
        myToolbar = view.findViewById(R.id.myToolbar)
        llAddressToolbar = view.findViewById(R.id.llAddressToolbar)
        tvDestinationTitle = view.findViewById(R.id.tvDestinationTitle)
        tvToolbarDestination = view.findViewById(R.id.tvToolbarDestination)
        tvTitle = view.findViewById(R.id.tvTitle)
        ivToolbarIcon = view.findViewById(R.id.ivToolbarIcon)
        tvTimeRemain = view.findViewById(R.id.tvTimeRemain)
        btnToolBar = view.findViewById(R.id.btnToolBar)
        historyPager = view.findViewById(R.id.historyPager)
        bookingTripTablayout = view.findViewById(R.id.earningTabs)
        tvTripCancelled = view.findViewById(R.id.tvTripCancelled)
        bottom_navigation = view.findViewById(R.id.bottom_navigation)
        rlBottomPlus = view.findViewById(R.id.rlBottomPlus)
        booking = view.findViewById(R.id.historyPager)
    }

    companion object {
        /**
         * One TabLayout is shared by all instances and is reassigned by each initView; reading it
         * before any view has been created throws UninitializedPropertyAccessException.
         */
        lateinit var bookingTripTablayout: TabLayout

        @JvmStatic
        fun instance(): MyBookingFragment {
            return MyBookingFragment()
        }
    }
}
