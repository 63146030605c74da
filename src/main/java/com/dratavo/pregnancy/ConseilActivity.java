package com.dratavo.pregnancy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The Conseil tab's list of the 99 tips, each row the tip's number and title. A tapped tip is
 * shown inside the tab by ConseilActivityGroup.
 */
public class ConseilActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_conseil);

		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// As in the other tips screens, a failed parse is logged and leaves the list empty.
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			XMLHandler myExampleHandler = new XMLHandler();
			xr.setContentHandler(myExampleHandler);
			InputStream in = getResources().openRawResource(R.raw.grossesse_heureuse);
			xr.parse(new InputSource(in));
			in.close();
			ArrayList<String> titles = myExampleHandler.getParsedData().getTipTitle();
			for (int i = 0; i < titles.size(); i++) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("num", "#" + (i + 1));
				row.put("title", titles.get(i));
				rows.add(row);
			}
		} catch (Exception e) {
			Log.e("ConseilActivity", "parse", e);
		}
		setListAdapter(new SimpleAdapter(this, rows, R.layout.child_row,
				new String[] { "num", "title" },
				new int[] { R.id.detail_tipnum, R.id.detail_tiptitle }));
	}

	/** Shows tip position + 1 in place of the list; ShowTipActivity takes the 0-based number. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// CLEAR_TOP makes the group start a new ShowTipActivity, as extras alone don't tell
		// two Intents apart.
		Intent intent = new Intent(this, ShowTipActivity.class).putExtra("tipNumber", position)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = ConseilActivityGroup.group.getLocalActivityManager()
				.startActivity("ShowTipActivity", intent).getDecorView();
		ConseilActivityGroup.group.replaceView(view);
	}
}
