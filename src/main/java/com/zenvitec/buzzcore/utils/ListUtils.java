package com.zenvitec.buzzcore.utils;

import java.util.Iterator;
import java.util.List;

public final class ListUtils {

    public interface Predicate<T> {
        boolean test(T t);
    }

    private ListUtils() {
    }

    public static <T> int countIf(List<? extends T> list, Predicate<T> predicate) {
        int count = 0;
        for (T t : list) {
            if (predicate.test(t)) {
                count++;
            }
        }
        return count;
    }

    /** The first element that passes, or null. */
    public static <T> T findFirst(List<? extends T> list, Predicate<T> predicate) {
        for (T t : list) {
            if (predicate.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** Removes the elements that pass; returns whether any was removed. */
    public static <T> boolean removeIf(List<T> list, Predicate<T> predicate) {
        boolean removed = false;
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (predicate.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
