/*
 * Checks NoticeListActivity paging and read state. The first load shows ten notices, and the 查看更多
 * footer loads two more. A further tap reports that there are no more. Opening a notice in
 * WebBrowseActivity marks it read, so after a relaunch it shows as read in the notice_eye_black
 * colour.
 */
package cn.ralledor.phone.coach.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.xlistview.XListView;

public class NoticeListActivityTest extends AppTest {

	@Test
	public void noticesLoadPageByPageAndAReadNoticeStaysRead() {
		final NoticeListActivity notices = AppHost.launch(NoticeListActivity.class);
		assertTrue(AppHost.waitFor(() -> notices.adapter.getCount() == 10, 5000));
		assertTrue(AppHost.texts(notices).contains("端午节期间车站营业时间调整"));
		XListView list = notices.list_notices;
		// The last adapter row is the load-more footer, not a notice.
		TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		assertTrue(AppHost.waitFor(() -> notices.adapter.getCount() == 12, 5000));
		more.performClick();
		AppHost.settle();
		assertEquals("已经没有更多公告信息了", AppHost.toast());

		// Item position 1 maps to noticeBeansList index 0, as the URL check shows; the list
		// adapter runs one row ahead of the data.
		shadowOf(list).performItemClick(1);
		WebBrowseActivity page = (WebBrowseActivity) AppHost.follow();
		assertTrue(AppHost.texts(page).contains("公告"));
		assertEquals(notices.noticeBeansList.get(0).getUrl(), page.urlString);

		final NoticeListActivity again = AppHost.launch(NoticeListActivity.class);
		assertTrue(AppHost.waitFor(() -> again.adapter.getCount() == 10, 5000));
		assertEquals(1, again.noticeBeansList.get(0).getHasRead());
		assertEquals(0, again.noticeBeansList.get(1).getHasRead());
		// Under the same one-row offset, child 1 is the notice at index 0, the one just read.
		TextView title = (TextView) again.list_notices.getChildAt(1).findViewById(R.id.tv_notice_title);
		assertEquals(again.getResources().getColor(R.color.notice_eye_black), title.getCurrentTextColor());
	}
}
