/*
 * Checks ForumActivity, VideoActivity and ContactActivity, each showing a WebView that starts on a
 * local asset page. The tests drive the shadowed WebChromeClient and WebViewClient directly, as
 * Robolectric's WebView loads and renders nothing itself. Forum covers the progress bar, the
 * offline error page and reconnect, the back asset link and the back key. Video covers where a
 * video link goes with and without an installed app that views it, and contact covers the mailto
 * chooser.
 */
package com.dratavo.pregnancy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
	/**
	 * Serves both as the tapped link and as the address the player is expected to load.
	 */
	static final String VIDEO = "https://www.youtube.com/results?search_query=grossesse";

	@Test
	public void forumPageProgressOfflineAndBack() {
		ForumActivity forum = Robolectric.buildActivity(ForumActivity.class).setup().get();
		WebView view = (WebView) forum.findViewById(R.id.webview);
		ProgressBar bar = (ProgressBar) forum.findViewById(R.id.progressbar_default);
		assertEquals("file:///android_asset/tab-forum.html", shadowOf(view).getLastLoadedUrl());

		shadowOf(view).getWebChromeClient().onProgressChanged(view, 50);
		// 50 percent shows as 5000, so the bar is expected to run from 0 to 10000, 100 times the
		// WebView's percent.
		assertEquals(5000, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		// At 100 percent the bar is hidden.
		assertEquals(View.GONE, bar.getVisibility());

		WebViewClient client = shadowOf(view).getWebViewClient();
		ConnectivityManager cm = (ConnectivityManager) forum.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, a web link shows the error asset, and the requested URL is kept
		// for the reconnect link.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(client.shouldOverrideUrlLoading(view, "https://forum.dratavo.example/sujet"));
		assertEquals("file:///android_asset/error.html", shadowOf(view).getLastLoadedUrl());
		shadowOf(cm).setActiveNetworkInfo(network);
		assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/reconnect"));
		assertEquals("https://forum.dratavo.example/sujet", shadowOf(view).getLastLoadedUrl());

		// The back asset link is turned into a history.back() script call instead of being loaded.
		assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/back"));
		assertEquals("javascript:history.back()", shadowOf(view).getLastLoadedUrl());
		// The forum page is loaded again first, then the back key is expected to be handled and to
		// send history.back() as well.
		view.loadUrl("file:///android_asset/tab-forum.html");
		assertTrue(forum.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("javascript:history.back()", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void videoLinkGoesToTheInAppPlayerOrToAnInstalledApp() {
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
		WebView view = (WebView) videos.findViewById(R.id.webview);
		assertEquals("file:///android_asset/tab-videos.html", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();

		// With no app in the package manager for the link, it goes to YouTubeVideoActivity with
		// the link as Intent data.
		assertTrue(client.shouldOverrideUrlLoading(view, VIDEO));
		Intent player = shadowOf(videos).getNextStartedActivity();
		assertEquals(YouTubeVideoActivity.class.getName(), player.getComponent().getClassName());
		// The recorded Intent is reused to build the player; videoView is package-visible, so the
		// test can read what it loaded.
		YouTubeVideoActivity youTube = Robolectric.buildActivity(YouTubeVideoActivity.class, player)
				.setup().get();
		assertEquals(VIDEO, shadowOf(youTube.videoView).getLastLoadedUrl());

		// Registers an activity with a VIEW, DEFAULT and https filter, so the video link now
		// resolves to an installed app.
		ComponentName app = new ComponentName("com.example.videos", "com.example.videos.Play");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(videos.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(videos.getPackageManager()).addIntentFilterForActivity(app, filter);
		assertTrue(client.shouldOverrideUrlLoading(view, VIDEO));
		Intent viewer = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.parse(VIDEO), viewer.getData());
		// No component means an implicit Intent, left for the system to resolve.
		assertNull(viewer.getComponent());
	}

	@Test
	public void contactMailLinkOpensAChooser() {
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		WebView view = (WebView) contact.findViewById(R.id.webview);
		assertEquals("file:///android_asset/tab-contact.html", shadowOf(view).getLastLoadedUrl());

		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"mailto:contact@dratavo.example?subject=Prendre contact&body=Bonjour"));
		// The chooser wraps the SEND Intent, and only that inner Intent is checked.
		Intent send = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "contact@dratavo.example" },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Prendre contact", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Bonjour", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
