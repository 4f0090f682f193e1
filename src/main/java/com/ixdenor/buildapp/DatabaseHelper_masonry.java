/*
 * Gives the masonry screen its calcpad in masonry_table.db, with ten text columns that insertData
 * fills positionally in the order its parameters are listed.
 */
package com.ixdenor.buildapp;

import android.content.Context;

/**
 * Calcpad of the masonry screen.
 */
public class DatabaseHelper_masonry extends CalcpadHelper {

    public DatabaseHelper_masonry(Context context) {
        super(context, "masonry_table", "ELEMENT", "BOND", "MIX", "AREA", "JOINT", "UNIT", "UNITS_NO", "CEMENT", "SAND", "TIME");
    }

    /**
     * Swapping two arguments stores each value under the other column without any error.
     */
    public boolean insertData(String element, String bond, String mix, String area, String joint, String unit, String units_no, String cement, String sand, String time) {
        return insert(element, bond, mix, area, joint, unit, units_no, cement, sand, time);
    }
}
