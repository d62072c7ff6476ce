package com.teltetec.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Pictures of the house ads, cached on external storage under a name made from their URL.
 */
public class ImageCacheUtil {

	public static File getCacheFile(Context context, String url) {
		// The name is the URL's hashCode in hex, so the same URL always finds the same file.
		return new File(context.getExternalCacheDir(), Integer.toHexString(url.hashCode()));
	}

	public static boolean existsCacheFileInSDCard(Context context, String url) {
		return getCacheFile(context, url).exists();
	}

	/**
	 * Downloads the picture at url into the cache, replacing an earlier copy.
	 */
	public static void saveCacheFileInSDCard(Context context, String url) throws IOException {
		try (InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(getCacheFile(context, url))) {
			copy(in, out);
		}
	}

	/**
	 * Leaves both streams open; the callers' try-with-resources blocks close them.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// read returns -1 only at end of stream, and a short read writes only its count.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
