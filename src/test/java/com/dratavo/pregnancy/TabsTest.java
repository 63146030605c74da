/*
 * Checks TabBarActivity's tab host and the Conseil tab's activity group under Robolectric. The
 * first test reads each tab spec's content Intent through the shadow, in tag order, then switches
 * tab and checks the title view. The second test sets a feature flag before anything is built,
 * then taps rows of the hosted ConseilActivity and reads the group's LocalActivityManager to see
 * which activity is current after each tap and after back.
 */
package com.dratavo.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	/**
	 * TAGS and ACTIVITIES pair up by index: the tab with each tag must start the activity at the
	 * same position.
	 */
	static final String[] TAGS = { "Accueil", "Conseil", "Forum", "Video", "Contact" };
	static final Class<?>[] ACTIVITIES = { AccueilActivity.class, ConseilActivityGroup.class,
			ForumActivity.class, VideoActivity.class, ContactActivity.class };

	@Test
	public void fiveTabsInOrderAndTheTitleFollows() {
		TabBarActivity bar = Robolectric.buildActivity(TabBarActivity.class).setup().get();
		TabHost host = (TabHost) bar.findViewById(android.R.id.tabhost);
		for (int i = 0; i < TAGS.length; i++) {
			// getContentAsIntent reads the Intent the spec was built with, without starting the
			// activity.
			Intent content = shadowOf(shadowOf(host).getSpecByTag(TAGS[i])).getContentAsIntent();
			assertEquals(ACTIVITIES[i].getName(), content.getComponent().getClassName());
		}
		// Index 2 is the third tag, Forum, and the title view is expected to show that tag.
		host.setCurrentTab(2);
		assertEquals("Forum", host.getCurrentTabTag());
		assertEquals("Forum", ((TextView) bar.findViewById(R.id.tabtitle)).getText().toString());
	}

	@Test
	public void tipsTabShowsATipAndBackGivesTheList() throws Exception {
		// The host's part (NOTES): LocalActivityManager starts activities on SDK 35 with this flag off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// FEATURE_FLAGS is static, hence the null target in set; setAccessible lets reflection
		// write it whatever its access.
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);

		ConseilActivityGroup group = Robolectric.buildActivity(ConseilActivityGroup.class).setup().get();
		// At start the group's current local activity is the tips list.
		ConseilActivity list = (ConseilActivity) group.getLocalActivityManager().getCurrentActivity();
		ListView rows = list.getListView();
		// 99 rows need the raw XML to parse into 99 titles; a failed parse leaves the list empty
		// and this fails.
		assertEquals(99, rows.getAdapter().getCount());
		// Position 6 is the seventh row; ConseilActivity passes the 0-based position and the tip
		// screen shows "#7".
		rows.performItemClick(null, 6, 6);

		ShowTipActivity show = (ShowTipActivity) group.getLocalActivityManager().getCurrentActivity();
		assertEquals("#7", ((TextView) show.findViewById(R.id.text_tipnum_show)).getText().toString());
		assertEquals("Conseil n°7",
				((TextView) show.findViewById(R.id.text_tiptitle_show)).getText().toString());

		// Back returns true when the group handles it, and the list becomes current again.
		assertTrue(group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		// The current activity is read again rather than reusing the earlier list reference.
		list = (ConseilActivity) group.getLocalActivityManager().getCurrentActivity();

		// Another row shows its own tip, not the one shown before.
		list.getListView().performItemClick(null, 2, 2);
		show = (ShowTipActivity) group.getLocalActivityManager().getCurrentActivity();
		// Position 2 is expected to show "#3", not the "#7" shown before.
		assertEquals("#3", ((TextView) show.findViewById(R.id.text_tipnum_show)).getText().toString());
	}
}
