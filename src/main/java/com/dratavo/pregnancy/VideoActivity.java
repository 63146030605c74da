package com.dratavo.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.List;

/**
 * Shows the local tab-videos.html page, passes YouTube links to an outside viewer and swaps in an
 * error page when offline.
 */
public class VideoActivity extends Activity {

	WebView webView;
	WebView videoView;
	ProgressBar myProgressBar;
	final Activity activity = this;
	/**
	 * Together with errorURL, records the first URL that was requested while offline, so it can be
	 * loaded once the network returns.
	 */
	boolean errorInConnection = false; // Error in Network Connection
	String errorURL = "";
	int myProgress = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tab_forum);
		
		myProgressBar = (ProgressBar) findViewById(R.id.progressbar_default);
		
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webView.loadUrl("file:///android_asset/tab-videos.html");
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
				// Offline, or on the first link once the network is back, this loads the error page
				// or the remembered URL, and the link itself is blocked.
                boolean override = checkWebViewConnection(view, url);
				
                if (url.indexOf("www.youtube.com")!=-1){
                	startVideoVND(url);
                	view.reload();
                	override = true;

                } else if(url.contains("/back")) {
                  webView.loadUrl("javascript:history.back()");
                  override = true;
                }
                return override;
            }

		});	}

	
	// Move back within Webview
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button
		boolean retValue;
	    // Checking for a repeat count of 0 means a held key steps back only once. Back is always
	    // consumed here and never reaches the default handler.
	    if ((keyCode == KeyEvent.KEYCODE_BACK ) && (event.getRepeatCount() == 0)) {
	    	 webView.loadUrl("javascript:history.back()");
	        retValue = true;
	    } else {
	        // If it wasn't the Back key, bubble up to the default system behavior
	    		retValue = super.onKeyDown(keyCode, event);
	      
	    }
	    return retValue;
	}
	
	public void setProgressBar(int progress) {
		myProgressBar.setProgress(progress*100);
		// The bar is hidden only once loading reaches 100.
		if (progress == 100)
			myProgressBar.setVisibility(ProgressBar.GONE);
		else
			myProgressBar.setVisibility(ProgressBar.VISIBLE);
	}
	
	/**
	 * When offline, this stores newURL unless it contains "reconnect" or an earlier URL is already
	 * stored, then always loads error.html. When online again, it loads the stored URL once and
	 * clears the flag. Returns true when it loaded one of these pages.
	 */
	public boolean checkWebViewConnection(WebView webView,String newURL) {
		boolean loaded = true;
		if (isNetworkAvailable(activity)) {
			loaded = errorInConnection;
			if (errorInConnection) {
				webView.loadUrl(errorURL);
				errorInConnection = false;
			}
		} else {
			if (newURL.indexOf("reconnect") == -1) {
				if (!errorInConnection) {
					this.errorURL = newURL;
					errorInConnection = true;
				}
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/error.html");
		}
		return loaded;
	}
	
	// Check if Network is available
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager 
	          connectivityManager = (ConnectivityManager) 
	               context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
	    // A network that is still connecting also counts as available.
	    return activeNetwork != null && (activeNetwork.isConnected() || activeNetwork.isConnectedOrConnecting());
	}
	
	// Start video robust
	private void startVideoVND(String vnd) {
		  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(vnd));
		  List<ResolveInfo> list =
		    getPackageManager().queryIntentActivities(i,  
		    PackageManager.MATCH_DEFAULT_ONLY);
		  // If no installed app handles ACTION_VIEW for the URL, the in-app YouTubeVideoActivity
		  // is launched instead, with the same URL.
		  if ( list.size() == 0 ) {
		    i = new Intent(Intent.ACTION_VIEW, Uri.parse(vnd), getApplicationContext(), YouTubeVideoActivity.class);
		  }
		  startActivity(i);
	}
	
}
