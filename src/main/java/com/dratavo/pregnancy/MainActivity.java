/*
 * Runs a full-screen, portrait screen built on one WebView that first shows a remote registration
 * form and, once registration succeeds, a background image whose touch opens TabBarActivity.
 * Registration status is a string preference "regpage": "defaultvalue" when unset, then
 * "notyetdone" or "regdone". regPageDisplayed writes it, and checkRegPageStatus feeds
 * displayRegPage and the touch listener. Before acting on a link, the WebViewClient checks
 * connectivity. Offline it shows error.html and keeps the failed URL in errorURL with
 * errorInConnection, and a later "/reconnect" link reloads that URL. mailto and tel links go to a
 * mail chooser and the dialer.
 */
package com.dratavo.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

@SuppressWarnings("deprecation")

public class MainActivity extends Activity {
	WebView coverView;
	boolean errorInConnection = false;
	String errorURL = "";
	boolean displayreg = false;
	final Activity activity = this;
	static boolean canTouch = false; 


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The activity is being created.
        Fabric.with(this, new Crashlytics());

		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.main);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		coverView = (WebView) findViewById(R.id.MainView);
		coverView.setBackgroundColor(Color.TRANSPARENT);

		displayRegPage();

		coverView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean myOverride = false;

				Log.i("activity", "url = " + url);
				// checkWebViewConnection has already loaded error.html here. Only the first URL
				// that is not a reconnect link is kept until the flag is cleared, and returning
				// true blocks the link.
				if (checkWebViewConnection() == false) {
					
					if (url.indexOf("reconnect") == -1 && errorInConnection == false) {
						errorURL = url;
						errorInConnection = true;
					}
					myOverride = true;

				} else {

					// A URL containing "success.asp" marks a finished registration: cached pages
					// are dropped, the options background appears and the next touch may open the
					// tabs. The status itself is saved only in onPageFinished.
					if (url.indexOf("success.asp") != -1) {
						
						coverView.clearCache(true);
						coverView.setBackgroundResource(R.drawable.options_bg);
				        canTouch = true; 
	
					} else if (url.indexOf("/retour") != -1) {

						coverView.setBackgroundResource(R.drawable.options_bg);

					} else if (url.indexOf("/reconnect") != -1) {

						// Leaving the error page reloads the remembered URL, and restores the options
						// background only when that URL contains "account".
						if(errorURL.indexOf("account") != -1)
						{
							coverView.setBackgroundResource(R.drawable.options_bg);
						}
						coverView.loadUrl(errorURL);
						errorInConnection = false;
						myOverride = true;

					} else if (url.indexOf("mailto") != -1) {

						String mailtoString = formatMailTo(url);
						callMailComposer(mailtoString);
						myOverride = true;

					} else if (url.indexOf("tel:") != -1) {

						// ACTION_DIAL opens the dialer with the number filled in and leaves
						// placing the call to the user.
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(it);
						myOverride = true;

					}

				}

				return myOverride;

			}

			public void onPageFinished(WebView view, String url) {
				Log.i("onPageFinished", "url = " + url);
				if (url.indexOf("success.asp") != -1) {
					
					coverView.clearCache(true);
					coverView.setBackgroundResource(R.drawable.options_bg);
			        canTouch = true; 
                    // Saving "regdone" lets displayRegPage skip the form on later launches.
                    regPageDisplayed(1);

				}
			}

			@Override  
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
				Log.e(description,"" + errorCode);
			  //Handle the error  
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT)
				{
					errorURL = failingUrl;
					errorInConnection = true;
					coverView.loadUrl("file:///android_asset/error.html");
				}
				
				Log.e(description, failingUrl);
			}


		});
		WebSettings webSettings = coverView.getSettings();
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		coverView.setWebChromeClient(new WebChromeClient() {

		});
		coverView.setOnTouchListener(new View.OnTouchListener() {
		    // When registration is done and canTouch is set, the tabs open once and canTouch is
		    // cleared, so further touches do nothing until a success page or displayRegPage sets
		    // it again. Returning false lets the WebView still handle the touch.
		    public boolean onTouch(View v, MotionEvent e){
		        if(checkRegPageStatus().equalsIgnoreCase("regdone") && canTouch == true) {
		        	
					Intent free = new Intent(
							getApplicationContext(), 
							com.dratavo.pregnancy.TabBarActivity.class);
					startActivityForResult(free, 0);
					canTouch = false; 
		        }
		        else if( (checkRegPageStatus().equalsIgnoreCase("defaultvalue") || checkRegPageStatus().equalsIgnoreCase("notyetdone")) && displayreg == true){
	        		coverView.clearCache(true);
		        	coverView.loadUrl("https://www.app-host.example/iphoneapps/99tipspregnancy/reg.asp");
		        	displayreg = false; 
		        }
		        
		        return false;
		    }
		});
	}

	/*************** Functions to manage the display of the reg page *********************/
	public void regPageDisplayed(int status) {
		SharedPreferences settings = getSharedPreferences("99TipsDiet", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Status 1 saves "regdone"; any other value saves "notyetdone".
		if (status == 1) {
			editor.putString("regpage", "regdone");
		} else {
			editor.putString("regpage", "notyetdone");
		}
		// commit writes the preference synchronously before returning.
		editor.commit();
	}

	public String checkRegPageStatus() {
		SharedPreferences prefs = getSharedPreferences("99TipsDiet", MODE_WORLD_READABLE);

		// A status that has never been written comes back as "defaultvalue".
		return prefs.getString("regpage", "defaultvalue");

	}

	public void displayRegPage() {
		
		if(checkRegPageStatus() == "defaultvalue" || checkRegPageStatus() == "notyetdone")
		{
			coverView.loadUrl("https://www.app-host.example/iphoneapps/99tipspregnancy/reg.asp");
		}
		else if(checkRegPageStatus().equalsIgnoreCase("regdone"))
		{
			// With registration done, the form is skipped: the options background shows and the
			// first touch may open the tabs.
			canTouch = true; 
	        coverView.setBackgroundResource(R.drawable.options_bg);
		}

	}

	/*************** Functions to manage the webview error *********************/

	public boolean checkWebViewConnection() {
		// Loading error.html is a side effect of the offline case, so callers only need to record
		// the URL and block the link.
		boolean myNetwork;
		if (isNetworkAvailable(getApplicationContext()) == false) {
			coverView.loadUrl("file:///android_asset/error.html");
		     myNetwork = false; 
		} else {
		      myNetwork = true; 
		}
		return myNetwork; 
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network gives no info at all
		NetworkInfo activeInfo = connec.getActiveNetworkInfo();
		// A network that is still connecting already counts as available.
		if (activeInfo != null && (activeInfo.isConnected()
				|| activeInfo.isConnectedOrConnecting())) {
			return true;
		} else {
			return false;
		}

	}

	/*************** Functions to manage the mailto: link *********************/

	public String formatMailTo(String url) {
		// Same encoding as in the contact tab. Only ':', '?', '&' and '=' are restored, and "a b"
		// becomes "a%20b", as MailTo decodes the subject and body twice.
		return Uri.encode(url)
				.replace("mailto%3A", "mailto:").replace("%3F", "?")
				.replace("%26", "&").replace("%3D", "=");

	}

	public void callMailComposer(String mailtoString) {

		// The parsed recipient, subject and body are passed as ACTION_SEND extras with type
		// text/html, and the chooser lets the user pick the mail app.
		MailTo mt = MailTo.parse(mailtoString);
		String mySubject = mt.getSubject();
		Log.i("activity email", "mySubject = " + mySubject + " body = "
				+ mt.getBody());
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { mt.getTo() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

}
