/*
 * Orders any two objects by their DrawableObject depth value, lowest first; an argument that is
 * not a DrawableObject makes the cast throw.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ActorComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(Float.valueOf(((DrawableObject)a).getDepthValue()), Float.valueOf(((DrawableObject)b).getDepthValue()));
    }
}
