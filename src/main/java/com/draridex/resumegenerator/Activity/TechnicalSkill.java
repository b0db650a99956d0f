/*
 * Lets the user build, edit and delete a list of up to ten skill strings, shown in a two-column
 * grid, and saves them through ResumePreferenceStore. The `skills` list and the adapter are filled
 * in the same order, so a position means the same entry in both. `skillCount` controls the
 * ten-entry limit. `hasUnsavedChanges` decides whether pressing back asks to save first. onCreate
 * must create the store before initViews, because initViews calls loadSkills, which reads from the
 * store.
 */
package com.draridex.resumegenerator.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.StringListAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.SkillModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself as both adapter listeners, so taps on a grid item come back through onItemClick
 * and delete requests through onItemDelete.
 */
public class TechnicalSkill extends AppCompatActivity implements StringListAdapter.OnStringItemDeleteListener, StringListAdapter.OnStringItemClickListener {

    Button addSkillButton;
    List<String> skills;
    ImageView saveSkillView;
    Button cancelSkillButton;
    EditText enterText;
    /**
     * Only addItem sets this to true; saveSkills and onBackPressed clear it.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * True while the delete popup is open, so onBackPressed closes that popup instead of leaving
     * the screen.
     */
    private boolean dialogShowing = false;
    /**
     * Cleared the first time back reaches the exit logic while skills exist; after that, further
     * back presses in that state do nothing.
     */
    private boolean backEnabled = true;
    RelativeLayout addSkillLayout;
    LinearLayout bottomLayout;
    ResumePreferenceStore dataStore;
    StringListAdapter skillAdapter;
    /**
     * Set from the store's size in loadSkills, raised by addItem and lowered on delete, and
     * checked against 10 before each add.
     */
    int skillCount = 0;
    /**
     * Holds only the delete popup so onBackPressed can dismiss it; the save popup in onBackPressed
     * uses its own local variable.
     */
    PopupWindow popupWindow;
    Typeface typeface;
    TextView headerText, headerDownText;
    SharedPreferences preferences;
    ScrollView scrollView;
    Button setLayoutAddButton;
    EditText setLayoutEditText;
    LinearLayout setLayout;
    Button setLayoutCancelButton;

    private void initViews() {
        setLayoutAddButton = findViewById(R.id.setlayout_add);
        setLayoutCancelButton = findViewById(R.id.setlayout_cancel);
        setLayoutEditText = findViewById(R.id.setlayout_entertext);
        setLayout = findViewById(R.id.setlayout);
        addSkillButton = findViewById(R.id.addskill);
        saveSkillView = findViewById(R.id.saveskill);
        cancelSkillButton = findViewById(R.id.cancelskill);

        enterText = findViewById(R.id.entertext);
        addSkillLayout = findViewById(R.id.reltive);
        bottomLayout = findViewById(R.id.bottm);
        scrollView = findViewById(R.id.scrollView);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);

        // The font's asset path comes from a string resource; the same Typeface is reused later
        // for the popup texts.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        enterText.setTypeface(typeface);
        setLayoutEditText.setTypeface(typeface);

        // Initialize the skills list
        skills = new ArrayList<>();

        // Initialize the RecyclerView and its adapter
        RecyclerView skillRecycler = findViewById(R.id.rvNumbers);
        skillRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts empty and loadSkills fills it, so loading has to happen after this
        // assignment.
        skillAdapter = new StringListAdapter(this, new ArrayList<>());
        skillAdapter.setOnItemDeleteListener(this);
        skillAdapter.setOnItemClickListener(this);
        skillRecycler.setAdapter(skillAdapter);

        loadSkills(); // Load saved skills into the adapter

        //CANCEL BUTTON
        cancelSkillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the entry panel without adding anything, brings back the add row and
                // hides the keyboard.
                bottomLayout.setVisibility(View.GONE);
                addSkillLayout.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(enterText.getWindowToken(), 0);
            }
        });

        // ADD BUTTON
        addSkillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View add) {
                addItem(add);
            }
        });

        // SAVE BUTTON
        saveSkillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is refused while the in-memory list is empty and only a toast is shown.
                if (!skills.isEmpty()) {
                    saveSkills();
                } else {
                    Toast.makeText(TechnicalSkill.this, getResources().getString(R.string.add_Skill), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //ADD SKILLS
        addSkillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the add row for the entry panel, focuses the input and forces the keyboard
                // open.
                bottomLayout.setVisibility(View.VISIBLE);
                addSkillLayout.setVisibility(View.GONE);
                enterText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Hides the keyboard, removes the "SKILL" key from the private preference file, then passes
     * each non-empty skill to the store one at a time. It then closes the screen with the reverse
     * animation and shows a confirmation toast.
     */
    public void saveSkills() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(enterText.getWindowToken(), 0);
        // One model object is reused for every entry; each addSkill call receives it holding the
        // current string.
        SkillModel skillModel = new SkillModel();
        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        preferences.getString("SKILL", "");
        // The key is removed and applied before the loop, so the adds below run after the old
        // value is gone.
        editor.remove("SKILL");
        editor.apply();
        hasUnsavedChanges = false;

        for (int i = 0; i < skills.size(); i++) {
            // Empty strings are skipped; addItem already rejects empty input, so this mostly
            // matters for loaded entries.
            if (!skills.get(i).equals("")) {
                skillModel.setSkill(skills.get(i));
                dataStore.addSkill(this, skillModel);
            }
        }

        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);

        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the "SKILL" preference and loads from the store only when that string is non-empty.
     * With three stored entries, skillCount becomes 3 and each entry whose skill is not null goes
     * into both the adapter and `skills`. A null entry is skipped but still counted.
     */
    public void loadSkills() {
        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        String skillsString = preferences.getString("SKILL", "");
        if (!skillsString.equals("") && dataStore.getSkills(this) != null) {
            skillCount = dataStore.getSkills(this).size();
            for (int i = 0; i < skillCount; i++) {
                if (dataStore.getSkills(this) != null && dataStore.getSkills(this).get(i).getSkill() != null) {
                    skillAdapter.addItem(dataStore.getSkills(this).get(i).getSkill());
                    skills.add(dataStore.getSkills(this).get(i).getSkill());
                }
            }
        }
    }

    /**
     * Opens a full-screen confirmation popup over the scroll view. "No" only closes it. "Yes"
     * removes the entry at `position` from the store, the list and the adapter, then closes the
     * popup.
     */
    @Override
    public void onItemDelete(View view, final int position) {
        dialogShowing = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.custom_dialog_delete, null);
        TextView headertext = popupView.findViewById(R.id.headertext);
        TextView centertext = popupView.findViewById(R.id.centertext);

        headertext.setTypeface(typeface);
        centertext.setTypeface(typeface);

        Button yesButton = popupView.findViewById(R.id.yes);
        Button noButton = popupView.findViewById(R.id.no);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogShowing = false;
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store call reads `skills.get(position)` before the list entry is removed; if
                // it came after the removal, that index would point at the next skill or fall past
                // the end.
                dataStore.removeSkill(TechnicalSkill.this, skills.get(position), position);
                // Removes by value, using the string the adapter holds at the same position, which
                // is the same entry because both lists are kept in matching order.
                skills.remove(skillAdapter.getItem(position));
                skillAdapter.removeItem(position);
                skillAdapter.refreshList();
                // Lowering the count frees a slot under the ten-entry limit in addItem.
                skillCount--;
                popupWindow.dismiss();
                dialogShowing = false;
            }
        });
    }

    /**
     * Adds the typed text to both lists, marks the screen as changed, then clears and closes the
     * entry panel. With skillCount at 9, one more add is allowed and brings it to 10; every later
     * attempt shows the limit toast. Empty text shows a prompt instead.
     */
    public void addItem(View add) {
        if (skillCount < 10) {
            if (!enterText.getText().toString().equals("")) {
                skills.add(enterText.getText().toString());
                skillAdapter.addItem(enterText.getText().toString());
                hasUnsavedChanges = true;
                skillCount++;
                enterText.setText("");
                bottomLayout.setVisibility(View.GONE);
                addSkillLayout.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(enterText.getWindowToken(), 0);
            } else {
                Toast.makeText(this, getResources().getString(R.string.enter_Skill), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.limit_Over), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the edit panel with the tapped text. Each tap installs new listeners on the panel's
     * buttons, which capture this tap's position and original name.
     */
    @Override
    public void onItemClick(View view, int position, final String name) {
        setLayoutEditText.setText(name);
        addSkillLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        setLayout.setVisibility(View.VISIBLE);
        setLayoutEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

        setLayoutAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty replacement is rejected with a warning, and the panel stays open.
                if (!setLayoutEditText.getText().toString().equals("")) {
                    // Both lists are changed at the same position so they stay aligned.
                    skillAdapter.updateItem(position, setLayoutEditText.getText().toString());
                    skills.set(position, setLayoutEditText.getText().toString());
                    bottomLayout.setVisibility(View.GONE);
                    setLayout.setVisibility(View.GONE);
                    // The store is asked to update by the old name, not the position, with the new
                    // text as the replacement.
                    dataStore.updateSkill(TechnicalSkill.this, name, setLayoutEditText.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(setLayoutEditText.getWindowToken(), 0);
                    addSkillLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(TechnicalSkill.this, getResources().getString(R.string.add_SkillWarning), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancelling leaves both lists and the store unchanged and only restores the add row.
        setLayoutCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomLayout.setVisibility(View.GONE);
                setLayout.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(setLayoutEditText.getWindowToken(), 0);
                addSkillLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each back press is checked in order: an open entry panel, an open edit panel, the delete
     * popup, and finally leaving the screen. Only the first matching case runs, so it can take
     * several presses to leave.
     */
    @Override
    public void onBackPressed() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            addSkillLayout.setVisibility(View.VISIBLE);
        } else if (setLayout.getVisibility() == View.VISIBLE) {
            setLayout.setVisibility(View.GONE);
            addSkillLayout.setVisibility(View.VISIBLE);
        } else if (dialogShowing) {
            popupWindow.dismiss();
            dialogShowing = false;
        } else {
            // With no skills counted, the screen closes at once without asking to save.
            if (skillCount != 0) {
                if (backEnabled) {
                    // With unsaved additions, a save popup appears. "No" closes the screen and
                    // discards the additions. "Yes" calls saveSkills, which saves and closes the
                    // screen.
                    if (hasUnsavedChanges) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        Objects.requireNonNull(inflater);
                        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.custom_dialog_save, null);
                        TextView headertext = popupView.findViewById(R.id.headertext);
                        TextView centertext = popupView.findViewById(R.id.centertext);

                        headertext.setTypeface(typeface);
                        centertext.setTypeface(typeface);

                        Button yesButton = popupView.findViewById(R.id.yes);
                        Button noButton = popupView.findViewById(R.id.no);

                        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                finish();
                                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                            }
                        });

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                saveSkills();
                            }
                        });
                        // The flag is cleared as soon as the popup is shown. Because backEnabled
                        // becomes false just below, later back presses do nothing, and the popup
                        // buttons are the way out.
                        hasUnsavedChanges = false;
                    } else {
                        finish();
                        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                        hasUnsavedChanges = false;
                    }
                    backEnabled = false;
                }
            } else {
                finish();
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                hasUnsavedChanges = false;
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_skill);
        dataStore = new ResumePreferenceStore();
        initViews();
    }
}
