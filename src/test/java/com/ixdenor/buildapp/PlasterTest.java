/*
 * Drives the plaster and screed screen with one floor. It checks the cement and sand results, the
 * warning for a blank area, and how the saved record is listed and cleared through the calcpad.
 */
package com.ixdenor.buildapp;

import static com.ixdenor.buildapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlasterTest {

    /**
     * Mix position 1 is 1:4, as the saved record shows; with 10 m² at 12 mm it gives 0.9 bags and
     * 0.13 m³.
     */
    private static plaster calculated() {
        plaster screen = start(plaster.class);
        select(screen, R.id.screed_mix_spinner, 1);
        type(screen, R.id.element_id_screed, "Floor");
        type(screen, R.id.screed_area_id, "10");
        type(screen, R.id.screed_thickness_id, "12");
        calculate(screen);
        return screen;
    }

    @Test
    public void calculateGivesCementAndSand() {
        plaster screen = calculated();
        assertEquals("Cement - 0.9 bags", text(screen, R.id.screed_cement_result));
        assertEquals("Sand - 0.13 cubic meters", text(screen, R.id.screed_sand_result));
        // With the area blank, the warning is split over the two result views.
        type(screen, R.id.screed_area_id, "");
        calculate(screen);
        assertEquals("Only one field, Element ID,", text(screen, R.id.screed_cement_result));
        assertEquals("may be left blank", text(screen, R.id.screed_sand_result));
    }

    @Test
    public void calcpadListsASavedResultAndClearsIt() {
        plaster screen = calculated();
        menu(screen, R.id.save_id);
        menu(screen, R.id.calcpad_id);
        // Area and thickness come back with ".0" even though 10 and 12 were typed.
        assertTrue(dialog(), dialog().startsWith("Saved Calculations (1)\nElement - Floor\nPlaster / Screed Mix - 1:4\n"
                + "Area - 10.0 square meters\nThickness - 12.0 mm\nCement - 0.9 bags\nSand - 0.13 cubic meters\nSaved on "));
        clearAfterYesEmptiesTheCalcpad(screen);
    }
}
