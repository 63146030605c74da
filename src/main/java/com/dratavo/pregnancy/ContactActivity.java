package com.dratavo.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Contact tab that shows a local HTML page. Mailto links open a mail chooser, and both "/back"
 * links and the back key step back in the page history.
 */
public class ContactActivity extends Activity {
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

		webView.loadUrl("file:///android_asset/tab-contact.html");
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

				setProgressBar(progress);

			}

		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Offline, or on the first link once the network is back, checkWebViewConnection loads
				// the error page or the remembered URL, and the link itself is blocked.
				boolean myOverride = checkWebViewConnection(view, url);

				// indexOf matches "mailto" anywhere in the URL, not only as the scheme.
				if (url.indexOf("mailto") != -1) {
					String mailtoString = formatMailTo(url);
					callMailComposer(mailtoString);
					myOverride = true;
				}else if(url.contains("/back")){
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
		// Only the first press of a held key steps back; auto-repeats go to default handling. The
		// first press is always consumed, so back alone never closes this activity.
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

		// Progress runs from 0 to 100 and is scaled by 100, so 50 gives 5000 and 100 gives 10000.
		// The bar is hidden once the page reaches 100.
		myProgressBar.setProgress(progress * 100);

		if (progress == 100) {
			myProgressBar.setVisibility(View.GONE);

		} else {
			myProgressBar.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Remembers only the first URL reached while offline, and never one that contains "reconnect".
	 * The next navigation after the network returns reloads that URL once. Returns true when it
	 * loaded one of these pages.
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
	 * Mobile must be fully connected, but wifi also counts while it is still connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A network type the device does not support has no info
		NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobileInfo != null && mobileInfo.isConnected())
				|| (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
			return true;
		} else {
			return false;
		}

	}

	/*************** Functions to manage the mailto: link *********************/

	public String formatMailTo(String url) {
		return Uri.encode(url)
				.replace("mailto%3A", "mailto:").replace("%3F", "?")
				.replace("%26", "&").replace("%3D", "=");

	}

	/**
	 * Sends to, subject and body from the mailto URI through an ACTION_SEND chooser.
	 */
	public void callMailComposer(String mailtoString) {
	
		MailTo mt = MailTo.parse(mailtoString);  
	    String mySubject = mt.getSubject();
	    Log.i("activity email", "mySubject = " + mySubject + " body = " + mt.getBody());
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html"); 
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,  new String[] {mt.getTo()});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,  mt.getBody());
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	    
	}

}
