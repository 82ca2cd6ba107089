/*
 * Hosts a full-screen web page in an XOkjsdfWebView, loading the URL passed as an Intent extra and
 * finishing at once when that extra is empty. onCreate builds a UrlWebViewClient, a
 * FullscreenManager and a WebJsBridge, gives each of them this activity and attaches them to the
 * view, so the public fields here are shared state they can read or set. File inputs from the page
 * go through chooseImage and the two result handlers, which answer whichever ValueCallback is
 * pending and then clear it. Back presses step through the web history, onTouch drags the view it
 * is registered on and reloads targetUrl on a tap, and Adjust lifecycle calls run only when
 * StringDecryptor.adjustEnabled is 1.
 */
package com.garlelio.game;

import util.StringDecryptor;

import helpers.InsetsHelper;

import listeners.ClickHandler;

import app.webbridge.FullscreenManager;
import app.webbridge.UrlWebViewClient;
import app.webbridge.WebJsBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GamhereStadsfrtActivity extends Activity implements View.OnTouchListener {
    public String startPageUrl;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public String targetUrl;
    public View customView;
    public XOkjsdfWebView webView;
    public ProgressBar progressBar;
    public FrameLayout fullscreenContainer;

    public ViewGroup backgroundContainer;
    public ValueCallback uploadMessage;
    public ValueCallback uploadMessageAboveL;
    /**
     * Request code shared by startActivityForResult in chooseImage and the checks in both result
     * handlers; results arriving with any other code are ignored.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * File Uri handed to each camera intent as an extra, reused as the answer when the chooser
     * returns RESULT_OK without data of its own.
     */
    public Uri photoUri;
    public FloateringMasdfnageView floatingView;
    /**
     * Screen size in pixels, read once in onCreate; onTouch clamps the dragged view against these
     * bounds.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Raw screen coordinates of the current gesture: the start values are set on ACTION_DOWN, and
     * the end values on ACTION_UP decide whether the gesture was a tap.
     */
    public float touchEndX;
    public float touchEndY;

    public float touchStartX;
    public float touchStartY;
    public final String logTag = StringDecryptor.decrypt("", "");
    public volatile String pendingUrl;

    /**
     * Pointer position from the previous event, rounded to int, so each ACTION_MOVE shifts the
     * view only by the distance moved since that event.
     */
    public int lastRawX;
    public int lastRawY;
    public ImageView splashImage;

    /**
     * Logs msg at info level in pieces of at most 3500 characters, each line built from prefix, a
     * separator, the zero-based piece index, a second separator and the piece. For example, an
     * 8000-character message gives pieces 0–3499, 3500–6999 and 7000–7999, with indices 0, 1 and
     * 2. A null or empty msg logs a single line built from prefix alone.
     */
    public static void logLong(String tag, String prefix, String msg) {
        if (msg == null || msg.isEmpty()) {
            Log.i(tag, prefix.concat(StringDecryptor.decrypt("", "")));
            return;
        }

        // Registrar el mensaje en trozos de 3500 caracteres
        int chunkSize = 3500;
        int length =  msg.length();
        int start = 0;
        int index = 0;

        while (start < length) {
            // Math.min stops the last piece at the end of the message, so a short final piece is
            // logged as is.
            int end = Math.min(start + chunkSize, length);
            String chunk = msg.substring(start, end);
            Log.i(tag, new StringBuilder(prefix).append(StringDecryptor.decrypt("", "")).append(index)
                    .append(StringDecryptor.decrypt("", "")).append(chunk).toString());
            start = end;
            index++;
        }
    }

    /**
     * Builds a chooser whose base intent is a typed pick intent, and adds one copy of
     * captureIntent for each activity that resolves it. Each copy is pinned to that activity's
     * package and component and carries photoUri as an extra. The chooser is started with
     * FILECHOOSER_RESULTCODE, so its result comes back through onActivityResult.
     */
    public final void chooseImage() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecryptor.decrypt("", ""));
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // The file name contains the current time in milliseconds, so each call gets a new name
        // unless two calls fall in the same millisecond.
        File file = new File(imageStorageDir + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", ""));
        photoUri = Uri.fromFile(file);

        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(StringDecryptor.decrypt("", ""));
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(StringDecryptor.decrypt("", ""), photoUri);
            cameraIntents.add(intent);
        }

        Intent i = new Intent(StringDecryptor.decrypt("", ""));
        i.addCategory(StringDecryptor.decrypt("", ""));
        i.setType(StringDecryptor.decrypt("", ""));

        Intent chooserIntent = Intent.createChooser(i, StringDecryptor.decrypt("", ""));
        // Passes the per-app capture intents to the chooser as a Parcelable array extra, alongside
        // the pick intent.
        chooserIntent.putExtra(StringDecryptor.decrypt("", ""), cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {

            // If neither callback is pending, there is nothing to answer.
            if (null == this.uploadMessage && null == this.uploadMessageAboveL) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);

            } else if (uploadMessage != null) {
                if (result == null) {
                    uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? photoUri : null);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        String dataString = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];

                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        if (results == null && resultCode == Activity.RESULT_OK) {
            long size = 0;
            String filePath = photoUri.getPath();
            File file = new File(filePath);
            if (!file.exists()) {
                Log.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            } else {
                // Size stays 0 when the file is missing or reading it throws, and that sends the
                // callback null below.
                try (FileInputStream fis = new FileInputStream(filePath)) {
                    size = fis.available();
                } catch (IOException e) {
                    Log.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    e.printStackTrace();
                }
            }
            if (size != 0) {
                results = new Uri[]{photoUri};
            } else {
                // results is still null on this path, so the page is told that no file was picked.
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
                return;
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public final void onBackPressed() {
        // Obtener la lista de historial
        WebBackForwardList myWebBackForwardList = webView.copyBackForwardList();

        // Logs the history size and the current URL before any decision is made.
        String msg = StringDecryptor.decrypt("", "") + myWebBackForwardList.getSize() + StringDecryptor.decrypt("", "") + webView.getUrl();
        Log.i(logTag, msg);
        // Comprobar si hay historial.
        if (myWebBackForwardList.getSize() <= 0) {
            // Si no hay, llamar al comportamiento por defecto.
            super.onBackPressed();
            return;
        }

        // --- Lógica Central: Verificar el historial ---

        // targetUrl es la URL inicial recibida en el Intent.

        // Primero, anotamos la entrada anterior a la actual en el historial.
        WebHistoryItem previousItem = myWebBackForwardList.getItemAtIndex(myWebBackForwardList.getCurrentIndex() - 1);
        String currentUrl = webView.getUrl();



        // Verificar que la página que estamos viendo NO sea ya la página de destino.
        if (currentUrl.equals(this.targetUrl)) {
            Log.i(logTag, StringDecryptor.decrypt("", ""));
            // Si ya estamos en la página de destino, no hacer nada.
            return;
        }

        // Comprobar si la URL del historial coincide con la targetUrl.
        if (previousItem == null) {
            return;
        }
        Log.i(logTag, StringDecryptor.decrypt("", "") + previousItem.getUrl());
        if (previousItem.getUrl().equals(this.targetUrl)) {
            Log.i(logTag, StringDecryptor.decrypt("", ""));
            // Si la Web History nos lleva a targetUrl, dejamos que el WebView lo maneje.
            webView.goBack();
            return;
        } else {
            Log.i(logTag, StringDecryptor.decrypt("", ""));
            // Retroceder una página en el WebView.
            Log.i(logTag, StringDecryptor.decrypt("", "") + webView.getUrl());
            webView.goBack();
            Log.i(logTag, StringDecryptor.decrypt("", "") + webView.getUrl());

        }


    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        // Exceptions from hiding the system bars are swallowed, so the rest of setup still runs.
        try {
            // Ocultar las barras
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    // Ocultar Status Bar y Navigation Bar
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                    // Configurar comportamiento inmersivo
                    InsetsHelper.configureInsets(controller);
                }
            } else {
                // Para versiones antiguas de Android
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        } catch (Exception e) {
        }

        // Obtener contenedores
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        backgroundContainer = findViewById(R.id.bg);
        floatingView = findViewById(R.id.floating);





        // Obtener referencia a la ImageView del splash
        splashImage = findViewById(R.id.imageView);

        // Asegurarse de que la imagen del splash sea visible al inicio
        if (splashImage != null) {
            splashImage.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        targetUrl = intent.getStringExtra(StringDecryptor.decrypt("", ""));
        startPageUrl = intent.getStringExtra(StringDecryptor.decrypt("", ""));
        // Defaults to portrait when the extra is absent.
        int orientation = intent.getIntExtra(StringDecryptor.decrypt("", ""), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Finishing here skips the Adjust, WebView and screen-size setup entirely.
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
            return;
        }

        // Inicializar Adjust
        if (StringDecryptor.adjustEnabled ==  1) {
        String appToken = StringDecryptor.adjustToken;
        String environment = StringDecryptor.decrypt("", "");

        AdjustConfig config = new AdjustConfig(getApplicationContext(), appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        }
        splashImage.setOnClickListener(
                new ClickHandler(GamhereStadsfrtActivity.this, 1)
        );

        // Any value other than SCREEN_ORIENTATION_LANDSCAPE, reverse landscape included, falls
        // through to portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The clients and bridge are attached before loadUrl, so they handle the first page load
        // from the start.
        UrlWebViewClient client = new UrlWebViewClient(this);
        webView.setWebViewClient(client);
        FullscreenManager webChromeClient = new FullscreenManager(this);
        webView.setWebChromeClient(webChromeClient);
        WebJsBridge appInterface = new WebJsBridge(this);
        webView.addJavascriptInterface(appInterface, StringDecryptor.decrypt("", ""));
        webView.loadUrl(targetUrl);

        // Capturar el ancho y alto real de la pantalla
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These are the bounds onTouch clamps against, read once in onCreate.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        if (progressBar != null) {
            progressBar.setMax(100);
        }

    }

    @Override
    public final void onDestroy() {
        // Vaciar y liberar el contenedor de pantalla completa

        if (fullscreenContainer != null) {
            fullscreenContainer.removeAllViews();
            fullscreenContainer = null;
        }
        customView = null;
        customViewCallback = null;

        // Destruir WebView
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null; // Liberar referencia
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (webView != null) {
            webView.stopLoading(); // Cancela la carga si la hubiera
            webView.onPause();
        }
        if (StringDecryptor.adjustEnabled ==  1) {
        // Pausar Adjust
        Adjust.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Resumes the WebView together with its JavaScript timers.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers(); // Restaura timers cuando regreso
        }
        if (StringDecryptor.adjustEnabled == 1) {
        // Reanudar Adjust
        Adjust.onResume();
        }
        super.onResume();
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Guardar posición inicial del toque
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                // Shifts all four edges by the same delta, then clamps each axis so the view stays
                // on screen. Example: with screenWidth 1080 and a 200-pixel-wide view whose right
                // edge is at 1100 after a +50 move, right becomes 1080 and left becomes 880.
                int newLeft = v.getLeft() + dx;
                int newTop = v.getTop() + dy;
                int newRight = v.getRight() + dx;
                int newBottom = v.getBottom() + dy;

                // Limitar mov horizontal
                if (newLeft < 0) {
                    newLeft = 0;
                    newRight = v.getWidth();
                }
                if (newRight > screenWidth) {
                    newRight = screenWidth;
                    newLeft = screenWidth - v.getWidth();
                }

                // Restringir movimiento vertical
                if (newTop < 0) {
                    newTop = 0;
                    newBottom = v.getHeight();
                }
                if (newBottom > screenHeight) {
                    newBottom = screenHeight;
                    newTop = screenHeight - v.getHeight();
                }

                v.layout(newLeft, newTop, newRight, newBottom);

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // Guardar posición final del toque
                touchEndX = event.getRawX();
                touchEndY = event.getRawY();

                // Calcular distancia entre inicio y fin
                double distance = Math.sqrt(
                        Math.abs(touchStartX - touchEndX) * Math.abs(touchStartX - touchEndX) +
                                Math.abs(touchStartY - touchEndY) * Math.abs(touchStartY - touchEndY)
                );

                // Si la distancia es muy pequeña, consideramos que fue un toque
                if (distance < 15) {
                    webView.loadUrl(targetUrl);
                }
                // Resets both reference points to the release position, so the next gesture
                // measures from there.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;


        }
        return true;
    }
}
