/*
 * Shows one numbered tip with its title, image and text, and lets the user step through the tips
 * with previous and next buttons. onCreate takes the starting index from the launching intent.
 * getParsedMyXML then parses a raw XML resource with XMLHandler, keeps the title and content lists
 * from the resulting XMLDataSet, and fills the views for the current tip. Both button listeners
 * change the shared value field, wrapping between 1 and 99. They then reread the lists at value-1
 * and append getAppendString(value) to the content.
 */
package com.dratavo.pregnancy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ShowTipActivity extends Activity{
 
	TextView tipNum, tipTitle, tipContent;
	ImageView tipImage;
	ImageButton nextButton, prevButton;
	/**
	 * Current tip number, 1-based: the lists are read at index value-1, so tip #1 is element 0.
	 */
	int value;
	/** Tip titles and contents read from XML */
	private ArrayList<String> tiptitle = new ArrayList<String>();
	private ArrayList<String> tipcontent = new ArrayList<String>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_tip);        
        // Intent bundle 
        Bundle extras = getIntent().getExtras(); 
        if (extras != null) {
            value = extras.getInt("tipNumber");
        }
        // The extra is taken as 0-based, so adding 1 gives the displayed number: tipNumber 4 shows
        // #5. With no extras, value keeps its default of 0 and becomes 1.
        value = value + 1;        
        this.tipNum = (TextView) this.findViewById(R.id.text_tipnum_show);
        this.tipTitle = (TextView) this.findViewById(R.id.text_tiptitle_show);
        this.tipImage = (ImageView) this.findViewById(R.id.img_tipimage_show);
        this.tipContent = (TextView) this.findViewById(R.id.text_tipcontent_show);
               
        this.tipNum.setText("#" + value);
        // This must run after the views are found, because parsing also fills them. If it throws,
        // the error is logged, the lists keep their earlier contents and the views keep their
        // layout text.
        try {
			this.getParsedMyXML();
		} catch (Exception e) {
			Log.e("ShowTipActivity", "getParsedMyXML", e);
		}        
        // This XMLDataSet is separate from the parsed one, and the buttons take only tip images
        // from it, by index value-1.
        final XMLDataSet dataSet = new XMLDataSet();
        
		prevButton = (ImageButton) this.findViewById(R.id.prev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			 
	            @Override
	            public void onClick(View v) {     
	            		// Going back from tip 1 wraps to 99. Otherwise the number drops by one: 40
	            		// becomes 39, which is read from list index 38.
	            		if (value == 1)
	          				value = 99;
	            		else
	            			value = value - 1;
	          			Log.i("previous", Integer.toString(value));
						
						tipNum.setText("#" + value);
						// Update values in TextViews
						tipTitle.setText(tiptitle.get(value-1));
						tipContent.setText(tipcontent.get(value-1) + getAppendString(value));

						tipImage.setImageResource(dataSet.getTipImage(value-1));
		          			v.refreshDrawableState();
	  
	            }
	
		});
		
		nextButton = (ImageButton) this.findViewById(R.id.next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			 
	            @Override
	            public void onClick(View v) {               
	          			// Forward wraps 99 to 1, so together with the previous button value stays
	          			// within 1 to 99.
	          			if (value == 99)
	          				value = 1;
	          			else
	          				value ++;
						
						tipNum.setText("#" + value);
						
						// Update values in TextViews
						tipTitle.setText(tiptitle.get(value-1));
						tipContent.setText(tipcontent.get(value-1) + getAppendString(value));

						tipImage.setImageResource(dataSet.getTipImage(value-1));
						v.refreshDrawableState();
	  
	            }
	
		});
		        
    }
    /**
     * Builds a SAX parser whose XMLReader sends its events to an XMLHandler and parses the raw
     * grossesse_heureuse resource. It then takes the XMLDataSet the handler built, stores its
     * lists in the fields and shows the current tip. The title and content are fetched with value
     * itself, while the image is fetched with value-1.
     */
    private void getParsedMyXML() throws Exception {
		/* Get a SAXParser from the SAXPArserFactory. */
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();

		/* Get the XMLReader of the SAXParser we created. */
		XMLReader xr = sp.getXMLReader();
		/* Create a new ContentHandler and apply it to the XML-Reader */
		XMLHandler myExampleHandler = new XMLHandler();
		xr.setContentHandler(myExampleHandler);

		/* Get a InputStream of the raw xml-data. */
		InputStream in = this.getResources().openRawResource(R.raw.grossesse_heureuse);
		xr.parse(new InputSource(in));// parse the xml-data from the raw resource.
		XMLDataSet parsedExampleDataSet = myExampleHandler.getParsedData();
		in.close();// cleanup
		// initialize AL
		tiptitle = parsedExampleDataSet.getTipTitle();
		tipcontent = parsedExampleDataSet.getTipContent();
		tipTitle.setText(parsedExampleDataSet.getTipTitleNum(value));
		tipImage.setImageResource(parsedExampleDataSet.getTipImage(value-1));
		tipContent.setText(parsedExampleDataSet.getTipContentNum(value)+getAppendString(value));
	}

	// Extra text appended to the content of some tips
	public String getAppendString(int tipnum){
		// Only tip numbers 12, 24, 36, 59, 71 and 95 get a fixed suffix. Every other number,
		// including out-of-range ones, returns this empty string, so the tip content is shown
		// unchanged.
		String appText = "";
		if (tipnum==12) appText="riaux synth\u040btiques. Et oui, profitez-en, c'est le moment de changer de lingerie.";
    	if (tipnum==24) appText="cts et mieux respect\u040bs. Vous pourrez reprendre vos habitudes de courses d\u040fs que b\u040bb\u040b sera l\u20ac. De m\u0452me, il est vivement recommand\u040b d'\u040bviter de choisir un plateau de fruits de mer au restaurant, la fra\u201dcheur des coquillages n'\u040btant jamais garantie.";
    	if (tipnum==36) appText="avec b\u040bb\u040b. Par de petites pressions exerc\u040bes sur le ventre de la maman, la communication peut s'\u040btablir. B\u040bb\u040b est stimul\u040b : il per\u040coit ces \u040bchanges. C'est un moyen de vivre des moments tr\u040fs forts \u20ac trois. En plus, ces cours peuvent parfois \u0452tre pris totalement en charge par la s\u040bcurit\u040b sociale dans le cadre de la pr\u040bparation \u20ac l'accouchement.";
    	if (tipnum==59) appText="vergetures, mais aussi pour \u040bviter les d\u040bmangeaisons.";
    	if (tipnum==71) appText="ive plus t\u2122t que pr\u040bvu alors qu'une c\u040bsarienne ou un d\u040bclenchement est d\u040bj\u20ac programm\u040b. Ne manquez surtout pas la consultation d'anesth\u040bsie durant le 8\u040fme mois pour bien anticiper l'accouchement.";
    	if (tipnum==95) appText=" la possibilit\u040b, profitez au maximum du cong\u040b parental d'\u040bducation. Vous pourrez alors profiter de ces moments magiques du d\u040bveloppement de votre b\u040bb\u040b. Renseignez-vous \u20ac l'avance aupr\u040fs de votre Caisse d'Allocation Familiale pour conna\u201dtre les conditions du cong\u040b parental. Il faut justifier d'un an d'anciennet\u040b dans l'entreprise, \u20ac la date de la naissance de l'enfant. Votre employeur ne peut pas vous le refuser... sauf si votre demande est trop tardive, alors attention \u20ac faire vos d\u040bmarches pendant la grossesse !";
		
    	return appText;
    	
	}
	       
}
