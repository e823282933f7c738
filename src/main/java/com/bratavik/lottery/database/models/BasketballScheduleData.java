/*
 * Immutable holder for a basketball schedule result: DatabaseData's season fields, three option
 * lists (playoffs, periods, kinds) and the value selected from each. Periods are plain strings,
 * while playoffs and kinds are code and name pairs.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class BasketballScheduleData extends DatabaseData {
	
	private final ItemList<CodeNamePair> avaliablePlayOffs;
	
	private final ItemList<String> avaliablePeriods;
	
	private final ItemList<CodeNamePair> avaliableKinds;
	
	/**
	 * playoffId and kind are boxed Integers and period is a String, so any of the three selections
	 * may be null.
	 */
	private final Integer playoffId;
	
	private final String period;
	
	private final Integer kind;
	
	/**
	 * After the three base values come the three lists, then the three selections in the same
	 * playoff, period, kind order.
	 */
	public BasketballScheduleData(ItemList<String> seasons, String season,
			String html, ItemList<CodeNamePair> avaliablePlayOffs, ItemList<String> avaliablePeriods, ItemList<CodeNamePair> avaliableKinds, Integer playoffId, String period, Integer kind) {
		super(seasons, season, html);
		this.avaliablePlayOffs = avaliablePlayOffs;
		this.avaliablePeriods = avaliablePeriods;
		this.avaliableKinds = avaliableKinds;
		this.playoffId = playoffId;
		this.period = period;
		this.kind = kind;
	}

	public ItemList<CodeNamePair> getAvaliableKinds() {
		return avaliableKinds;
	}

	public ItemList<String> getAvaliablePeriods() {
		return avaliablePeriods;
	}

	public ItemList<CodeNamePair> getAvaliablePlayOffs() {
		return avaliablePlayOffs;
	}

	public Integer getKind() {
		return kind;
	}

	public String getPeriod() {
		return period;
	}

	public Integer getPlayoffId() {
		return playoffId;
	}
	
	
	
}
