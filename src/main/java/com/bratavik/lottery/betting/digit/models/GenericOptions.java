/*
 * Supplies IDigitOptions from a list of sections, each with an optional name and its option
 * labels, and addresses options by an IndexPath of part and index. Lookups outside the sections or
 * options return null or 0 instead of throwing.
 */
package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bratavik.android.core.classes.ItemList;

import java.util.ArrayList;
import java.util.List;

public class GenericOptions implements IDigitOptions {
    /**
     * One column of option labels; the name may be null.
     */
    public static final class Section {
        @NonNull
        public static Section create(@NonNull ItemList<String> options) {
            return new Section(null, options);
        }

        @NonNull
        public static Section create(@Nullable String name, @NonNull ItemList<String> options) {
            return new Section(name, options);
        }

        @Nullable
        private final String _name;

        @NonNull
        private final ItemList<String> _options;

        private Section(@Nullable String name, @NonNull ItemList<String> options) {
            this._name = name;
            this._options = options;
        }

        @Nullable
        public String getName() {
            return _name;
        }

        @NonNull
        public ItemList<String> getOptions() {
            return _options;
        }
    }

    private final ItemList<Section> _sections;

    public GenericOptions(@NonNull ItemList<Section> sections) {
        _sections = sections;
    }

    /**
     * Varargs form that wraps the sections in an ItemList.
     */
    public GenericOptions(Section... sections) {
        this(ItemList.of(sections));
    }

    @Nullable
    @Override
    public String getOption(IndexPath path) {
        // getOptionCount returns 0 for an unknown part, so a path with a bad part also yields null
        // here.
        if (path == null || path.getIndex() < 0 || path.getIndex() >= getOptionCount(path.getPart())) {
            return null;
        }

        return _sections.get(path.getPart()).getOptions().get(path.getIndex());
    }

    @Override
    public int getOptionCount(int part) {
        if (part < 0 || part >= getSectionCount()) {
            return 0;
        }

        return _sections.get(part).getOptions().size();
    }

    @Nullable
    @Override
    public String getSection(int index) {
        if (index < 0 || index >= getSectionCount()) {
            return null;
        }

        return _sections.get(index).getName();
    }

    @Override
    public int getSectionCount() {
        return _sections.size();
    }

    @NonNull
    @Override
    public ItemList<IndexPath> indexPaths() {
        // Paths run part by part, then by index within a part. Example: sections with 2 and 1
        // options give (0,0), (0,1), (1,0).
        final List<IndexPath> paths = new ArrayList<>();

        for (int part = 0; part < getSectionCount(); part++) {
            for (int index = 0; index < getOptionCount(part); index++) {
                paths.add(IndexPath.create(part, index));
            }
        }

        return ItemList.of(paths.toArray(new IndexPath[paths.size()]));
    }
}
