/*
 * A RelativeLayout that stacks a full-size ViewPager, a top-right close button and a bottom bar of
 * page dots. The constructor adds them in that order, so the later children draw over the pager.
 * setImages gives the pager a ScrollAdapter over the images and builds one dot per image.
 * startAutoScroll runs a task on a scheduler thread, and the task takes the view and its handler.
 * Detaching stops the scheduler and clears the handler's queue. Reattaching restarts the scheduler
 * only if one was created before.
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

import cn.ralledor.phone.coach.help.adapter.ScrollAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScrollDotView extends RelativeLayout {
	ViewPager viewPager = null;
	private LinearLayout bottomBar = null;
	private LinearLayout dotContainer = null;
	ImageButton closeButton = null;
	List<View> dots = new ArrayList<View>();
	int currentIndex = 0;
	private int lastPage = 0;
	private Boolean closeVisible = true;
	private int intervalSeconds = 3;

	ArrayList<View> imageViews;
	private ScrollAdapter adapter;
	private ScheduledExecutorService scheduler;
	private Context context;
 

	Handler handler = new ScrollDotHandler(this);
 

	/**
	 * This constructor builds the same child views as the attribute constructor.
	 */
	public ScrollDotView(Context context) {
		this(context, null);
	}

	public ScrollDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViewPager(context);
		initCloseButton(context);
		initBottomBar(context);
		initListener();
	}



	/**
	 * All images share one wrap-content LayoutParams instance.
	 */
	public void setImages(List<ImageView> viewList, Context context) {
		this.imageViews = new ArrayList<View>();
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i<viewList.size(); i++) {
			ImageView iv = viewList.get(i);
			iv.setLayoutParams(layoutparams);
			this.imageViews.add(iv);
		}
		this.adapter = new ScrollAdapter(imageViews, context);
		viewPager.setAdapter(adapter);
		// Needs at least one image: with an empty list, dots.get(currentIndex) throws.
		initDots();
	}
	
	/**
	 * Each call creates a new scheduler; the first tick comes after 1 second, then every
	 * intervalSeconds. An earlier scheduler is stopped first.
	 */
	public void startAutoScroll() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new ScrollDotAutoScrollTask(this), 1, this.intervalSeconds, TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// isShutdown is true only after shutdownNow, so a view that never started scrolling stays
		// idle.
		if (scheduler != null && scheduler.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		// Drops every message and callback still queued on the handler, so none runs after detach.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

  

	private void initDots() {
		for (int i = 0; i<this.imageViews.size(); i++){
			View dot = new ImageView(getContext());
			// Converts 8 dp to pixels, for example 16 px at density 2.0; the left margin of 10 is
			// raw pixels.
			int dp8 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8, context.getResources().getDisplayMetrics());  
			LinearLayout.LayoutParams layoutparams = 
					new LinearLayout.LayoutParams(dp8,dp8);
			layoutparams.leftMargin = 10;
			dot.setLayoutParams(layoutparams);
			dot.setBackgroundResource(2130837719);
			dots.add(dot);
			dotContainer.addView(dot);
		}
		// The dot at currentIndex gets a different background to mark the shown page.
		dots.get(currentIndex).setBackgroundResource(2130837718);
	}

	private void initListener() {
		//close按钮事件
		closeButton.setOnClickListener(new ScrollDotCloseClickListener(this));
		//paper滑动事件
		viewPager.setOnPageChangeListener(new ScrollDotPageChangeListener(this));

	}

	private void initBottomBar(Context context){
		//最底部的条
		bottomBar  = new LinearLayout(context) ;
		// The bar is 35 raw pixels tall, pinned to the bottom, with a transparent background.
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 35);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(layoutParams);
		bottomBar.setGravity(Gravity.CENTER);
		bottomBar.setBackgroundColor(Color.parseColor("#00000000"));
		bottomBar.setOrientation(LinearLayout.VERTICAL);

		//小点的容器
		dotContainer = new LinearLayout(context) ;
		LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.topMargin = 3;
		dotContainer.setLayoutParams(dotLayoutParams);
		dotContainer.setGravity(Gravity.CENTER);

		bottomBar.addView(dotContainer);
		addView(bottomBar);

	}

	private void initCloseButton(Context context){
		//右上角的关闭按钮
		closeButton = new ImageButton(context);
		closeButton.setBackgroundResource(2130837677);
		// The button is 45 by 45 raw pixels, 8 px from the top and right edges.
		LayoutParams param = new RelativeLayout.LayoutParams(45,45);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.topMargin = 8;
		param.rightMargin = 8;
		closeButton.setLayoutParams(param);
		addView(closeButton);

	}

	private void initViewPager(Context context){
		viewPager = new ViewPager(context);
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(viewPager);
	}
	
	/**
	 * The period is fixed when the task is scheduled, so a new value takes effect only at the next
	 * startAutoScroll.
	 */
	public void setInterval(int i) {
		this.intervalSeconds = i;
	}

	public void setCloseVisible(Boolean closeVisible) {
		this.closeVisible = closeVisible;
		// Only false changes visibility; true is stored but leaves the button as it is.
		if (!closeVisible) {
			closeButton.setVisibility(GONE);
		}
	}




}
