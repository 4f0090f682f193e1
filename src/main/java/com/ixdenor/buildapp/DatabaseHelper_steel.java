/*
 * Gives the reinforcement screen its calcpad in steel_table.db, with six text columns that
 * insertData fills positionally, in constructor order.
 */
package com.ixdenor.buildapp;

import android.content.Context;

/**
 * Calcpad of the reinforcement screen.
 */
public class DatabaseHelper_steel extends CalcpadHelper {

    public DatabaseHelper_steel(Context context) {
        // SECOND_INPUT holds which kind of value was entered, and SECOND_INPUT_VALUE holds the
        // value itself.
        super(context, "steel_table", "ELEMENT", "BAR_SIZE", "SECOND_INPUT", "SECOND_INPUT_VALUE", "BARS_NO", "TIME");
    }

    public boolean insertData(String element, String bar_size, String second_input, String second_input_value, String bars_no, String time) {
        return insert(element, bar_size, second_input, second_input_value, bars_no, time);
    }
}
