package com.dratavo.pregnancy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app player that VideoActivity starts when no installed app views a YouTube link: it
 * shows the link that its Intent carries.
 */
public class YouTubeVideoActivity extends Activity {
	WebView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new WebView(this);
		videoView.getSettings().setJavaScriptEnabled(true);
		// Keeps the page's own links inside this view.
		videoView.setWebViewClient(new WebViewClient());
		setContentView(videoView);
		videoView.loadUrl(getIntent().getDataString());
	}
}
