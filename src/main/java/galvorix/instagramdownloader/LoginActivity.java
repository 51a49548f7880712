/*
 * Runs the Instagram web login inside a WebView with JavaScript enabled, and closes itself once
 * login reaches the one-tap page. The info panel shows first. The button swaps it for the WebView
 * area and loads the login page, and each page start and finish writes the current URL into the
 * text view.
 */
package galvorix.instagramdownloader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class LoginActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Final so the click listener below can load the login page into it.
        final WebView wv = ((WebView)findViewById(R.id.activity_login_wv));
        wv.getSettings().setJavaScriptEnabled(true);
        final TextView wvTv = ((TextView)findViewById(R.id.activity_login_wv_tv));

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                wvTv.setText(url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wvTv.setText(url);
                // Any page that finishes with accounts/onetap anywhere in its URL ends the
                // activity.
                if (url.contains("accounts/onetap"))
                    finish();
            }
        });

        findViewById(R.id.activity_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.activity_login_info).setVisibility(View.GONE);
                findViewById(R.id.activity_login_wv_area).setVisibility(View.VISIBLE);
                wv.loadUrl("https://www.instagram.com/accounts/login/");
            }
        });
    }
}
