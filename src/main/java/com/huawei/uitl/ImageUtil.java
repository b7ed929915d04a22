/*
 * Decodes an image file at one img_sampleSize-th of its size, compresses it to JPEG at
 * img_quality, and returns unwrapped Base64.
 */
package com.huawei.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64，用于上传给游戏
 */
public class ImageUtil {
    public static ImageUtil instance;
    public static int img_sampleSize = 1;
    public static int img_quality = 100;

    /**
     * 按img_sampleSize采样解码，按img_quality压缩成JPEG，返回单行Base64（放在JS字符串中）
     */
    public String bitmapToString(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 240x160 file decodes to 120x80.
        options.inSampleSize = img_sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, img_quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
