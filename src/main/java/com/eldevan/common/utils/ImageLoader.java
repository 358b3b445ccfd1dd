/*
 * Loads a network image into an ImageView off the main thread, looking first in an in-memory LRU
 * cache, then in a file under the app cache's "images" directory, and only then downloading it
 * over HTTP into that file. DisplayImage records which url each view last asked for, hands misses
 * to a three-thread pool, and puts each decoded bitmap in the memory cache. It then posts the view
 * update to the main looper, where it is applied only if the view still maps to that url. The
 * memory cache is static, so every loader shares it; the view map, pool and directory belong to
 * each instance.
 */
package com.eldevan.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 异步加载网络图片：内存缓存 + 文件缓存（应用缓存目录下以文件名保存）
 */
public class ImageLoader {

	/** 内存缓存：按图片字节数计，最多占可用内存的 1/8，超出时先丢最久未用的 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		// Sizing by byte count makes the cap a byte budget: with a 64 MB heap limit the cap is 8
		// MB, so at most two 1024x1024 ARGB_8888 bitmaps (4 MB each) fit.
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * Weak keys let a view that is gone drop out of the map, and the wrapper guards the put on the
	 * caller's thread against the get in the posted main-thread task.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads or decodes run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the main looper, so posted updates touch the view on the UI thread whichever pool
	 * thread finished.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 显示 url 对应的图片，fileName 为缓存文件名
	 */
	public void DisplayImage(final String url, final ImageView imageView, final String fileName) {
		// A null or empty url returns before the map is touched, so the view keeps its image and
		// its earlier url entry.
		if (url == null || url.length() == 0) {
			return;
		}
		// Recorded before the cache check, so a result still in flight for this view's previous
		// url fails the equality test at display time and is dropped.
		imageViews.put(imageView, url);
		// A memory hit is shown at once on the calling thread, with no task queued.
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Each call that misses queues its own task, even for a url already being fetched.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url, fileName);
				if (bmp == null) {
					return;
				}
				// Cached before posting, so later calls for this url hit memory even if this view
				// has since been reused.
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 列表中的 ImageView 可能已被复用显示其他图片
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, String fileName) {
		// With no fileName the decimal hash of the url names the file, e.g. a negative hash gives
		// a name starting with '-'.
		String name = (fileName == null || fileName.length() == 0) ? String.valueOf(url.hashCode()) : fileName;
		// A name like "a/b.jpg" becomes "a_b.jpg", so every file lands directly inside cacheDir.
		File f = new File(cacheDir, name.replace('/', '_'));
		if (f.exists()) {
			// A cached file that does not decode falls through to a fresh download that overwrites
			// it.
			Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
			if (b != null) {
				return b;
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each phase can hold one of the three pool threads for up to 30 seconds.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			// The body goes to the cache file first and is then decoded from that file, so
			// downloaded and cached images take the same decode path.
			FileOutputStream out = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			// A body that is not an image decodes to null, and DisplayImage then neither caches
			// nor shows anything.
			return BitmapFactory.decodeFile(f.getAbsolutePath());
		} catch (Exception e) {
			// Any failure logs the url and removes the file, so a partial download is not found as
			// a cached image later.
			CommonUtil.SaveLog("ImageLoader", "下载图片出错 " + url, e);
			f.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
