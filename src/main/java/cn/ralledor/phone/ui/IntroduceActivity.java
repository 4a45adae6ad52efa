/*
 * Shows a guide made of a ViewPager of full-screen images from guideImages, one ImageView per
 * image, supplied through GuideAdapter. Only the view for the final image gets a click listener,
 * an IntroduceClickListener. onPageScrolled enables that view only while the last page is the
 * scroll position, so taps register only on the final screen.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;

	private GuideAdapter adapter;

	public static final int[] guideImages = { R.drawable.flash_a,
			R.drawable.flash_b, R.drawable.flash_c };

	private List<View> views;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_introduce);

		views = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each pass overwrites lastImage, so after the loop it holds the view of the last image.
		// Every view starts disabled and uses its image as both content and background.
		for (int i = 0; i < guideImages.length; i++) {
			// 加载引导页图片
			lastImage = new ImageView(this);
			lastImage.setLayoutParams(mParams);
			lastImage.setScaleType(ScaleType.CENTER_CROP);
			lastImage.setEnabled(false);
			lastImage.setImageResource(guideImages[i]);
			lastImage.setBackgroundDrawable(getResources().getDrawable(
					guideImages[i]));
			views.add(lastImage);
		}
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		adapter = new GuideAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// This must follow the loop, because it attaches the listener to the lastImage the loop
		// left behind.
		setupEnterButton();
	}

	private ImageView lastImage;

	private void setupEnterButton() {
		lastImage.setOnClickListener(new IntroduceClickListener(this));
	}

	private void goToPage(int index) {
		// An index outside the image range is ignored; with three images, index 3 or -1 leaves the
		// page unchanged.
		if (index >= 0 && index < guideImages.length) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry an Integer tag that gives the target page index.
		int position = (Integer) v.getTag();
		goToPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// position is the page at the left edge of the scroll. With three images, position 2
		// enables the last view, and scrolling back to position 1 disables it again.
		if (position == guideImages.length - 1) {
			// 显示最后一屏时启用ImageView的点击功能
			lastImage.setEnabled(true);
		} else {
			lastImage.setEnabled(false);
		}
	}
}
