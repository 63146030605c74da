package com.dratavo.pregnancy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Home tab that shows one tip per day. The day of the month picks an entry in tipArray, and that
 * tip's title, image and text come from an XML raw resource.
 */
public class AccueilActivity extends Activity {
	// Declare our Views, so we can access them later
	TextView tipNum, tipTitle, tipContent;
	ImageView tipImage;
	int tipNumber;
	/**
	 * Indexed by day of month minus one, so it needs exactly 31 entries, one for each day 1..31.
	 * Entries are parsed as ints, so "02" is tip 2.
	 */
	String[] tipArray = { "02", "8", "9", "11", "14", "17", "19", "21", "27",
			"28", "29", "31", "33", "38", "40", "43", "44", "47", "52", "55",
			"56", "57", "69", "70", "73", "74", "76", "84", "91", "96", "99" };

	private static String dailyTipNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_accueil);

		// Get the layout references
		tipNum = (TextView) findViewById(R.id.text_tipnum);
		tipTitle = (TextView) findViewById(R.id.text_tiptitle);
		tipImage = (ImageView) findViewById(R.id.img_tipimage);
		tipContent = (TextView) findViewById(R.id.text_tipcontent);

		// Get the daily number of the tip
		getDailyTip(getCurrentDate());

	}

	/***************
	 * Get The Current Date
	 ****************/
	private String getCurrentDate() {
		// "dd" gives a two-digit day from "01" to "31" in the device's default time zone.
		// Integer.parseInt accepts the leading zero.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		return dateFormat.format(new Date());
	}

	/***************
	 * Get The Daily Tip
	 ****************/
	private void getDailyTip(String date) {

		// Example: on the 5th, "05" becomes 5, which is index 4, which is "14".
		dailyTipNum = tipArray[(Integer.parseInt(date) - 1)];
		tipNum.setText("#" + dailyTipNum);
		Log.i(date, dailyTipNum);
		
		// Any failure while parsing or looking up the tip is logged. Only the "#" number set
		// above is then shown, and the title, image and content stay as laid out.
		try {
			this.getParsedMyXML();
		} catch (Exception e) {
			Log.e(date, "getParsedMyXML", e);
		}
	}

	/***************
	 * Parsing the XML file
	 ****************/
	private void getParsedMyXML() throws Exception {

		// Get a SAXParser object, and point it to our local class called
		// "XMLHandler"
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();

		// Set the reference to the class XMLHandler and parse the data from
		// XMLHandler object
		XMLHandler myExampleHandler = new XMLHandler();
		xr.setContentHandler(myExampleHandler);

		// Get the xml data from the local raw resource
		InputStream in = getResources().openRawResource(R.raw.grossesse_heureuse);
		// Parses synchronously, so the views below are filled before onCreate returns.
		xr.parse(new InputSource(in));

		// Store it locally inside a XMLDataSet object parsedExampleDataSet
		XMLDataSet parsedExampleDataSet = myExampleHandler.getParsedData();

		// parsedExampleDataSet contains the data retrieved from the XMLHandler
		// class, from which we will process to load them to be displayed on the
		// layout views.
		parsedExampleDataSet.getTipTitleNum(Integer.parseInt(dailyTipNum));

		// The title and content are looked up by the tip number itself, and the image by the tip
		// number minus one.
		tipNumber = Integer.parseInt(dailyTipNum);

		// Set the tip title
		tipTitle.setText(parsedExampleDataSet.getTipTitleNum(tipNumber));

		// Set the tip image
		tipImage.setImageResource(parsedExampleDataSet
				.getTipImage(tipNumber - 1));

		Log.i(tipTitle.toString(), dailyTipNum);
		tipContent.setText(parsedExampleDataSet.getTipContentNum(tipNumber)
				+ getAppendString(tipNumber));
		// Finally close the streams..
		in.close();
	}
    /**
     * Returns extra text to append to the tip content for tip numbers 12, 24, 36, 59, 71 and 95.
     * Every other number gets an empty string.
     */
    public String getAppendString(int tipnum) {
    	
    	if(tipnum == 12){
    		return "riaux synth\u040btiques. Et oui, profitez-en, c'est le moment de changer de lingerie.";
    	}
    	else if(tipnum == 24){	
    		return "cts et mieux respect\u040bs. Vous pourrez reprendre vos habitudes de courses d\u040fs que b\u040bb\u040b sera l\u20ac. De m\u0452me, il est vivement recommand\u040b d'\u040bviter de choisir un plateau de fruits de mer au restaurant, la fra\u201dcheur des coquillages n'\u040btant jamais garantie.";
    	}
    	else if(tipnum == 36){
    	return "avec b\u040bb\u040b. Par de petites pressions exerc\u040bes sur le ventre de la maman, la communication peut s'\u040btablir. B\u040bb\u040b est stimul\u040b : il per\u040coit ces \u040bchanges. C'est un moyen de vivre des moments tr\u040fs forts \u20ac trois. En plus, ces cours peuvent parfois \u0452tre pris totalement en charge par la s\u040bcurit\u040b sociale dans le cadre de la pr\u040bparation \u20ac l'accouchement.";
    	}
    	else if(tipnum == 59){
        return "vergetures, mais aussi pour \u040bviter les d\u040bmangeaisons.";
        	}
    	else if(tipnum == 71){
    	return "ive plus t\u2122t que pr\u040bvu alors qu'une c\u040bsarienne ou un d\u040bclenchement est d\u040bj\u20ac programm\u040b. Ne manquez surtout pas la consultation d'anesth\u040bsie durant le 8\u040fme mois pour bien anticiper l'accouchement.";
    	}
    	else if(tipnum == 95){
    	return " la possibilit\u040b, profitez au maximum du cong\u040b parental d'\u040bducation. Vous pourrez alors profiter de ces moments magiques du d\u040bveloppement de votre b\u040bb\u040b. Renseignez-vous \u20ac l'avance aupr\u040fs de votre Caisse d'Allocation Familiale pour conna\u201dtre les conditions du cong\u040b parental. Il faut justifier d'un an d'anciennet\u040b dans l'entreprise, \u20ac la date de la naissance de l'enfant. Votre employeur ne peut pas vous le refuser... sauf si votre demande est trop tardive, alors attention \u20ac faire vos d\u040bmarches pendant la grossesse !";
        }
    	else return "";
    }

}
