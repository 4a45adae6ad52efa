/*
 * Points the API base at a closed local port, then lets an uncaught exception end a thread. The
 * test expects exit status 10 and a report file in the files directory holding version, brand,
 * model and message lines. With the base restored, it starts the sync manager and expects the file
 * deleted once the stub server has received it as saveerror. That request must carry the stack
 * trace, the error code and the file name as the function.
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.TextUtil;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.HelpRoutes;
import stubserver.Request;
import stubserver.StubServer;

public class CrashHandlerTest extends AppTest {

	@Test
	public void aCrashWhileOfflineLeavesAReportThatTheNextStartSends() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		String server = ApiUrls.apiBaseUrl;
		// Binding port 0 picks a free port. Closing it straight away leaves an address that
		// refuses connections.
		ServerSocket closed = new ServerSocket(0);
		ApiUrls.apiBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		closed.close();
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("座位图为空");
			});
			crash.start();
			crash.join(30000);
		} finally {
			// Restored in finally, so the later sync in this test reaches the stub server even if
			// the crash wait fails.
			ApiUrls.apiBaseUrl = server;
		}
		assertEquals(Integer.valueOf(10), AppHost.exitStatus());
		// The report is named after the crash's message.
		final File log = new File(app.getFilesDir(), TextUtil.encode("座位图为空") + ".log");
		String report = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(report.contains("版本名:1.0</br>") && report.contains("X品牌:") && report.contains("型号:"));
		assertTrue(report.contains("发生的具体异常:座位图为空</br>"));

		((MyApplication) app).initSyncManager();
		assertTrue(AppHost.waitFor(() -> !log.exists(), 10000));
		Request saved = null;
		for (Request r : StubServer.start().requests()) {
			if (r.path.equals("saveerror") && log.getName().equals(r.param("errorLog.function"))) {
				saved = r;
			}
		}
		// saved stays null when no matching request arrived, and this line then throws.
		String content = saved.param("errorLog.content");
		assertTrue(content.contains("STACK_TRACE:java.lang.IllegalStateException: 座位图为空</br>"));
		assertEquals("程序异常", saved.param("errorLog.errorcode"));
		// HelpRoutes.errorLog is looked up by the encoded content, and its stored content must
		// equal what the request carried.
		assertEquals(content, HelpRoutes.errorLog(TextUtil.encode(content)).get("content"));
	}
}
