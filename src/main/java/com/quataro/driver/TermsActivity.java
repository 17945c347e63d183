/*
 * Displays either the provider terms page or the privacy page in a WebView, chosen by the title
 * passed in the intent. A progress dialog is shown while each page loads, and the connectivity
 * callbacks only open or close the internet and GPS dialogs.
 */
package com.quataro.driver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

public class TermsActivity extends BaseAppCompatActivity {
    private WebView webViewTerms;
    /**
     * Chosen in onCreate from the saved preference URLs and loaded once in initWebView.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initToolBar();
        // The title decides whether the terms or the privacy page is shown
        setTitleOnToolbar(getIntent().getStringExtra("title"));
        // Precondition: the intent must carry a "title" extra, or this call throws on null. Only a
        // title that matches the terms-and-conditions string, ignoring case, loads the terms URL;
        // any other title loads the privacy URL.
        if (getIntent().getStringExtra("title").equalsIgnoreCase(getResources().getString(R.string.title_terms_condition))) {
            url = PreferenceHelper.getInstance(getApplicationContext()).getProviderTermsUrl();
        } else{
            url = PreferenceHelper.getInstance(getApplicationContext()).getPrivacyUrl();
        }
        // Assigned before initWebView, which reads this field.
        webViewTerms = (WebView) findViewById(R.id.webViewTerms);
        initWebView();
    }

    private void initWebView() {
        webViewTerms.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled so the remote page can run its scripts.
        webViewTerms.getSettings().setJavaScriptEnabled(true);
        webViewTerms.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webViewTerms.getSettings().setDisplayZoomControls(false);
        webViewTerms.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewTerms.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs at the start of each page load in the WebView, including links followed
                // inside it, so every load shows a non-cancelable dialog.
                Utils.showCustomProgressDialog(TermsActivity.this, "", false, null);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with onPageStarted; the dialog is hidden only when a load finishes.
                Utils.hideCustomProgressDialog();

            }
        });
        webViewTerms.loadUrl(url);
    }

    @Override
    public void goWithBackArrow() {
        // The back arrow acts the same as the system back button.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

}
