/*
 * Loads portrait-style images into an ImageView through the shared Universal Image Loader
 * singleton, with display options fixed by the constructor used: circle, rounded corners or plain
 * shape, each with a placeholder drawable, memory and disk caching and EXIF orientation. Each
 * constructor first initializes the singleton with a default configuration. Two displayImage
 * overloads add a listener that fades an image in only on the first completed load of its URI; the
 * third takes the caller's listener instead.
 */
package com.zallaro.imchat.utils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zallaro.imchat.R;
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
 * 图片加载器
 */
public class PhotoImageLoader {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;//头像专用

	/**
	 * 圆形头像
	 */
	public PhotoImageLoader(Context context){
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.portrait_default_new)
				.showImageForEmptyUri(R.drawable.portrait_default_new)
				.showImageOnFail(R.drawable.portrait_default_new)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/**
	 * A round above 0 gives rounded corners of that radius; 0 or below leaves the displayer unset,
	 * so the library's default displayer draws the image.
	 */
	public PhotoImageLoader(Context context, int round) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		if(round>0) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.portrait_default_new)
					.showImageForEmptyUri(R.drawable.portrait_default_new)
					.showImageOnFail(R.drawable.portrait_default_new)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(round))
					.build();
		}else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.portrait_default_new)
					.showImageForEmptyUri(R.drawable.portrait_default_new)
					.showImageOnFail(R.drawable.portrait_default_new)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();
		}
	}
	
	/**
	 * Here a round of 0 still selects RoundedBitmapDisplayer, unlike the two-argument constructor;
	 * only a negative round leaves the displayer unset. image is the placeholder for loading, an
	 * empty URI and failure.
	 */
	public PhotoImageLoader(Context context, int round, int image) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		if(round>=0) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(image)
					.showImageForEmptyUri(image)
					.showImageOnFail(image)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(round))
					.build();
		}else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(image)
					.showImageForEmptyUri(image)
					.showImageOnFail(image)
					.cacheInMemory(true)
					.considerExifParams(true)
					.cacheOnDisk(true)
					.build();
		}
	}
	
	/**
	 * 圆形图片
	 * @param context
	 * @param isCircle
	 */
	public PhotoImageLoader(Context context,int image,boolean isCircle) {
		// Uses CircleBitmapDisplayer with image as the placeholder for loading, an empty URI and
		// failure.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(image)
				.showImageForEmptyUri(image)
				.showImageOnFail(image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/**图片加载 方法*/
	public void displayImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, options, animateFirstListener);
	}

	/**
	 * Uses the caller's option in place of the constructor's, but keeps the first-display fade.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions option){
		imageLoader.displayImage(uri, imageView, option, animateFirstListener);
	}
	
	/**
	 * 加载策略
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The parameter hides the field of the same name, so the caller's listener replaces the fade
	 * listener while the constructor's options still apply.
	 */
	public void displayImage(String uri, ImageView imageView, ImageLoadingListener animateFirstListener) {
		imageLoader.displayImage(uri, imageView, options, animateFirstListener);
	}

	/**加载策略设置*/
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and separate from BigImageLoader's list, so a URI faded here can still fade once
		 * there; entries are only ever added.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Failed loads arrive with a null bitmap and are neither faded nor recorded.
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
