/*
 * Gives the plaster and screed screen its calcpad in plaster_table.db, with seven text columns
 * that insertData fills by position.
 */
package com.ixdenor.buildapp;

import android.content.Context;

/**
 * Calcpad of the plaster / screed screen.
 */
public class DatabaseHelper_plaster extends CalcpadHelper {

    public DatabaseHelper_plaster(Context context) {
        super(context, "plaster_table", "ELEMENT", "MIX", "AREA", "THICKNESS", "CEMENT", "SAND", "TIME");
    }

    /**
     * Parameter order must match the column order passed to the constructor.
     */
    public boolean insertData(String element, String mix, String area, String thickness, String cement, String sand, String time) {
        return insert(element, mix, area, thickness, cement, sand, time);
    }
}
