/*
 * Loads the URL passed in the "web_url" extra into an AdvancedWebView with JavaScript and cookies
 * enabled, third-party cookies included. The activity finishes with RESULT_OK as soon as a page
 * starting with Const.REDIRECT_URL begins loading. File inputs in the page open the system
 * chooser. Their pending callback waits in uploadMessage until onActivityResult answers it under
 * request code 555. A progress dialog shown during setup is hidden by the listener's
 * onPageFinished.
 */
package com.quataro.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseAppCompatActivity implements AdvancedWebView.Listener {
    /**
     * Holds at most one pending file-input callback. WebView expects each callback to be answered
     * exactly once, either with URIs or null.
     */
    ValueCallback<Uri[]> uploadMessage;
    private AdvancedWebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initToolBar();
        webview = (AdvancedWebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setMixedContentAllowed(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        CookieManager.getInstance().setAcceptCookie(true);
        webview.setListener(this, this);
        webview.loadUrl(getIntent().getStringExtra("web_url"));
        // Remote debugging is turned on only when the app's FLAG_DEBUGGABLE bit is set.
        AdvancedWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webview.setWebChromeClient(new WebChromeClient() {
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {

                // Any earlier callback is answered with null before the new one is stored, so the
                // previous file input is not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 555 must match the check in onActivityResult.
                    startActivityForResult(intent, 555);
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView no chooser opened, so the callback is
                    // dropped rather than kept.
                    uploadMessage = null;
                    Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        // The dialog is hidden by onPageFinished from the AdvancedWebView listener.
        Utils.showCustomProgressDialog(this,"",false,null);
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView.
                return false;
            }
        });
    }

    /**
     * RESULT_OK delivers files; on cancel, uploadMessage is answered with null right away.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and the guard covers results that arrive with no
        // callback pending.
        if(requestCode==555){
            if(uploadMessage==null)return;
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,data));
            // Cleared so the next file input starts with no pending callback.
            uploadMessage=null;
        }

    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
        // Applied after onBackPressed so the slide animation covers the closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
        // This is a prefix match, so any path or query after the redirect base also counts.
        // Finishing at page start means the redirect page is never rendered.
        if (s.startsWith(Const.REDIRECT_URL)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPageFinished(String s) {

        Utils.hideCustomProgressDialog();

    }

    @Override
    public void onPageError(int i, String s, String s1) {

    }

    @Override
    public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {

    }

    @Override
    public void onExternalPageRequest(String s) {

    }

    @Override
    protected boolean isValidate() {
        return false;
    }
}
