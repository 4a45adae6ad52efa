/*
 * Runs the splash screen against a server that offers version 1.1 and checks the update dialog it
 * shows. logoOffered sets the offer and waits for the dialog, and the importanttip value picks the
 * kind of dialog. With "1" a close button skips on to the guide. With "2" that button is gone, so
 * only the download button remains, which fills the progress bar to 100, saves the package and
 * finishes the splash. The @After method puts the offer back to null, null, so later tests see no
 * newer version.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AccountValidator;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;

import stubserver.HomeRoutes;

public class UpdateTest extends AppTest {

	@After
	public void offerTheAppsOwnVersionAgain() {
		HomeRoutes.offer(null, null);
	}

	/** The splash screen while the server offers version 1.1; its update dialog once shown. */
	private static LogoActivity logoOffered(String importanttip) {
		HomeRoutes.offer("1.1", importanttip);
		final LogoActivity logo = AppHost.launch(LogoActivity.class);
		// LogoActivity.dialog is read directly, so the wait needs both a non-null dialog and
		// isShowing() before it passes.
		assertTrue(AppHost.waitFor(() -> logo.dialog != null && logo.dialog.isShowing(), 10000));
		return logo;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewerVersionAsksToUpdateAndCanBeSkipped() {
		final Dialog dialog = logoOffered("1").dialog;
		assertEquals("1.修复已知问题\n2.优化购票流程", text(dialog, R.id.update_exit));
		// The size line is awaited rather than read at once, because its text is filled in after
		// the dialog first shows.
		assertTrue(AppHost.waitFor(() -> "文件大小：0.25M".equals(text(dialog, R.id.update_total)), 10000));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_close).getVisibility());
		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(AppHost.follow() instanceof IntroduceActivity);
	}

	@Test
	public void aForcedUpdateCannotBeSkippedAndDownloadsThePackage() throws Exception {
		final LogoActivity logo = logoOffered("2");
		assertEquals(View.GONE, logo.dialog.findViewById(R.id.btn_close).getVisibility());
		logo.dialog.findViewById(R.id.btn_exit).performClick();
		assertEquals(View.VISIBLE, logo.mProgress.getVisibility());
		assertTrue(AppHost.waitFor(() -> logo.isFinishing(), 10000));
		assertFalse(logo.dialog.isShowing());
		assertEquals("已经下载：100%", logo.update_tex.getText().toString());
		assertEquals(100, logo.mProgress.getProgress());
		// The package is expected at the storage dir joined with the app name and ".apk". Opening
		// it as a zip and reading version.txt proves the served file was written whole.
		File apk = new File(AccountValidator.getStorageDir(logo) + "/" + logo.getString(R.string.app_name) + ".apk");
		try (ZipFile zip = new ZipFile(apk); InputStream version = zip.getInputStream(zip.getEntry("version.txt"))) {
			assertEquals("1.1", new String(version.readAllBytes(), "UTF-8"));
		}
		// a package not signed as this app is not handed to the installer
		assertNull(shadowOf(logo).getNextStartedActivity());
	}
}
