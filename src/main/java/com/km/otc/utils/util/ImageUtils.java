/*
 * Configures the Universal Image Loader singleton and offers static display helpers that build
 * fresh DisplayImageOptions through getOptions on each call. A resource id of -1
 * (NOT_DEFAULTIMAGE) means no placeholder, and then getOptions always uses CircleDisplayer(10),
 * whatever displayer was passed. So the argument-free displayImage, displayRoundedImage and
 * displayCircleImage all render with CircleDisplayer(10). A real resource id sets the loading,
 * empty and failure image and keeps the requested displayer.
 */
package com.km.otc.utils.util;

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
import com.zallaro.imchat.utils.util.CircleDisplayer;

import java.io.File;

/**
 * 图片工具类
 */
public class ImageUtils {
    /* 未指定默认图片 */
    private static final int NOT_DEFAULTIMAGE = -1;

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // 缓存文件的目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        // The loader uses three threads at two below normal priority, and LIFO order so the newest
        // request runs before older queued ones. Only one decoded size per URI is kept in the 2 MB
        // frequency-limited memory cache. The unlimited disk cache stores files in the app's own
        // cache directory, named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)   // 缓存大小
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs() // 打印调试日志
                .build();
        // This must run before the display helpers, which use the singleton without initialising
        // it themselves.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取默认的参数
     *
     * @return
     */
    public static DisplayImageOptions getDisplayOptions() {
        // -1 sends getOptions into its no-placeholder branch, which uses CircleDisplayer(10)
        // instead of SimpleBitmapDisplayer.
        return getDisplayOptions(NOT_DEFAULTIMAGE);
    }

    /**
     * 获取默认的参数
     *
     * @param resId
     * @return
     */
    public static DisplayImageOptions getDisplayOptions(int resId) {
        // Any value other than -1, including 0, is treated as a drawable id.
        return getOptions(resId, new SimpleBitmapDisplayer());
    }

    /**
     * 获取圆角的参数
     *
     * @return
     */
    public static DisplayImageOptions getRoundedDisplayOptions() {
        // This passes through getDisplayOptions(-1), so it returns the same as
        // getDisplayOptions(): CircleDisplayer(10), no placeholder and no RoundedBitmapDisplayer.
        return getDisplayOptions(NOT_DEFAULTIMAGE);
    }

    /**
     * 获取圆角的参数
     *
     * @param resId
     * @return
     */
    public static DisplayImageOptions getRoundedDisplayOptions(int resId) {
        // The corner radius is fixed at 10 pixels.
        return getOptions(resId, new RoundedBitmapDisplayer(10));
    }


    /**
     * 获取圆形图片的参数
     *
     * @return
     */
    public static DisplayImageOptions getCircleDisplayOptions() {
        // With -1 the result comes from getOptions' own branch, which also uses
        // CircleDisplayer(10), so the outcome matches the resId form apart from the placeholder.
        return getCircleDisplayOptions(NOT_DEFAULTIMAGE);
    }

    /**
     * 获取圆形图片的参数
     *
     * @param resId
     * @return
     */
    public static DisplayImageOptions getCircleDisplayOptions(int resId) {
        return getOptions(resId, new CircleDisplayer(10));
    }

    /**
     * 获取参数配置
     *
     * @param resId            默认图片的资源id(-1为不设置默认图片，此时固定为圆形显示)
     * @param bitmapDisplayer  bitmap的显示效果
     * @return
     */
    public static DisplayImageOptions getOptions(int resId, BitmapDisplayer bitmapDisplayer) {
        DisplayImageOptions options;
        // Example: getOptions(-1, new RoundedBitmapDisplayer(10)) ignores its second argument,
        // while getOptions(someDrawableId, the same displayer) uses it.
        if (NOT_DEFAULTIMAGE == resId) {
            // Both branches cache in memory and on disk; this branch sets no placeholder.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).//内存加载
                            cacheOnDisk(true).//磁盘加载
                            displayer(new CircleDisplayer(10)).
                            build();
        } else {
            // resId covers loading, empty URI and failure alike.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(resId)
                    .showImageForEmptyUri(resId)
                    .showImageOnFail(resId)
                    .cacheInMemory(true).//内存加载
                            cacheOnDisk(true).//磁盘加载
                            displayer(bitmapDisplayer).
                            build();
        }
        // A new options object is returned on each call and is never cached.
        return options;
    }

    /**
     * 根据传过来的imageView加载imageUrl
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     */
    public static void displayImage(String imageUrl, ImageView imageView) {
        // With no resId this goes through the -1 path, so the image is shown with
        // CircleDisplayer(10).
        displayImage(imageUrl, imageView, getDisplayOptions());
    }

    /**
     * 根据传过来的参数加载图片
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     * @param resId     默认图片的资源id
     */
    public static void displayImage(String imageUrl, ImageView imageView, int resId) {
        displayImage(imageUrl, imageView, getDisplayOptions(resId));
    }

    /**
     * 根据传过来的imageView加载imageUrl
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     */
    public static void displayRoundedImage(String imageUrl, ImageView imageView) {
        // This renders with CircleDisplayer(10), not rounded corners, because it reaches
        // getOptions with -1.
        displayImage(imageUrl, imageView, getRoundedDisplayOptions());
    }

    /**
     * 根据传过来的参数加载图片
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     * @param resId     默认图片的资源id
     */
    public static void displayRoundedImage(String imageUrl, ImageView imageView, int resId) {
        displayImage(imageUrl, imageView, getRoundedDisplayOptions(resId));
    }

    /**
     * 根据传过来的imageView加载imageUrl，并可设置图片的边角显示效果为圆形
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     */
    public static void displayCircleImage(String imageUrl, ImageView imageView) {
        displayImage(imageUrl, imageView, getCircleDisplayOptions());
    }

    /**
     * 根据传过来的参数加载图片
     *
     * @param imageUrl  要加载图片的URL
     * @param imageView 要显示图片的View
     * @param resId     默认图片的资源id
     */
    public static void displayCircleImage(String imageUrl, ImageView imageView, int resId) {
        displayImage(imageUrl, imageView, getCircleDisplayOptions(resId));
    }

    /**
     * 加载图片
     *
     * @param imageUrl       要加载图片的URL
     * @param imageView      要显示图片的View
     * @param options        加载图片的相关配置
     */
    private static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        // No listener is passed, so these helpers never add the first-display fade used by the
        // loader classes.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

}
