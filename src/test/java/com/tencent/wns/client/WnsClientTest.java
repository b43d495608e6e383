package com.tencent.wns.client;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.wns.args.BundleArgs;
import app.wns.args.ReportCallback;

/** A report that can't be made, or fails, ends through onReportFinished with its code. */
@RunWith(RobolectricTestRunner.class)
public class WnsClientTest {
	@Test
	public void badUploadsAndReportErrorsEndWithTheirCode() {
		List<Integer> codes = new ArrayList<>();
		ReportCallback callback = new ReportCallback() {
			public void onReportFinished(BundleArgs args, int code) {
				codes.add(code);
			}

			public boolean onRequest(BundleArgs args, Bundle bundle) {
				return true;
			}
		};
		new WnsClient().uploadFile(1, "title", "text", "log.txt", "category", callback);
		callback.onError(new BundleArgs.ReportLogArgs(), 528);
		assertEquals(List.of(-1, 528), codes);
	}
}
