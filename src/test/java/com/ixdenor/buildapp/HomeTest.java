/*
 * Checks that each home button starts its own calculator, and that the manifest declares that
 * calculator.
 */
package com.ixdenor.buildapp;

import static com.ixdenor.buildapp.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachButtonStartsItsCalculator() {
        home screen = start(home.class);
        int[] buttons = {R.id.concrete_button, R.id.masonry_button, R.id.plaster_button, R.id.reinforcement_button};
        Class<?>[] calculators = {concrete.class, masonry.class, plaster.class, reinforcement.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // Takes the intent out of the recorded queue, so each pass of the loop sees only the
            // intent its own click started.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(calculators[i].getName(), started.getComponent().getClassName());
            // resolveActivity finds an activity only if the manifest declares it, so a missing
            // entry fails here, not on a device.
            assertNotNull(screen.getPackageManager().resolveActivity(started, 0));
        }
    }
}
