/*
 * Immutable holder for a basketball player result. It adds two option lists of code and name pairs
 * to the DatabaseData fields, along with the kind and tech type selected from them. Every value is
 * set once in the constructor and is only read back through the getters.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class BasketballPlayerData extends DatabaseData {
	
	private final ItemList<CodeNamePair> avaliableKinds;
	
	private final ItemList<CodeNamePair> avaliableTechType;
	
	/**
	 * Boxed Integers, so kind and techType may be null and must be checked before unboxing.
	 */
	private final Integer kind;
	private final Integer techType;
	
	/**
	 * Parameters alternate between a list and its selection (kinds, kind, tech types, tech type),
	 * which differs from the field order above, so positional arguments must follow this
	 * signature.
	 */
	public BasketballPlayerData(ItemList<String> seasons, String season,
			String html, ItemList<CodeNamePair> avaliableKinds, Integer kind, ItemList<CodeNamePair> avaliableTechType, Integer techType) {
		super(seasons, season, html);
		this.avaliableKinds = avaliableKinds;
		this.kind = kind;
		this.avaliableTechType = avaliableTechType;
		this.techType = techType;
	}

	public ItemList<CodeNamePair> getAvaliableKinds() {
		return avaliableKinds;
	}
	
	public ItemList<CodeNamePair> getAvaliableTechType() {
		return avaliableTechType;
	}

	public Integer getKind() {
		return kind;
	}
	
	public Integer getTechType() {
		return techType;
	}
}
