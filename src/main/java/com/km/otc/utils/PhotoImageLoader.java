/*
 * Shows images through the shared Universal Image Loader singleton, using one DisplayImageOptions
 * per instance that the constructor picks: a circular crop, rounded corners of a given radius, or
 * no shaping. Every constructor except the first also sets a placeholder for loading, empty URI
 * and failure. Each constructor first calls init on the singleton with a default configuration and
 * then builds its options. The displayImage overloads pass either the stored options or the
 * caller's options. By default they attach a listener that fades an image in only the first time
 * its URI finishes loading.
 */
package com.km.otc.utils;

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

    /**
     * This is the process-wide singleton, so every instance and every init call here acts on the
     * same loader.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * The listener is created per instance, but the URI list it checks is static, so the
     * first-display fade is tracked across all instances of this class.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * No placeholder is set; images get a circular crop and are cached in memory and on disk.
     */
    public PhotoImageLoader(Context context) {
        super();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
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
        // With round of 0 or less no displayer is set, so the library default applies; e.g. round
        // = 8 gives RoundedBitmapDisplayer(8) with 8 px corners.
        if (round > 0) {
            this.options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.img_my_head)
                    .showImageForEmptyUri(R.drawable.img_my_head)
                    .showImageOnFail(R.drawable.img_my_head)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(round)).build();
        } else {
            this.options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.img_my_head)
                    .showImageForEmptyUri(R.drawable.img_my_head)
                    .showImageOnFail(R.drawable.img_my_head)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
        }
    }

    public PhotoImageLoader(Context context, int round, int image) {


        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Here round = 0 still builds RoundedBitmapDisplayer(0); only a negative round drops the
        // displayer. The image id is used as the stub, empty-URI and failure image.
        if (round >= 0) {
            this.options = new DisplayImageOptions.Builder()
                    .showStubImage(image)
                    .showImageForEmptyUri(image)
                    .showImageOnFail(image)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(round)).build();
        } else {
            this.options = new DisplayImageOptions.Builder().showStubImage(image)
                    .showImageForEmptyUri(image).showImageOnFail(image)
                    .cacheInMemory(true).considerExifParams(true)
                    .cacheOnDisk(true).build();
        }
    }

    /**
     * 自定义操作
     *
     * @param uri
     * @param imageView
     */
    public void displayRectImage(String uri, ImageView imageView) {
        // These options are rebuilt on every call and ignore the instance options: there is no
        // displayer, so no circle or corner shaping, and img_my_head is the placeholder.
        DisplayImageOptions optionsRecy = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.img_my_head)
                .showImageForEmptyUri(R.drawable.img_my_head)
                .showImageOnFail(R.drawable.img_my_head)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        imageLoader.displayImage(uri, imageView, optionsRecy, animateFirstListener);
    }

    public void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    /**
     * The caller's options apply to this call only, and the first-display fade listener is still
     * attached.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(uri, imageView, options, animateFirstListener);
    }

    /**
     * The caller's listener replaces the fade listener, so images shown through this overload
     * never fade in.
     */
    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * This list is static and synchronized because it is shared across instances and load
         * callbacks. The code here only ever adds to it, one entry per distinct URI shown
         * successfully.
         */
        final static List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record, so a later successful load of the
            // same URI still fades. The cast relies on the view being an ImageView, as every
            // displayImage call here passes.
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
