package com.bratavik.lottery.recommend.events;

import app.core.events.Event;

/**
 * Asks an expert's home page to show its records area.
 */
public class ShowRecordsEvent implements Event {
}
