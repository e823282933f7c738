package com.bratavik.lottery.main.models;

/**
 * The home page data (API 90502): the address of the ad page to show once, or none.
 */
public class HomeData {
    private String adUrl;

    public String getAdUrl() {
        return adUrl;
    }
}
