/*
 * Covers the station tab inside the home group: the search by keyword, the suggestion list, the
 * result count and the station detail with its call and map actions. A second test sets a station
 * directly on the tab and swaps in the detail fragment. This checks how a missing update time is
 * shown.
 */
package cn.ralledor.phone.coach.ticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationDetailsFragment;
import cn.ralledor.phone.ui.HomeGroupActivity;

public class StationActivityTest extends AppTest {

	@Test
	public void stationTabFindsStationsAndShowsOne() {
		ActivityGroup group = AppHost.launch(HomeGroupActivity.class);
		// The tab's activity exists only after its tab is tapped, and it is then read back from
		// the group's local activity manager.
		group.findViewById(R.id.tab_tv_order).performClick();
		StationActivity tab = (StationActivity) group.getLocalActivityManager().getCurrentActivity();
		EditText word = (EditText) tab.findViewById(R.id.et_station_word);
		ListView suggestions = (ListView) tab.findViewById(R.id.lv_station);

		word.setText("xyz");
		// A keyword with no match leads only to a toast; the result list is not asserted here.
		tab.findViewById(R.id.btn_station_search).performClick();
		assertTrue(AppHost.waitFor(() -> "没有查到客运站信息".equals(AppHost.toast()), 5000));

		word.setText("济南");
		// Typing alone fills the suggestion list from the server; two 济南 stations are expected
		// before the explicit search.
		assertTrue(AppHost.waitFor(() -> suggestions.getAdapter().getCount() == 2, 5000));
		tab.findViewById(R.id.btn_station_search).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.texts(tab).contains("查询到2个车站"), 5000));
		ListView found = (ListView) tab.findViewById(R.id.lv_data);
		shadowOf(found).performItemClick(0);
		// The detail fragment is shown after the item click, so the looper is settled before its
		// texts are read.
		AppHost.settle();
		assertTrue(AppHost.texts(tab).containsAll(Arrays.asList("济南总站", "地址：济南市天桥区济泺路131号",
				"服务电话：0531-96369/0531-85941235", "预售期：10天", "网上售票：已开通售票")));

		tab.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The detail lists two service numbers separated by a slash, and the dial intent carries
		// only the first one.
		assertEquals("tel:0531-96369", dial.getDataString());

		tab.findViewById(R.id.btn_location).performClick();
		// The map screen starts first; the not-found toast comes from it after its lookup fails.
		AppHost.follow();
		assertTrue(AppHost.waitFor(() -> "抱歉，未能找到该车站的位置".equals(AppHost.toast()), 5000));
	}

	@Test
	public void aStationWithoutAnUpdateTimeSaysNoInformation() {
		ActivityGroup group = AppHost.launch(HomeGroupActivity.class);
		group.findViewById(R.id.tab_tv_order).performClick();
		StationActivity tab = (StationActivity) group.getLocalActivityManager().getCurrentActivity();
		Citys station = new Citys();
		station.setBusshortname("济南总站");
		// Sets the station without an update time, so the detail falls back to the no-information
		// text.
		tab.setMsg(station, 0);
		tab.replaceFragment(new StationDetailsFragment());
		AppHost.settle();
		assertTrue(AppHost.texts(tab).containsAll(Arrays.asList("济南总站", "更新时间：暂无信息")));
	}
}
