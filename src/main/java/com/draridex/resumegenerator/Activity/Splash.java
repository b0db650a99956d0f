package com.draridex.resumegenerator.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Opens the tutorial until SliderTutorials has stored ApplicationKey = "Ok", and
 * MainActivity after that.
 */
public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String flag = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE).getString("ApplicationKey", "");
        startActivity(new Intent(this, "Ok".equals(flag) ? MainActivity.class : SliderTutorials.class));
        finish();
    }
}
