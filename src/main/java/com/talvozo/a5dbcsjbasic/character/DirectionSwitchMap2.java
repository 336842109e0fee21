/*
 * Maps each Direction to a case number by its ordinal: UP 1, LEFT 2, DOWN 3 and RIGHT 4. The array
 * has one slot for every Direction constant, so any constant not set here maps to 0.
 */
package com.talvozo.a5dbcsjbasic.character;

import com.talvozo.a5dbcsjbasic.model.Direction;

public abstract class DirectionSwitchMap2 {
    public static final int[] $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction = new int[Direction.values().length];

    static {
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.UP.ordinal()] = 1;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.LEFT.ordinal()] = 2;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.DOWN.ordinal()] = 3;
        $SwitchMap$com$talvozo$a5dbcsjbasic$model$Direction[Direction.RIGHT.ordinal()] = 4;
    }
}
