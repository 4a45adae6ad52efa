/*
 * Answers the home banner request by building one ImageView per entry in CoachGlobals.festivities
 * and handing the collected views to home_pagescroll, which auto-scrolls every 3 seconds. Each
 * image shows the loader's bitmap when one comes back at once. Otherwise it shows a default
 * drawable until BannerImageCallback delivers the download. Taps go to BannerClickListener. The
 * response string is passed on, but the banners come from CoachGlobals.
 */
package cn.ralledor.phone.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * 首页Banner信息请求回调
 */
class HomeBannerCallback extends TypedResultHandler {
    final HomePageHomeActivity activity;

    HomeBannerCallback(HomePageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(Object result) {
        showBanners((String) result);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onFirstMessage(String tag) {
    }

    @Override
    protected void onSecondMessage(String error) {
    }

    @Override
    protected void onError(String error) {
        AppLog.error("HomeBanner", "轮图片信息获取失败");
    }

    protected void showBanners(String result) {
        // When CoachGlobals.memberId equals "1", the strip is set to GONE and no views are built.
        if (!"1".equals(CoachGlobals.memberId)) {
            activity.home_pagescroll.setVisibility(View.VISIBLE);

            for (int i = 0; i < CoachGlobals.festivities.size(); i++) {

                ImageView img = new ImageView(activity);

                Bitmap bitmap = activity.asyncImageLoader.load(CoachGlobals.festivities.get(i).getImage(),
                        new BannerImageCallback(this, img));
                if (bitmap == null) {
                    img.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.home_default));
                } else {
                    img.setImageBitmap(bitmap);
                }

                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setOnClickListener(new BannerClickListener(this));
                // activity.imageViews is only appended to here, so each call adds a full set of
                // views.
                activity.imageViews.add(img);
            }

            activity.home_pagescroll.setImages(activity.imageViews, activity);
            activity.home_pagescroll.setIntervalSeconds(3);
            activity.home_pagescroll.startAutoScroll();

        } else {
            activity.home_pagescroll.setVisibility(View.GONE);
        }
    }

}
