/*
 * Drives the concrete screen under Robolectric through the Screens helpers. The tests check that
 * choosing a mix class fills the proportion fields, and that Calculate fills the three result
 * lines or a message. They also cover saving, listing and clearing the calcpad through the options
 * menu and its dialogs. The last test checks that the ad banner hides unless a Wi-Fi or mobile
 * network is present. Each test starts its own activity and expects an empty calcpad at first.
 */
package com.ixdenor.buildapp;

import static com.ixdenor.buildapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConcreteTest {

    @Test
    public void classFillsThePartsAndCalculateGivesBagsSandAndAggregates() {
        concrete screen = start(concrete.class);
        // Position 3 fills the proportion fields with 1, 1.5 and 3.
        select(screen, R.id.spinner, 3);
        assertEquals("1:1.5:3", text(screen, R.id.editText9) + ":" + text(screen, R.id.editText10) + ":" + text(screen, R.id.editText11));
        // Position 2 is the 1:2:4 mix, as the saved record below shows. In its results the
        // aggregates, 0.88, are twice the sand, 0.44, just as 4 is twice 2.
        select(screen, R.id.spinner, 2);
        type(screen, R.id.editText12, "1");
        calculate(screen);
        assertEquals("Cement - 6.3 bags", text(screen, R.id.textView12));
        assertEquals("Sand - 0.44 cubic meters", text(screen, R.id.textView13));
        assertEquals("Aggregates - 0.88 cubic meters", text(screen, R.id.textView14));
    }

    @Test
    public void anEmptyFieldShowsTheMessage() {
        concrete screen = start(concrete.class);
        // Calculating with every field empty splits the warning over the three result views
        // instead of showing figures.
        calculate(screen);
        assertEquals("Only one field,", text(screen, R.id.textView12));
        assertEquals("Element ID, may be left", text(screen, R.id.textView13));
        assertEquals("blank", text(screen, R.id.textView14));
    }

    @Test
    public void calcpadSavesEachResultOnceListsItAndClearsOnlyAfterYes() {
        concrete screen = start(concrete.class);
        // Saving before any calculation is refused, and the calcpad of a fresh install lists
        // nothing.
        menu(screen, R.id.save_id);
        assertEquals("Error!\nPerform a new calculation prior to saving!", dialog());
        menu(screen, R.id.calcpad_id);
        assertEquals("Sorry!\nNo previous calculations have been saved", dialog());

        select(screen, R.id.spinner, 2);
        type(screen, R.id.editText8, "Slab");
        type(screen, R.id.editText12, "1");
        calculate(screen);
        menu(screen, R.id.save_id);
        assertEquals("Calculation results successfully saved", ShadowToast.getTextOfLatestToast());
        // A second save of the same result is refused, so each calculation is stored at most once.
        menu(screen, R.id.save_id);
        assertEquals("Error!\nPerform a new calculation prior to saving!", dialog());
        menu(screen, R.id.calcpad_id);
        // The time after "Saved on " differs on each run, so only the text before it is compared.
        // Passing dialog() as the message shows the actual text when the check fails.
        assertTrue(dialog(), dialog().startsWith("Saved Calculations (1)\nElement - Slab\nConcrete mix - 1:2:4\n"
                + "Quantity - 1 cubic meters\nCement - 6.3 bags\nSand - 0.44 cubic meters\nAggregates - 0.88 cubic meters\nSaved on "));

        menu(screen, R.id.clear_calcpad_id);
        // No leaves the saved row in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        menu(screen, R.id.calcpad_id);
        assertTrue(dialog().startsWith("Saved Calculations (1)"));
        menu(screen, R.id.clear_calcpad_id);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes deletes the rows and reports it in a new dialog.
        assertEquals("Success\nCalculations were successfully deleted", dialog());
        menu(screen, R.id.calcpad_id);
        assertEquals("Sorry!\nNo previous calculations have been saved", dialog());
    }

    @Test
    public void bannerShowsOnlyOnAWifiOrMobileNetwork() {
        // With Robolectric's default connectivity the banner is shown.
        assertEquals(View.VISIBLE, start(concrete.class).findViewById(R.id.adView_concrete).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at all, the banner is hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start(concrete.class).findViewById(R.id.adView_concrete).getVisibility());
        // A connected Ethernet network, with the mobile entry cleared, still hides the banner, so
        // being connected is not enough on its own.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(View.GONE, start(concrete.class).findViewById(R.id.adView_concrete).getVisibility());
    }
}
