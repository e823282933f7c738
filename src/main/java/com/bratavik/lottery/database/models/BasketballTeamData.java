/*
 * Immutable holder for a basketball team result: DatabaseData's season fields plus the list of
 * kinds on offer and the selected kind.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class BasketballTeamData extends DatabaseData {
	
	private final ItemList<CodeNamePair> avaliableKinds;
	
	/**
	 * Boxed, so the selected kind may be null.
	 */
	private final Integer kind;
	
	public BasketballTeamData(ItemList<String> seasons, String season,
			String html, ItemList<CodeNamePair> avaliableKinds, Integer kind) {
		super(seasons, season, html);
		this.avaliableKinds = avaliableKinds;
		this.kind = kind;
	}

	public ItemList<CodeNamePair> getAvaliableKinds() {
		return avaliableKinds;
	}

	public Integer getKind() {
		return kind;
	}
	
}
