/*
 * Looks up the build's brand and fills brand placeholders into string resources.
 */
package com.dratatia.remotecontrol.util;

import android.content.Context;
import android.content.res.Resources;

import com.dratatia.remotecontrol.R;

public final class BrandResources {
	
	public static Brand getBrand(final Context context) {
		// brand_id must hold the exact name of a Brand constant; valueOf throws
		// IllegalArgumentException otherwise.
		return Brand.valueOf(context.getResources().getString(R.string.brand_id));
	}
	
	public static String getLocalizedString(final Resources r, final int resId) {
		
		final String productNameShort = r.getString(R.string.btb_product_name_short);
		final String productNameLong = r.getString(R.string.btb_product_name_long);
		final String appNameLong = r.getString(R.string.app_name_long);
		final String brandName = r.getString(R.string.brand_name);
		
		String string = r.getString(resId);
		
		if(resId == R.string.ef_important_notice_message) {
		  // strip out newline + en space sequences
		  string = string.replace("\n\u2002", "");
		}
		
		// replaceAll reads its arguments as regex and replacement patterns, so a name containing $
		// or a backslash is interpreted rather than copied; --BTB-- does not match inside
		// --BTB-LONG--, so the order of these calls does not change the result.
		string = string.replaceAll("--BTB--", productNameShort);
		string = string.replaceAll("--BTB-LONG--", productNameLong);
		string = string.replaceAll("--BRAND--", brandName);
		string = string.replaceAll("--APPNAME--", appNameLong);
		return string;
	}
	
}
