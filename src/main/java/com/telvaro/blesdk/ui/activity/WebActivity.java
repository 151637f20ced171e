/*
 * In-app browser screen. The static start method packs a URL and title into the intent, initView
 * reads them back and configures the WebView, and loadData, which the base class calls after
 * initView, loads the URL. A loadError flag shared by the WebViewClient callbacks decides whether
 * an error message replaces the page: onPageStarted clears it, onReceivedError sets it and
 * onPageFinished reads it. The lifecycle overrides pause, resume and destroy the WebView along
 * with the activity.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivityWebBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;

/**
 * 网页页面
 */
public class WebActivity extends MvvmBaseActivity<ActivityWebBinding, CommonViewModel> {
    private String url;
    private String title;
    private WebSettings webSettings;

    /**
     * Stays false for ERROR_CONNECT and ERROR_UNKNOWN, so those two failures do not bring up the
     * error text on their own.
     */
    private boolean loadError;

    /**
     * Runs from initView before any URL loads, and again from onPageFinished after each load
     * without an error, so every setting and both clients are applied again at that point.
     */
    private void setupWebView() {
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = binding.webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 允许使用宽视图
        webSettings.setUseWideViewPort(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置缓存模式为不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // With this mode, an HTTPS page may not pull in plain HTTP subresources, and those
        // requests are blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadError) {
                    binding.errorText.setText(R.string.str_page_load_error);
                    binding.errorText.setVisibility(View.VISIBLE);
                } else {
                    setupWebView();
                    binding.errorText.setVisibility(View.GONE);
                    loadError = false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.errorText.setVisibility(View.GONE);
                loadError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload fires for subresources as well as the main document, so one
                // failing image or script with any other code marks the whole page as failed.
                if (error.getErrorCode() != WebViewClient.ERROR_CONNECT && error.getErrorCode() != WebViewClient.ERROR_UNKNOWN) {
                    loadError = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading over the invalid certificate; loadError is
                // left as it was.
                binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once progress passes half, a stale error message from an earlier load is hidden
                // before onPageFinished runs.
                if (newProgress > 50) {
                    binding.errorText.setVisibility(View.GONE);
                    binding.webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The extra keys "string" and "string2" must match the ones initView reads; a null url or
     * title is passed through unchanged.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("string", url);
        starter.putExtra("string2", title);
        context.startActivity(starter);
    }

    @Override
    protected void loadData() {
        binding.webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        url = getIntent().getStringExtra("string");
        title = getIntent().getStringExtra("string2");
        setupWebView();
        binding.titleView.setCenterTitle(title);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after super.onDestroy has set the base class's
        // destroyed flag.
        if (binding.webView != null) binding.webView.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
        // pauseTimers and resumeTimers affect JavaScript timers for every WebView in the process,
        // so they are paired here across onPause and onResume.
        binding.webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        binding.webView.resumeTimers();
    }
}
