/*
 * Reaches StyleConfigActivity from MoreContentActivity and checks three settings. The push switch
 * writes onOroff to the user store and turns PushManager delivery off and on again. Clearing the
 * cache, once confirmed, empties the NoticeBean and PushMessage tables. Checking for updates
 * either reports the current version or, when HomeRoutes offers a newer release, shows its notes
 * and size and downloads an APK for an install intent.
 */
package cn.ralledor.phone.coach.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.baidu.android.pushservice.PushManager;

import java.io.File;

import stubserver.HomeRoutes;

public class StyleConfigActivityTest extends AppTest {

	private static <T> int rows(Class<T> type) {
		// Queries with no filter and releases the DAO before returning, so the count covers every
		// row of the type's table.
		TableDao<T> table = new TableDao<T>(type);
		int n = table.query(false, null, null, null, null, null).size();
		table.release();
		return n;
	}

	private static StyleConfigActivity open() {
		// The settings screen is reached by clicking its row, not by launching it directly.
		MoreContentActivity more = AppHost.launch(MoreContentActivity.class);
		more.findViewById(R.id.tv_more_styleconfig).performClick();
		return (StyleConfigActivity) AppHost.follow();
	}

	@Test
	public void pushSwitchStopsAndResumesThePushService() {
		Application app = RuntimeEnvironment.getApplication();
		StyleConfigActivity settings = open();
		settings.findViewById(R.id.btn_autoUpdate).performClick();
		// The second click in finally turns pushes back on even if an assertion fails, so later
		// tests still get deliveries.
		try {
			// The default here is true, so false can only come from a stored value.
			assertFalse(MyApplication.initUserStore().getBoolean("onOroff", true));
			assertFalse(PushManager.deliver(app, "停运通知", "今日停运"));
		} finally {
			settings.findViewById(R.id.btn_autoUpdate).performClick();
		}
		// The default is now false, so true shows that the value was written back.
		assertTrue(MyApplication.initUserStore().getBoolean("onOroff", false));
		assertTrue(PushManager.deliver(app, "停运通知", "今日停运"));
	}

	@Test
	public void clearCacheEmptiesTheStoredNoticesAndMessages() {
		NoticeBean notice = new NoticeBean();
		notice.setTitle("已读公告");
		// One row in each table gives the wipe something to remove.
		new TableDao<NoticeBean>(NoticeBean.class).insert(notice);
		PushMessage message = new PushMessage();
		message.setTitle("旧消息");
		new TableDao<PushMessage>(PushMessage.class).insert(message);
		StyleConfigActivity settings = open();
		settings.findViewById(R.id.tv_wipecache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("将删除数据缓存、非会员信息及其他信息，是否要清除缓存？"));
		// btn1 confirms; settle lets the wipe and its toast run before the checks.
		confirm.findViewById(R.id.btn1).performClick();
		AppHost.settle();
		assertFalse(confirm.isShowing());
		assertEquals(0, rows(NoticeBean.class));
		assertEquals(0, rows(PushMessage.class));
		assertEquals("清除缓存成功！", AppHost.toast());
	}

	@Test
	public void checkForUpdatesSaysCurrentOrDownloadsAndInstallsTheNewerRelease() {
		final StyleConfigActivity settings = open();
		final TextView check = (TextView) settings.findViewById(R.id.tv_checkupdate);
		check.performClick();
		assertTrue(AppHost.waitFor(() -> "已经是最新版本 v1.0".equals(check.getText().toString()), 5000));

		// Makes the check see a newer 9.9 release; the finally block withdraws the offer so other
		// tests see none.
		HomeRoutes.offer("9.9", "0");
		try {
			check.performClick();
			assertTrue(AppHost.waitFor(() -> settings.showDialog, 5000));
			final Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(AppHost.texts(update.getWindow().getDecorView()).contains("1.修复已知问题\n2.优化购票流程"));
			final TextView total = (TextView) update.findViewById(R.id.update_total);
			// The size appears after the dialog does, so it is polled. 0.25 matches a file just
			// over 262144 bytes, as checked at the end.
			assertTrue(AppHost.waitFor(() -> total.getText().toString().startsWith("文件大小：0.25"), 5000));
			update.findViewById(R.id.btn_nowUpdate).performClick();
			assertTrue(AppHost.waitFor(() -> !update.isShowing(), 10000));
			Intent install = shadowOf((Activity) settings).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// 262144 is 0.25 × 1024 × 1024, so a larger file means the whole download was written.
			assertTrue(new File(install.getData().getPath()).length() > 262144);
		} finally {
			HomeRoutes.offer(null, null);
		}
	}
}
