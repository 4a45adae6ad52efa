/*
 * Turns a result into a row of banner ImageViews on the activity's scrolling view, one per entry
 * in CoachGlobals.festivities, unless CoachGlobals.memberId is "1", in which case the scroller is
 * hidden. Each image is fetched through the activity's asyncImageLoader. When the loader returns
 * nothing at once, an AsyncImageListener holding the same ImageView fills it in later. The views
 * are appended to the caller's imageViews list, which goes to the scroller before auto-scroll
 * starts.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.util.List;

/**
 * 广告图片展示回调。
 */
class AdImagesCallback extends TypedResultHandler<Object> {

    private final Resources resources;
    private final int[] defaultImageIds;
    /**
     * Shared with the caller and only appended to here, so a second result adds more views to the
     * same list.
     */
    private final List imageViews;
    final PhoneScheduleSearchActivity activity;

    AdImagesCallback(PhoneScheduleSearchActivity activity, Resources resources, int[] defaultImageIds, List imageViews) {
        this.activity = activity;
        this.resources = resources;
        this.defaultImageIds = defaultImageIds;
        this.imageViews = imageViews;
    }

    @Override
    protected void onResult(Object result) {
        // The result must be a String; any other type throws ClassCastException here.
        String imgUrls = (String) result;
        showImages(imgUrls);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    protected void showImages(String urls) {
        if (!"1".equals(CoachGlobals.memberId)) {
            activity.view_scroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < CoachGlobals.festivities.size(); i++) {
                ImageView imageView = new ImageView(activity);
                // A non-null return is a bitmap ready now; null means the AsyncImageListener sets
                // the view when loading completes.
                Bitmap bitmaps = activity.asyncImageLoader.load(CoachGlobals.festivities.get(i).getImage(), new AsyncImageListener(this, imageView));

                if (bitmaps == null) {
                    BitmapFactory.decodeResource(resources, defaultImageIds[1]);
                    imageView.setImageBitmap(null);
                } else {
                    imageView.setImageBitmap(bitmaps);
                }

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(imageView);
            }

            // setImages runs after the loop so the scroller receives every view at once, and the
            // interval is set before auto-scroll begins.
            activity.view_scroll.setImages(imageViews, activity);
            activity.view_scroll.setInterval(3);
            activity.view_scroll.startAutoScroll();

        } else {
            activity.view_scroll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onError(String errorMsg) {
        // 加载失败无需处理
    }

    @Override
    protected void onSecondMessage(String msg) {
        // 无需处理
    }

    @Override
    protected void onFirstMessage(String msg) {
        // 无需处理
    }
}
