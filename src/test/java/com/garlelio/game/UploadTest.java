/*
 * Checks the round trip of a page's file request. The chrome client stores the page's callback and
 * the activity opens a chooser. A faked result then goes through the activity's result handling,
 * and whatever reaches the callback is recorded in answers. ask checks the chooser intent and
 * returns it so the result can be delivered against it. The newer Uri[] callback receives a picked
 * Uri, every clip item, the photo or null, while the older single-Uri callback receives the picked
 * Uri or the photo.
 */
package com.garlelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.webbridge.FullscreenManager;

// The page asks for a file; the picker's answer goes back to the page
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Both callback kinds add to this list, so each check removes the answer it expects and later
     * checks see only their own.
     */
    final List<Object> answers = new ArrayList<>();
    GamhereStadsfrtActivity activity = WebScreenTest.open(WebScreenTest.HOME);

    Intent ask(boolean aboveL) {
        FullscreenManager chrome = (FullscreenManager) activity.webView.getWebChromeClient();
        if (aboveL) {
            assertTrue(chrome.onShowFileChooser(activity.webView, (ValueCallback<Uri[]>) answers::add, null));
        } else {
            // The cast gives the lambda the ValueCallback<Uri> type this overload needs.
            chrome.openFileChooser((ValueCallback<Uri>) answers::add, "image/*", "");
        }
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        return chooser.intent;
    }

    @Test
    public void pickedFilesThePhotoOrNothingGoBackToThePage() throws Exception {
        Uri picked = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(ask(true), Activity.RESULT_OK, new Intent().setData(picked));
        // A single data Uri comes back as a one-element array.
        assertArrayEquals(new Uri[]{picked}, (Uri[]) answers.remove(0));

        Intent several = new Intent();
        several.setClipData(new ClipData("files", new String[]{"image/*"}, new ClipData.Item(picked)));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/2")));
        // Two clip items give two Uris.
        shadowOf(activity).receiveResult(ask(true), Activity.RESULT_OK, several);
        assertEquals(2, ((Uri[]) answers.remove(0)).length);

        // No file picked and no photo taken
        shadowOf(activity).receiveResult(ask(true), Activity.RESULT_OK, null);
        assertNull(answers.remove(0));
        shadowOf(activity).receiveResult(ask(true), Activity.RESULT_CANCELED, null);
        assertNull(answers.remove(0));

        // The camera wrote the photo
        Intent chooser = ask(true);
        // photoUri is set when the chooser opens, so ask must run first. The file gets content so
        // the activity sees that a photo was taken.
        File photo = new File(activity.photoUri.getPath());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A null result with a non-empty photo file returns the photo.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{activity.photoUri}, (Uri[]) answers.remove(0));
        // The callback field is cleared after it is answered.
        assertNull(activity.uploadMessageAboveL);
    }

    @Test
    public void theOlderPageCallGetsThePickedFileOrThePhoto() {
        Uri picked = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(ask(false), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answers.remove(0));
        // With no data, the older callback gets photoUri even though no photo file was written
        // here.
        shadowOf(activity).receiveResult(ask(false), Activity.RESULT_OK, null);
        assertEquals(activity.photoUri, answers.remove(0));
        assertNull(activity.uploadMessage);
    }
}
