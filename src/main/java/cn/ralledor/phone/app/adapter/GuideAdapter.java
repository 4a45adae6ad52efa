/*
 * Serves a fixed list of ready-made views to a ViewPager. instantiateItem adds the view at a
 * position to the pager and returns it as the page key, and destroyItem takes it back out. The
 * same view objects are reused each time a page comes back into range.
 */
package cn.ralledor.phone.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are views that already exist. The adapter only attaches and detaches them and never
 * inflates anything.
 */
public class GuideAdapter extends PagerAdapter {
	private List<View> views;
	/**
	 * Set by setPrimaryItem to the page the pager last reported as current; null until then.
	 */
	private View currentView;

	public GuideAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Remembers the page the pager is currently showing.
		currentView = (View) object;
	}
	@Override
	public int getCount() {
		// The page count follows the list's size, so a caller that changes the list must call
		// notifyDataSetChanged.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}
	//这个方法用来实例化页卡  
	@Override  
	public Object instantiateItem(ViewGroup container, int position) {  
		((ViewPager) container).addView(views.get(position));  
	    // The returned key must be the same view object that was added, or isViewFromObject will
	    // not match it.
	    return views.get(position);
	}
	
	/** 
     * 从ViewGroup中移出当前View 
     */  
	@Override  
	public void destroyItem(ViewGroup container, int position, Object object) {  
		
		// Removes the page that belongs to this position. The list of views itself stays
		// unchanged.
		container.removeView(views.get(position));  
	}  
	
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

}
