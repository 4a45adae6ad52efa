/*
 * Sends one upload request through ReportUploader and reads back from HelpRoutes what the stub
 * server received: a three-entry list of device fields, time and data. The device arrives as a
 * 28-entry positional list, so first, middle and last positions are checked. Numbers come back
 * widened: the int screen width as a long, and the float latitude as a double (36.5 is exact in
 * both). The data map's int 12 becomes 12.0, and the entry holding a plain Object is left out,
 * leaving two keys.
 */
package com.unionpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import apphost.AppTest;

import java.util.List;
import java.util.Map;

import stubserver.HelpRoutes;

public class ReportUploaderTest extends AppTest {

	@Test
	public void anUploadReachesTheServerWhole() throws Exception {
		UploadRequest request = new UploadRequest();
		request.device.deviceId = "dev-report-1";
		request.device.screenWidth = 1080;
		request.device.latitude = 36.5f;
		request.device.isRooted = true;
		request.device.extraInfo = "末项";
		request.time = 1717200000123L;
		request.data.put("event", "pay");
		request.data.put("amount", 12);
		request.data.put("dropped", new Object());
		// Counting before and after shows this call added exactly one report, even when earlier
		// tests uploaded others.
		int before = HelpRoutes.reports().size();
		assertTrue(ReportUploader.uploadPayload(request));

		List<Object> reports = HelpRoutes.reports();
		assertEquals(before + 1, reports.size());
		List<?> upload = (List<?>) reports.get(reports.size() - 1);
		assertEquals(3, upload.size());
		List<?> device = (List<?>) upload.get(0);
		assertEquals(28, device.size());
		assertEquals("dev-report-1", device.get(0));
		assertEquals(1080L, device.get(6));
		assertEquals(36.5, device.get(13));
		assertEquals(Boolean.TRUE, device.get(23));
		assertEquals("末项", device.get(27));
		assertEquals(1717200000123L, upload.get(1));
		Map<?, ?> data = (Map<?, ?>) upload.get(2);
		assertEquals(2, data.size());
		assertEquals("pay", data.get("event"));
		assertEquals(12.0, data.get("amount"));
	}
}
