/*
 * Gson TypeToken subclass that keeps the type ArrayList<ViewPagerPicture> at runtime, so JSON can
 * be read into a typed list. It also holds the DynamichtmlCallback that created it.
 */
package cn.ralledor.phone.ui;

import cn.ralledor.phone.bean.ViewPagerPicture;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ViewPagerPictureListType extends TypeToken<ArrayList<ViewPagerPicture>> {
    final DynamichtmlCallback outer;
	ViewPagerPictureListType(DynamichtmlCallback callback) {
		super();
        outer = callback;
	}
}
