/*
 * Image banner made of a ViewPager filling this RelativeLayout, a close button in the top right
 * and a bottom strip of indicator dots. setImages hands the ImageViews to a PageScrollAdapter and
 * adds one dot per image, highlighting the currentPage dot. startAutoScroll runs AutoScrollTask on
 * a single-thread scheduler. Detaching stops that scheduler and clears handler, and reattaching
 * restarts it. The page listener, close listener, task and handler are each given this view.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralledor.phone.app.adapter.PageScrollAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PageScrollView extends RelativeLayout {

	private Context context;

	/**
	 * viewPager, closeButton, dots, imageViews, currentPage and handler have package access, open
	 * to the helper classes given this view.
	 */
	ViewPager viewPager = null;
	private PageScrollAdapter pageAdapter;
	private LinearLayout indicatorContainer = null;
	private LinearLayout dotContainer = null;

	ImageButton closeButton = null;

	/** 原点View数组 */
	List<View> dots = new ArrayList<View>();
	/** 图片View数组 */
	ArrayList<View> imageViews;
	/** 当前page */
	int currentPage = 0;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private Boolean closeVisible = true;

	/**
	 * Read only by startAutoScroll, so a change applies from the next start.
	 */
	private int intervalSeconds = 3;

	public PageScrollView(Context context) {
		this(context, null);
	}

	/**
	 * This constructor builds the children; the one-argument constructor goes through it.
	 */
	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		viewPager = new ViewPager(context);
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		this.addView(viewPager);

		closeButton = new ImageButton(context);
		closeButton
				.setBackgroundResource(cn.ralledor.phone.app.R.drawable.popupwindow_close_bg);
		// Size and margins are raw pixels, unlike the dots' 8 dp.
		LayoutParams closeParams = new LayoutParams(45, 45);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.topMargin = 8;
		closeParams.rightMargin = 8;
		closeButton.setLayoutParams(closeParams);
		this.addView(closeButton);
		closeButton.setOnClickListener(new CloseClickListener(this));

		// 指示器的容器
		indicatorContainer = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 35);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorContainer.setLayoutParams(indicatorParams);
		indicatorContainer.setGravity(Gravity.CENTER);
		// Fully transparent, since the alpha byte is 00.
		indicatorContainer.setBackgroundColor(Color.parseColor("#00000000"));
		indicatorContainer.setOrientation(LinearLayout.VERTICAL);

		// 原点的容器
		dotContainer = new LinearLayout(context);
		LayoutParams dotParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.topMargin = 3;
		dotContainer.setLayoutParams(dotParams);
		dotContainer.setGravity(Gravity.CENTER);
		indicatorContainer.addView(dotContainer);
		
		this.addView(indicatorContainer);
	}

	/**
	 * ImageViews的构建方法
	 * @param imgs
	 */
	public void setImages(List<ImageView> imgs, Context context) {
		imageViews = new ArrayList<View>();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < imgs.size(); ++i) {
			ImageView img = imgs.get(i);
			// All images share one LayoutParams object.
			img.setLayoutParams(params);
			imageViews.add(img);
		}

		pageAdapter = new PageScrollAdapter(imageViews, context);
		viewPager.setAdapter(pageAdapter);
		this.updateDots();
	}

	/**
	 * Each call replaces the previous executor and shuts the old one down. The first tick comes
	 * after 1 second.
	 */
	public void startAutoScroll() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();

		// Example: with the default 3 seconds the task runs at 1 s, 4 s, 7 s after the call.
		scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 1,
				intervalSeconds, TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only a scheduler that was started and later shut down, such as after a detach;
		// a banner never started stays still.
		if (scheduler != null && scheduler.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		// Drops messages and callbacks still queued on handler, so none runs after the view leaves
		// the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/** 刷新原点 */
	private void updateDots() {
		for (int i = 0; i < imageViews.size(); i++) {
			View dot = new ImageView(getContext());
			// 8 dp in pixels, e.g. 16 at a display density of 2.
			int size = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 8,
					context.getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			params.leftMargin = 10;
			dot.setLayoutParams(params);
			dot.setBackgroundResource(cn.ralledor.phone.app.R.drawable.indicator_normal);
			dots.add(dot);

			dotContainer.addView(dot);
		}

		// 默认为初始状态
		if (dots != null && dots.size() > currentPage) {
			dots.get(currentPage).setBackgroundResource(
					cn.ralledor.phone.app.R.drawable.indicator_hover);
		}
	}

	// 自动滚动任务
	private ScheduledExecutorService scheduler;

	Handler handler = new PageScrollHandler(this);

	/**
	 * 设置自动滚动的间隔时间
	 * @param seconds
	 */
	public void setIntervalSeconds(int seconds) {
		// Stored only; a schedule already running keeps its old period.
		intervalSeconds = seconds;
	}
	
	public void setCloseVisible(Boolean isVisible) {
		closeVisible = isVisible;
		// Only false changes the button; a later true leaves it gone.
		if (!closeVisible) {
			closeButton.setVisibility(View.GONE);
		}
	}
}
