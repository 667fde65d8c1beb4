/*
 * Puts site icons into ImageViews through Glide and keeps a small on-disk cache of favicon
 * bitmaps. The three synchronized load methods try four sources in order. First comes a table
 * mapping UrlUtil.getSiteId(url) to a bundled drawable or a string resource value. Next is an http
 * favicon loaded by Glide, then a bitmap read back from the favicon directory, and last the
 * address UrlUtil.getFaviconUrl derives from the page URL. Every Glide load goes through
 * loadModelRequest or loadModelWithDrawables, which skip destroyed activities and choose a circle,
 * rounded or rounded-corner transformation. saveBitmap stores files as bi_ plus the MD5 hex of a
 * URL, and loadBitmap looks up bi_ plus its argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.ralrilor.app.browser.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FaviconLoader {
	/**
	 * Static, and written by every constructor call, so the most recently built instance decides
	 * the directory that saveBitmap and loadBitmap use in all instances.
	 */
	public static String iconDirectory;

	/**
	 * INSTANCE is created when Holder is first accessed, which is also when iconDirectory first
	 * gets set if no other instance was built.
	 */
	public static class Holder {
		public static final FaviconLoader INSTANCE = new FaviconLoader(null);
	}


	/**
	 * The config argument is not read. The directory is the app's external Pictures directory plus
	 * favicon, with a fixed fallback path when getExternalFilesDir returns null, as it does when
	 * shared storage is unavailable.
	 */
	public FaviconLoader(ImageCacheConfig coreImageCacheConfig) {
		File externalDir = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (externalDir != null) {
			iconDirectory = externalDir.getAbsolutePath() + File.separator + "favicon";
		} else {
			iconDirectory = "/storage/emulated/0/Android/data/com.example.browser/files/Pictures/favicon";
		}
		File fCacheDir = new File(iconDirectory);
		if (!fCacheDir.exists()) {
			fCacheDir.mkdirs();
		}
	}


	public synchronized void loadImageWithOptions(final String favicon, String url, ImageView imageView, final int defFavRes, String ignoreCacheString) {
		// getRadiusPx(0) is passed on as radiusDp; since center and custom are false below, it
		// ends up as a rounded-corner radius after dpToPx.
		int radiusPx = DensityUtils.getRadiusPx(0);
		// A built-in match has already issued its request, so favicon is never looked at in that
		// case.
		if (loadBuiltinIconWithOptions(url, imageView, defFavRes, false, radiusPx, false, true, ignoreCacheString))
			return;

		// An http favicon goes straight to Glide. Anything else is looked up with loadBitmap,
		// which only finds files saved under the hash saveBitmap returned.
		if (UrlUtil.isHttpUrl(favicon)) {
			loadModelRequest(favicon, imageView, defFavRes, defFavRes, radiusPx, false, 0, 0, false, true, ignoreCacheString);
		} else {
			Bitmap bitmap = loadBitmap(favicon);
			if (bitmap != null) {
				// The cached bitmap is set directly, with no placeholder or transformation.
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(bitmap);
			} else {
				// On a cache miss or a null favicon, the address derived from the page URL is
				// loaded with the same options.
				loadModelRequest(UrlUtil.getFaviconUrl(url), imageView, defFavRes, defFavRes, radiusPx, false, 0, 0, false, true, ignoreCacheString);
			}
		}
	}

	/**
	 * Drawable-placeholder version of loadBuiltinIconWithOptions. It returns false for ids without
	 * a case, so callers go on down their fallback chain. Cases given an R.drawable id load a
	 * bundled resource; the others pass a string resource value as the Glide model.
	 */
	public final boolean loadBuiltinIconWithDrawables(String url, ImageView favIcon, Drawable defFaviconDrawable,
																							 Drawable defFaviconDrawable2) {
		int id = UrlUtil.getSiteId(url); //获取自定义图标
		Resources res = favIcon.getResources();
		switch (id) {
			case 100:
				// Id 100 uses the first drawable as both placeholder and error image; every other
				// case uses the second drawable on error.
				loadModelWithDrawables(R.drawable.ic_drive_file_24dp, favIcon, defFaviconDrawable, defFaviconDrawable, 0, true, 0, 0);
				break;
			case 4:
				loadModelWithDrawables(R.drawable.icon_youtube, favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 9:
				loadModelWithDrawables(R.drawable.logo_search_google, favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 1:
				loadModelWithDrawables(R.drawable.icon_ebay, favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 3:
				loadModelWithDrawables(R.drawable.icon_wikipedia, favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 2:
				loadModelWithDrawables(R.drawable.icon_twitter, favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 5:
				loadModelWithDrawables(res.getString(R.string.facebook_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 6:
				loadModelWithDrawables(res.getString(R.string.amazon_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 7:
				loadModelWithDrawables(res.getString(R.string.instagram_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 8:
				loadModelWithDrawables(res.getString(R.string.yahoo_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;

			case 10:
				loadModelWithDrawables(res.getString(R.string.thairath_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 12:
				loadModelWithDrawables(res.getString(R.string.joox_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 13:
				loadModelWithDrawables(res.getString(R.string.linetv_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 11:
				loadModelWithDrawables(res.getString(R.string.shopeeTh_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			// VN Website Icons
			case 21:
				loadModelWithDrawables(res.getString(R.string.zingmp3_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 20:
				loadModelWithDrawables(res.getString(R.string.vnexpress_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 22:
				loadModelWithDrawables(res.getString(R.string.shopeeVn_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			// Chinese Website Icons
			case 35:
				loadModelWithDrawables(res.getString(R.string.baidu_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 30:
				loadModelWithDrawables(res.getString(R.string.taobao_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 34:
				loadModelWithDrawables(res.getString(R.string.tongcheng_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 33:
				loadModelWithDrawables(res.getString(R.string.iqiyi_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 31:
				loadModelWithDrawables(res.getString(R.string.sina_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			case 32:
				loadModelWithDrawables(res.getString(R.string.sohu_icon), favIcon, defFaviconDrawable, defFaviconDrawable2, 0, true, 0, 0);
				break;
			default:
				return false;
		}

		return true;
	}

	public synchronized void loadImageWithSize(final String favicon, String url, ImageView imageView, final int defFavRes) {
		// center is true here, so a built-in icon is drawn with CircleTransformation, and no
		// signature is applied.
		if (loadBuiltinIconWithOptions(url, imageView, defFavRes, true, 0, false, false, null))
			return;

		if (UrlUtil.isHttpUrl(favicon)) {
			// loadUrl also crops to a circle and uses defFavRes as both placeholder and error
			// image.
			loadUrl(favicon, imageView, defFavRes, defFavRes);
		} else {
			Bitmap bitmap = loadBitmap(favicon);
			if (bitmap != null) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Unlike loadImageWithOptions, the cached bitmap goes through
				// DeviceUtils.toDisplayBitmap before it is shown.
				imageView.setImageBitmap(DeviceUtils.toDisplayBitmap(bitmap));
			} else {
				loadUrl(UrlUtil.getFaviconUrl(url), imageView, defFavRes, defFavRes);
			}
		}
	}

	/**
	 * Shared table for the int-resource loaders. It maps the site id to a bundled drawable or a
	 * string resource value and hands every option unchanged to loadModelRequest, with no stroke;
	 * unknown ids return false.
	 */
	public final boolean loadBuiltinIconWithOptions(String url, ImageView favIcon, int defFavRes,
																						 boolean center, int radiusDp, boolean custom,
																						 boolean useSignatures, String ignoreCacheString) {
		int id = UrlUtil.getSiteId(url); //获取自定义图标
		Resources res = favIcon.getResources();
		switch (id) {
			case 100:
				loadModelRequest(R.drawable.ic_drive_file_24dp, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 4:
				loadModelRequest(R.drawable.icon_youtube, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 9:
				loadModelRequest(R.drawable.logo_search_google, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 1:
				loadModelRequest(R.drawable.icon_ebay, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 3:
				loadModelRequest(R.drawable.icon_wikipedia, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 2:
				loadModelRequest(R.drawable.icon_twitter, favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 5:
				loadModelRequest(res.getString(R.string.facebook_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 6:
				loadModelRequest(res.getString(R.string.amazon_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 7:
				loadModelRequest(res.getString(R.string.instagram_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 8:
				loadModelRequest(res.getString(R.string.yahoo_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 10:
				loadModelRequest(res.getString(R.string.thairath_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 12:
				loadModelRequest(res.getString(R.string.joox_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 13:
				loadModelRequest(res.getString(R.string.linetv_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 11:
				loadModelRequest(res.getString(R.string.shopeeTh_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			//VN Icons
			case 21:
				loadModelRequest(res.getString(R.string.zingmp3_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 20:
				loadModelRequest(res.getString(R.string.vnexpress_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 22:
				loadModelRequest(res.getString(R.string.shopeeVn_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			//Chinese Icons
			case 35:
				loadModelRequest(res.getString(R.string.baidu_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 30:
				loadModelRequest(res.getString(R.string.taobao_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 34:
				loadModelRequest(res.getString(R.string.tongcheng_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 33:
				loadModelRequest(res.getString(R.string.iqiyi_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 31:
				loadModelRequest(res.getString(R.string.sina_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			case 32:
				loadModelRequest(res.getString(R.string.sohu_icon), favIcon, defFavRes, defFavRes, radiusDp, center, 0, 0, custom, useSignatures, ignoreCacheString);
				break;
			default:
				return false;
		}

		return true;
	}

	public synchronized void loadImageWithPlaceholders(final String favicon, String url, ImageView imageView,
																										 Drawable defFavDrawable, Drawable defFavDrawable2) {
		if (loadBuiltinIconWithDrawables(url, imageView, defFavDrawable, defFavDrawable2))
			return;

		if (UrlUtil.isHttpUrl(favicon)) {
			// Either drawable may be null, and then loadModelWithDrawables sets no placeholder or
			// no error image.
			loadModelWithDrawables(favicon, imageView, defFavDrawable, defFavDrawable2, 0, true, 0, 0);
		} else {
			Bitmap bitmap = loadBitmap(favicon);
			if (bitmap != null) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(DeviceUtils.toDisplayBitmap(bitmap));
			} else {
				loadModelWithDrawables(UrlUtil.getFaviconUrl(url), imageView, defFavDrawable, defFavDrawable2, 0, true, 0, 0);
			}
		}
	}

	/**
	 * Circle-cropped load with no radius, stroke or signature.
	 */
	public void loadUrl(String url, ImageView imageView, int defFavRes, int errorFavRes) {
		loadUrlCached(url, imageView, defFavRes, errorFavRes, 0, true);
	}


	public final void loadUrlCached(String url, ImageView imageView, int defFavRes, int errorFavRes, int radiusDp, boolean centerCrop) {
		loadModel(url, imageView, defFavRes, errorFavRes, radiusDp, centerCrop, 0, 0);
	}

	public void loadUrlFull(String url, ImageView imageView, int defFavRes, int errorFavRes, int radiusDp, boolean centerCrop, int strokeWidth, int strokeColor) {
		loadModel(url, imageView, defFavRes, errorFavRes, radiusDp, centerCrop, strokeWidth, strokeColor);
	}

	/**
	 * Glide accepts any model type it has a loader for, here a URL string or a drawable resource
	 * id; this path never adds a signature.
	 */
	public final <T> void loadModel(T url, ImageView imageView, int defFavRes, int errorFavRes, int radiusDp, boolean centerCrop, int strokeWidth, int strokeColor) {
		loadModelRequest(url, imageView, defFavRes, errorFavRes, radiusDp, centerCrop, strokeWidth, strokeColor, false, false, null);
	}

	public final <T> void loadModelRequest(T url, ImageView imageView, int defFavRes, int errorFavRes, int radiusDp, boolean centerCrop, int strokeWidth, int strokeColor, boolean isCustom, boolean useSignatures, String ignoreCacheString) {
		boolean ctDestroy = false;
		// Glide refuses to start a load for a destroyed Activity, so the request is silently
		// dropped then; other context types are not checked.
		if (imageView.getContext() instanceof FragmentActivity) {
			Activity activity = (Activity) imageView.getContext();
			if (activity.isDestroyed())  ctDestroy = true;
		} else if (imageView.getContext() instanceof Activity) {
			Activity activity = (Activity) imageView.getContext();
			if (activity.isDestroyed())  ctDestroy = true;
		}
		if(ctDestroy) return;

		// CenterCrop always runs first. The second transformation is a circle when centerCrop is
		// true, else RoundedTransformation when isCustom, else rounded corners with the given
		// stroke. For example, centerCrop false, isCustom false and radiusDp 4 give a corner
		// radius of dpToPx(4) pixels.
		RequestOptions options = new RequestOptions()
				.optionalCenterCrop()
				.transform(
						new CenterCrop(),
						centerCrop ? new CircleTransformation() : isCustom ? new RoundedTransformation() : new RoundedCornerTransformation(DensityUtils.dpToPx(radiusDp), strokeWidth, strokeColor))
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.DATA);


		// DiskCacheStrategy.DATA in the options keeps the original downloaded bytes on disk rather
		// than transformed results, so each transformation is recomputed from the same source.
		RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url);
		RequestBuilder<Drawable> requestBuilder = request.apply(options);

		// Zero means no placeholder; the error resource below follows the same rule.
		if (defFavRes != 0) {
			requestBuilder.placeholder(defFavRes);
		}

		if (errorFavRes != 0) {
			requestBuilder.error(errorFavRes);
		}

		// The signature becomes part of Glide's cache key, so a new ignoreCacheString makes the
		// next load miss entries stored under the old value.
		if (useSignatures && ignoreCacheString != null)
			requestBuilder.signature(new SignatureKey(ignoreCacheString));

		// into replaces any earlier Glide request on the same view.
		requestBuilder.into(imageView);
	}



	public final <T> void loadModelWithDrawables(T url, ImageView imageView,
																					Drawable defFavDrawable, Drawable defFavDrawable2, int radiusDp, boolean centerCrop, int strokeWidth, int strokeColor) {
		boolean ctDestroy = false;
		if (imageView.getContext() instanceof FragmentActivity) {
			Activity activity = (Activity) imageView.getContext();
			if (activity.isDestroyed())  ctDestroy = true;
		} else if (imageView.getContext() instanceof Activity) {
			Activity activity = (Activity) imageView.getContext();
			if (activity.isDestroyed())  ctDestroy = true;
		}
		if(ctDestroy) return;

		RequestOptions options =
				new RequestOptions()
						.optionalCenterCrop()
						.transform(new CenterCrop(), centerCrop ? new CircleTransformation() : new RoundedCornerTransformation(DensityUtils.dpToPx(radiusDp), strokeWidth, strokeColor))
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.DATA);
		RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url);
		// This path also calls centerCrop and dontAnimate on the builder before applying the
		// options, and it has no isCustom branch.
		RequestBuilder<Drawable> requestBuilder = request.centerCrop().dontAnimate().apply(options);

		if (defFavDrawable != null) {
			requestBuilder.placeholder(defFavDrawable);
		}

		if (defFavDrawable2 != null) {
			requestBuilder.error(defFavDrawable2);
		}

		requestBuilder.into(imageView);
	}


	public static void preloadImages(Context context) {
		try {
			// Only clears Glide's in-memory cache, and only on the main thread, which clearMemory
			// requires; on any other thread nothing happens.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Glide.get(context.getApplicationContext()).clearMemory();
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}


	//将Bitmap缓存为文件（文件容量超出时，删除旧文件）
	public String saveBitmap(Bitmap b, String url) {
		// A null bitmap or empty URL returns null without touching disk. Every other path returns
		// the MD5 hex of url, even when nothing was written, and loadBitmap needs that hex to find
		// the file.
		if(b != null && !TextUtils.isEmpty(url)) {
			File fCacheDir = new File(iconDirectory);
			if (!fCacheDir.exists()) {
				fCacheDir.mkdirs();
			}
			String urlNormal = Md5Utils.md5Hex(url);
			DiskCache diskCache = DiskCache.open(fCacheDir);
			String key = "bi_" + urlNormal;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 does not change the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] v =  bos.toByteArray();
			if (v == null) {
				return urlNormal;
			}
			FileChannel channel = null;
			DiskCache.DiskCacheEntry result = diskCache.getEntry();
			// With no cache entry nothing is written, yet the hash is still returned.
			if (result == null) {
				return urlNormal;
			}
			File oldFile = result.existingFile(key);
			// The old length is captured before writing so the size total can later move by the
			// difference.
			long oldLength = oldFile != null ? oldFile.length() : 0L;
			File file = result.newFile(key);
			try {
				// append=false truncates earlier content; force(true) pushes both data and
				// metadata to the storage device.
				channel = new FileOutputStream(file, false).getChannel();
				channel.write(ByteBuffer.wrap(v));
				channel.force(true);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (channel != null) {
					try {
						channel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			DiskCache.DiskCacheEntry.update(result, file);
			// Count grows only for a new key, while size moves by the difference. Replacing a
			// 3000-byte file with 3500 bytes adds 0 to count and 500 to size.
			result.count.addAndGet(oldFile != null ? 0 : 1);
			result.size.addAndGet(file.length() - oldLength);

			// Each round subtracts evictionSize() from size and one from count, repeating until
			// both limits hold. For example, maxCount 2 and count 3 take one round if size is
			// already within maxSize.
			while (result.count.get() > result.maxCount
					|| result.size.get() > result.maxSize) {
				result.size.addAndGet(-result.evictionSize());
				result.count.addAndGet(-1);
			}
			return urlNormal;
		}
		return null;
	}

	public Bitmap loadBitmap(String url){
		// The argument is appended to bi_ without hashing, so it must be the value saveBitmap
		// returned; null returns null at once.
		if(url == null){
			return null;
		}
		File fCacheDir = new File(iconDirectory);
		if (!fCacheDir.exists()) {
			fCacheDir.mkdirs();
		}
		DiskCache diskCache = DiskCache.open(fCacheDir);
		String key = "bi_";
		byte[] data;
		String url2 = key + url;
		DiskCache.DiskCacheEntry result = diskCache.getEntry();
		// A missing cache entry or file leaves data null, so the result is null.
		File file = result != null
				? result.existingFile(url2)
				: null;
		if (file != null) {
			FileChannel fileinputstream = null;
			try {
				RandomAccessFile randomfile = new RandomAccessFile(file, "r");
				fileinputstream = randomfile.getChannel();
				// The file size is cast to int and the whole file is copied into one array.
				int remaining = (int) fileinputstream.size();
				MappedByteBuffer byteBuffer = fileinputstream.map(FileChannel.MapMode.READ_ONLY, 0, remaining).load();
				byte[] tmp = new byte[remaining];
				byteBuffer.get(tmp, 0, remaining);
				data = tmp;
			} catch (IOException e) {
				e.printStackTrace();
				data = null;
			} finally {
				if (fileinputstream != null) {
					try {
						fileinputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			long expire;
			// A file may start with an expiry header. The text copyRange extracts between offsets
			// 2 and 12 is parsed as seconds and multiplied by 1000; for example, 1700000000
			// becomes 1700000000000 ms. A missing header or a parse failure means no expiry (-1).
			if (DeviceUtils.hasExpiryHeader(data)) {
				try {
					expire = Long.parseLong(new String(DeviceUtils.copyRange(data, 2, 12))) * 1000L;
				} catch (NumberFormatException e) {
					expire = -1L;
				}
			} else {
				expire = -1L;
			}
			// Counts as expired only when a deadline exists and the current time is past it.
			boolean expired = expire != -1L && System.currentTimeMillis() > expire;
			if (!expired) {
				// A live file is passed to DiskCacheEntry.update, and the first 14 header bytes
				// are stripped before decoding.
				DiskCache.DiskCacheEntry.update(result, file);
				data = DeviceUtils.hasExpiryHeader(data) ? DeviceUtils.copyRange(data, 14, data.length) : data;
			} else {
				// The expired file is fetched again and deleted; size, count and the files
				// collection are reduced only if the delete succeeds.
				file = result.existingFile(url2);
				// read the size before deleting, a deleted file reports a length of 0
				long fileLength = file != null ? file.length() : 0L;
				if (file != null && file.delete()) {
					result.size.addAndGet(-fileLength);
					result.count.addAndGet(-1);
					result.files.remove(file);
				}
				data = null;
			}
		} else {
			data = null;
		}
		// Missing or empty data gives null; otherwise BitmapFactory decodes the bytes and itself
		// returns null for undecodable data.
		return data != null && data.length > 0
				? BitmapFactory.decodeByteArray(data, 0, data.length)
				: null;
	}
}
