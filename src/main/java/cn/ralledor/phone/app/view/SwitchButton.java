/*
 * Draws an on/off switch from four bitmaps and toggles it by tap or drag, reporting through
 * OnSwitchCheckedListener. The start state is the "onOroff" boolean in the user store, read at
 * construction; this class never writes it back. Touch handling sets offset, the drag distance
 * clamped to ±slideRange. onDraw turns the state and offset into sliderRect, the part of the
 * background copied under the thumb, and a DST_IN overlay masks the result to the switch shape.
 * Tap and drag both flip on, notify the listener, and reset offset to 0.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralledor.phone.MyApplication;

/*******************************************************************************
 * 自定义开关按钮
 */

public class SwitchButton extends View implements View.OnClickListener {

	private float currentX = 0;// 当前X坐标

	/**
	 * Read in the field initializer, so each new instance reads the store.
	 */
	private boolean on = MyApplication.initUserStore().getBoolean("onOroff", true); // 滑块当前是否为打开状态

	private Bitmap backgroundBitmap; // 背景图片Bitmap
	private Bitmap sideBitmap; // 边缘图片Bitmap
	private Bitmap thumbBitmap; // 滑块图片Bitmap
	private Bitmap overlayBitmap; // 开关镂空遮罩层图片Bitmap

	private int slideRange; // 滑动范围

	private float downX = 0;// 按下的X坐标
	private Rect thumbRect = null;// 滑块内容区域(相对于开关背景)

	private Rect sliderRect = null; // 开关背景图片与开关遮罩层的交集
	private int offset = 0;// 滑块相当于初始位置的偏移量

	private Paint paint = null;// 画笔

	private OnSwitchCheckedListener listener = null; // 回调事件

	private boolean moved = false;// 标志：滑块是否已经移动

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	/*******************************************************************************
	 * 方法名: 	initBitmaps
	 * @return  void
	 *
	 * @todo 初始化图片
	 */
	private void initBitmaps() {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				2130838137);
		sideBitmap = BitmapFactory.decodeResource(getResources(),
				2130838142);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				2130838143);
		overlayBitmap = BitmapFactory.decodeResource(getResources(),
				2130838144);
		
		setOnClickListener(this);
		// The listener returns false, so touches still reach onTouchEvent.
		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Travel equals background width minus thumb width; for example 120 - 60 gives 60 px.
		slideRange = backgroundBitmap.getWidth() - thumbBitmap.getWidth();
		thumbRect = new Rect(0, 0, thumbBitmap.getWidth(),thumbBitmap.getHeight());// 滑块的内容矩;
		sliderRect = new Rect();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); // 滤镜模式
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is only as big as the thumb, so only a thumb-wide window of the wider
		// background shows.
		setMeasuredDimension(thumbBitmap.getWidth(), thumbBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// While on, offset is never negative, and the window starts at slideRange - offset; with
		// slideRange 60, offset 20 starts it at 40. While off, offset is never positive, and the
		// window starts at -offset.
		if (offset > 0 || (offset == 0 && on)) { // 滑块已经移动或处于on状态
			if (sliderRect != null) {
				sliderRect.set(slideRange - offset, 0, backgroundBitmap.getWidth()-offset, thumbBitmap.getHeight());
			}

		} else if (offset < 0 || (offset == 0 && !on)) { // 滑块未移动或处于off状态
			if (sliderRect != null) {
				sliderRect.set(-offset, 0, thumbBitmap.getWidth()-offset, thumbBitmap.getHeight());
			}

		}

		// The separate layer makes DST_IN mask only what this view drew, not the content below;
		// restoreToCount blends it back.
		int layerId = canvas.saveLayer(new RectF(thumbRect),
				null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(backgroundBitmap, sliderRect, thumbRect, null); // 绘制背景
		canvas.drawBitmap(sideBitmap, sliderRect, thumbRect, null);// 绘制边缘图片
		canvas.drawBitmap(thumbBitmap, 0, 0, null);// 绘制滑块
		// DST_IN keeps the drawn pixels only where the overlay is opaque.
		canvas.drawBitmap(overlayBitmap, 0, 0, paint);// 绘制开关镂空遮罩层
		canvas.restoreToCount(layerId);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isTouched = true; // 标志：该控件是否被触摸

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
		}
		default:
			invalidate();
			isTouched = super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE: {
			currentX = event.getX();
			// Distance from the down point, cut to an int.
			offset = (int) (currentX - downX);

			// A drag in the blocked direction sets moved and keeps the slider at rest.
			if ((on && offset < 0) || (!on && offset > 0)) {
				// 用户触摸按钮的过程中，是否把滑块滑过。条件为：on时向左滑动或off时向右滑动
				moved = true;
				offset = 0;
			}
			// Clamps the offset, for example 75 becomes 60 when slideRange is 60.
			if (Math.abs(offset) > slideRange) {
				offset = offset > 0 ? slideRange : -slideRange;
			}

			invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// slideRange / 2 is integer division. With slideRange 60, a release at 1 to 29 px
			// snaps back and 31 to 60 px flips; exactly 30 falls to the last branch.
			if (Math.abs(offset) > 0 && (Math.abs(offset) < slideRange / 2)) { // 判断是否滑动
				offset = 0; // 滑块滑动未过半
				invalidate();
			} else if (Math.abs(offset) > slideRange / 2

					&& (Math.abs(offset) <= slideRange)) {
				// 滑块触摸已过半
				offset = offset > 0 ? slideRange : -slideRange; // 如果用户手指在滑动块上，则Offset取值slideRange或-slideRange；

				// invalidate only schedules a redraw, so the next frame sees offset 0 and the new
				// state.
				on = !on;
				if (null != listener) {
					listener.onCheckedChanged(SwitchButton.this, on);
				}
				invalidate();
				offset = 0;
			} else if (offset == 0 && moved) {
				offset = 0;
				moved = false;
			} else {
				// With no drag, View's own handling treats the release as a click, which reaches
				// onClick.
				isTouched = super.onTouchEvent(event);
			}
			break;
		}
		}
		return isTouched;
	}

	public void setOnSwitchListener(OnSwitchCheckedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// 用户单击开关，切换开关状态
		offset = on ? slideRange : (-slideRange);
		on = !on;
		if (null != listener) {
			listener.onCheckedChanged(SwitchButton.this, on);
		}

		invalidate();
		offset = 0;
	}
}
