package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltetec.sdk.vo.GameInfoItemVo;

/**
 * The house ad prepared last, kept in a preferences file of its own so that it lasts from one
 * start to the next.
 */
public class PrepareNextAdCache {

	private static final String PREPARE_NEXT_AD_DB = "prepare_next_ad_db";

	private static final String PACKAGE_NAME_KEY = "package_name";

	private static final String IMG_URL_KEY = "img_url";

	public static final void savePrepareNextAd(Context context, GameInfoItemVo gameInfoItemVo) {
		SharedPreferences sp = context.getSharedPreferences(PREPARE_NEXT_AD_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PACKAGE_NAME_KEY, gameInfoItemVo.getPackageName());
		editor.putString(IMG_URL_KEY, gameInfoItemVo.getImgUrl());
		// commit writes before returning, so a getPrepareNextAd right after sees the new game. In
		// SDKUtil it runs off the main thread.
		editor.commit();
	}

	/**
	 * Returns null until an ad has been prepared.
	 */
	public static final GameInfoItemVo getPrepareNextAd(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREPARE_NEXT_AD_DB, Context.MODE_PRIVATE);
		String packageName = sp.getString(PACKAGE_NAME_KEY, null);
		// The package name alone decides whether an ad was prepared; the picture URL may still be
		// null.
		if (packageName == null) {
			return null;
		}
		return new GameInfoItemVo(packageName, sp.getString(IMG_URL_KEY, null));
	}
}
