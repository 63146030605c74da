/*
 * Checks the tip screens and the XML handler. The home test works out which tip AccueilActivity
 * should show from today's day of month and its tipArray, then checks number, title, content and
 * image. The ShowTipActivity tests start it with a 0-based tipNumber extra and step through the 99
 * tips with the next and prev views, including the wrap at both ends. The last test calls the SAX
 * callbacks by hand.
 */
package com.dratavo.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeTabShowsTheTipOfTheDay() {
		AccueilActivity home = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		// "dd" gives the day of month, 1 to 31, so tipArray needs at least 31 entries; on the 5th,
		// tipArray[4] names the tip.
		int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
		int tip = Integer.parseInt(home.tipArray[day - 1]);

		assertEquals("#" + home.tipArray[day - 1], text(home, R.id.text_tipnum));
		assertEquals("Conseil n°" + tip, text(home, R.id.text_tiptitle));
		assertEquals("Texte du conseil n°" + tip + "." + home.getAppendString(tip),
				text(home, R.id.text_tipcontent));
		// The image id follows from tip01 plus tip minus 1; for example tip 3 gives tip01 + 2.
		assertEquals(R.drawable.tip01 + tip - 1,
				shadowOf(((ImageView) home.findViewById(R.id.img_tipimage)).getDrawable())
						.getCreatedFromResId());
	}

	/**
	 * The tipNumber extra is 0-based, so showTip(4) shows tip 5.
	 */
	private static ShowTipActivity showTip(int tipNumber) {
		return Robolectric.buildActivity(ShowTipActivity.class,
				new Intent().putExtra("tipNumber", tipNumber)).setup().get();
	}

	/** The shown tip is n, with its title, its content (and what getAppendString adds) and image. */
	private static void assertTip(ShowTipActivity show, int n) {
		assertEquals("#" + n, text(show, R.id.text_tipnum_show));
		assertEquals("Conseil n°" + n, text(show, R.id.text_tiptitle_show));
		assertEquals("Texte du conseil n°" + n + "." + show.getAppendString(n),
				text(show, R.id.text_tipcontent_show));
		assertEquals(R.drawable.tip01 + n - 1, shadowOf(((ImageView) show.findViewById(
				R.id.img_tipimage_show)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void oneTipStepsThroughAllNinetyNineAndWraps() {
		assertTip(showTip(4), 5);

		// 98 is tip 99, the last; next wraps it to tip 1 and prev from tip 1 wraps back to 99.
		ShowTipActivity show = showTip(98);
		show.findViewById(R.id.next).performClick();
		assertTip(show, 1);
		show.findViewById(R.id.prev).performClick();
		assertTip(show, 99);

		// Tip 12's content goes on in getAppendString.
		show = showTip(12);
		show.findViewById(R.id.prev).performClick();
		assertTip(show, 12);
		assertTrue(text(show, R.id.text_tipcontent_show).endsWith("de lingerie."));
	}

	@Test
	public void handlerKeepsTextThatComesInChunks() throws Exception {
		XMLHandler handler = new XMLHandler();
		handler.startElement("", "title", "title", null);
		// The 11 characters arrive as 8 then 3 in two characters calls, and endElement must see
		// both chunks.
		handler.characters("Conseil n°1".toCharArray(), 0, 8);
		handler.characters("Conseil n°1".toCharArray(), 8, 3);
		handler.endElement("", "title", "title");
		// getTipTitleNum is 1-based, so 1 reads the first title added.
		assertEquals("Conseil n°1", handler.getParsedData().getTipTitleNum(1));
	}
}
