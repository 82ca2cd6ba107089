/*
 * Logs page lifecycle events and decides where each navigation goes. When a page finishes, it
 * queues WebViewTask mode 0 on the view and runs mode 1 through the activity; when a page starts,
 * it posts mode 2. shouldOverrideUrlLoading always returns true, so this client handles every
 * navigation it is asked about. Each one is either handed to another app by intent or loaded into
 * the same WebView with loadUrl.
 */
package app.webbridge;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garlelio.game.GamhereStadsfrtActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import util.StringDecryptor;

public final class UrlWebViewClient extends WebViewClient {
    public final GamhereStadsfrtActivity activity;

    public UrlWebViewClient(GamhereStadsfrtActivity activ) {
        super();
        activity  =activ;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        // view.post always queues its task, while runOnUiThread runs at once when it is already on
        // the UI thread, so mode 1 can run before mode 0.
        view.post(new WebViewTask(this, 0));
        activity.runOnUiThread(new WebViewTask(this, 1));
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        super.onPageStarted(webview, url, bitmap);
        webview.post(new WebViewTask(this, 2));

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        super.onReceivedError(webView, errorCode, description, failingUrl);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d(StringDecryptor.decrypt("", ""), url);
        String scheme = null;
        // For an empty URL, scheme stays null. That fails both scheme checks below and sends the
        // URL to the external-app branch.
        if (url != null && !url.isEmpty()) {
            scheme = Uri.parse(url).getScheme();
        }
        Log.d(StringDecryptor.decrypt("", ""), String.valueOf(scheme));
        // Schemes other than the two handled in the WebView, and some marked URLs, go to an external app
        if (!StringDecryptor.decrypt("", "").equals(scheme) && !StringDecryptor.decrypt("", "").equals(scheme) || url.contains(StringDecryptor.decrypt("", "")) || url.contains(StringDecryptor.decrypt("", "")) || url.contains(StringDecryptor.decrypt("", ""))) {
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt("", ""));
            intent.setData(Uri.parse(url));

            try {
                activity.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // If no app can handle the intent, a one-button alert is shown instead of letting
                // the exception escape. The WebView keeps its current page.
                new AlertDialog.Builder(webView.getContext()).setMessage(StringDecryptor.decrypt("", "")).setPositiveButton(StringDecryptor.decrypt("", ""), new PositiveButtonListener()).show();

            }
        } else {
            // Among the handled schemes, a URL whose lowercased, trimmed form ends with a given
            // suffix is also opened outside.
            if (!(TextUtils.isEmpty(url)) && url.toLowerCase().trim().endsWith(StringDecryptor.decrypt("", ""))) {
                Intent intent = new Intent();
                intent.setAction(StringDecryptor.decrypt("", ""));
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    new AlertDialog.Builder(webView.getContext()).setMessage(StringDecryptor.decrypt("", "")).setPositiveButton(StringDecryptor.decrypt("", ""), new PositiveButtonListener()).show();

                }
            } else {
                Log.i(activity.logTag, StringDecryptor.decrypt("", "") + url);
                // The URL is loaded here, and true is returned below, so the WebView does not load
                // it a second time itself.
                webView.loadUrl(url);

            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only main-frame failures get the second log line; errors for subresources log only the
        // first message.
        if (webResourceRequest.isForMainFrame()) {
            Log.i(activity.logTag, StringDecryptor.decrypt("", "") + webResourceRequest.isForMainFrame());

        }
    }
}
