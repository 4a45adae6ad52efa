/*
 * Turns the first entry of the recommendation result into the home page's recommended sections.
 * Its htmldata JSON is parsed by Gson into HomeControlShowResult items, stored on the activity,
 * and the layout is rebuilt. Later entries are ignored.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.app.bean.HomeControlShowResult;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.bean.Dynamichtml;

import com.google.gson.Gson;

import java.util.List;

/**
 * 添加定制推荐板块
 *
 */
class TuijianCallback extends TypedResultHandler<List<Dynamichtml>> {
    final HomePageHomeActivity activity;

    TuijianCallback(HomePageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String tag) {
    }

    @Override
    protected void onSecondMessage(String error) {
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(List<Dynamichtml> tuijianResult) {

        // An empty result returns without touching activity.tuijians or the layout.
        if (tuijianResult.isEmpty()) {
            return;
        }
        String tuijiandata = tuijianResult.get(0).getHtmldata();

        List<HomeControlShowResult> tuijians;
        try {
            tuijians = new Gson().fromJson(tuijiandata, new TuijianTypeToken(this).getType());
            activity.tuijians = tuijians;

            activity.loadLayoutByClassName();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(String error) {
    }
}
