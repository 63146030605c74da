/*
 * Sets up the main screen as a portrait-locked tab host with five tabs, each showing its own
 * activity started from an intent. The activity listens to its own TabHost, and on each tab change
 * it writes the tab's tag into the tabtitle text view.
 */
package com.dratavo.pregnancy;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class TabBarActivity extends TabActivity implements OnTabChangeListener {
    
	TabHost tabHost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);		
		setContentView(R.layout.tab);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setOnTabChangedListener(this);
		
		// Each tag becomes the id passed to onTabChanged and matches the indicator label, so the
		// title shows, for example, "Conseil" for the tips tab.
		TabSpec home = tabHost.newTabSpec("Accueil");
		TabSpec tips = tabHost.newTabSpec("Conseil");
		TabSpec forum = tabHost.newTabSpec("Forum");
		TabSpec videos = tabHost.newTabSpec("Video");
		TabSpec contact = tabHost.newTabSpec("Contact");
		
		
		home.setIndicator("Accueil", getResources().getDrawable(R.drawable.ic_tab_accueil));
		tips.setIndicator("Conseil", getResources().getDrawable(R.drawable.ic_tab_conseil));
		forum.setIndicator("Forum", getResources().getDrawable(R.drawable.ic_tab_forum));
		videos.setIndicator("Video", getResources().getDrawable(R.drawable.ic_tab_videos));
		contact.setIndicator("Contact", getResources().getDrawable(R.drawable.ic_tab_contact));
		
		home.setContent(new Intent(this, AccueilActivity.class));
		tips.setContent(new Intent(this, ConseilActivityGroup.class));
		forum.setContent(new Intent(this, ForumActivity.class));
		videos.setContent(new Intent(this, VideoActivity.class));
		contact.setContent(new Intent(this, ContactActivity.class));
		
		tabHost.addTab(home);
		tabHost.addTab(tips);
		tabHost.addTab(forum);
		tabHost.addTab(videos);
		
		tabHost.addTab(contact);
		// Runs once per added tab indicator, five here, giving each the same gradient background
		// with dithering turned on.
		for (int i=0; i< tabHost.getTabWidget().getChildCount(); i++){
			tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_transparent));
			tabHost.getTabWidget().getChildAt(i).getBackground().setDither(true);
		
		}			
		
		tabHost.getTabWidget().setCurrentTab(0);
		
		
	}
  	
	@Override
	public void onTabChanged(String tabId) {
		Log.i("tab", tabId);
		TextView tabTitle = (TextView)findViewById(R.id.tabtitle);
		tabTitle.setText(tabId);
	}

}
