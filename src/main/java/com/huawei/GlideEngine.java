/*
 * Adapts the picture selector's image engine to Glide: each load method checks that the context
 * can still take a request, then has Glide fetch the URL into the view. createGlideEngine returns
 * one shared instance, and the pause and resume calls go straight to Glide's request manager for
 * the context.
 */
package com.huawei;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * GlideEngine 图片加载引擎
 */

public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // When the context fails the check, the load is skipped silently and the view keeps
        // whatever it showed.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);

    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override fixes the decoded size at width by height pixels instead of sizing from the
        // view.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {

        // Unlike the load methods, no context check runs before pausing or resuming.
        Glide.with(context).pauseRequests();

    }

    @Override
    public void resumeRequests(Context context) {

        Glide.with(context).resumeRequests();

    }

    private GlideEngine() {
    }

    /**
     * The holder class loads on the first createGlideEngine call, so the instance is built then,
     * once, with class initialization guarding concurrent callers.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

}
