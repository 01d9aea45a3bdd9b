/*
 * Builds a WebView, makes it the whole content view and loads the address held in
 * Common.privacyPolicy.
 */
package mobile.tools.ios.controlcenter.splashexit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobile.tools.ios.controlcenter.splashexit.Utils.Common;

/**
 * Shows the privacy policy page (Common.privacyPolicy) in a WebView; links open inside it.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient());
        // The address is read once, at creation, so a later change to Common.privacyPolicy does
        // not reach a screen already open.
        webView.loadUrl(Common.privacyPolicy);
    }
}
