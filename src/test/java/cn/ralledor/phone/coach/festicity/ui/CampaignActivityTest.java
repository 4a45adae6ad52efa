/*
 * Launches the campaign screen and expects the text 活动说明 among its views.
 */
package cn.ralledor.phone.coach.festicity.ui;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import apphost.AppTest;

import org.junit.Test;

public class CampaignActivityTest extends AppTest {

	@Test
	public void showsTheCampaignNotesPage() {
		assertTrue(AppHost.texts(AppHost.launch(CampaignActivity.class)).contains("活动说明"));
	}
}
