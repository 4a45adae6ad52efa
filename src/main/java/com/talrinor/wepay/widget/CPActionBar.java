/*
 * Builds a title bar from an inflated layout with a left image button, a title and a right operate
 * text button, and forwards clicks to callbacks that callers set. The left button has one click
 * callback, backClickListener; setBackClickListener and setCloseClickListener differ only in which
 * icon they show and what getLeftButtonState reports. The operate button can be shown, enabled
 * (which also recolors its text), relabelled and run through a three-stage scale animation. Its
 * enabled and visible flags survive view recreation: onSaveInstanceState writes them into
 * SavedState and onRestoreInstanceState applies them again.
 */
package com.talrinor.wepay.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
* 集成环境的actionbar
*/
public class CPActionBar extends FrameLayout {
	
	/** 事件监听器 */
	private List<ActionBarListener> listeners = null;
	/** 操作键点击事件监听器 */
	OnClickListener operateClickListener = null;
	/** 后退离开键点击事件监听器 */
	OnClickListener backClickListener = null;
	/** 后退离开按钮控件 */
	private ImageView backButton = null;
	/** 标题控件 */
	private TextView titleView = null;
	/** 操作按钮控件 */
	TextView operateButton = null;
	/** 0-close/1-back */
	private int leftButtonState = 1;
	/** 操作按钮事件监听器 */
	private OnClickListener operateButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks on the operate button do nothing until setOperateClickListener supplies a
			// callback; the clicked view is passed through unchanged.
			if(CPActionBar.this.operateClickListener != null){
				CPActionBar.this.operateClickListener.onClick(v);
			}
			
		}
		
	};
	
	/** 返回键点击监听器 */
	private OnClickListener backButtonListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The callback always receives the back button as its view, whichever icon it shows;
			// with no callback the tap is dropped.
			if(backClickListener != null){
				backClickListener.onClick(backButton);
			}
		}
	};

	/**
	 * 构造函数
	 * @param context
	 */
	public CPActionBar(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public CPActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CPActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		// With attachToRoot true, inflate returns this bar itself, so the touch listener below is
		// set on the bar and the lookups search its new children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.wepay_cp_actionbar_new, this, true );
		
		// Returning true consumes touches that reach the bar without being taken by a child, so
		// they do not fall through to views behind it.
		view.setOnTouchListener(new OnTouchListener() {// 拦截触摸事件
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		backButton = (ImageView)view.findViewById(R.id.img_bar_back);
		backButton.setOnClickListener(backButtonListener);
		
		titleView = (TextView)view.findViewById(R.id.txt_bar_title);
		
		// The bar starts in close mode, so getLeftButtonState returns 0 right after construction
		// even though the field starts at 1.
		setBackEnabled(false);
		
		operateButton = (TextView)view.findViewById(R.id.txt_bar_operate);
		operateButton.setOnClickListener(this.operateButtonListener);
	}
	
	/**
	 * 设置左键在back上还是在close上
	 * @param isOn
	 */
	private void setBackEnabled(boolean isOn){
		// Does nothing before backButton is found, and then leftButtonState also stays unchanged.
		if(backButton!=null){
    		if(isOn){ // 左键在back上
    			backButton.setImageResource(R.drawable.wepay_btn_back);
    			leftButtonState = 1;
    		}else{ // 左键在close上
    			backButton.setImageResource(R.drawable.wepay_btn_close);
    			leftButtonState = 0;
    		}
    	}
	}
	
	/**
	 * showOperateButton 显示操作按钮
	 */
	public final void showOperateButton(){
		if(!CollectionUtils.isEmpty(this.listeners)){
			for(ActionBarListener listener:this.listeners){
				
			}
		}
		// Makes the button visible and enabled but, unlike setOperateEnabled, leaves its text
		// color as it was.
		if(operateButton!=null){
			operateButton.setVisibility(View.VISIBLE);
			operateButton.setEnabled(true);
		}
	}
	
	/**
	 * addListener 增加actionbar的监听器
	 * @param listener
	 */
	public final void addListener(ActionBarListener listener){
		// The list is created on the first add; duplicates and null are stored as given.
		if(this.listeners == null){
			this.listeners = new ArrayList<ActionBarListener>();
		}
		this.listeners.add(listener);
	}
	
	/**
	 * startOperateAnimation 开始处理的动画
	 */
	public final void startOperateAnimation(){
		if(operateButton!=null){
			// The three animations chain through listeners: expand, then shrink when expand ends,
			// then reset when shrink ends. setFillAfter(false) on the first two means each stage
			// starts from the untransformed button rather than where the previous stage ended.
			Animation expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wepay_wave_scale_expand);
			expandAnimation.setFillAfter(false);
			final Animation shrinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wepay_wave_scale_shrink);
			final Animation resetAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wepay_wave_scale_reset);
			shrinkAnimation.setFillAfter(false);
			expandAnimation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Clearing the finished animation before starting the next keeps only one
					// animation attached to the button.
					operateButton.clearAnimation();
					operateButton.startAnimation(shrinkAnimation);
				}
			});
			
			shrinkAnimation.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					operateButton.clearAnimation();
					operateButton.startAnimation(resetAnimation);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
			operateButton.startAnimation(expandAnimation);
		}
	}
	
	/**
	 * isOperateEnabled 判断操作是否可用
	 * @return boolean true为可用，false为不可用
	 */
	public final boolean isOperateEnabled(){
		// Reports the enabled flag only; a hidden button can still report true.
		return operateButton.isEnabled();
	}
	
	/**
	 * getLeftButtonState 获取左键的状态
	 * @return int 1-左键为Back/0-左键为close
	 */
	public int getLeftButtonState(){
		return leftButtonState;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
	 	// The cast expects the state produced by onSaveInstanceState below. The super state is
	 	// restored first, then the flags are applied through the setters, so the text color
	 	// follows the enabled flag.
	 	SavedState savedState = (SavedState) state;  
        super.onRestoreInstanceState(savedState.getSuperState());
        setOperateEnabled(savedState.operateEnabled);
        // Only a visible/not-visible flag is stored, so a button saved as GONE comes back
        // INVISIBLE.
        setOperateVisibility(savedState.operateVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		SavedState savedState = new SavedState(parcelable);
		// Both flags are read from the live button at save time.
		savedState.operateEnabled = this.operateButton.isEnabled();
		savedState.operateVisible = this.operateButton.getVisibility() == VISIBLE;
		return savedState;
	}
	
	public void setBackClickListener(OnClickListener listener){
		backClickListener = listener;
		// Back and close share backClickListener, so this replaces any close callback and switches
		// the icon to back; setCloseClickListener does the reverse.
		setBackEnabled(true);
	}
	
	public void setCloseClickListener(OnClickListener listener){
		backClickListener = listener;
		setBackEnabled(false);
	}
	
	public void setLeftButtonVisibility(int visibility){
		if(backButton!=null){
			backButton.setVisibility(visibility);
		}
	}
	
	public void setOperateClickListener(OnClickListener listener){
		operateClickListener = listener;
	}
	
	public void setOperateEnabled(boolean enabled){
		if(operateButton!=null){
			operateButton.setEnabled(enabled);
			if(enabled){
				// The enabled and disabled states use two color resources, so the text looks
				// different as well as ignoring taps.
				operateButton.setTextColor(getResources().getColor(R.color.wepay_txt_operate));
			}else{
				operateButton.setTextColor(getResources().getColor(R.color.wepay_txt_operate_unenable));
			}
		}
	}
	
	public void setOperateText(String text){
		if(operateButton!=null){
			operateButton.setText(text);
		}
	}
	
	public void setOperateVisibility(int visibility){
		if(operateButton!=null){
			operateButton.setVisibility(visibility);
		}
	}
	
	public void setTitleText(SpannableString txt){
		if(titleView!=null){
			// Each overload makes the title visible before setting its text, so a title hidden in
			// the layout appears on the first call.
			titleView.setVisibility(VISIBLE);
			titleView.setText(txt);
		}
	}
	
	public void setTitleText(Spanned txt){
		if(titleView!=null){
			titleView.setVisibility(VISIBLE);
			titleView.setText(txt);
		}
	}
	
	public void setTitleText(String txt){
		if(titleView!=null){
			titleView.setVisibility(VISIBLE);
			titleView.setText(txt);
		}
	}
	
	/**
	 * Parcelable state that holds the two operate-button flags on top of the FrameLayout super
	 * state.
	 */
	public static class SavedState extends BaseSavedState {  
        boolean operateEnabled = false;   // 操作按钮是否可用
        boolean operateVisible = false;   // 操作按钮是否可见
  
        SavedState(Parcelable superState) {  
            super(superState);  
        }  
  
        private SavedState(Parcel in) {  
            super(in);  
            // Fields are read in the order writeToParcel writes them, enabled then visible, each
            // as an int 1 or 0; changing one order without the other swaps the flags.
            operateEnabled = in.readInt()!=0;
            operateVisible = in.readInt()!=0;
        }  
  
        @Override  
        public void writeToParcel(Parcel out, int flags) {  
            super.writeToParcel(out, flags);  
            out.writeInt(operateEnabled?1:0);  
            out.writeInt(operateVisible?1:0);
        }  
  
        /**
         * Android looks up this static field by name to rebuild the state from a Parcel, so it
         * must stay public static final and be named CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {  
  
            @Override  
            public SavedState createFromParcel(Parcel source) {  
                return new SavedState(source);  
            }  
  
            @Override  
            public SavedState[] newArray(int size) {  
                return new SavedState[size];  
            }  
        };  
    } 
}
