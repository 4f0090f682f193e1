/*
 * Gives the concrete screen its calcpad in concrete_table.db, with seven text columns filled in
 * the order insertData receives them.
 */
package com.ixdenor.buildapp;

import android.content.Context;

/**
 * Calcpad of the concrete screen.
 */
public class DatabaseHelper extends CalcpadHelper {

    public DatabaseHelper(Context context) {
        super(context, "concrete_table", "ELEMENT", "MIX", "QUANTITY", "CEMENT", "SAND", "AGGREGATES", "TIME");
    }

    /**
     * Arguments map to columns by position only, so callers must pass them in exactly this order.
     */
    public boolean insertData(String element, String mix, String quantity, String cement, String sand, String aggregates, String time) {
        return insert(element, mix, quantity, cement, sand, aggregates, time);
    }
}
