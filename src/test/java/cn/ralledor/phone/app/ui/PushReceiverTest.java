/*
 * Runs the push flow end to end. A delivered push is stored with first equal to 1, and the more
 * screen's message count follows each new push. Tapping the first notification opens the message
 * centre, newest first. Opening a row shows its detail and clears that row's first flag, and the
 * delete control removes a row from the list and the table. The second test clears the cache from
 * the settings screen and expects the resumed centre to show its empty state.
 */
package cn.ralledor.phone.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.help.ui.MoreContentActivity;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class PushReceiverTest extends AppTest {

	private static List<PushMessage> stored() {
		TableDao<PushMessage> table = new TableDao<PushMessage>(PushMessage.class);
		// Ordered by id descending, so get(0) is the newest push and get(1) the older one.
		List<PushMessage> rows = table.query(false, null, null, null, "id desc", null);
		table.release();
		return rows;
	}

	@Test
	public void aPushIsStoredCountedListedAndOpensItsDetail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(PushManager.deliver(app, "班次调整", "明日济南至泰安加开两班。"));
		AppHost.settle();
		assertEquals(1, stored().size());
		assertEquals(1, stored().get(0).getFirst());

		final MoreContentActivity more = AppHost.launch(MoreContentActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(more).contains("消息中心(1)"), 5000));
		AppHost.advance(1000);
		PushManager.deliver(app, "退票提醒", "您的退票已受理。");
		assertTrue(AppHost.waitFor(() -> AppHost.texts(more).contains("消息中心(2)"), 5000));

		// The user taps the first push's notification: the message centre lists both, newest first.
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		assertEquals(2, shadowOf(manager).getAllNotifications().size());
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		AppHost.settle();
		final Activity center = AppHost.follow();
		assertTrue(center instanceof MessageCenterActivity);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(center).contains("班次调整"), 5000));
		List<String> texts = AppHost.texts(center);
		// indexOf compares positions: the newer title must come before the older one.
		assertTrue(texts.indexOf("退票提醒") < texts.indexOf("班次调整"));

		ListView list = (ListView) center.findViewById(R.id.lv_messagecenter);
		// Position 1 is the older push, so the detail screen must show its body text.
		shadowOf(list).performItemClick(1);
		Activity detail = AppHost.follow();
		assertTrue(detail instanceof PushDetailActivity);
		assertTrue(AppHost.texts(detail).contains("明日济南至泰安加开两班。"));
		// Only the opened row's flag drops to 0, and the newer row stays at 1.
		assertTrue(AppHost.waitFor(() -> stored().get(1).getFirst() == 0, 5000));
		assertEquals(1, stored().get(0).getFirst());

		// Slid open, the newest row's delete control removes it from the list and the table.
		list.getChildAt(0).findViewById(R.id.iv_pushtitle).performClick();
		// Checked right after the click, before settle, so the table row must already be gone. The
		// list is checked only after settle.
		assertEquals(1, stored().size());
		assertEquals("班次调整", stored().get(0).getTitle());
		AppHost.settle();
		assertTrue(!AppHost.texts(center).contains("退票提醒"));
		// The centre's back key leads to the "more" screen (settings, about, messages).
		center.findViewById(R.id.btn_top_negative).performClick();
		final Activity back = AppHost.follow();
		assertTrue(back instanceof MoreContentActivity);
		assertTrue(AppHost.texts(back).contains("个性化设置"));
	}

	@Test
	public void aCentreEmptiedByClearingTheCacheSaysSoOnReturn() {
		assertTrue(PushManager.deliver(RuntimeEnvironment.getApplication(), "班次调整", "明日济南至泰安加开两班。"));
		AppHost.settle();
		final Activity center = AppHost.launch(MessageCenterActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(center).contains("班次调整"), 5000));
		center.findViewById(R.id.btn_top_negative).performClick();
		// Goes from the more screen through its style-config entry to the wipe-cache control. btn1
		// on the latest dialog is pressed, after which the table must be empty.
		AppHost.follow().findViewById(R.id.tv_more_styleconfig).performClick();
		AppHost.follow().findViewById(R.id.tv_wipecache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertEquals(0, stored().size());
		// The centre has been covered by other screens. Resuming it must show the no-message text
		// and hide the list.
		AppHost.resume(center);
		assertTrue(AppHost.waitFor(() -> center.findViewById(R.id.tv_nomessage).getVisibility() == View.VISIBLE
				&& center.findViewById(R.id.lv_messagecenter).getVisibility() == View.GONE, 5000));
	}
}
