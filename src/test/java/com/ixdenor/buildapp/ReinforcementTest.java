/*
 * Drives the reinforcement screen with 12 mm bars. It checks bar counts by length and by weight,
 * the label and note that depend on the second input, the warning for a blank value, and the saved
 * record.
 */
package com.ixdenor.buildapp;

import static com.ixdenor.buildapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReinforcementTest {

    /**
     * Size position 3 is the 12 mm bar. Second input 0 means length in metres and 1 means weight
     * in kilograms.
     */
    private static reinforcement calculated(int second_input, String value) {
        reinforcement screen = start(reinforcement.class);
        select(screen, R.id.size_spinner, 3);
        select(screen, R.id.secondinput_spinner, second_input);
        type(screen, R.id.secondinput_id, value);
        calculate(screen);
        return screen;
    }

    @Test
    public void calculateGivesTwelveMeterBarsByLengthOrByWeight() {
        reinforcement screen = calculated(0, "30");
        assertEquals("Length (m)", text(screen, R.id.secondinput_text_id));
        // 30 m over 12 m bars is 2.5, which gives 3 bars. The next check's 12 m gives exactly 1.
        assertEquals("12mm Steel bars - 3 No.", text(screen, R.id.steel_result_id));
        type(screen, R.id.secondinput_id, "12");
        calculate(screen);
        assertEquals("12mm Steel bars - 1 No.", text(screen, R.id.steel_result_id));

        screen = calculated(1, "100");
        assertEquals("Weight (kg)", text(screen, R.id.secondinput_text_id));
        // Choosing weight switches the field label and shows a note about laps and bends.
        assertEquals("Weight should be inclusive of all lap and hook / bend lengths, if any.", text(screen, R.id.note_id));
        // 100 kg gives 10 bars of 12 mm.
        assertEquals("12mm Steel bars - 10 No.", text(screen, R.id.steel_result_id));
        type(screen, R.id.secondinput_id, "");
        calculate(screen);
        // A blank value shows the whole warning in the single result view.
        assertEquals("Only one field, Element ID, may be left blank", text(screen, R.id.steel_result_id));
    }

    @Test
    public void calcpadListsASavedResultAndClearsIt() {
        reinforcement screen = calculated(1, "100");
        menu(screen, R.id.save_id);
        menu(screen, R.id.calcpad_id);
        // The typed value 100 is listed as 100.0, and the second input is listed by its label.
        assertTrue(dialog(), dialog().startsWith("Saved Calculations (1)\nElement - (blank)\nBar Size - 12mm\n"
                + "Second Input - Weight (kg)\nSecond Input Value - 100.0\nNo. of bars - 10\nSaved on "));
        clearAfterYesEmptiesTheCalcpad(screen);
    }
}
