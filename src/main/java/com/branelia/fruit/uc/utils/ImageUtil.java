package com.branelia.fruit.uc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image helpers. Images made from others (mirrored, scaled, rotated) are kept as PNG files in
 * FileAccess's "generate" folder under a name derived from the original's, so they are made once.
 */
public class ImageUtil {

	private static final String FOLDER = "generate";

	/** Greys an image out. */
	public static final ColorFilter garyFilter = grey();

	/** Brightens a pressed caption. */
	public static final ColorFilter textHighLightFilter = new LightingColorFilter(0xFFFFFFFF, 0x00404040);

	/** Dims the captions of the wish tabs not selected. */
	public static final ColorFilter wishFilter = new LightingColorFilter(0xFF999999, 0);

	private static ColorFilter grey() {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(0);
		return new ColorMatrixColorFilter(m);
	}

	public static void setBgGray(View v) {
		Drawable d = v.getBackground();
		if (d != null)
			d.mutate().setColorFilter(garyFilter);
	}

	/** The digits as the rich-text images pre0..pre9. */
	public static String getNumStr(int[] digits, String pre) {
		StringBuilder buf = new StringBuilder();
		for (int d : digits)
			buf.append('#').append(pre).append(d).append('#');
		return buf.toString();
	}

	/** "base.ext" becomes "base" + post + ".ext". */
	private static String rename(String name, String post) {
		int i = name.indexOf('.');
		return i == -1 ? name + post : name.substring(0, i) + post + name.substring(i);
	}

	public static String imageMirrorName(String name) {
		return rename(name, "_mirror");
	}

	public static String imageScaleName(String name, int xScale, int yScale) {
		return rename(name, "_" + xScale + "_" + yScale);
	}

	public static String imageScaleName(String name, String post) {
		return rename(name, "_" + post);
	}

	/** A generated image made before, or null. */
	public static Bitmap getGenerateImage(String name) {
		File f = Config.getController().getFileAccess().readFile(name, FOLDER);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	private static Bitmap saveGenerateImage(String name, Bitmap b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		Config.getController().getFileAccess().saveData(out.toByteArray(), name, FOLDER);
		return b;
	}

	/** b flipped left to right, kept as imageMirrorName(name); null for no b. */
	public static Bitmap imageMirror(Bitmap b, String name) {
		if (b == null)
			return null;
		Matrix m = new Matrix();
		m.preScale(-1, 1);
		return saveGenerateImage(imageMirrorName(name),
				Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false));
	}

	/** b scaled to the percentages, kept as imageScaleName(name, x, y); null for no b. */
	public static Bitmap imageScale(Bitmap b, String name, float xScale, float yScale) {
		return imageScale(b, xScale, yScale, imageScaleName(name, (int) xScale, (int) yScale));
	}

	/** b scaled to the percentages, kept as imageScaleName(name, post); null for no b. */
	public static Bitmap imageScale(Bitmap b, String name, float xScale, float yScale, String post) {
		return imageScale(b, xScale, yScale, imageScaleName(name, post));
	}

	private static Bitmap imageScale(Bitmap b, float xScale, float yScale, String newName) {
		if (b == null)
			return null;
		int w = Math.max(1, (int) (b.getWidth() * xScale / 100));
		int h = Math.max(1, (int) (b.getHeight() * yScale / 100));
		return saveGenerateImage(newName, Bitmap.createScaledBitmap(b, w, h, true));
	}

	public static BitmapDrawable getMirrorBitmapDrawable(String name) {
		return new BitmapDrawable(Config.getController().getResources(),
				Config.getController().getMirrorBitmap(name));
	}

	/** b turned by degree, kept as name. */
	public static BitmapDrawable getRotate180BitmapDrawable(Bitmap b, String name, int degree) {
		Bitmap r = getGenerateImage(name);
		if (r == null) {
			Matrix m = new Matrix();
			m.postRotate(degree);
			r = saveGenerateImage(name, Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
		}
		return new BitmapDrawable(Config.getController().getResources(), r);
	}

	/** label drawn on base (which must be mutable) at x, y. */
	public static Bitmap combinePictures(Bitmap base, Bitmap label, int x, int y) {
		new Canvas(base).drawBitmap(label, x, y, null);
		return base;
	}

	/** A downloaded image (FileAccess.readImage), or null. */
	public static Bitmap getResImage(String name) {
		File f = Config.getController().getFileAccess().readImage(name);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath(), getOptimizedOptions(name, false)) : null;
	}

	/** Decoding options: no alpha channel for JPEGs; with half, at half size. */
	public static BitmapFactory.Options getOptimizedOptions(String name, boolean half) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = name.toLowerCase().endsWith(".jpg") ? Bitmap.Config.RGB_565
				: Bitmap.Config.ARGB_8888;
		if (half)
			o.inSampleSize = 2;
		return o;
	}

	/** A map marker drawn centred on its point. */
	public static Drawable center(Drawable d) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return d;
	}

	/** A map marker standing on its point, at half size. */
	public static Drawable smallHouse(Drawable d) {
		int w = d.getIntrinsicWidth() / 2;
		int h = d.getIntrinsicHeight() / 2;
		d.setBounds(-w / 2, -h, w - w / 2, 0);
		return d;
	}

	/** A map marker standing on its point, at full size. */
	public static Drawable bigHouse(Drawable d) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h, w - w / 2, 0);
		return d;
	}
}
