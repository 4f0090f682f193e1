/*
 * Shows the launcher layout and opens one calculator activity from each of its four buttons. The
 * activity sets no listeners itself: the layout binds each button to its click method by name.
 * That binding is why each method must stay public with a single View parameter.
 */
package com.ixdenor.buildapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher activity: one button for each of the four calculators.
 */
public class home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons that call the click methods below come from this layout.
        setContentView(R.layout.activity_home);
    }

    public void onConcreteClick(View view){
        startActivity(new Intent(this, concrete.class));
    }

    public void onMasonryClick(View view){
        startActivity(new Intent(this, masonry.class));
    }

    public void onPlasterClick(View view){
        startActivity(new Intent(this, plaster.class));
    }

    public void onReinforcementClick(View view){
        startActivity(new Intent(this, reinforcement.class));
    }
}
