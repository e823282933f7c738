/*
 * Static helpers that search, compare, filter and map lists through RxJava Func1 and Func2
 * callbacks. Several methods accept a null list and answer without iterating: contains gives
 * false, first, select, toList and the three-argument remove give null, and isEmpty gives true.
 * The predicate-based isEquals and remove route each membership test through isHas, a linear scan,
 * so they make up to size times size predicate calls. No state is shared between calls.
 */
package com.bratavik.android.core.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public final class ListUtil {

  /**
   * Stops at the first element the predicate accepts. The Boolean result is unboxed, so a null
   * from the predicate throws NullPointerException here rather than the IllegalArgumentException
   * that first raises.
   */
  public static <T> boolean contains(List<T> list, Func1<T, Boolean> predicate) {
    if (list == null) {
      return false;
    }
    for (T t : list) {
      Boolean result = predicate.call(t);
      if (result) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the first match in list order. Null comes back both for a null list and for no match,
   * so those two cases look the same to the caller.
   */
  public static <T> T first(List<T> list, Func1<T, Boolean> predicate) {
    if (list == null) {
      return null;
    }
    for (T t : list) {
      Boolean result = predicate.call(t);
      if (result == null) {
        throw new IllegalArgumentException("`predicate` must not return null.");
      }
      if (result) {
        return t;
      }
    }
    return null;
  }

  /**
   * Order-sensitive: sizes must match and element i must equal element i for every i, so [1, 2]
   * against [2, 1] is false. The same reference, including two nulls, counts as equal; equals is
   * called on list1's elements, so a null element there throws NullPointerException.
   */
  public static <T> boolean isAllEquals(List<T> list1, List<T> list2) {
    if (list1 == list2) {
      return true;
    }
    if (list1 == null || list2 == null) {
      return false;
    }
    if (list1.size() != list2.size()) {
      return false;
    }
    for (int i = 0; i < list1.size(); i++) {
      if (!list1.get(i).equals(list2.get(i))) {
        return false;
      }
    }
    return true;
  }

  public static <T> boolean isEmpty(List<T> list) {
    return list == null || list.isEmpty();
  }

  /**
   * Passing a null predicate makes the overload below test membership with each collection's own
   * contains, that is, element equals.
   */
  public static <T> boolean isEquals(Collection<T> collection1, Collection<T> collection2) {
    return isEquals(collection1, collection2, null);
  }

  /**
   * Order-insensitive check: every item on each side must be found on the other side, by predicate
   * when one is given, else by contains. Duplicates are only weighed through the size check, so
   * [1, 1, 2] and [1, 2, 2] compare equal.
   */
  public static <T> boolean isEquals(Collection<T> collection1, Collection<T> collection2, Func2<T, T, Boolean> predicate) {
    if (collection1 == collection2) {
      return true;
    }
    if (collection1 == null || collection2 == null) {
      return false;
    }

    if (collection1.size() != collection2.size()) {
      return false;
    }

    for (T item1 : collection1) {
      if (predicate != null) {
        if (!isHas(collection2, item1, predicate)) {
          return false;
        }
      } else {
        if (!collection2.contains(item1)) {
          return false;
        }
      }
    }

    // The reverse pass catches items that exist only on the second side. For example, [1, 1, 2]
    // against [1, 2, 3] passes the forward loop, but 3 fails here.
    for (T item2 : collection2) {
      if (predicate != null) {
        if (!isHas(collection1, item2, predicate)) {
          return false;
        }
      } else {
        if (!collection1.contains(item2)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Calls predicate(element, item) with the collection's element first and returns on the first
   * true. A null result throws IllegalArgumentException.
   */
  public static <T> boolean isHas(Collection<T> collection, T item, Func2<T, T, Boolean> predicate) {
    for (T item1 : collection) {
      Boolean result = predicate.call(item1, item);
      if (result == null) {
        throw new IllegalArgumentException("`predicate` must not return null.");
      }

      if (result) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes in place every element the predicate accepts, and a null result keeps the element. A
   * null predicate leaves the list untouched. The list must support remove(int).
   */
  public static <T> void remove(List<T> list, Func1<T, Boolean> predicate) {
    if (predicate == null) {
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      Boolean result = predicate.call(list.get(i));
      if (result != null) {
        if (result) {
          list.remove(i);
          // Stay on the same index, the next element has shifted into it
          i--;
        }
      }
    }
  }

  /**
   * Returns null when list is null or empty. Otherwise it always returns a new list, even when
   * removals is empty. Every occurrence is dropped: [1, 2, 2, 3] minus [2] gives [1, 3].
   */
  public static <T> List<T> remove(List<T> list, List<T> removals, Func2<T, T, Boolean> predicate) {
    if (list != null && list.size() != 0) {
      List<T> result = new ArrayList<>();
      if (removals != null && removals.size() != 0) {
        for (T item : list) {
          // Without a predicate, equals decides through removals.contains. With one, isHas calls
          // predicate(removal, item).
          if (predicate == null) {
            if (!removals.contains(item)) {
              result.add(item);
            }
          } else {
            if (!isHas(removals, item, predicate)) {
              result.add(item);
            }
          }
        }
      } else {
        // The copy keeps the promise of a fresh list, so callers may modify the result without
        // touching the input.
        for (T item : list) {
          result.add(item);
        }
      }
      return result;
    } else {
      return null;
    }
  }

  public static <T, R> List<R> select(List<T> list, @NonNull Func1<T, R> mapper) {
    return select(list, null, mapper);
  }

  /**
   * Filters and maps in one pass. A null or false predicate result skips the item, and a null
   * predicate keeps all items. Whatever mapper returns is added, so the result can hold nulls.
   */
  public static <T, R> List<R> select(List<T> list, Func1<T, Boolean> predicate, @NonNull Func1<T, R> mapper) {
    if (list == null) {
      return null;
    }

    List<R> result = new ArrayList<>();
    for (T item : list) {
      if (predicate != null) {
        Boolean toKeep = predicate.call(item);
        if (toKeep == null || !toKeep) {
          continue;
        }
      }
      R mapResult = mapper.call(item);
      result.add(mapResult);
    }
    return result;
  }

  /**
   * Uses the same filter and map as the list form, but hands each mapped value to consumer in list
   * order instead of collecting them.
   */
  public static <T, R> void select(List<T> list, Func1<T, Boolean> predicate, @NonNull Func1<T, R> mapper, @NonNull Action1<R> consumer) {
    if (list == null) {
      return;
    }

    for (T item : list) {
      if (predicate != null) {
        Boolean toKeep = predicate.call(item);
        if (toKeep == null || !toKeep) {
          continue;
        }
      }
      R mapResult = mapper.call(item);
      consumer.call(mapResult);
    }
  }

  /**
   * Builds a mutable ArrayList, pre-sized to the array length, that later writes to the array do
   * not affect. An empty array gives an empty list.
   */
  public static <T> ArrayList<T> toList(T[] array) {
    if (array == null) {
      return null;
    }
    ArrayList<T> list = new ArrayList<>(array.length);
    Collections.addAll(list, array);
    return list;
  }

}
