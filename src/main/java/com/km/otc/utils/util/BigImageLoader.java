/*
 * Shows images through the shared Universal Image Loader singleton with SimpleBitmapDisplayer, so
 * there is no circle or corner shaping. Both constructors call init on the singleton with a
 * default configuration and keep one options object for later displayImage calls. The two-argument
 * displayImage fades an image in the first time its URI finishes loading, tracked in a static
 * list. The three-argument form uses the caller's listener in place of that one.
 */
package com.km.otc.utils.util;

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
 * Descreption: 图片大图加载类
 */
public class BigImageLoader {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Only memory caching is requested and no placeholder is set; disk caching stays at the
     * library default.
     */
    public BigImageLoader(Context context) {
        super();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    //指定占位符
    public BigImageLoader(Context context, int defaultImg) {
        // defaultImg is shown while loading, for an empty URI and on failure. This form also
        // caches on disk.
        super();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showStubImage(defaultImg).showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg).cacheOnDisk(true).cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    public void displayImage(String uri, ImageView imageView) {
        // A URI faded once by any instance of this class is shown without the fade afterwards.
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * This list is separate from the ones in the PhotoImageLoader classes, so the same URI can
         * fade once in each class.
         */
        final static List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap neither fades nor records the URI, so a later successful load can
            // still fade.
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
