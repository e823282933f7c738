/*
 * Immutable holder for a football cup points result. It has the same fields as the basketball cup
 * model: season data from DatabaseData, the selected round and the list of rounds.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class FootballCupPointsData extends DatabaseData {
	
	/**
	 * Primitive, so unlike the Integer rounds in FootballScheduleData it cannot be null.
	 */
	private final int round;
	
	private final ItemList<CodeNamePair> roundList;
	
	public FootballCupPointsData(ItemList<String> seasons, String season,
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
