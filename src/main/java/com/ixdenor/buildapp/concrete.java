/*
 * Computes cement bags, sand volume and aggregate volume for a chosen concrete quantity and mix
 * ratio, and lets the user save, list and clear those results through DatabaseHelper. Picking a
 * class in the spinner fills the three ratio fields. The calculate click reads those fields and
 * the quantity, shows the results, copies them as strings into the *_got fields and sets
 * done_check to "yes". The Save menu item inserts a row only after such a calculation, then resets
 * done_check so that another calculation is needed before the next save. An ad banner is loaded in
 * onCreate and hidden when neither Wi-Fi nor mobile data is connected.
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

public class concrete extends AppCompatActivity {

    //AdMob ads
    AdView adView;

    //defining internal database values
    DatabaseHelper myDb;

    //mix parts of the selected concrete class
    int part = 1;
    /**
     * part2 is a float because one class uses 1.5 as its sand part, while the cement and aggregate
     * parts set by the spinner are always whole numbers.
     */
    float part2 = 1;
    int part3 = 1;
    /**
     * Holds the sand part in the form written to the sand field, so the field reads "1.5" in that
     * case and "4" rather than "4.0" in the others.
     */
    float part2_float = part2;
    int part2_int = 1;

    //calculation database variables
    String element_got;
    String mix_got;
    String qty_got;
    String cement_got;
    String sand_got;
    String aggregates_got;
    String insert_time;

    //just to check if calculations are done prior to saving
    String done_check = "no";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concrete);

        //instantiate admob
        MobileAds.initialize(this, getString(R.string.banner_app_id));
        adView = findViewById(R.id.adView_concrete);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //instantiate the database
        myDb = new DatabaseHelper(this);

        // Ad visibility is decided once, at creation; later changes in connectivity do not update
        // it.
        checkInternetConnection();

        //identifying fields for the spinner
        final EditText fieldone = findViewById(R.id.editText9);
        final EditText fieldtwo = findViewById(R.id.editText10);
        final EditText fieldthree = findViewById(R.id.editText11);

        //concrete classes spinner
        Spinner class_list = findViewById(R.id.spinner);
        ArrayAdapter<String> class_adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.concrete_classes));
        class_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        class_list.setAdapter(class_adapter);
        class_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l){
                // Each position gives a cement:sand:aggregate ratio, for example index 2 gives
                // 1:2:4. A position past 4 leaves the previous ratio unchanged.
                int index = adapterView.getSelectedItemPosition();
                switch (index){
                    case 0:
                        part = 1;part2 = 4; part3 = 8;
                        break;
                    case 1:
                        part = 1;part2 = 3; part3 = 6;
                        break;
                    case 2:
                        part = 1;part2 = 2; part3 = 4;
                        break;
                    case 3:
                        part = 1;part2 = 1.5f; part3 = 3;
                        break;
                    case 4:
                        part = 1;part2 = 1; part3 = 2;
                        break;
                }
                // 1.5f converts exactly to the double 1.5, so this test holds only for index 3.
                if(part2 == 1.5){
                    part2_float = 1.5f;
                    fieldtwo.setText(Float.toString(part2_float));
                }else {
                    part2_int = (int) part2;
                    fieldtwo.setText(Integer.toString(part2_int));
                }
                // The ratio goes into editable fields, and onCalculateClick reads those fields
                // rather than part/part2/part3, so a ratio the user types by hand replaces the
                // chosen class.
                fieldone.setText(Integer.toString(part));
                fieldthree.setText(Integer.toString(part3));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

    }

    //methods and codes to toggle ads on and off based on availability of internet connection

    public void checkInternetConnection(){
        if(isConnected(concrete.this))adView.setVisibility((View.VISIBLE));
        else adView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when an active network exists and either the Wi-Fi or the mobile network
     * reports connected or connecting. Any other transport gives false. getActiveNetworkInfo
     * returns null when there is no network, hence the null check.
     */
    public boolean isConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if(netinfo != null && netinfo.isConnectedOrConnecting()){
            android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) return true;
            else return false;
        }else return false;
    }

    //methods and codes to add, delete or view items in the database

    public void addData(){
        if(done_check == "no"){
            showMessage("Error!","Perform a new calculation prior to saving!");
        }else {
            boolean isInserted = myDb.insertData(element_got, mix_got, qty_got, cement_got, sand_got, aggregates_got, insert_time);
            if (isInserted == true) {
                Toast.makeText(concrete.this, "Calculation results successfully saved", Toast.LENGTH_SHORT).show();
                // Reset only on success, so a failed insert keeps "yes" and the same result can be
                // saved on a retry.
                done_check = "no";
            } else
                showMessage("Sorry!", "Calculation results could not be saved. You may consider freeing up some device space.");
        }
    }

    /**
     * Data is removed only from the Yes button; No or cancelling the dialog leaves every saved row
     * in place.
     */
    public void deleteAll(){
        AlertDialog.Builder delete_alert = new AlertDialog.Builder(this);
        delete_alert.setCancelable(true);
        delete_alert.setTitle("Confirm");
        delete_alert.setMessage("Are you sure you want to delete all saved calculations?");
        delete_alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                myDb.deleteAllData();
                showMessage("Success", "Calculations were successfully deleted");
            }
        });
        delete_alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog_box = delete_alert.create();
        dialog_box.show();
    }

    public void viewAll(){
        Cursor res = myDb.getAllData();
        if(res.getCount() == 0){
            showMessage("Sorry!","No previous calculations have been saved");
            // Closed here because this early return skips the close at the end.
            res.close();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        while (res.moveToNext()){
            // Column 0 is not shown; columns 1 to 7 follow the argument order of insertData.
            buffer.append("Element - "+res.getString(1)+"\n");
            buffer.append("Concrete mix - "+res.getString(2)+"\n");
            buffer.append("Quantity - "+res.getString(3)+" cubic meters\n");
            buffer.append("Cement - "+res.getString(4)+" bags\n");
            buffer.append("Sand - "+res.getString(5)+" cubic meters\n");
            buffer.append("Aggregates - "+res.getString(6)+" cubic meters\n");
            buffer.append("Saved on "+res.getString(7)+"\n\n");
        }
        // getCount stays valid after the loop because the cursor is not closed until the next
        // line.
        showMessage("Saved Calculations ("+res.getCount()+")",buffer.toString());
        res.close();
    }

    /**
     * The dialog has no buttons and is cancelable, so it is dismissed with back or a tap outside
     * it.
     */
    public void showMessage(String title,String Message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();
    }

    //methods and codes responsible for creating the options menu layout
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calcpad_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //methods for handling menu item selections
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed; other items go to the
        // superclass.
        switch (item.getItemId()) {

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

    //The calculation methods below

    public void onCalculateClick(View view){
        // The single View parameter lets a layout bind this as a click handler; the method looks
        // up its own views by id.
        final EditText element_id = findViewById(R.id.editText8);
        final EditText cement_part = findViewById(R.id.editText9);
        final EditText sand_part = findViewById(R.id.editText10);
        final EditText aggregate_part = findViewById(R.id.editText11);
        final EditText quantity_part = findViewById(R.id.editText12);

        final TextView cement_result = findViewById(R.id.textView12);
        final TextView sand_result = findViewById(R.id.textView13);
        final TextView aggregate_result = findViewById(R.id.textView14);

        try {
            // A blank or non-numeric ratio or quantity field throws NumberFormatException here and
            // jumps to the catch, before any result or saved field changes. The element ID is
            // never parsed, so it may be blank.
            float cement_part1 = Float.parseFloat(cement_part.getText().toString());
            float sand_part1 = Float.parseFloat(sand_part.getText().toString());
            float aggregate_part1 = Float.parseFloat(aggregate_part.getText().toString());
            float quantity_part1 = Float.parseFloat(quantity_part.getText().toString());

            //dry volume of the mix
            final float quantity_part2 = quantity_part1*1.54f;

            // Example: ratio 1:2:4 and 1 cubic meter give a dry volume of 1.54 and 7 parts. Cement
            // is 1.54/7 ≈ 0.22 m³, and 0.22/0.0347 ≈ 6.34, shown as 6.3 bags. Sand is 2/7 × 1.54 =
            // 0.44 and aggregates 4/7 × 1.54 = 0.88.
            float total_parts = cement_part1+sand_part1+aggregate_part1;
            // If all three parts are 0, the division gives NaN, BigDecimal rejects the text "NaN"
            // with NumberFormatException, and the catch message is shown.
            float cement_part2 = cement_part1/total_parts;

            float cement_part3 = cement_part2*quantity_part2;
            //volume of one cement bag in cubic meters
            float cement_volume_true = cement_part3/0.0347f;
            // Cement is rounded to one decimal place; sand and aggregates to two.
            BigDecimal cement_volume_rounded = round(cement_volume_true,1);
            float sand_volume = sand_part1/total_parts;
            float sand_volume_true = sand_volume*quantity_part2;
            BigDecimal sand_volume_rounded = round(sand_volume_true,2);
            float aggregate_volume  = aggregate_part1/total_parts;
            float aggregate_volume_true = aggregate_volume*quantity_part2;
            BigDecimal aggregate_volume_rounded = round(aggregate_volume_true,2);

            cement_result.setText("Cement - "+cement_volume_rounded.toString()+" bags");
            sand_result.setText("Sand - "+sand_volume_rounded.toString()+" cubic meters");
            aggregate_result.setText("Aggregates - "+aggregate_volume_rounded.toString()+" cubic meters");

            //calculation database code starts here
            String element_got1 = element_id.getText().toString();
            // A blank element name is saved as "(blank)".
            if(element_got1.length() == 0)element_got = "(blank)";
            else element_got = element_got1;

            // Set only after the results are displayed. The remaining steps cannot throw
            // NumberFormatException, so every saved string is filled whenever addData sees "yes".
            done_check = "yes";
            String cement_str = cement_part.getText().toString();
            String sand_str = sand_part.getText().toString();
            String aggregates_str = aggregate_part.getText().toString();
            // Built from the raw field text joined by colons, for example "1:1.5:3", exactly as
            // typed.
            mix_got = cement_str+":"+sand_str+":"+aggregates_str;
            qty_got = quantity_part.getText().toString();
            cement_got = cement_volume_rounded.toString();
            sand_got = sand_volume_rounded.toString();
            aggregates_got = aggregate_volume_rounded.toString();

            // 12-hour clock with an AM/PM marker, in the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
            insert_time = dateFormat.format(new Date());
        }catch (NumberFormatException e){
            // The hint is split across the three result lines.
            cement_result.setText("Only one field,");
            sand_result.setText("Element ID, may be left");
            aggregate_result.setText("blank");
        }
    }

    /**
     * Float.toString gives the shortest decimal that identifies the float, so rounding works on
     * the digits a user would see rather than on the binary value. For example, 2.345f becomes
     * "2.345", and HALF_UP gives 2.35.
     */
    public static BigDecimal round(float d, int decimalPlace) {
        return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }
}
