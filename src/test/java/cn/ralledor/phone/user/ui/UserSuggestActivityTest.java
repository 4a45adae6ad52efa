/*
 * Opens the feedback screen from the user tab and checks the two local refusals: empty content and
 * a ten-digit contact number. It then submits and waits for the success dialog before reading the
 * stub server's feedback list. Only the newest entry is compared, so the content carries a fresh
 * phone-like suffix that no earlier entry shares. Tapping the dialog's confirm button finishes the
 * screen.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.user.UserFixtures;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.UserRoutes;

public class UserSuggestActivityTest extends AppTest {

	@Test
	public void feedbackReachesTheServer() {
		UserFixtures.tap(UserFixtures.userTab(), R.id.ll_user_suggestion);
		UserSuggestActivity suggest = (UserSuggestActivity) AppHost.next();
		UserFixtures.tap(suggest, R.id.btn_commint);
		assertEquals("请先填写宝贵的意见和建议~", UserFixtures.toast());
		String content = "希望增加夜班车 " + UserFixtures.newPhone();
		UserFixtures.type(suggest, R.id.et_suggestcontent, content);
		// Ten digits, one short of a mobile number.
		UserFixtures.type(suggest, R.id.et_suggestcontact, "1380013800");
		UserFixtures.tap(suggest, R.id.btn_commint);
		assertEquals("请输入正确的手机号", UserFixtures.toast());
		UserFixtures.type(suggest, R.id.et_suggestcontact, "13800138000");
		suggest.findViewById(R.id.btn_commint).performClick();
		// The dialog is matched by its btn_sure view, so a different dialog that happens to be
		// showing does not end the wait.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null, 10000));
		List<Map<String, String>> got = UserRoutes.feedback();
		assertEquals(content, got.get(got.size() - 1).get("content"));
		assertEquals("13800138000", got.get(got.size() - 1).get("phone"));
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.btn_sure).performClick();
		assertTrue(suggest.isFinishing());
	}
}
