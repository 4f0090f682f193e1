/*
 * Drives the masonry screen with one wall at a time, differing only in bond. The results are
 * checked for the first two bond positions and for a blank field. Another test shows that the
 * masonry calcpad keeps its own rows, apart from the concrete screen's, before clearing it.
 */
package com.ixdenor.buildapp;

import static com.ixdenor.buildapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasonryTest {

    /**
     * Fixes mix position 1 (1:4), a 10 m² wall, a 10 mm joint and a 190×90×90 mm unit, so only the
     * bond position varies.
     */
    private static masonry calculated(int bond) {
        masonry screen = start(masonry.class);
        select(screen, R.id.bond_spinner, bond);
        select(screen, R.id.mix_spinner, 1);
        type(screen, R.id.area_id, "10");
        type(screen, R.id.joint_id, "10");
        type(screen, R.id.length_id, "190");
        type(screen, R.id.width_id, "90");
        type(screen, R.id.height_id, "90");
        calculate(screen);
        return screen;
    }

    private static String results(masonry screen) {
        return text(screen, R.id.bricks_result) + "\n" + text(screen, R.id.cement_amount_result) + "\n" + text(screen, R.id.sand_amount_result);
    }

    @Test
    public void calculateGivesUnitsCementAndSandForEachBond() {
        masonry screen = calculated(0);
        // 500 units agrees with 10 m² over 0.02 m², the 190×90 mm face grown by the 10 mm joint
        // each way.
        assertEquals("Bricks / Blocks - 500 No.\nCement - 1.0 bags\nSand - 0.14 cubic meters", results(screen));
        // Bond position 1 doubles the units to 1000 and raises cement from 1.0 to 2.7 bags.
        assertEquals("Bricks / Blocks - 1000 No.\nCement - 2.7 bags\nSand - 0.39 cubic meters", results(calculated(1)));
        // Clearing the joint on the calculated screen shows the warning instead of figures.
        type(screen, R.id.joint_id, "");
        calculate(screen);
        assertEquals("Only one field,\nElement ID, may be left\nblank", results(screen));
    }

    @Test
    public void calcpadListsASavedResultApartFromConcretesAndClearsIt() {
        // A saved concrete result comes first, yet the masonry calcpad below lists nothing,
        // because each screen has its own database file.
        concrete other = start(concrete.class);
        type(other, R.id.editText12, "1");
        calculate(other);
        menu(other, R.id.save_id);

        masonry screen = calculated(0);
        menu(screen, R.id.calcpad_id);
        assertEquals("Sorry!\nNo previous calculations have been saved", dialog());
        menu(screen, R.id.save_id);
        menu(screen, R.id.calcpad_id);
        // An unnamed element is listed as "(blank)". The typed area 10 is listed as 10.0 while the
        // joint stays 10.
        assertTrue(dialog(), dialog().startsWith("Saved Calculations (1)\nElement - (blank)\nBond - Stretcher\nMortar mix - 1:4\n"
                + "Wall area - 10.0 square meters\nJoint thickness - 10 mm\nBuilding unit dimensions - 190x90x90 mm\n"
                + "Units No. - 500\nCement - 1.0 bags\nSand - 0.14 cubic meters\nSaved on "));
        clearAfterYesEmptiesTheCalcpad(screen);
    }
}
