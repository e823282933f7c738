package com.bratavik.android.core.models;

/**
 * Base of the small models that the web pages and the server send as JSON (read with Gson).
 */
public abstract class JsonModel {
}
