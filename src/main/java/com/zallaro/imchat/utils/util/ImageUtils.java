/*
 * Sets up the global Universal Image Loader singleton and builds display options for plain,
 * rounded-corner and circle images. initImageLoader must run before any display call, since the
 * library rejects use of an ImageLoader that has not been initialized. Each display variant builds
 * fresh options through getOptions, with or without a default image resource, then passes them to
 * the private displayImage, which hands the request to the singleton.
 */
package com.zallaro.imchat.utils.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 *
 * @desc Image工具类
 */
public class ImageUtils {

    /**
     * Sentinel meaning no default image; any other value is treated as a drawable resource id for
     * the placeholders.
     */
    private static final int NOT_DEFAULTIMAGE = -1;

    public static void initImageLoader(Context context) {
        // Cached files go into an imageloader/Cache folder under the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        // Three loader threads run at NORM_PRIORITY - 2, that is 3, and LIFO order starts the most
        // recently requested image first. Only one decoded size of each image is kept in memory,
        // disk file names are MD5 hashes of the URI, and downloads use a 5 s connect and 30 s read
        // timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static DisplayImageOptions getDisplayOptions() {
        return getDisplayOptions(NOT_DEFAULTIMAGE);
    }

    public static DisplayImageOptions getDisplayOptions(int defaultImageRes) {
        return getOptions(defaultImageRes, new SimpleBitmapDisplayer());
    }

    public static DisplayImageOptions getRoundedDisplayOptions() {
        return getRoundedDisplayOptions(NOT_DEFAULTIMAGE);
    }

    public static DisplayImageOptions getRoundedDisplayOptions(int defaultImageRes) {
        // Rounded corners use a radius of 10; the circle variant below likewise passes 10 to
        // CircleDisplayer.
        return getOptions(defaultImageRes, new RoundedBitmapDisplayer(10));
    }

    public static DisplayImageOptions getCircleDisplayOptions() {
        return getCircleDisplayOptions(NOT_DEFAULTIMAGE);
    }

    public static DisplayImageOptions getCircleDisplayOptions(int defaultImageRes) {
        return getOptions(defaultImageRes, new CircleDisplayer(10));
    }

    /**
     * With a real resource, it is shown while loading, for an empty URI and on failure. The given
     * displayer draws the result. Memory and disk caching are always on.
     */
    public static DisplayImageOptions getOptions(int defaultImageRes, BitmapDisplayer displayer) {
        DisplayImageOptions options;
        if (NOT_DEFAULTIMAGE == defaultImageRes) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(displayer)
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImageRes)
                    .showImageForEmptyUri(defaultImageRes)
                    .showImageOnFail(defaultImageRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(displayer)
                    .build();
        }
        return options;
    }

    /**
     * The overloads without resourceId pass NOT_DEFAULTIMAGE, so no placeholder is set for
     * loading, an empty URI or failure.
     */
    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, getDisplayOptions());
    }

    public static void displayImage(String url, ImageView imageView, int resourceId) {
        displayImage(url, imageView, getDisplayOptions(resourceId));
    }

    public static void displayRoundedImage(String url, ImageView imageView) {
        displayImage(url, imageView, getRoundedDisplayOptions());
    }

    public static void displayRoundedImage(String url, ImageView imageView, int resourceId) {
        displayImage(url, imageView, getRoundedDisplayOptions(resourceId));
    }

    public static void displayCircleImage(String url, ImageView imageView) {
        displayImage(url, imageView, getCircleDisplayOptions());
    }

    public static void displayCircleImage(String url, ImageView imageView, int resourceId) {
        displayImage(url, imageView, getCircleDisplayOptions(resourceId));
    }

    /**
     * Every public display method ends here, and options are rebuilt on each call.
     */
    private static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
