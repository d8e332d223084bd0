package de.weldano.android.webraid.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.SparseArray;

/**
 * Cache fuer Bitmaps
 */
public class BitmapCache {

	// App resources
	private static Resources resources = null;
	
	// Simple cache fuer resourceId->Bitmap
	private static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();

	// Beim App-Start aufrufen um resources zu setzen
	public static void setResources(Resources r) {
		resources = r;
	}

	/**
	 * Liefert ein Bitmap fuer eine bestimmte Resource-ID und wendet uebergebenes Matrix 
	 * an.
	 * 
	 * @param resourceKey	resource id
	 * @param matrix	Matrix zum Skalieren
	 * 
	 * @return		bitmap
	 * 
	 * @throws RuntimeException wenn Resources nicht gesetzt
	 */
	public static Bitmap get(int resourceKey, Matrix matrix) {
		// Keyed by resource id only, so the matrix of the first load is kept. Later calls with
		// another matrix get the same bitmap until clear().
		Bitmap bitmap = bitmapCache.get(resourceKey);
		if (bitmap == null) {
			if (resources == null) {
				throw new RuntimeException("Resources not defined in BitmapCache");
			}
			// Scaled once per id. Filter false keeps hard pixel edges instead of smoothing.
			bitmap = BitmapFactory.decodeResource(resources, resourceKey);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
			bitmapCache.put(resourceKey, bitmap);
		}
		return bitmap;
	}

	/**
	 * Loescht alle gecacheten Bitmaps
	 */
	public static void clear() {
		bitmapCache.clear();
	}
}
