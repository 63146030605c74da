package com.dratavo.pregnancy;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (README): starts the app as Android would and prints what its screen loads. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView screen = (WebView) main.findViewById(R.id.MainView);
		System.out.println("MainActivity loads " + shadowOf(screen).getLastLoadedUrl());
	}
}
