/*
 * Shows a remote page of recommended apps in a full-screen WebView and hands any navigation away
 * from that page to an outside app. The first load carries a marker in its query plus the device
 * language. Any later page start that lacks the marker, or that goes to the play.google.com host,
 * is cancelled and reopened through an ACTION_VIEW intent.
 */
package galvorix.instagramdownloader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class RecoActivity extends MyActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);

        setContentView(webView);

        setTitle(R.string.recommended_apps);
        getSupportActionBar().setElevation(0);



        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The first URL holds the marker, so it stays inline, while a tapped link
                // elsewhere lacks it and is handed off. Play store links are handed off even when
                // they carry the marker.
                if (url.contains("play.google.com") || !url.contains("keep_inline2345")) {
                    try {
                        // Stopping the load keeps the outside page from rendering here, and goBack
                        // then returns the view to its previous entry.
                        webView.stopLoading();
                        webView.goBack();


                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // A URL that no app can open makes startActivity throw, and that error is
                        // only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error of the page itself hides the whole WebView rather than showing a
                // broken page; a failed image or script leaves it shown.
                if (request.isForMainFrame())
                    view.setVisibility(View.GONE);
            }


        });

        // The language code, such as "en", is appended so the page can answer in it.
        webView.loadUrl("https://assets.example/apps/igdldr/r_apps/?keep_inline2345&lang=" + Locale.getDefault().getLanguage());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);


        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
    }

}
