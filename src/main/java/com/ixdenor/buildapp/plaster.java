/*
 * Estimates cement bags and sand volume for a plaster or screed layer, and keeps a list of saved
 * results in a local database. The mix spinner sets two per-cubic-meter factors. The calculate
 * button multiplies the layer volume by them and stores string copies of the inputs and results in
 * fields, together with a timestamp. The options menu then saves those fields through the database
 * helper, lists every saved row, or clears all rows after confirmation. done_check allows a save
 * only after a calculation has succeeded.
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class plaster extends AppCompatActivity {
    /**
     * Database helper created in onCreate; addData, viewAll and deleteAll all go through it, so
     * they rely on onCreate having run first.
     */
    DatabaseHelper_plaster myDb;
    /**
     * Cement bags and cubic meters of sand per cubic meter of mortar for the chosen mix. The
     * spinner sets them and onCalculateClick_screed multiplies the layer volume by them.
     */
    float cement_per_cm, sand_per_cm;
    /**
     * Sand part of the chosen 1:n mix, kept only so the saved record can show it as "1:n".
     */
    int screed_mix_chosen;
    /**
     * Save gate: set to "yes" after a calculation succeeds and back to "no" after a successful
     * insert, so each calculation can be saved at most once.
     */
    String done_check = "no";
    AdView adView;
    /**
     * String copies of the last calculation, filled by onCalculateClick_screed and passed
     * unchanged to insertData by addData.
     */
    String element_got, mix_got, cement_got, sand_got, area_got, thickness_got;
    String insert_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plaster);

        // load ad
        MobileAds.initialize(this, getString(R.string.banner_app_id));
        adView = findViewById(R.id.adView_plaster);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // init calcpad database
        myDb = new DatabaseHelper_plaster(this);

        // decide whether to keep or remove ad
        checkInternetConnection();

        //show screed proportions spinner
        final Spinner screed_mix_list = findViewById(R.id.screed_mix_spinner);
        ArrayAdapter<String> screed_mix_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.mortar_mixes));
        screed_mix_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screed_mix_list.setAdapter(screed_mix_adapter);
        screed_mix_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //determine mix proportions to use
                int index = parent.getSelectedItemPosition();
                // Indices follow the order of R.array.mortar_mixes. Each case sets the mix number
                // and both factors together, so they always describe one mix; an index outside 0–5
                // falls to default and keeps the previous values.
                switch (index) {
                    case 0: //1:3
                        screed_mix_chosen = 3;
                        cement_per_cm = 9.40f;
                        sand_per_cm = 0.9975f;
                        break;
                    case 1: //1:4
                        screed_mix_chosen = 4;
                        cement_per_cm = 7.40f;
                        sand_per_cm = 1.0700f;
                        break;
                    case 2: //1:5
                        screed_mix_chosen = 5;
                        cement_per_cm = 6.20f;
                        sand_per_cm = 1.1083f;
                        break;
                    case 3: //1:6
                        screed_mix_chosen = 6;
                        cement_per_cm = 5.30f;
                        sand_per_cm = 1.1400f;
                        break;
                    case 4: //1:7
                        screed_mix_chosen = 7;
                        cement_per_cm = 4.70f;
                        sand_per_cm = 1.1640f;
                        break;
                    case 5: //1:8
                        screed_mix_chosen = 8;
                        cement_per_cm = 4.10f;
                        sand_per_cm = 1.1820f;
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
        // GONE also frees the banner's layout space rather than leaving a blank gap; onCreate
        // calls this once, right after adView is assigned.
        if (isConnected(this)) {
            adView.setVisibility(View.VISIBLE); // has internet, show ad
        } else {
            adView.setVisibility(View.GONE); // no internet, hide ad
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting, and the
     * Wi-Fi or mobile network also reports that state; any other transport yields false.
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
        // Refuses with an error dialog until onCalculateClick_screed has set done_check to "yes".
        if (done_check == "no") {
            showMessage("Error!", "Perform a new calculation prior to saving!");
        } else {
            // The argument order must match the column order viewAll reads back: element, mix,
            // area, thickness, cement, sand and time in columns 1 to 7.
            boolean isInserted = myDb.insertData(element_got, mix_got, area_got,
                    thickness_got, cement_got, sand_got, insert_time);
            if (isInserted)
            {
                Toast.makeText(plaster.this,
                        "Calculation results successfully saved",
                        Toast.LENGTH_SHORT).show();
                // Reset so the same result cannot be saved again without a new calculation.
                done_check = "no";
            }
            else if (!isInserted)
            {
                showMessage("Sorry!", "Calculation results could not be saved. You may consider freeing up some device space.");
            }
        }
    }

    /**
     * Rows are deleted only in the Yes callback; No, or cancelling the dialog, leaves the saved
     * data as it is.
     */
    public void deleteAll() {
        AlertDialog.Builder buildObj = new AlertDialog.Builder(this);
        buildObj.setCancelable(true);
        buildObj.setTitle("Confirm");
        buildObj.setMessage("Are you sure you want to delete all saved calculations?");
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
            // Builds one text block from all rows, each a six-line entry followed by a blank line;
            // column 0 is not shown.
            StringBuffer buffer = new StringBuffer();
            while (res.moveToNext()) { //first move to the row
                buffer.append("Element - "+res.getString(1)+"\n");
                buffer.append("Plaster / Screed Mix - "+res.getString(2)+"\n");
                buffer.append("Area - "+res.getString(3)+" square meters"+"\n");
                buffer.append("Thickness - "+res.getString(4)+" mm"+"\n");
                buffer.append("Cement - "+res.getString(5)+" bags"+"\n");
                buffer.append("Sand - "+res.getString(6)+" cubic meters"+"\n");
                buffer.append("Saved on "+res.getString(7)+"\n\n");
            }
            // Every row goes into a single dialog message, with the row count in the title.
            showMessage("Saved Calculations ("+res.getCount()+")",buffer.toString());
        }
        // The cursor is closed on both branches, after the count check and any reading.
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
            // Each handled item returns true; unknown items go to the superclass.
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
     * Example with mix 1:3, area 20 m² and thickness 15 mm: volume = 20 × 0.015 = 0.3 m³. Cement =
     * 0.3 × 9.40 = 2.82, rounded to 2.8 bags. Sand = 0.3 × 0.9975 = 0.29925, rounded to 0.30 m³.
     */
    public void onCalculateClick_screed(View v) {
        // WHAT HAPPENS WHEN YOU CLICK CALCULATE BUTTON

        // get inputs
        EditText area_input = findViewById(R.id.screed_area_id);
        EditText thickness_input = findViewById(R.id.screed_thickness_id);
        TextView result5 = findViewById(R.id.screed_cement_result);
        TextView result6 = findViewById(R.id.screed_sand_result);
        EditText element_input = findViewById(R.id.element_id_screed);

        try {
            float area_input_value = Float.parseFloat(area_input.getText().toString());
            float thickness_input_value = Float.parseFloat(thickness_input.getText().toString());

            // Thickness is entered in millimeters, so dividing by 1000 gives meters and the
            // product is in cubic meters.
            float volume = area_input_value * (thickness_input_value / 1000);

            //print
            float cement_bags = volume * cement_per_cm;
            // Cement is shown to one decimal place and sand to two, both rounded half up by round
            // below.
            BigDecimal cement_bags_rounded = round(cement_bags,1);
            float sand_qty = volume * sand_per_cm;
            BigDecimal sand_qty_rounded = round(sand_qty,2);

            result5.setText("Cement - "+cement_bags_rounded+" bags");
            result6.setText("Sand - "+sand_qty_rounded+" cubic meters");

            //saving values
            String element_got1 = element_input.getText().toString();
            // An empty element name is stored as "(blank)", so saved rows always show some text.
            if (element_got1.length() == 0)
            {
                element_got = "(blank)" ;
            }
            else
            {
                element_got = element_got1;
            }
            mix_got = "1:"+screed_mix_chosen;
            area_got = Float.toString(area_input_value);
            thickness_got = Float.toString(thickness_input_value);
            cement_got = cement_bags_rounded.toString();
            sand_got = sand_qty_rounded.toString();

            // Reached only after both numbers parsed and every field above was filled. A parse
            // failure jumps to the catch and leaves done_check and the stored fields from any
            // earlier calculation as they were.
            done_check = "yes";

            //get calc time
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
            // The pattern's hh with a gives a 12-hour clock with an AM/PM marker, using the
            // device's default locale and time zone.
            insert_time = dateFormat.format(new Date());
        } catch (NumberFormatException e) {
            // parseFloat throws when area or thickness is empty or not a number; the message is
            // split across the two result views.
            result5.setText("Only one field, Element ID,");
            result6.setText("may be left blank");
        }
    }

    /**
     * Converts through Float.toString so the BigDecimal starts from the float's short decimal
     * form, not its exact binary value, then rounds half up. For example, 2.85f becomes "2.85" and
     * rounds to 2.9 at one place, rather than starting from 2.8499999.
     */
    public static BigDecimal round (float f, int places)
    {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(places,BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

}
