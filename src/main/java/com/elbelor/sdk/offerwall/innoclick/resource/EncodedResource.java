package com.elbelor.sdk.offerwall.innoclick.resource;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * The SDK's images by name. The encoded image data is not in the source tree, so each name gives a
 * plain placeholder: one solid shape in a colour of its own. The int argument is not used.
 */
public class EncodedResource {

	public static Drawable getDrawable(Resources res, String name, int flags) {
		return loadDrawable(res, name, flags);
	}

	public static Drawable loadDrawable(Resources res, String name, int flags) {
		GradientDrawable shape = new GradientDrawable();
		int size;
		if ("contact_us".equals(name)) {
			shape.setColor(0xFFE3ECF7);
			size = 240;
		} else if ("contact_us_icon".equals(name)) {
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(0xFF2F6DB5);
			size = 18;
		} else if ("req_icon".equals(name)) {
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(0xFFEE443A);
			size = 18;
		} else {
			// "not_found"
			shape.setColor(0xFFB0B0B0);
			size = 96;
		}
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, res.getDisplayMetrics());
		shape.setSize(px, px);
		return shape;
	}
}
