/*
 * Pager adapter over a fixed list of banner views. Each page is tagged with its index, given a
 * BannerClickListener and added to the ViewPager when instantiated, and it is removed when
 * destroyed.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告条适配器
 */
public class ScrollAdapter extends PagerAdapter {
	

    // 界面列表
    private List<View> views;
    /**
     * Package-visible so BannerClickListener can check the screen type and start activities from
     * it.
     */
    Context context;
    
    
    
    public ScrollAdapter(List<View> views, Context context) {
		super();
		this.views = views;
		this.context = context;
	}

    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));

    }

    public void finishUpdate(View arg0) {
    	
    }

    /**
     * A null list yields zero pages.
     */
    public int getCount() {
        if (views != null) {
            return (views.size());
        }
        return 0;
    }

   
    public Object instantiateItem(View arg0, int arg1) {
        // Every view is cast to ImageView, so the list must hold only ImageViews.
        ImageView view = (ImageView) views.get(arg1);
        view.setTag(arg1);//设置TAG
        System.out.println("mSystem" + view.getTag());
        view.setOnClickListener(new BannerClickListener(this));
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        return views.get(arg1);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the views themselves, so an identity comparison suffices.
        return (arg0 == arg1);
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View arg0) {
    }


}
