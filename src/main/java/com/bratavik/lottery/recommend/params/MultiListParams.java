/*
 * Bundles seven lists into one Event: titles and tags hold strings, and codes, counts, ids, ranks
 * and scores hold integers. Each getter returns the list object that was passed in. Nothing checks
 * that the lists are non-null or of equal size.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

import java.util.ArrayList;

/**
 * <p>
 * ClassName:MultiListParams
 * FileName:MultiListParams
 */
public class MultiListParams implements Event {
    private ArrayList<String> titles;
    private ArrayList<String> tags;
    private ArrayList<Integer> codes;
    private ArrayList<Integer> counts;
    private ArrayList<Integer> ids;
    private ArrayList<Integer> ranks;
    private ArrayList<Integer> scores;

    /**
     * Arguments are stored by reference, not copied, so a caller that later changes a list changes
     * what the getters return. The five Integer lists share one type, so swapping two of them at a
     * call site still compiles. Keep the order titles, tags, codes, counts, ids, ranks, scores.
     */
    public MultiListParams(ArrayList<String> titles, ArrayList<String> tags, ArrayList<Integer> codes, ArrayList<Integer> counts, ArrayList<Integer> ids, ArrayList<Integer> ranks, ArrayList<Integer> scores) {
        this.titles = titles;
        this.tags = tags;
        this.codes = codes;
        this.counts = counts;
        this.ids = ids;
        this.ranks = ranks;
        this.scores = scores;
    }

    public static MultiListParams of(ArrayList<String> titles, ArrayList<String> tags, ArrayList<Integer> codes, ArrayList<Integer> counts, ArrayList<Integer> ids, ArrayList<Integer> ranks, ArrayList<Integer> scores) {
        return new MultiListParams(titles, tags, codes, counts, ids, ranks, scores);
    }

    public ArrayList<Integer> getCounts() {
        return counts;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public ArrayList<Integer> getRanks() {
        return ranks;
    }

    public ArrayList<Integer> getScores() {
        return scores;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<Integer> getCodes() {
        return codes;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
