/*
 * Keeps typed references to the web screen's title bar, its WebView and an error text, stored once
 * from views a subclass passes to the protected constructor in parameter order.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.telvaro.blesdk.widget.TitleView;

/**
 * Abstract holder for activity_web (the web page screen).
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView errorText;

    protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleView titleView,
            WebView webView,
            TextView errorText) {
        // The fields are final, so the same three views stay attached for the binding's whole
        // life.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.webView = webView;
        this.errorText = errorText;
    }
}
