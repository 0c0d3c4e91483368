/*
 * Shows images through the shared Universal Image Loader singleton with per-instance options,
 * using portrait_default_new as the placeholder unless a drawable id is given. Each constructor
 * calls init on the singleton with a default configuration before building its options. The
 * options give a circular crop, rounded corners of a given radius, or no shaping. The displayImage
 * overloads use the stored or supplied options and, unless the caller passes its own listener,
 * fade an image in the first time its URI finishes loading.
 */
package com.km.otc.utils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.km.otc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Descreption: 图片加载类
 */
public class PhotoImageLoader {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public PhotoImageLoader(Context context) {
        super();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The image is cropped to a circle. portrait_default_new is shown while loading, for an
        // empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.portrait_default_new).showImageForEmptyUri(R.drawable.portrait_default_new)
                .showImageOnFail(R.drawable.portrait_default_new).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    /**
     * 指定圆角
     *
     * @param context
     * @param round   圆角像素
     */
    public PhotoImageLoader(Context context, int round) {


        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // With round of 0 or less no displayer is set, so the library default applies.
        if (round > 0) {
            this.options = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait_default_new)
                    .showImageForEmptyUri(R.drawable.portrait_default_new).showImageOnFail(R.drawable.portrait_default_new).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(round)).build();
        } else {
            this.options = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait_default_new)
                    .showImageForEmptyUri(R.drawable.portrait_default_new).showImageOnFail(R.drawable.portrait_default_new)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        }
    }

    public PhotoImageLoader(Context context, int round, int image) {


        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // round = 0 still builds RoundedBitmapDisplayer(0); only a negative round leaves the
        // displayer unset.
        if (round >= 0) {
            this.options = new DisplayImageOptions.Builder().showStubImage(image)
                    .showImageForEmptyUri(image).showImageOnFail(image).cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).displayer(new RoundedBitmapDisplayer(round)).build();
        } else {
            this.options = new DisplayImageOptions.Builder().showStubImage(image)
                    .showImageForEmptyUri(image).showImageOnFail(image).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build();
        }
    }


    /**
     * 圆形
     *
     * @param context
     * @param image   默认图片的资源id
     * @param flag    未使用
     */
    public PhotoImageLoader(Context context, int image, boolean flag) {
        // flag is never read; it only selects this overload. new PhotoImageLoader(ctx, id, true)
        // gives a circular crop with id as placeholder, while (ctx, id) would reach the
        // constructor that takes id as a corner radius.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.options = new DisplayImageOptions.Builder().showStubImage(image)
                .showImageForEmptyUri(image).showImageOnFail(image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    public void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // The caller's options apply to this call only, and the fade listener is still attached.
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        // The caller's listener replaces the fade listener, so no first-display fade happens
        // through this overload.
        imageLoader.displayImage(uri, imageView, options, listener);
    }



    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * This static list is shared by every instance of this class. The code here only adds to
         * it, once per distinct URI displayed successfully.
         */
        final static List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record. The cast relies on the view being
            // an ImageView, as every displayImage call here passes.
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
