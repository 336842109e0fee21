/*
 * Holds one step of a path: a Point2 coordinate, the direction indices at it and its depth, all
 * set once at construction.
 */
package com.talvozo.a5dbcsjbasic.model;

import kotlin.jvm.internal.Intrinsics;

public final class PathStep {
    private final Point2 coord;
    private final int[] directionIndices;
    private final int depth;

    public PathStep(Point2 coord, int[] directionIndices, int depth) {
        Intrinsics.checkNotNullParameter(coord, "coord");
        Intrinsics.checkNotNullParameter(directionIndices, "directionIndices");
        this.coord = coord;
        // The array is kept as passed and the getter returns it, so writes to it by caller or
        // reader change this step.
        this.directionIndices = directionIndices;
        this.depth = depth;
    }

    public final Point2 getCoord() {
        return this.coord;
    }

    public final int[] getDirectionIndices() {
        return this.directionIndices;
    }

    public final int getDepth() {
        return this.depth;
    }
}
