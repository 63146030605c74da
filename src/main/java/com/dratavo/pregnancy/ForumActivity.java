package com.dratavo.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Forum tab: a local HTML page with the same offline handling, back handling and progress handling
 * as the contact tab, but without mailto handling.
 */
public class ForumActivity extends Activity {
	ProgressBar myProgressBar;
	WebView webView;
	WebView videoView;
	final Activity activity = this;
	boolean errorInConnection = false;
	String errorURL = "";

	int myProgress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_forum);
		// Initialise le bandeau
		myProgressBar = (ProgressBar) findViewById(R.id.progressbar_default);
		// Initialise la vue
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		webView.loadUrl("file:///android_asset/tab-forum.html");
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				setProgressBar(progress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			
			
			// Every navigation first goes through checkWebViewConnection. Offline, or on the first
			// link once the network is back, it loads the error page or the remembered URL, and the
			// link itself is blocked. Otherwise only URLs that contain "/back" are intercepted.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean myOverride = checkWebViewConnection(view, url);

				if(url.contains("/back")){
					webView.loadUrl("javascript:history.back()");
					myOverride = true; 
				}
				return myOverride;

			}

		});
	}
	/*************** Functions to manage the back button and progress bar *********************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first press steps back in the page history, and it is always consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			webView.loadUrl("javascript:history.back()");
			result = true; 
	    } 
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}
	public void setProgressBar(int progress) {
		// Example: progress 50 sets the bar to 5000. At 100 the bar is hidden.
		myProgressBar.setProgress(progress * 100);
		if (progress == 100) {
			myProgressBar.setVisibility(View.GONE);
		} else {
			myProgressBar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Keeps the first URL reached offline, never one that contains "reconnect", and reloads it on
	 * the first navigation after the network returns. Returns true when it loaded one of these
	 * pages.
	 */
	public boolean checkWebViewConnection(WebView webView, String url) {
		boolean loaded = true;
		if (isNetworkAvailable(activity) == false) {
			if (url.indexOf("reconnect") == -1 && errorInConnection == false) {
				errorURL = url;
				errorInConnection = true;
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/error.html");
		} else {
			loaded = errorInConnection;
			if (errorInConnection == true) {
				webView.loadUrl(errorURL);
				errorInConnection = false;
			}
		}
		return loaded;
	}
	/**
	 * Uses only the active network. When there is none, the info is null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives no info at all
		NetworkInfo activeInfo = connec.getActiveNetworkInfo();
		if (activeInfo != null && (activeInfo.isConnected()
				|| activeInfo.isConnectedOrConnecting())) {
			return true;
		} else {
			return false;
		}
	}
}
