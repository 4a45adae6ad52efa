/*
 * Checks two static helpers. syncBeans takes one flag per table position: tables flagged 1 are
 * expected emptied and tables flagged 0 kept. setTypeLabel writes the label for a status code onto
 * a TextView.
 */
package cn.ralledor.phone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppTest;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

public class SyncBeansTest extends AppTest {

	private static <T> int rows(Class<T> type) {
		TableDao<T> table = new TableDao<T>(type);
		int n = table.query(false, null, null, null, null, null).size();
		table.release();
		return n;
	}

	@Test
	public void onlyTheTablesFlaggedOneAreRecreated() {
		new TableDao<NoticeBean>(NoticeBean.class).insert(new NoticeBean());
		new TableDao<PushMessage>(PushMessage.class).insert(new PushMessage());
		// Positions 2 and 3 are flagged. The notice table must lose its row while the push table
		// keeps its row.
		MyApplication.syncBeans("0,0,1,1,0".split(","));
		assertEquals(0, rows(NoticeBean.class));
		assertEquals(1, rows(PushMessage.class));
		// With positions 4 and 5 flagged, the push table is expected to be empty.
		MyApplication.syncBeans("0,0,0,0,1,1".split(","));
		assertEquals(0, rows(PushMessage.class));
	}

	@Test
	public void statusLabelsShareTextsAndAnUnknownStatusKeepsTheText() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		MyApplication.setTypeLabel("7", view);
		assertEquals("已到达", view.getText().toString());
		MyApplication.setTypeLabel("5", view);
		assertEquals("已派车", view.getText().toString());
		// Status 9 sets no label, so the text left by status 5 stays.
		MyApplication.setTypeLabel("9", view);
		assertEquals("已派车", view.getText().toString());
		MyApplication.setTypeLabel("0", view);
		assertEquals("司机取消", view.getText().toString());
	}
}
