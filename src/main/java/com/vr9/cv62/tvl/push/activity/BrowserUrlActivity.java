/*
 * Shows a web page under a centred title, taking both from the launching intent's "url" and
 * "title" extras and building the whole screen in code.
 */
package com.vr9.cv62.tvl.push.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opened from a notification: shows the "url" extra in a WebView under the "title" extra.
 */
public class BrowserUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 32, 0, 32);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the WebView all the height left under the title row.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The page loads only after the layout is set, so the WebView is already attached when it
        // starts.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
