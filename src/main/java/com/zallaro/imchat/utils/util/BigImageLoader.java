/*
 * Wraps the shared Universal Image Loader singleton with one set of display options chosen at
 * construction, for loading large images into an ImageView. Each constructor initializes the
 * singleton with a default configuration before building its options. The two-argument
 * displayImage attaches a listener that fades an image in on the first completed load of its URI
 * and shows later loads of that URI without fading.
 */
package com.zallaro.imchat.utils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 大图加载器
 */
public class BigImageLoader {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public BigImageLoader(Context context) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Unlike the one-argument constructor, this sets defImage as the image shown while loading,
     * for an empty URI and on failure, and also turns on disk caching.
     */
    public BigImageLoader(Context context, int defImage) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showStubImage(defImage)
                .showImageForEmptyUri(defImage)
                .showImageOnFail(defImage)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Uses the caller's listener in place of the fade-in one, so no first-display fade happens
     * unless that listener does it.
     */
    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, options, listener);
    }


    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so first-display tracking is shared by every BigImageLoader; URIs are only ever
         * added, and the synchronized wrapper keeps adds from several threads consistent.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record, so a URI whose load failed still
            // fades on its first successful load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
