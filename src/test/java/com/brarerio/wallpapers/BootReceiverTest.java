/*
 * Sends the boot-completed broadcast, then checks through the log that each ad client is built
 * with this package and then started: AdController with the LBnotification string, then
 * loadNotification; Airpush, then startPushNotification(false).
 */
package com.brarerio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootStartsBothAdClients() {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast reaches its receiver only when the main looper runs, so the looper is
		// idled before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("AdController(com.brarerio.wallpapers, "
				+ app.getString(R.string.LBnotification) + ")", "loadNotification()"), said("AdController"));
		assertEquals(Arrays.asList("Airpush(com.brarerio.wallpapers)", "startPushNotification(false)"), said("Airpush"));
	}

	/**
	 * The messages logged under tag, in the order they were written.
	 */
	static List<String> said(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
