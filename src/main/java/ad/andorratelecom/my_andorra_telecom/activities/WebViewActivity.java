/*
 * Displays one web page inside a WebView, with the title and address taken from the launching
 * intent's extras and no login needed. The shared loading overlay follows the page: it is shown
 * when a page starts and hidden when one finishes. Redirects and taps on links inside the page
 * show it again.
 */
package ad.andorratelecom.my_andorra_telecom.activities;

import ad.andorratelecom.my_andorra_telecom.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.base.BaseActivity;
import app.ui2.UiHelper;

/**
 * Shows the web page given by the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    private String title;
    private String url;
    private WebView webView;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getScreenName() {
        return "Web view screen";
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        title = extras.getString("title");
        // The address is kept here and used only by loadUrl in startFunctionalities, so it must be
        // read before that method runs.
        url = extras.getString("url");
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void startFunctionalities() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing the address to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                UiHelper.setLoadingVisible(activity, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                UiHelper.setLoadingVisible(activity, false);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {
        // After the view is destroyed the field is null, so code that runs later must not use
        // webView.
        webView = null;
    }
}
