/*
 * Immutable holder for a football schedule result: DatabaseData's season fields plus a current
 * round and a maximum round.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;

public class FootballScheduleData extends DatabaseData {
	
	/**
	 * Both rounds are boxed Integers and may be null, and nothing here checks that round stays at
	 * or below maxRound.
	 */
	private final Integer maxRound;
	
	private final Integer round;
	
	public FootballScheduleData(ItemList<String> seasons, String season,
			String html, Integer maxRound, Integer round) {
		super(seasons, season, html);
		this.maxRound = maxRound;
		this.round = round;
	}
	
	public Integer getMaxRound() {
		return maxRound;
	}
	
	public Integer getRound() {
		return round;
	}

}
