/*
 * A CheckBox subclass that keeps its own checked flag and draws a scaled track and a sliding thumb
 * instead of the standard box. Size comes from the SwitchButton styleable, forced to 2:1, or is 80
 * by 40 px when either value is missing. A quick tap posts a PerformClickTask; performClick
 * animates toward the opposite state. A drag moves the thumb directly, and on release it animates
 * toward the nearer side. SlideAnimationTask and postFrame move the thumb every 16 ms until it
 * hits an end. Then setChecked is posted 10 ms later to commit the state and notify the listeners.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import cn.ralledor.xjphone.R;

public class UISwitchButton extends CheckBox {

	private boolean notifying;
	private boolean dragChecked;
	/**
	 * Starts true, so a new button shows on until setChecked(false).
	 */
	private boolean checked = true;

	private int pressTimeout;

	private float minX;
	private float maxX;
	private float thumbX;
	private float bitmapHeight;
	private float thumbWidth;
	private float onWidth;
	private float downX;
	private float downY;
	private float downThumbX;
	private float animPos;
	private float animVelocity;
	/**
	 * Speed in dp per second; initAttributes turns it into pixels as animSpeed.
	 */
	private final float animSpeedDpFinal = 350;
	private float animSpeed;

	private int touchSlop;
	private final int defaultWidthFinal = 80;
	private final int defaultHeightFinal = 40;
	private int alpha;
	private final int fullAlpha = 0xff;

	private RectF bounds;
	private PerformClickTask clickTask;

	private Bitmap backgroundBitmap;
	private Bitmap currentThumb;

	private Bitmap onBitmap;
	private Bitmap offBitmap;

	private Bitmap thumbBitmap;
	private Bitmap thumbPressedBitmap;

	private OnCheckedChangeListener checkedListener, internalListener;

	private Paint paint;

	boolean animating;

	private Handler handler = new FrameHandler(this);

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(0xffffffff);

		alpha = fullAlpha;
		Resources r = context.getResources();
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);

		// Indices 0 and 1 of the styleable are read as width and height; 0 means unset.
		int defaultWidth = array.getDimensionPixelSize(0, 0);
		int defaultHeight = array.getDimensionPixelSize(1, 0);
		array.recycle();

		// Trims the longer side to 2:1. For example, 100 by 40 becomes 80 by 40, and 60 by 40
		// becomes 60 by 30.
		if (defaultWidth > 0 && defaultHeight > 0) {
			if ((float) defaultWidth / defaultHeight > 2.0f) {
				defaultWidth = (int) (defaultHeight * 2.0f);
			} else if ((float) defaultWidth / defaultHeight < 2.0f) {
				defaultHeight = (int) (defaultWidth / 2.0f);
			}
		} else {
			defaultWidth = 80;
			defaultHeight = 40;
		}

		// A release later than this sum counts as a drag, not a tap.
		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		onBitmap = BitmapFactory.decodeResource(r, 2130838138);
		offBitmap = BitmapFactory.decodeResource(r, 2130838139);
		thumbBitmap = BitmapFactory.decodeResource(r, 2130838140);
		thumbPressedBitmap = BitmapFactory.decodeResource(r,
				2130838141);

		onBitmap = Bitmap.createScaledBitmap(onBitmap, defaultWidth,
				defaultHeight, true);
		offBitmap = Bitmap.createScaledBitmap(offBitmap, defaultWidth,
				defaultHeight, true);
		// The thumb is a square the height of the track, so for 80 by 40, maxX is 80 - 40 = 40.
		thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, defaultHeight,
				defaultHeight, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap,
				defaultHeight, defaultHeight, true);

		currentThumb = thumbBitmap;
		backgroundBitmap = checked ? onBitmap : offBitmap;

		onWidth = onBitmap.getWidth();
		bitmapHeight = onBitmap.getHeight();
		thumbWidth = thumbBitmap.getWidth();

		minX = 0;
		maxX = onWidth - thumbWidth;
		thumbX = checked ? maxX : minX;
		DisplayMetrics metrics = r.getDisplayMetrics();
		// Rounded to pixels per second, for example 700 at density 2.
		animSpeed = (int) (metrics.density * animSpeedDpFinal + 0.5f);
		bounds = new RectF(0, 0, onWidth, bitmapHeight);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// When disabled, the view draws at 255 / 3 = 85 alpha.
		alpha = enabled ? fullAlpha : fullAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void postSetChecked(final boolean checked) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setChecked(checked);
			}
		}, 10);
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value does nothing. The notifying flag stops a listener that calls
		// setChecked again from setting off a second round of notices; the state still changes.
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = checked ? maxX : minX;
			backgroundBitmap = checked ? onBitmap : offBitmap;
			invalidate();
			if (!notifying) {
				notifying = true;
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}
				if (internalListener != null) {
					internalListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Stops a scrolling parent from taking the drag.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			downX = x;
			downY = y;
			currentThumb = thumbPressedBitmap;
			downThumbX = checked ? maxX : minX;
			dragChecked = checked;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float time = event.getEventTime() - event.getDownTime();
			// The thumb follows the finger from its start position, clamped to the range minX to
			// maxX.
			thumbX = downThumbX + event.getX() - downX;
			if (thumbX >= maxX) {
				thumbX = maxX;
			}
			if (thumbX <= minX) {
				thumbX = minX;
			}
			// True once the thumb's centre passes the track's centre. For 80 by 40 the test is
			// thumbX > 20.
			dragChecked = thumbX > onWidth / 2 - thumbWidth / 2;
			break;
		}
		case MotionEvent.ACTION_UP: {
			currentThumb = thumbBitmap;
			float time = event.getEventTime() - event.getDownTime();
			// A tap needs both movements under the touch slop and a duration under pressTimeout.
			if (dy < touchSlop && dx < touchSlop && time < pressTimeout) {
				if (clickTask == null) {
					clickTask = new PerformClickTask(UISwitchButton.this);
				}
				// If post fails, the click runs at once.
				if (!post(clickTask)) {
					performClick();
				}
			} else {
				startAnimation(dragChecked);
			}
			break;
		}
		}
		invalidate();

		// Events are consumed only while enabled, but the thumb state above is updated either way.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// State changes only through the animation, which commits through setChecked when it
		// reaches an end.
		startAnimation(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// One alpha is applied to track and thumb together.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		{
			canvas.drawBitmap(backgroundBitmap, 0.0f, 0, paint);
			canvas.drawBitmap(currentThumb, thumbX, 0, paint);
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) onWidth, (int) bitmapHeight);
	}

	private void startAnimation(boolean checked) {
		animating = true;
		animVelocity = checked ? animSpeed : -animSpeed;
		animPos = thumbX;
		// The first frame runs now, and the task queues the later ones through postFrame.
		new SlideAnimationTask(UISwitchButton.this).run();
	}

	private void stopAnimation() {
		animating = false;
	}

	final void stepAnimation() {
		// Each step assumes 16 ms. At 700 px/s it moves 11.2 px, so 40 px of travel takes 4 steps.
		animPos += animVelocity * 16 / 1000;
		// Reaching either end stops the animation and posts the matching checked state.
		if (animPos <= minX) {
			stopAnimation();
			animPos = minX;
			postSetChecked(false);
		} else if (animPos >= maxX) {
			stopAnimation();
			animPos = maxX;
			postSetChecked(true);
		}
		thumbX = animPos;
		invalidate();
	}

	public void postFrame(Runnable runnable) {
		Message msg = new Message();
		msg.what = 0x3E8;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, 16L);
	}
}
