package com.dratavo.pregnancy;

import java.util.ArrayList;

/**
 * The tips read from the grossesse_heureuse raw XML, in file order. XMLHandler fills the lists.
 */
public class XMLDataSet {
	private ArrayList<String> tipTitle = new ArrayList<String>();
	private ArrayList<String> tipContent = new ArrayList<String>();

	public ArrayList<String> getTipTitle() {
		return tipTitle;
	}

	public ArrayList<String> getTipContent() {
		return tipContent;
	}

	/** Title of the 1-based tip num. */
	public String getTipTitleNum(int num) {
		return tipTitle.get(num - 1);
	}

	/** Content of the 1-based tip num. */
	public String getTipContentNum(int num) {
		return tipContent.get(num - 1);
	}

	/**
	 * Image of the 0-based tip index, tip01 to tip99. It needs no parsed data: R numbers tip01 to
	 * tip99 one after the other (res/values/public.xml keeps those numbers).
	 */
	public int getTipImage(int index) {
		return R.drawable.tip01 + index;
	}
}
