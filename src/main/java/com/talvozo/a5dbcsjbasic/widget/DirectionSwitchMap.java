/*
 * Lookup array sized to Direction.values() and filled once when the class loads: indexed by
 * ordinal it gives UP 1, LEFT 2, DOWN 3 and RIGHT 4, and any constant not listed keeps 0.
 */
package com.talvozo.a5dbcsjbasic.widget;

import com.talvozo.a5dbcsjbasic.model.Direction;

// Maps Direction ordinals to switch case numbers.
public abstract class DirectionSwitchMap {
    public static final int[] $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction = new int[Direction.values().length];

    static {
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.UP.ordinal()] = 1;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.LEFT.ordinal()] = 2;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.DOWN.ordinal()] = 3;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.RIGHT.ordinal()] = 4;
    }
}
