/*
 * Estimates the number of bricks or blocks, the cement bags and the sand volume of mortar for a
 * wall, from its area, the unit dimensions, the joint thickness, the bond and the mortar mix. It
 * saves, lists or clears results through DatabaseHelper_masonry. Two spinners set bond_chosen and
 * mix_chosen. onCalculateClick_masonry reads these together with the text fields, computes and
 * displays the results, copies them into the *_got strings and sets done_check. The Save menu item
 * inserts only after such a calculation and then resets done_check. An ad banner is loaded in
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

public class masonry extends AppCompatActivity {

    //for AdMob ads
    AdView adView;

    //for the database
    DatabaseHelper_masonry myDb;

    //selected mortar mix and bond type
    int mix_chosen = 3;
    /**
     * Stays "" until the bond spinner reports a selection. The calculation treats any value other
     * than "stretcher", including "", as header bond. mix_chosen starts at 3, the value of the
     * first mix entry.
     */
    String bond_chosen = "";

    // The variables below will be used to store the input data so that they can be saved in the database

    String element_got;
    /**
     * Filled only after a calculation in which every numeric input parses, and read by addData.
     */
    String bond_got;
    String mix_got;
    String area_got;
    String joint_got;
    String unit_got;
    String units_no_got;
    String cement_got;
    String sand_got;
    String insert_time;

    //just to check if calculations are done prior to saving
    String done_check = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masonry);

        //instantiate admob
        MobileAds.initialize(this, getString(R.string.banner_app_id));
        adView = findViewById(R.id.adView_masonry);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //instantiate the database
        myDb = new DatabaseHelper_masonry(this);

        // Ad visibility is decided once, at creation, and not updated on later connectivity
        // changes.
        checkInternetConnection();

        //bond type spinner
        Spinner bond_list = findViewById(R.id.bond_spinner);
        ArrayAdapter<String> bond_adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.bond_types));
        bond_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bond_list.setAdapter(bond_adapter);

        //mortar mix spinner
        Spinner mix_list = findViewById(R.id.mix_spinner);
        ArrayAdapter<String> mix_adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.mortar_mixes));
        mix_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mix_list.setAdapter(mix_adapter);

        bond_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is stretcher and 1 is header; any other position keeps the previous
                // value.
                int index = adapterView.getSelectedItemPosition();
                switch (index){
                    case 0:
                        bond_chosen = "stretcher";
                        break;
                    case 1:
                        bond_chosen = "header";
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        mix_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l){
                // Positions 0 to 5 give mix_chosen 3 to 8. The value is the n of a 1:n ratio, is
                // saved as "1:n" and selects the cement and sand factors in the calculation.
                int index = adapterView.getSelectedItemPosition();
                switch (index){
                    case 0:
                        mix_chosen = 3;
                        break;
                    case 1:
                        mix_chosen = 4;
                        break;
                    case 2:
                        mix_chosen = 5;
                        break;
                    case 3:
                        mix_chosen = 6;
                        break;
                    case 4:
                        mix_chosen = 7;
                        break;
                    case 5:
                        mix_chosen = 8;
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

    }

    //methods and codes to toggle ads on and off based on availability of internet connection

    public void checkInternetConnection(){
        if(isConnected(masonry.this))adView.setVisibility((View.VISIBLE));
        else adView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when an active network exists and Wi-Fi or mobile reports connected or
     * connecting; a null active network or any other transport gives false.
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
        // Saving is refused until a calculation has set done_check to "yes".
        if(done_check == "no"){
            showMessage("Error!","Perform a new calculation prior to saving!");
        }else {
            boolean isInserted = myDb.insertData(element_got, bond_got, mix_got, area_got, joint_got, unit_got, units_no_got, cement_got, sand_got, insert_time);
            if (isInserted == true) {
                Toast.makeText(masonry.this, "Calculation results successfully saved", Toast.LENGTH_SHORT).show();
                // Reset only on success, so a failed insert can be retried with the same result.
                done_check = "no";
            } else
                showMessage("Sorry!", "Calculation results could not be saved. You may consider freeing up some device space.");
        }
    }

    /**
     * Rows are deleted only from the Yes button; No or cancelling keeps them.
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
            // Closed here because the early return skips the final close.
            res.close();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        while (res.moveToNext()){
            // Column 0 is not shown; columns 1 to 10 follow the argument order of insertData.
            buffer.append("Element - "+res.getString(1)+"\n");
            buffer.append("Bond - "+res.getString(2)+"\n");
            buffer.append("Mortar mix - "+res.getString(3)+"\n");
            buffer.append("Wall area - "+res.getString(4)+" square meters\n");
            buffer.append("Joint thickness - "+res.getString(5)+" mm\n");
            buffer.append("Building unit dimensions - "+res.getString(6)+" mm\n");
            buffer.append("Units No. - "+res.getString(7)+"\n");
            buffer.append("Cement - "+res.getString(8)+" bags\n");
            buffer.append("Sand - "+res.getString(9)+" cubic meters\n");
            buffer.append("Saved on "+res.getString(10)+"\n\n");
        }
        // The cursor is still open, so getCount remains valid after the loop.
        showMessage("Saved Calculations ("+res.getCount()+")",buffer.toString());
        res.close();
    }

    /**
     * A cancelable dialog with no buttons, dismissed with back or a tap outside it.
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
        // Handled items return true to consume the event; others go to the superclass.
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

    //masonry calculation methods here

    public void onCalculateClick_masonry(View view){
        // The View parameter lets a layout bind this as a click handler; every input is read from
        // the views by id.
        final EditText area_input = findViewById(R.id.area_id);
        final EditText joint_input = findViewById(R.id.joint_id);
        final EditText length_input = findViewById(R.id.length_id);
        final EditText width_input = findViewById(R.id.width_id);
        final EditText height_input = findViewById(R.id.height_id);
        final EditText element_input = findViewById(R.id.element_id_masonry);

        final TextView result1 = findViewById(R.id.bricks_result);
        final TextView result2 = findViewById(R.id.cement_amount_result);
        final TextView result3 = findViewById(R.id.sand_amount_result);

        try{
            // Dimensions and joint thickness go through parseInt, so they must be whole
            // millimetres: "102.5" or a blank field throws NumberFormatException and shows the
            // catch message. The area is parsed as a float and may have decimals.
            int dim_l = Integer.parseInt(length_input.getText().toString());
            int dim_w = Integer.parseInt(width_input.getText().toString());
            int dim_h = Integer.parseInt(height_input.getText().toString());
            int dim_t = Integer.parseInt(joint_input.getText().toString());
            float true_area_input = Float.parseFloat(area_input.getText().toString());
            // Each face side is enlarged by one joint. dim1 × dim2 is the length-by-height face
            // laid in stretcher bond; dim3 × dim4 is the width-by-height face laid in header bond.
            int dim1 = dim_l+dim_t, dim2 = dim_h+dim_t, dim3 = dim_w+dim_t, dim4 = dim_h+dim_t, brick_area ;
            float brick_area_sm, bricks_no;

            //beginning of bond type analysis for building units and their number
            if(bond_chosen == "stretcher"){
                brick_area = dim1*dim2;
                // Dividing by 1,000,000 turns mm² into m². brick_area is an int product, so it is
                // exact only while it fits in an int. A zero face area makes the count Infinity,
                // which round rejects with NumberFormatException, leading to the catch.
                brick_area_sm = brick_area/1000000f;
                bricks_no = true_area_input/brick_area_sm;
            }else{
                brick_area = dim3*dim4;
                brick_area_sm = brick_area/1000000f;
                bricks_no = true_area_input/brick_area_sm;
            }

            // The count is rounded to a whole number using HALF_UP, for example 499.6 gives 500.
            BigDecimal bricks_no_rounded = round(bricks_no, 0);
            //end of bond type analysis for building units and their number

            //beginning of brick/mortar analysis

            float brick_mortar, brick_mortar_true;
            // Mortar per unit is one joint along the unit's length plus one along its height,
            // including the shared corner, each t thick and w deep; header bond swaps length and
            // width. The cast is applied before multiplying, so the product is computed in float.
            // Example for stretcher bond: (190 + 90 + 10) × 10 × 90 = 261000 mm³.
            if(bond_chosen == "stretcher") brick_mortar =  (float) (dim_l + dim_h + dim_t)*dim_t*dim_w;
            else brick_mortar =  (float) (dim_w + dim_h + dim_t)*dim_t*dim_l;

            // Dividing by 1,000,000,000 turns mm³ into m³, so 261000 becomes 0.000261.
            brick_mortar_true = brick_mortar/1000000000f;
            String bricks_no_rounded_str = bricks_no_rounded.toString();

            // The rounded count is used, so the mortar total matches the displayed number of
            // units; 0.000261 × 500 = 0.1305 m³.
            float bricks_no_true = Float.parseFloat(bricks_no_rounded_str);
            float all_bricks_mortar = brick_mortar_true*bricks_no_true;

            //end of brick/mortar analysis

            //beginning of cement/sand analysis

            float cement_per_cubic_m, sand_per_cubic_m, cement_all_mortar, sand_all_mortar;

            // Each mix has a pair of factors that are multiplied by the total mortar volume; the
            // cement result is shown in bags and the sand result in cubic meters. The else branch
            // covers 8 and any other value.
            if(mix_chosen==3){
                cement_per_cubic_m = 9.4f; sand_per_cubic_m = 0.9975f;
            }
            else if(mix_chosen==4){
                cement_per_cubic_m = 7.4f; sand_per_cubic_m = 1.07f;
            }
            else if(mix_chosen==5){
                cement_per_cubic_m = 6.2f; sand_per_cubic_m = 1.1083f;
            }
            else if(mix_chosen ==6){
                cement_per_cubic_m = 5.3f; sand_per_cubic_m = 1.14f;
            }
            else if(mix_chosen ==7){
                cement_per_cubic_m = 4.7f; sand_per_cubic_m = 1.164f;
            }
            else {
                cement_per_cubic_m = 4.1f; sand_per_cubic_m = 1.182f;
            }

            // Continuing the example with mix 1:3: 0.1305 × 9.4 ≈ 1.23, shown as 1.2 bags, and
            // 0.1305 × 0.9975 ≈ 0.13 m³ of sand.
            cement_all_mortar = all_bricks_mortar*cement_per_cubic_m;
            sand_all_mortar = all_bricks_mortar*sand_per_cubic_m;

            BigDecimal cement_bags_rounded = round(cement_all_mortar,1);
            BigDecimal sand_qty_rounded = round(sand_all_mortar,2);

            //end of cement/sand analysis

            result1.setText("Bricks / Blocks - "+bricks_no_rounded.toString()+" No.");
            result2.setText("Cement - "+cement_bags_rounded+" bags");
            result3.setText("Sand - "+sand_qty_rounded+" cubic meters");

            //database codes for saving the results
            // storing variables needed to be saved in string newly declared string variables
            String element_got1 = element_input.getText().toString();
            // A blank element name is saved as "(blank)".
            if(element_got1.length() == 0) element_got = "(blank)";
            else element_got = element_got1;

            // Any bond other than "stretcher" is saved as "Header", matching the branch used in
            // the calculation.
            if(bond_chosen=="stretcher") bond_got = "Stretcher";
            else bond_got = "Header";

            // Saved as a ratio string, for example "1:3".
            mix_got = "1:"+mix_chosen;
            // Float.toString turns an area typed as "10" into "10.0".
            area_got = Float.toString(true_area_input);
            joint_got = Integer.toString(dim_t);

            String unit_dim_l = Integer.toString(dim_l);
            String unit_dim_w = Integer.toString(dim_w);
            String unit_dim_h = Integer.toString(dim_h);
            // Saved in length × width × height order, for example "190x90x90".
            unit_got = unit_dim_l+"x"+unit_dim_w+"x"+unit_dim_h;

            units_no_got = bricks_no_rounded_str;
            cement_got = cement_bags_rounded.toString();
            sand_got = sand_qty_rounded.toString();

            //calculations done

            done_check = "yes";

            // 12-hour clock with an AM/PM marker, in the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
            insert_time = dateFormat.format(new Date());

        }catch (NumberFormatException e){
            // The hint is split across the three result lines; earlier results and saved fields
            // are left unchanged.
            result1.setText("Only one field,");
            result2.setText("Element ID, may be left");
            result3.setText("blank");
        }
    }

    /**
     * Rounds the float's shortest decimal text using HALF_UP, so 0.125f becomes "0.125" and rounds
     * to 0.13 at two places.
     */
    public static BigDecimal round(float d, int decimalPlace) {
        return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }
}
