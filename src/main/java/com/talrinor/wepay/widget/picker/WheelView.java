package com.talrinor.wepay.widget.picker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.picker.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. It draws adapter rows from an internal LinearLayout shifted by
 * scrollOffset, adds a centre band, and fades the top and bottom with shadows.
 */
public class WheelView extends View {

	/**
	 * Runs from opaque white to transparent. Both shadows use it, in opposite directions.
	 */
	private static final int[] shadowColors = new int[] { 0xFFFFFFFF,
			0x88FFFFFF, 0x00FFFFFF };

	private Drawable background;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// WheelView 滑动状态变化监听
	ScrollListener scrollListener = new WheelScrollHandler(this);
	// 手势滑动器
	WheelScroller scroller;
	// 当前元素index
	int currentItem = 0;
	// WheelView滚动偏离当前位置距离
	int scrollOffset;
	// 布局中第一个元素的index
	private int firstItem;
	// 滚动状态：true-滚动，false-停止滚动
	boolean scrolling;
	// 在同一屏幕内可见元素个数
	private int visibleItems = 3;
	// 默认元素高度
	private int itemHeight = 48;
	// 是否无限循环滚动
	boolean cyclic = false;
	// 包容在当前WheelView中的所有条目对象
	private LinearLayout itemsLayout;
	// 元素缓存复用器
	private ItemsRecycler recycler = new ItemsRecycler(this);
	// Changing listeners
	private List<WheelChangeListener> changeListeners = new LinkedList<WheelChangeListener>();
	// Scrolling listeners
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();
	// Item clicked listeners
	private List<OnWheelClickedListener> clickListeners = new LinkedList<OnWheelClickedListener>();
	// Adapter for items
	WheelViewAdapter adapter;
	// Observer of the adapter's data
	private DataSetObserver dataObserver;

	{
		// Registered on each adapter passed to setViewAdapter and removed from the previous one.
		dataObserver = new WheelDataObserver(this);
	}

	public WheelView(Context context) {
		super(context);
		initScroller();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	/**
	 * 测量WheelView宽度，如果模式不要求特定大小，则需要综合给定的参考大小和计算出来的大小，最终有一个控件实际大小
	 */
	private int measureWidth(int specSize, int mode) {

		// The band and shadow drawables are created here, and onDraw draws them without null
		// checks, so a measure pass must run before drawing.
		int result = specSize;
		if (background == null) {
			background = getContext().getResources().getDrawable(
					R.drawable.wepay_wheelbg);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		}
		itemsLayout
				.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// First pass: measure the rows unconstrained to learn their natural width.
		itemsLayout.measure(
				View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int measuredWidth = itemsLayout.getMeasuredWidth();
		// 对特定模式的宽度进行综合判断确定实际宽度
		if (mode != View.MeasureSpec.EXACTLY) {
			// form the larger value of text width and minimum width
			int width = measuredWidth + 0;
			int minWidth = getSuggestedMinimumWidth();
			// Example: rows 120 wide, minimum 100 and AT_MOST 110 give a result of 110.
			result = Math.max(width, minWidth);
			if (mode == View.MeasureSpec.AT_MOST && specSize < result) {
				result = specSize;
			}
		}
		int resultWidth = result + 0;
		// Second pass: fix the row layout to the final width so every row matches.
		itemsLayout.measure(View.MeasureSpec.makeMeasureSpec(resultWidth,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		return result;
	}

	/**
	 * Checks whether element within wheel build-in limitations
	 * 
	 * @param index
	 *            the element index
	 * @return true if wheel can build view with such index
	 */
	private boolean isItemPresent(int index) {
		// In cyclic mode any index counts as present as long as the adapter has items. Otherwise
		// only 0 to count-1 are present.
		return adapter != null && adapter.getItemsCount() > 0
				&& (cyclic || (index >= 0 && index < adapter.getItemsCount()));
	}

	/**
	 * Adds view for item to the end or to the beginning
	 * 
	 * @param index
	 *            the item index
	 * @param first
	 *            the flag indicates if view should be first
	 * @return true if corresponding item exists and is added
	 */
	private boolean addItemView(int index, boolean first) {
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				// Position 0 puts the row on top; used when filling upward from firstItem.
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}
			return true;
		}
		return false;
	}

	/**
	 * 布局最终条目对象
	 */
	private void layoutItems(int width, int height) {
		itemsLayout.layout(0, 0, width + 0, height);
	}

	/**
	 * 初始化WheelView滚动器
	 */
	private void initScroller() {
		scroller = new WheelScroller(getContext(), scrollListener);
	}

	/**
	 * 初始容器，然后加入控件LinearLayout
	 */
	private void createItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	/**
	 * 获取条目对象高度
	 */
	final int getItemHeight() {
		// Returns the cached height if set. Otherwise it uses the first child's height, and
		// failing that an even share of the view height.
		if (itemHeight != 0) {
			return itemHeight;
		}

		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}

		// Example: a 144 px view with 3 visible items gives 48.
		return getHeight() / visibleItems;
	}

	/**
	 * Calculates range for wheel items
	 * 
	 * @return the items range
	 */
	private ItemsRange getItemsRange() {
		// No range can be computed while no row height is known.
		if (getItemHeight() == 0) {
			return null;
		}

		int first = currentItem;
		int count = 1;

		// Grows the range symmetrically around currentItem until the rows cover the view. Example:
		// with a 144 px view and 48 px rows, count stops at 3 and first = currentItem - 1.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2; // top + bottom items
		}

		if (scrollOffset != 0) {
			// A positive offset exposes a partial row above, so first moves up one. Either
			// direction adds one row.
			if (scrollOffset > 0) {
				first--;
			}
			count++;

			// process empty items above the first or below the second
			int emptyItems = scrollOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new ItemsRange(first, count);
	}

	/**
	 * Called when scrolling starts; the scrolling listeners are not notified
	 */
	protected final void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollListeners) {
		}
	}

	/**
	 * Called when scrolling ends; the scrolling listeners are not notified
	 */
	protected final void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollListeners) {
		}
	}

	/**
	 * Adds wheel changing listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addChangeListener(WheelChangeListener listener) {
		changeListeners.add(listener);
	}

	/**
	 * Rebuilds wheel items if requested, otherwise caches all current items.
	 */
	public final void rebuildItems(boolean rebuild) {
		// With rebuild true, both caches and all child views are dropped and the offset resets.
		// With false, current children only move into the recycler.
		if (rebuild) {
			ItemsRecycler recycler = this.recycler;
			if (recycler.items != null) {
				recycler.items.clear();
			}
			if (recycler.emptyItems != null) {
				recycler.emptyItems.clear();
			}
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollOffset = 0;
		} else if (itemsLayout != null) {
			// cache all items
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		}
		invalidate();
	}

	/**
	 * Returns the view for specified item
	 * 
	 * @param index
	 *            the item index
	 * @return item view or empty view if index is out of bounds
	 */
	private View getItemView(int index) {
		// Returns null when there is no adapter or it has no items. A non-cyclic index out of
		// range gets an empty placeholder row.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (!isItemPresent(index)) {
			return adapter.getEmptyItem(ItemsRecycler.getCachedView(recycler.emptyItems), itemsLayout);
		} else {
			// Wraps negative cyclic indices, e.g. -1 with 5 items becomes 4. The modulo below
			// folds large ones, e.g. 7 becomes 2.
			while (index < 0) {
				index = count + index;
			}
		}

		int modelIndex = index % count;
		return adapter.getItem(modelIndex, ItemsRecycler.getCachedView(recycler.items),
				itemsLayout);
	}

	/**
	 * Tests if wheel is cyclic. That means before the 1st item there is shown
	 * the last one
	 * 
	 * @return true if wheel is cyclic
	 */
	public final boolean isCyclic() {
		return cyclic;
	}

	/**
	 * Returns current value
	 * 
	 * @return the current value
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Returns the viewadapter used by wheel
	 * 
	 * @return the viewadapter
	 */
	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	/**
	 * Returns count of visible items
	 * 
	 * @return the count of visible items
	 */
	public int getVisibleItems() {
		return visibleItems;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (adapter != null && adapter.getItemsCount() > 0) {
			ItemsRange range = getItemsRange();

			// draw items
			boolean rebuilt;
			if (itemsLayout != null) {
				// The recycler keeps the children inside the range and returns the new first
				// index. A changed index means rows moved and need a new layout.
				int index = recycler.recycleItems(itemsLayout, firstItem, range);
				rebuilt = firstItem != index;
				firstItem = index;
			} else {
				// Create the container for the item views
				createItemsLayout();
				rebuilt = true;
			}

			if (!rebuilt) {
				rebuilt = firstItem != range.first
						|| itemsLayout.getChildCount() != range.count;
			}

			if (firstItem > range.first && firstItem <= range.getLast()) {
				// if first item shown isn't actually first item(the top one)
				// but rather one item in the middle of list
				for (int i = firstItem - 1; i >= range.first; i--) {
					if (addItemView(i, true)) {
						firstItem = i;
					} else {
						break;
					}
				}
			} else {
				firstItem = range.first;
			}

			// select the first item as baseline so which all its following
			// items can be baseliened here
			int first = firstItem;
			int count = itemsLayout.getChildCount();
			// Appends rows below until the layout holds range.count. first advances only while the
			// layout is still empty.
			for (int i = count; i < range.count; i++) {
				if (!addItemView(firstItem + i, false)
						&& itemsLayout.getChildCount() == 0) {
					first++;
				}
			}
			firstItem = first;

			// Re-measure and lay out the items when they changed
			if (rebuilt) {
				measureWidth(getWidth(), View.MeasureSpec.EXACTLY);
				layoutItems(getWidth(), getHeight());
			}

			// Shifts the layout so currentItem's row is centred. Example: currentItem 5, firstItem
			// 4, 48 px rows in a 144 px view give top = scrollOffset.
			canvas.save();
			// Skip to the label position
			int top = -((currentItem - firstItem)
					* getItemHeight()
					+ (getItemHeight() - getHeight()) / 2) + scrollOffset;
			
			canvas.translate(0, top);
			itemsLayout.draw(canvas);
			canvas.restore();


			// draw line background
			int center = getHeight() / 2;
			// The band spans 1.2 row heights around the centre. Example: 48 px rows give an offset
			// of 28, so the band is 56 px.
			int offset = (int) (getItemHeight() / 2 * 1.2);
			background.setBounds(0, center - offset, getWidth(), center + offset);
			background.draw(canvas);
			
		}

		// draw shadows

		int height = (int) (1.5 * getItemHeight());
		// Each shadow covers 1.5 rows, e.g. 72 px for 48 px rows.
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - height, getWidth(),
				getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutItems(right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Cached rows are recycled before the visible rows around currentItem are rebuilt.
		if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		} else {
			createItemsLayout();
		}
		

		// calculate size
		int end = currentItem + (visibleItems / 2);
		int start = currentItem - (visibleItems / 2);

		// Adds rows from the bottom up. Example: currentItem 5 with 3 visible adds 6, 5 and 4 at
		// the top, so firstItem ends at 4.
		for (int i = end; i >= start; i--) {
			if (addItemView(i, true)) {
				firstItem = i;
			}
		}

		
		int width = measureWidth(widthSize, widthMode);

		// calculate the final width and height for this widget
		int height;
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {

			LinearLayout layout = itemsLayout;
			if (layout != null && layout.getChildAt(0) != null) {
				itemHeight = layout.getChildAt(0).getMeasuredHeight();
			}

			// Trims a fifth of a row. Example: 48 px rows with 3 visible give 144 - 9 = 135.
			height = itemHeight * visibleItems
					- (itemHeight * 10 / 50);
			height = Math.max(height, getSuggestedMinimumHeight());

			if (heightMode == View.MeasureSpec.AT_MOST)
				height = Math.min(height, heightSize);
		}

		setMeasuredDimension(width, height);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isEnabled() && getViewAdapter() != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (!scrolling) {
					// delta can be both positive and negative
					int delta = ((int) event.getY()) - getHeight() / 2;
					if (delta > 0)
						delta += getItemHeight() / 2;
					else {
						delta -= getItemHeight() / 2;

					}
					delta /= getItemHeight();
					
					if (delta != 0 && isItemPresent(currentItem + delta)) {
						int chosenItem = currentItem;
						for (OnWheelClickedListener listener : clickListeners) {
						}
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (getParent() != null) {
					// Keeps parents such as scroll containers from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}

			// 实际动作由scroller实现
			
			WheelScroller scroller = this.scroller;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any fling and clears pending scroll and justify messages.
				scroller.lastTouchY = event.getY();
				scroller.scroller.forceFinished(true);
				scroller.removeMessages();
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement since the last event goes to the scroll listener, then the reference
				// point advances.
				int deltaY = (int) (event.getY() - scroller.lastTouchY);
				if (deltaY != 0) {
					scroller.beginScroll();
					scroller.listener.onScroll(deltaY);
					scroller.lastTouchY = event.getY();
				}
				break;

			}

			// Action 1 is ACTION_UP. An up that the gesture detector does not consume as a fling
			// snaps the wheel to the nearest row.
			if (!scroller.gestureDetector.onTouchEvent(event)
					&& event.getAction() == 1) {
				scroller.justify();
			}
		}

		// Always claims the event, even when disabled or without an adapter.
		return true;
	}

	/**
	 * Set the the specified scrolling interpolator
	 * 
	 * @param interpolator
	 *            the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		WheelScroller scroller = this.scroller;
		// The running scroll is stopped because the replacement Scroller starts idle.
		scroller.scroller.forceFinished(true);
		scroller.scroller = new Scroller(scroller.context, interpolator);

	}

	/**
	 * Set the current value without animation
	 * 
	 * @param index
	 *            the item index
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Set the current value with smooth scrolling
	 * 
	 * @param index
	 *            the item index
	 * @param animated
	 *            the animation flag
	 */
	public void setCurrentItem(int index, boolean animated) {
		// Does nothing without items. Out-of-range indices wrap in cyclic mode (e.g. -1 of 5
		// becomes 4, 7 becomes 2) and are otherwise ignored.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}

		int itemCount = adapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (cyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				// Item gap relative to target item---add or reduce
				int itemsToScroll = index - currentItem;
				if (cyclic) {
					// Cyclic animation takes the shorter way round. Example: from 1 to 9 of 10
					// items, it scrolls 2 rows back instead of 8 forward.
					int scroll = itemCount + Math.min(index, currentItem)
							- Math.max(index, currentItem);
					if (scroll < Math.abs(itemsToScroll)) {
						itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
					}
				}

				// Control the Scroller Scroll target
				scroller.fling(itemsToScroll
						* getItemHeight() - scrollOffset);
			} else {
				scrollOffset = 0;

				currentItem = index;

				invalidate();
			}
		}
		// listeners
		int old = currentItem;
		// Listeners fire on every accepted call, even when the index is unchanged. BankCardPicker
		// relies on this to fill its bank wheel at start-up.
		for (WheelChangeListener listener : changeListeners) {
			listener.onCardTypeChanged(old);
		}
	}

	/**
	 * Sets the cyclic flag for wheel
	 * 
	 * @param cyclic
	 *            the cyclic flag
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		// Current rows go to the recycler so they are rebuilt under the new wrapping rule.
		rebuildItems(false);
	}

	/**
	 * Sets all context from WheelViewAdapter;Mainly used for when setting a new
	 * adapter or set it as null to clean the WheelView
	 * 
	 * @param adapter
	 *            the viewadapter
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (this.adapter != null) {
			// Detaches from the previous adapter so its data changes no longer reach this wheel.
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems(true);
	}

	/**
	 * Set the count of visible items in wheel
	 * 
	 * @param count
	 *            the count
	 */
	public void setVisibleItems(int count) {
		// Takes effect on the next measure and draw; no layout is requested here.
		visibleItems = count;
	}

}
