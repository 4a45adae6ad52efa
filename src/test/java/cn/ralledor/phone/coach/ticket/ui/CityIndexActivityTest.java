/*
 * Exercises the city picker's history line, its search by name or pinyin, the back key and history
 * deletion. The test first opens a search result list so that a searched line is recorded. It then
 * checks that the start picker shows that line next to the cities, and that typing switches to
 * matching results. Tapping the line returns a result code and fills CoachGlobals. A reach picker
 * then clears the history, and a freshly opened picker has no line left.
 */
package cn.ralledor.phone.coach.ticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;

public class CityIndexActivityTest extends AppTest {

	/**
	 * Launches the picker directly, with the same extras a start from the home page carries; the
	 * tests use 1 for the start picker and 2 for the reach picker.
	 */
	static CityIndexActivity open(int cityidex) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityIndexActivity.class);
		intent.putExtra("cityidex", cityidex);
		intent.putExtra("startfrom", "homepagehome");
		return AppHost.launch(CityIndexActivity.class, intent);
	}

	@Test
	public void searchedLinesComeBackAndSearchByNameOrLetter() {
		// opening a result list keeps the line 济南—泰安
		SearchSchedulerActivityTest.open("泰安", 1);
		CityIndexActivity start = open(1);
		assertTrue(AppHost.texts(start).containsAll(Arrays.asList("济南—泰安", "济南", "青岛", "北京")));

		// A single character already replaces the default lists, so the hot-city heading
		// disappears.
		start.et_station.setText("青");
		assertFalse(AppHost.texts(start).contains("热门城市"));
		start.et_station.setText("青岛");
		// A full name and a two-letter pinyin key both find the city, and each result shows the
		// name, the full pinyin and the short key.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(start).containsAll(Arrays.asList("青岛", "qingdao", "qd")), 5000));
		start.et_station.setText("jn");
		assertTrue(AppHost.waitFor(() -> AppHost.texts(start).containsAll(Arrays.asList("济南", "jinan", "jn")), 5000));
		// back closes the results first, then the page
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only hides the search results; the page itself must stay open.
		assertEquals(View.GONE, start.search_cityinfo.getVisibility());
		assertFalse(start.isFinishing());

		View line = start.findViewById(R.id.tv_new_station);
		line.performClick();
		// Tapping the history line finishes with result code 22 and writes the start city and the
		// reach station into the globals read by the search pages.
		assertEquals(22, shadowOf(start).getResultCode());
		assertEquals("济南", CoachGlobals.cityMessage.getStartname());
		assertEquals("370100", CoachGlobals.cityMessage.getCitycode());
		assertEquals("泰安", CoachGlobals.stationMessage.getName());

		CityIndexActivity reach = open(2);
		reach.et_station.setText("ta");
		assertTrue(AppHost.waitFor(() -> AppHost.texts(reach).containsAll(Arrays.asList("泰安", "taian", "ta")), 5000));
		// Deleting the history in one picker is seen by the next picker opened, which has no
		// history line view at all.
		reach.findViewById(R.id.ll_history_delete).performClick();
		assertTrue(open(2).findViewById(R.id.tv_new_station) == null);
	}
}
