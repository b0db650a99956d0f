package com.draridex.resumegenerator.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

/**
 * Edits the career objective, kept in the store under "CARRIER". With nothing saved the field
 * shows the default objective.
 */
public class CarrierObjective extends AppCompatActivity {
    EditText carrierInput;
    ResumePreferenceStore dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_objective);
        dataStore = new ResumePreferenceStore(this);
        carrierInput = findViewById(R.id.carriertext);
        String saved = dataStore.getCarrier().get("CARRIER");
        carrierInput.setText(saved != null ? saved : getString(R.string.career_objective));
        findViewById(R.id.carrier_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCarrier();
            }
        });
    }

    private void saveCarrier() {
        String text = carrierInput.getText().toString();
        if (text.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.add_Carrier), Toast.LENGTH_SHORT).show();
            return;
        }
        dataStore.setCarrier(text);
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }
}
