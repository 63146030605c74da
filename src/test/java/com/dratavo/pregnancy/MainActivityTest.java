/*
 * Runs MainActivity under Robolectric and checks its registration flow and link handling through
 * the WebView found by R.id.MainView and that view's shadowed WebViewClient. The first test drives
 * the registration page to its success page by calling onPageFinished directly, then checks the
 * status string and that a touch starts TabBarActivity, even in a second MainActivity built
 * afterwards. The second test hands mailto, tel and web links to shouldOverrideUrlLoading and
 * checks the Intents that get started, the offline error page and the reconnect path.
 */
package com.dratavo.pregnancy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The page MainActivity is expected to load first, while registration is not yet done.
	 */
	static final String REG = "https://www.app-host.example/iphoneapps/99tipspregnancy/reg.asp";

	private static WebView screen(MainActivity main) {
		return (WebView) main.findViewById(R.id.MainView);
	}

	/**
	 * Sends a lone ACTION_DOWN at (10, 10) with no matching ACTION_UP; the assertions expect that
	 * alone to start the tabs.
	 */
	private static void touch(WebView view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void registrationThenTouchOpensTheTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView view = screen(main);
		assertEquals(REG, shadowOf(view).getLastLoadedUrl());
		// The status reads "defaultvalue" until a success page has finished loading.
		assertEquals("defaultvalue", main.checkRegPageStatus());

		// Robolectric's WebView loads nothing itself, so the finished-page callback is fired by
		// hand with the success URL.
		shadowOf(view).getWebViewClient().onPageFinished(view,
				"https://www.app-host.example/iphoneapps/99tipspregnancy/success.asp");
		assertEquals("regdone", main.checkRegPageStatus());
		touch(view);
		// getNextStartedActivity takes the oldest recorded start off the shadow's queue, so each
		// call checks exactly one start.
		assertEquals(TabBarActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Once registered, a new start shows no page and a touch opens the tabs again.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(screen(again)).getLastLoadedUrl());
		touch(screen(again));
		assertEquals(TabBarActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void linksOpenMailAndDialAndAreBlockedOffline() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView view = screen(main);
		WebViewClient client = shadowOf(view).getWebViewClient();

		// A true result means the WebView does not load the link itself; the query's subject and
		// percent-encoded body are expected back decoded in the SEND extras.
		assertTrue(client.shouldOverrideUrlLoading(view,
				"mailto:contact@dratavo.example?subject=Mon inscription&body=Bonjour%20%C3%A0%20vous"));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The SEND Intent is carried inside the chooser as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "contact@dratavo.example" },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Mon inscription", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Bonjour \u00e0 vous", send.getStringExtra(Intent.EXTRA_TEXT));

		assertTrue(client.shouldOverrideUrlLoading(view, "tel:0123456789"));
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:0123456789"), dial.getData());

		// The active network is saved first so it can be restored after the offline check.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(client.shouldOverrideUrlLoading(view, "https://www.app-host.example/account.asp"));
		assertEquals("file:///android_asset/error.html", shadowOf(view).getLastLoadedUrl());
		shadowOf(cm).setActiveNetworkInfo(network);
		// The reconnect asset link is expected to load the URL that was blocked while offline.
		assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/reconnect"));
		assertEquals("https://www.app-host.example/account.asp", shadowOf(view).getLastLoadedUrl());
	}
}
