/*
 * Base result shared by the model classes here: the list of seasons, the selected season and an
 * HTML string, all set once in the constructor. Subclasses pass these three values through super
 * and add their own fields.
 */
package com.bratavik.lottery.database.models;

import com.bratavik.android.core.classes.ItemList;

public class DatabaseData {

	private final ItemList<String> seasons;

	private final String season;

	private final String html;

	public DatabaseData(ItemList<String> seasons, String season, String html) {
		this.seasons = seasons;
		this.season = season;
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public String getSeason() {
		return season;
	}

	public ItemList<String> getSeasons() {
		return seasons;
	}
}
