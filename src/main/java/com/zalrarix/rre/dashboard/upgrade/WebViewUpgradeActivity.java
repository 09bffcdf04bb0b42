package com.zalrarix.rre.dashboard.upgrade;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrarix.rre.R;

/**
 * Shows the payment page whose URL arrives in the "pay_pal_uRL" extra; links open in the same view.
 */
public class WebViewUpgradeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_upgrade);
        WebView webView = findViewById(R.id.wvUpgrade);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("pay_pal_uRL"));
    }
}
