package com.bratavik.android.core.classes;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

/**
 * Read-only list of items over an array of their type (a JSON array from the server), so
 * {@link #toArray()} gives back that array type, e.g. for Parcel.writeTypedArray.
 */
public class ItemList<T> implements Iterable<T> {

    private final T[] items;

    private ItemList(T[] items) {
        this.items = items;
    }

    /** A list over a copy of the array; a null array gives null. */
    @SafeVarargs
    public static <T> ItemList<T> of(T... items) {
        return items == null ? null : new ItemList<>(items.clone());
    }

    public static boolean isNullOrEmpty(ItemList<?> list) {
        return list == null || list.items.length == 0;
    }

    public static boolean hasItems(ItemList<?> list) {
        return !isNullOrEmpty(list);
    }

    public T get(int index) {
        return items[index];
    }

    public int size() {
        return items.length;
    }

    public boolean contains(T item) {
        return indexOf(item) >= 0;
    }

    public int indexOf(T item) {
        for (int i = 0; i < items.length; i++) {
            if (item == null ? items[i] == null : item.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    /** The first item, or null when there is none. */
    public T first() {
        return items.length == 0 ? null : items[0];
    }

    /** The last item, or null when there is none. */
    public T last() {
        return items.length == 0 ? null : items[items.length - 1];
    }

    /** The first item the predicate accepts, or null. */
    public T find(Func1<? super T, Boolean> predicate) {
        for (T item : items) {
            if (predicate.call(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean anyMatch(Func1<? super T, Boolean> predicate) {
        return find(predicate) != null;
    }

    public ItemList<T> filter(Func1<? super T, Boolean> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (predicate.call(item)) {
                kept.add(item);
            }
        }
        return new ItemList<>(kept.toArray(Arrays.copyOf(items, 0)));
    }

    @SuppressWarnings("unchecked")
    public <R> ItemList<R> map(Func1<? super T, ? extends R> mapper, Class<R> type) {
        R[] mapped = (R[]) Array.newInstance(type, items.length);
        for (int i = 0; i < items.length; i++) {
            mapped[i] = mapper.call(items[i]);
        }
        return new ItemList<>(mapped);
    }

    /** Same items in the same order. */
    public boolean sequenceEqual(ItemList<T> other) {
        return other != null && Arrays.equals(items, other.items);
    }

    public T[] toArray() {
        return items.clone();
    }

    /** The items in a new list. */
    public ArrayList<T> toList() {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(Arrays.asList(items)).iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemList && Arrays.equals(items, ((ItemList<?>) o).items);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(items);
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }

    /**
     * Gson adapter for ItemList fields of any element type: a JSON array both ways, read into an
     * array of the declared element class.
     */
    public static final class TypeAdapter implements JsonSerializer<ItemList<?>>, JsonDeserializer<ItemList<?>> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public ItemList<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            Type itemType = typeOfT instanceof ParameterizedType ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
            JsonArray array = json.getAsJsonArray();
            Object[] items = (Object[]) Array.newInstance(TypeToken.get(itemType).getRawType(), array.size());
            for (int i = 0; i < items.length; i++) {
                items[i] = context.deserialize(array.get(i), itemType);
            }
            return new ItemList<>(items);
        }

        @Override
        public JsonElement serialize(ItemList<?> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray array = new JsonArray();
            for (Object item : src.items) {
                array.add(context.serialize(item));
            }
            return array;
        }
    }
}
