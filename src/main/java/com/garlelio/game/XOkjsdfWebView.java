/*
 * WebView subclass built through the two-argument inflation constructor. It turns JavaScript on as
 * soon as it exists, so every instance has it before any page or bridge is attached.
 */
package com.garlelio.game;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

// The web screen's WebView, with JavaScript on for the page's bridge
public class XOkjsdfWebView extends WebView {

    public XOkjsdfWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
