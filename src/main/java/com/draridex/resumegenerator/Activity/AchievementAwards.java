package com.draridex.resumegenerator.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringListAdapter;

import com.draridex.resumegenerator.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists achievements and awards as plain strings. Save writes them as a JSON array of strings under
 * key, in the file the other list sections use; an empty list removes the key.
 */
public class AchievementAwards extends AppCompatActivity implements StringListAdapter.OnStringItemDeleteListener {
    String key = "AWARD";
    int title = R.string.awards_title;
    ArrayList<String> entries = new ArrayList<>();
    StringListAdapter adapter;
    EditText entryInput;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_awards);
        ((TextView) findViewById(R.id.headertext)).setText(title);
        entryInput = findViewById(R.id.award_text);
        prefs = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                entries.add(saved.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter changes entries itself on add and delete.
        adapter = new StringListAdapter(this, entries);
        adapter.setOnItemDeleteListener(this);
        RecyclerView recycler = findViewById(R.id.award_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        findViewById(R.id.award_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entryInput.getText().toString().equals("")) {
                    Toast.makeText(AchievementAwards.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
                } else {
                    adapter.addItem(entryInput.getText().toString());
                    entryInput.setText("");
                }
            }
        });
        findViewById(R.id.award_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entries.isEmpty()) {
                    prefs.edit().remove(key).apply();
                } else {
                    prefs.edit().putString(key, new JSONArray(entries).toString()).apply();
                }
                Toast.makeText(AchievementAwards.this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
            }
        });
    }

    @Override
    public void onItemDelete(View view, int position) {
        adapter.removeItem(position);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }
}
