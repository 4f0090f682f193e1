/*
 * Estimates how many reinforcing steel bars of a chosen diameter are needed, from either a total
 * length or a total weight, and keeps saved results in a local database. Two spinners set shared
 * state: one picks length or weight and relabels the input, the other sets the bar's lap length,
 * weight per meter and size label. The calculate button reads that state, shows the bar count, and
 * stores string copies of the inputs and result with a timestamp. The options menu then saves,
 * lists or clears those records, and done_check allows a save only after a successful calculation.
 */
package com.ixdenor.buildapp;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class reinforcement extends AppCompatActivity {
    /**
     * Database helper created in onCreate and used by addData, viewAll and deleteAll.
     */
    DatabaseHelper_steel myDb;
    /**
     * Per-size values set by the size spinner. weight_per_meter (kg per m) divides a weight input;
     * min_lap (m) is added once per full 12 m bar in the length calculation.
     */
    float weight_per_meter, min_lap;
    /**
     * input_chosen is "length" or "weight", set by the second spinner, and selects the branch in
     * onCalculateClick_steel. bar_size is the label shown and saved with the result.
     */
    String input_chosen, bar_size;
    /**
     * Bar count from the length branch, kept as a field because the saving step after the branch
     * reads it.
     */
    int bar_no_from_length;
    /**
     * Save gate: set to "yes" after a successful calculation and back to "no" after a successful
     * insert, so each calculation is saved at most once.
     */
    String done_check = "no";
    AdView adView;
    /**
     * String copies of the last calculation, filled by onCalculateClick_steel and passed unchanged
     * to insertData.
     */
    String element_got, second_input_got, second_input_value_got, bar_no_got, bar_size_got;
    /**
     * Weight-branch result, kept so the saving step can turn it into bar_no_got.
     */
    BigDecimal bar_no_got_bigdecimal;
    String insert_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reinforcement);

        // load ads
        MobileAds.initialize(this, getString(R.string.banner_app_id));
        adView = findViewById(R.id.adView_steel);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // init calcpad database
        myDb = new DatabaseHelper_steel(this);

        // Must run after adView is assigned above, since it changes the banner's visibility.
        checkInternetConnection();

        // change 2nd input text based on spinner (length or weight)
        final TextView second_input_text = findViewById(R.id.secondinput_text_id);
        // Both views are final so the spinner callback below can relabel them.
        final TextView note = findViewById(R.id.note_id);


        // spinner to choose bar sizes
        final Spinner size_list = findViewById(R.id.size_spinner);
        ArrayAdapter<String> size_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bar_sizes));
        size_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        size_list.setAdapter(size_adapter);

        // spinner to choose length or weight as second input
        final Spinner secondinput_list = findViewById(R.id.secondinput_spinner);
        ArrayAdapter<String> secondinput_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.second_input));
        secondinput_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secondinput_list.setAdapter(secondinput_adapter);
        //START OF SPINNER FUNCTION
        secondinput_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //choose length or weight
                int index = parent.getSelectedItemPosition();
                // Index 0 is length and 1 is weight, in the order of R.array.second_input; any
                // other index keeps the previous choice.
                switch (index) {
                    case 0: //length
                        input_chosen = "length";
                        break;
                    case 1: //weight
                        input_chosen = "weight";
                        break;
                    default:
                        break;
                }
                // Any value other than "length", including "weight", shows the weight labels and
                // note.
                if (input_chosen == "length") {
                    second_input_text.setText("Length (m)");
                    note.setText("Bar length should be exclusive of lap length and inclusive of hook / bend length.");
                }
                else {
                    second_input_text.setText("Weight (kg)");
                    note.setText("Weight should be inclusive of all lap and hook / bend lengths, if any.");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        size_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //determine lap length and weight for the chosen bar size
                int index = parent.getSelectedItemPosition();
                // Indices follow R.array.bar_sizes, from 6 mm to 40 mm. Each case sets the lap,
                // weight per meter and label together, so they always describe the same bar. In
                // this table every lap is 50 times the diameter; for example, 12 mm gives 0.6 m.
                switch (index) {
                    case 0:
                        //6mm
                        min_lap = 0.3f;//min lap in meters
                        weight_per_meter = 0.222f;//kg
                        bar_size = "6mm";
                        break;
                    case 1:
                        //8mm
                        min_lap = 0.4f;//min lap in meters
                        weight_per_meter = 0.395f;//kg
                        bar_size = "8mm";
                        break;
                    case 2:
                        //10mm
                        min_lap = 0.5f;//min lap in meters
                        weight_per_meter = 0.617f;//kg
                        bar_size = "10mm";
                        break;
                    case 3:
                        //12mm
                        min_lap = 0.6f;//min lap in meters
                        weight_per_meter = 0.888f;//kg
                        bar_size = "12mm";
                        break;
                    case 4:
                        //14mm
                        min_lap = 0.7f;//min lap in meters
                        weight_per_meter = 1.209f;//kg
                        bar_size = "14mm";
                        break;
                    case 5:
                        //16mm
                        min_lap = 0.8f;//min lap in meters
                        weight_per_meter = 1.579f;//kg
                        bar_size = "16mm";
                        break;
                    case 6:
                        //18mm
                        min_lap = 0.9f;//min lap in meters
                        weight_per_meter = 1.94f;//kg
                        bar_size = "18mm";
                        break;
                    case 7:
                        //20mm
                        min_lap = 1f;//min lap in meters
                        weight_per_meter = 2.467f;//kg
                        bar_size = "20mm";
                        break;
                    case 8:
                        //25mm
                        min_lap = 1.25f;//min lap in meters
                        weight_per_meter = 3.854f;//kg
                        bar_size = "25mm";
                        break;
                    case 9:
                        //32mm
                        min_lap = 1.6f;//min lap in meters
                        weight_per_meter = 6.32f;//kg
                        bar_size = "32mm";
                        break;
                    case 10:
                        //40mm
                        min_lap = 2f;//min lap in meters
                        weight_per_meter = 9.86f;//kg
                        bar_size = "40mm";
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    //END OF ONCREATE

    public void checkInternetConnection() {
        // GONE removes the banner and its layout space; onCreate calls this once.
        if (isConnected(this)) {
            adView.setVisibility(View.VISIBLE); // has internet, show ad
        } else {
            adView.setVisibility(View.GONE); // no internet, hide ad
        }
    }

    /**
     * True only when an active network is connected or connecting and the Wi-Fi or mobile network
     * also reports that state; other transports give false.
     */
    public boolean isConnected(Context context){
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting())) return true;
            else return false;
        } else
            return false;
    }

    public void addData() {
        // Refuses with an error dialog until onCalculateClick_steel has set done_check to "yes".
        if (done_check == "no") {
            showMessage("Error!", "Perform a new calculation prior to saving!");
        } else {
            // The argument order must match what viewAll reads back: element, size, input label,
            // input value, bar count and time in columns 1 to 6.
            boolean isInserted = myDb.insertData(element_got, bar_size_got,
                    second_input_got, second_input_value_got, bar_no_got, insert_time);
            if (isInserted)
            {
                Toast.makeText(reinforcement.this,
                        "Calculation results successfully saved",
                        Toast.LENGTH_SHORT).show();
                // Reset so the same result needs a new calculation before it can be saved again.
                done_check = "no";
            }
            else if (!isInserted)
            {
                showMessage("Sorry!", "Calculation results could not be saved. You may consider freeing up some device space.");
            }
        }
    }

    public void deleteAll() {
        AlertDialog.Builder buildObj = new AlertDialog.Builder(this);
        buildObj.setCancelable(true);
        buildObj.setTitle("Confirm");
        buildObj.setMessage("Are you sure you want to delete all saved calculations?");
        // Only the Yes callback deletes; No or cancelling the dialog leaves the rows in place.
        buildObj.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myDb.deleteAllData();
                showMessage("Success", "Calculations were successfully deleted");
            }
        });
        buildObj.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog deleteDialog = buildObj.create();
        deleteDialog.show();
    }

    public void viewAll() {
        Cursor res = myDb.getAllData(); //a cursor is pointing at this "row"
        if (res.getCount() == 0) //if there are no saved rows
        {
            showMessage("Sorry!","No previous calculations have been saved");
        }
        else
        {
            // One text block for all rows, five labelled lines plus the time per row; column 0 is
            // not shown.
            StringBuffer buffer = new StringBuffer();
            while (res.moveToNext()) { //first move to the row
                buffer.append("Element - "+res.getString(1)+"\n");
                buffer.append("Bar Size - "+res.getString(2)+"\n");
                buffer.append("Second Input - "+res.getString(3)+"\n");
                buffer.append("Second Input Value - "+res.getString(4)+"\n");
                buffer.append("No. of bars - "+res.getString(5)+"\n");
                buffer.append("Saved on "+res.getString(6)+"\n\n");
            }
            showMessage("Saved Calculations ("+res.getCount()+")",buffer.toString());
        }
        // Closed on both branches, after the count check and any reading.
        res.close();
    }

    public void showMessage(String title, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calcpad_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each handled item returns true; others go to the superclass.
            case R.id.save_id:
                addData();
                return true;
            case R.id.calcpad_id:
                viewAll();
                return true;
            case R.id.clear_calcpad_id:
                deleteAll();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a bar count for the chosen size from the length or weight entered, then stores strings
     * of the inputs, the count and a timestamp for addData.
     */
    public void onCalculateClick_steel(View v) {
        // WHAT HAPPENS WHEN YOU CLICK CALCULATE BUTTON

        // get inputs
        EditText second_input = findViewById(R.id.secondinput_id);
        TextView result4 = findViewById(R.id.steel_result_id);
        EditText element_input = findViewById(R.id.element_id_steel);

        try {
            // The raw text is kept because the length branch compares it with "12".
            String length_input = second_input.getText().toString();
            float second_input_value = Float.parseFloat(second_input.getText().toString());
            //print
            if (input_chosen == "weight") {
                // Weight branch: kg divided by kg per m gives meters, and dividing by 12 gives 12
                // m bars. Laps are not added, since the on-screen note asks for a weight that
                // already includes them. For example, 100 kg of 12 mm gives 100 / 0.888 / 12 ≈
                // 9.38.
                float bar_no = second_input_value / weight_per_meter / 12;
                BigDecimal bd = new BigDecimal(bar_no);
                // CEILING at scale 0 turns any fractional bar into one more whole bar, so 9.38
                // becomes 10.
                BigDecimal bar_no_rounded = bd.setScale(0, RoundingMode.CEILING);
                bar_no_got_bigdecimal = bar_no_rounded;
                result4.setText(bar_size + " Steel bars - " + bar_no_rounded.toString() + " No.");

            } else {
                // whole 12 m bars plus extra bars needed to cover laps and the remainder
                float y = second_input_value / 12.00f;
                // m is the number of full 12 m bars; p, after multiplying back by 12, is the
                // leftover length in meters.
                float m = (float) Math.floor(y);
                float p = y - m;
                p = p * 12;
                // Adds one lap per full bar to the leftover length, and /12 converts the total to
                // bars, rounded up below. For example, 30 m of 12 mm: y = 2.5, m = 2, p = 6, x =
                // (2 × 0.6 + 6) / 12 = 0.6, so 1 extra bar and 3 in total.
                float x = m * min_lap + p;
                x = x / 12f;

                BigDecimal bdm = new BigDecimal(x);
                BigDecimal x_rounded = bdm.setScale(0, RoundingMode.CEILING);
                float extra_bars = x_rounded.floatValue();
                float total_bars = m + extra_bars;

                // Text of exactly "12" is one full bar. The formula would give m = 1, p = 0 and x
                // = min_lap / 12, which is above zero for every size and rounds up to 1, so 2 bars
                // in total. This case returns 1 instead.
                if (length_input.equals("12")) {
                    bar_no_from_length = 1;
                } else {
                    // Both m and extra_bars are whole numbers, so the int cast drops no fraction.
                    bar_no_from_length = (int) total_bars;
                }

                result4.setText(bar_size + " Steel bars - " + Integer.toString(bar_no_from_length) + " No.");
            }
            //saving values
            String element_got1 = element_input.getText().toString();
            // An empty element name is saved as "(blank)".
            if (element_got1.length() == 0)
            {
                element_got = "(blank)" ;
            }
            else
            {
                element_got = element_got1;
            }
            bar_size_got = bar_size;
            // The saved label, value and count all follow the same input_chosen as the branch
            // above, so they describe the number that was shown.
            if (input_chosen == "weight") {
                second_input_got = "Weight (kg)";
            } else {
                second_input_got = "Bar Length (m)";
            }
            second_input_value_got = Float.toString(second_input_value);
            if (input_chosen == "weight") {
                bar_no_got = bar_no_got_bigdecimal.toString();
            } else {
                bar_no_got = Integer.toString(bar_no_from_length);
            }

            // Reached only when parsing succeeded; a NumberFormatException skips this and leaves
            // the previous stored values and done_check unchanged.
            done_check = "yes";

            //get calc time
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
            // Uses a 12-hour clock with an AM/PM marker, in the device's default locale and time
            // zone.
            insert_time = dateFormat.format(new Date());
        } catch (NumberFormatException e) {
            // parseFloat throws when the length or weight field is empty or not a number.
            result4.setText("Only one field, Element ID, may be left blank");
        }
    }

    /**
     * Rounds half up to the given number of places, starting from Float.toString's short decimal
     * form, so 2.85f rounds to 2.9 at one place rather than starting from 2.8499999.
     */
    public static BigDecimal round (float f, int places)
    {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(places,BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

}
