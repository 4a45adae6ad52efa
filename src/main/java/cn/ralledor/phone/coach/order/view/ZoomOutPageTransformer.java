/*
 * Animates ViewPager pages by position. Pages more than one page away are hidden. Nearer pages
 * shrink toward a 0.85 scale, fade toward 0.5 alpha and shift toward the centre.
 */
package cn.ralledor.phone.coach.order.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

@SuppressLint("NewApi")
public class ZoomOutPageTransformer implements PageTransformer {

	private static float minScale = 0.85f;
	private static float minAlpha = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1] 
			// At position 0.1 the scale is 0.9 and the alpha is 0.5 + 0.05 / 0.15 × 0.5 ≈ 0.667.
			// At ±0.15 or beyond, the scale stays at 0.85 and the alpha at 0.5.
			float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 5;
			float horzMargin = pageWidth * (1 - scaleFactor) / 3;

			if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin /2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			view.setAlpha(minAlpha + (scaleFactor - minScale)
					/ (1 - minScale) * (1 - minAlpha));

		} else { // (1,+Infinity]

			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}
