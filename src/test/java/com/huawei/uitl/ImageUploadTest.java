/*
 * Robolectric tests, with real native graphics, for showing and uploading a picked image. photo
 * writes a 240x160 single-colour JPEG to the cache. One test loads it through GlideEngine into
 * album-cover and grid views. The other starts UpLoadImage, answers the picture selector's result
 * callback directly, and decodes the script sent to the game.
 */
package com.huawei.uitl;

import static org.cocos2dx.javascript.TestApp.js;
import static org.cocos2dx.javascript.TestApp.lastJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.GlideEngine;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE mode makes Bitmap decoding and JPEG compression real, which the header and size checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadTest {

    private static File photo(AppActivity activity) throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return photo;
    }

    @Test
    public void galleryAlbumCoversAndGridShowTheImage() throws Exception {
        AppActivity activity = TestApp.start().get();
        String photo = photo(activity).getAbsolutePath();
        ImageView cover = new ImageView(activity);
        ImageView cell = new ImageView(activity);
        cover.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
        cell.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
        GlideEngine.createGlideEngine().loadAlbumCover(activity, photo, cover);
        GlideEngine.createGlideEngine().loadGridImage(activity, photo, cell);
        // Loading finishes asynchronously, so the loop idles the main looper every 25 ms, up to
        // 200 times (about five seconds), until both views have drawables.
        for (int i = 0; i < 200 && (cover.getDrawable() == null || cell.getDrawable() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(cover.getDrawable());
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void pickedImageReachesTheGameAsSampledJpeg() throws Exception {
        AppActivity activity = TestApp.start().get();
        File photo = photo(activity);
        // PictureSelector ignores a call within 600 ms of the clock's start, as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Activity starts left from app start-up are discarded, so the next started activity is
        // the gallery.
        shadowOf(activity).clearNextStartedActivities();

        // With arguments 80 and 2, the image sent comes out at 120x80, half of each side of the
        // 240x160 photo.
        AppActivity.UpLoadImage(80, 2);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        // The selector keeps its result listener in a static config, so the test calls it directly
        // instead of driving the gallery screen.
        OnResultCallbackListener<LocalMedia> picked = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        // Cancelling must send no script.
        picked.onCancel();
        assertTrue(js().isEmpty());

        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        media.setMimeType("image/jpeg");
        picked.onResult(new ArrayList<>(Collections.singletonList(media)));
        String script = lastJs();
        assertTrue(script.startsWith("SdkUtil.imageUpLoadCall('") && script.endsWith("');"));
        // Skips the 25-character prefix SdkUtil.imageUpLoadCall(' and the 3-character tail '); to
        // leave only the Base64 payload.
        byte[] jpeg = Base64.decode(script.substring(25, script.length() - 3), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(120, sent.getWidth());
        assertEquals(80, sent.getHeight());
    }
}
