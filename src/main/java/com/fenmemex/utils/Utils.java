/*
 * Loads bitmaps from the app's assets or from a file path, and applies one typeface to every
 * TextView in a view tree.
 */
package com.fenmemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * The typeface of every list text.
	 */
	private static final Typeface FONT = Typeface.SANS_SERIF;

	/**
	 * The bitmap at path in the assets, or null when there is none.
	 */
	public static Bitmap GetImageFromAssets(Context context, String path) {
		try {
			// A missing asset throws IOException, which is turned into null. An asset that exists
			// but is not an image also decodes to null.
			InputStream is = context.getAssets().open(path);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The bitmap of the file at path, or null when there is none.
	 */
	public static Bitmap GetImageFromFiles(String path) {
		// decodeFile returns null, not an exception, when the file is missing or cannot be
		// decoded.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * TextView is tested first, so Buttons and EditTexts, which extend it, get the font too.
	 * Nested groups are reached by recursion.
	 */
	public static void setFontAllView(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(FONT);
			} else if (v instanceof ViewGroup) {
				setFontAllView((ViewGroup) v);
			}
		}
	}
}
