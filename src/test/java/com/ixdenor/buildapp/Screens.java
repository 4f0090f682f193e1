/*
 * Test helpers that act on a started activity by view id, the way a user would. Steps that post
 * work to the main looper then idle it, so the listeners, dialogs and toasts they cause exist
 * before the next call reads them. Dialogs are read and answered through ShadowDialog's latest
 * dialog, so each check must follow the step that opened its dialog.
 */
package com.ixdenor.buildapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives a screen as a user does: its spinners, fields, Calculate button, menu and dialogs. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners are ready.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // The spinner tells its listener of the new selection through the main looper, so the
        // fields it fills are only set after this idle.
        shadowOf(getMainLooper()).idle();
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    static void calculate(Activity screen) {
        // The click listener runs synchronously, so results can be read right after.
        screen.findViewById(R.id.calculate_button).performClick();
    }

    /** Picks an item of the options menu that the screen inflates. */
    static void menu(Activity screen, int item) {
        // The popup only supplies an empty Menu for the screen to inflate into, and the anchor
        // view is not used further.
        PopupMenu popup = new PopupMenu(screen, screen.getWindow().getDecorView());
        screen.onCreateOptionsMenu(popup.getMenu());
        screen.onOptionsItemSelected(popup.getMenu().findItem(item));
        // Runs the dialogs or toasts the chosen item posted, so dialog() and ShadowToast see them.
        shadowOf(getMainLooper()).idle();
    }

    /** The title and message of the dialog shown last. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // alertTitle is the title view of the support library's AlertDialog layout, so this reads
        // only dialogs of that kind.
        return text(dialog, android.support.v7.appcompat.R.id.alertTitle) + "\n" + text(dialog, android.R.id.message);
    }

    /** Answers the dialog shown last with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    static void answer(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clear calcpad, then Yes: the calcpad lists nothing after it. */
    static void clearAfterYesEmptiesTheCalcpad(Activity screen) {
        menu(screen, R.id.clear_calcpad_id);
        // Yes must be answered before the calcpad is opened again, or the listing would still show
        // the rows.
        answer(DialogInterface.BUTTON_POSITIVE);
        menu(screen, R.id.calcpad_id);
        assertEquals("Sorry!\nNo previous calculations have been saved", dialog());
    }

    private static String text(Dialog dialog, int view) {
        return ((TextView) dialog.findViewById(view)).getText().toString();
    }
}
