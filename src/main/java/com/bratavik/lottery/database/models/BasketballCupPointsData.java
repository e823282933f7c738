/*
 * Immutable holder for a basketball cup points result: the season fields kept by DatabaseData,
 * plus the selected round and the list of rounds to choose from.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class BasketballCupPointsData extends DatabaseData {
	
	/**
	 * A primitive int, so a round value must always be supplied and cannot be null.
	 */
	private final int round;
	
	private final ItemList<CodeNamePair> roundList;
	
	public BasketballCupPointsData(ItemList<String> seasons, String season,
			String html, int round, ItemList<CodeNamePair> roundList) {
		super(seasons, season, html);
		this.round = round;
		this.roundList = roundList;
	}
	
	public int getRound() {
		return round;
	}
	
	public ItemList<CodeNamePair> getRoundList() {
		return roundList;
	}

}
