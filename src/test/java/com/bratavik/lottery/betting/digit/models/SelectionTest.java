package com.bratavik.lottery.betting.digit.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bratavik.lottery.betting.digit.defines.OptionState;

import org.junit.Test;

/**
 * Number picks: a tap picks a number, a second tap makes it required (a dan) while the limit
 * allows, the next tap drops it; a number is never both picked and required.
 */
public class SelectionTest {
    private static final IndexPath ONE = IndexPath.create(0, 1);
    private static final IndexPath TWO = IndexPath.create(0, 2);

    @Test
    public void tapsCyclePickedRequiredAndNone() {
        final Selection selection = new Selection(1);
        assertEquals(OptionState.OPTIONAL, selection.toggle(ONE));
        assertEquals(OptionState.REQUIRED, selection.toggle(ONE));
        assertEquals(1, selection.getRequiredCount());
        assertEquals(0, selection.getOptionalCount());
        assertEquals(OptionState.NORMAL, selection.toggle(ONE));
        assertFalse(selection.isSelected(ONE));
    }

    @Test
    public void requiredLimitDropsTheNumberInstead() {
        final Selection selection = new Selection(1);
        selection.toggle(ONE);
        selection.toggle(ONE);
        selection.toggle(TWO);
        // the one required place is taken
        assertEquals(OptionState.NORMAL, selection.toggle(TWO));
        assertEquals(OptionState.REQUIRED, selection.getState(ONE));
    }

    @Test
    public void pickingARequiredNumberMakesItPlainAgain() {
        final Selection selection = new Selection(2);
        selection.required(ONE);
        selection.selected(ONE);
        assertEquals(OptionState.OPTIONAL, selection.getState(ONE));
        assertEquals(0, selection.getRequiredCount());
        assertEquals(1, selection.getContent().getOptionalArray().size());
    }
}
