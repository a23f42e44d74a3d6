/*
 * Shows one web page filling the screen, at the address returned by getUrl, which subclasses can
 * override.
 */
package com.netease.npsdk.sh.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class NeWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        Intent intent = getIntent();
        // Requires a "url" extra. The optional "type" and "realNameAuth" extras are appended as
        // query parameters, so address x with type google and realNameAuth 2 becomes
        // x?type=google&realNameAuth=2.
        Uri.Builder url = Uri.parse(intent.getStringExtra("url")).buildUpon();
        if (intent.hasExtra("type")) {
            url.appendQueryParameter("type", intent.getStringExtra("type"));
        }
        if (intent.hasExtra("realNameAuth")) {
            url.appendQueryParameter("realNameAuth", String.valueOf(intent.getIntExtra("realNameAuth", 0)));
        }
        return url.build().toString();
    }
}
