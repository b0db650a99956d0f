/*
 * Keeps a list of interest entries, each made of an interest, a strength and a hobby, shows it in
 * a RecyclerView and stores it through ResumePreferenceStore. onCreate creates the store and then
 * calls bindViews, which wires the views and calls loadInterests to fill the in-memory list from
 * saved data. New entries stay in memory until saveInterests rewrites the stored list and closes
 * the screen. Edits and deletes made through the adapter callbacks are written to the store at
 * once. onBackPressed steps back through whichever input panel or popup is open before leaving,
 * and may offer to save unsaved additions.
 */
package com.draridex.resumegenerator.Activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resume.ui.adapter.InterestAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.InterestModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the adapter's edit and delete listener and as the click listener for the add button,
 * the add panel's two buttons and the save icon, so one onClick switch dispatches on the view id.
 */
public class Interest extends AppCompatActivity implements InterestAdapter.OnEditClickListener,InterestAdapter.OnDeleteClickListener,
        View.OnClickListener {
    /**
     * Reassigned on each load and save, and both open the same private preferences file.
     */
    SharedPreferences prefs;
    Button addButton,updateButton,cancelButton,updateCancelButton;
    /**
     * Inputs come in pairs: the plain ones belong to the add panel (inputLayout) and the edit ones
     * to the edit panel (editLayout).
     */
    EditText interestInput,editInterestInput,strengthInput,editStrengthInput,hobbyInput,editHobbyInput;
    RelativeLayout addLayout;
    LinearLayout inputLayout, editLayout;
    /**
     * Kept in a field, unlike the save dialog, so onBackPressed can dismiss the delete
     * confirmation while deleteDialogOpen is true.
     */
    PopupWindow deletePopup;
    Typeface typeface;
    ImageView saveIcon;
    TextView headerText,headerDownText;
    ScrollView scrollView;

    InterestAdapter adapter;
    /**
     * Counts entries for the five-item limit: it is set from the stored list size on load, raised
     * by addInterest and lowered by a confirmed delete, and edits leave it unchanged.
     */
    int interestCount = 0;

    /**
     * Set only by addInterest. Edits and deletes go straight to the store and do not set it.
     */
    private boolean hasUnsavedChanges = false;
    private boolean deleteDialogOpen = false;
    /**
     * Cleared after the first back press that reaches the last branch of onBackPressed, so later
     * back presses there with a non-empty list do nothing in that method.
     */
    private boolean askSaveOnExit = true;

    RecyclerView recyclerView;
    /**
     * The list handed to the adapter; every change to it is followed by
     * adapter.notifyDataChanged().
     */
    ArrayList<InterestModel> interests = new ArrayList<>();
    ResumePreferenceStore resumeStore;

    /**
     * Builds one entry from the three add-panel inputs and appends it, but only while fewer than
     * five are counted: with interestCount at 5 the limit toast is shown and no input is read. A
     * field counts as filled when its text is not exactly empty, so a string of spaces passes.
     */
    private void addInterest(){
        if (interestCount < 5) {
            if (interestInput.getText().toString().equals("") || strengthInput.getText().toString().equals("") ||
                    hobbyInput.getText().toString().equals("")) {
                Toast.makeText(this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            } else {
                InterestModel interest = new InterestModel();
                interest.setInterest(interestInput.getText().toString());
                interest.setStrength(strengthInput.getText().toString());
                interest.setHobby(hobbyInput.getText().toString());
                // The entry lives only in memory until saveInterests runs, which is why the
                // unsaved flag is raised below.
                interests.add(interest);
                adapter.notifyDataChanged();
                interestCount++;

                hasUnsavedChanges = true;

                // Switching back to the add button and clearing the inputs leaves the panel blank
                // for the next entry.
                inputLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                interestInput.setText("");
                strengthInput.setText("");
                hobbyInput.setText("");

                //Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(interestInput.getWindowToken(), 0);
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.limit_Over), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the add button with the add panel and focuses the first input, so the forced soft
     * keyboard types into it.
     */
    private void showInputLayout() {
        addLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        interestInput.requestFocus();
        InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Cancel path for the add panel. The typed text stays in the inputs, unlike after a successful
     * add.
     */
    private void hideInputLayout() {
        inputLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(interestInput.getWindowToken(), 0);
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout and
     * the final loadInterests call needs recyclerView already found.
     */
    private void bindViews(){
        scrollView = findViewById(R.id.interest_scroll);
        saveIcon = findViewById(R.id.interest_save);
        inputLayout = findViewById(R.id.layout1);
        editLayout = findViewById(R.id.layout2);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        addButton = findViewById(R.id.layout1_add);
        updateButton = findViewById(R.id.layout2_add);
        cancelButton = findViewById(R.id.layout1_cancel);
        updateCancelButton = findViewById(R.id.layout2_cancel);
        interestInput = findViewById(R.id.layout1_interest);
        editInterestInput = findViewById(R.id.layout2_interest);
        strengthInput = findViewById(R.id.layout1_strength);
        editStrengthInput = findViewById(R.id.layout2_strength);
        hobbyInput = findViewById(R.id.layout1_hobby);
        editHobbyInput = findViewById(R.id.layout2_hobby);
        addLayout = findViewById(R.id.add_layout_btn);
        recyclerView = findViewById(R.id.interest_recycler);

        // The font asset path comes from a string resource, and the same Typeface is reused later
        // for the delete and save dialogs.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        interestInput.setTypeface(typeface);
        editInterestInput.setTypeface(typeface);
        strengthInput.setTypeface(typeface);
        editStrengthInput.setTypeface(typeface);
        hobbyInput.setTypeface(typeface);
        editHobbyInput.setTypeface(typeface);

        loadInterests();

        // Only these four views use the activity's onClick; the edit panel's buttons get their
        // listeners in onEdit.
        addLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
    }

    /**
     * Rewrites the stored list from the in-memory one and then leaves the screen. The INTEREST key
     * is removed first, and then each entry is handed to resumeStore.addInterest in list order.
     */
    private void saveInterests(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(interestInput.getWindowToken(), 0);
        // A single InterestModel is refilled with each entry's values before every addInterest
        // call, rather than a new one being made per entry.
        InterestModel interest = new InterestModel();
        prefs = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        prefs.getString("INTEREST", "");

        editor.remove("INTEREST");
        editor.apply();

        hasUnsavedChanges = false;

        for (int i=0;i<interests.size();i++){
            interest.setInterest(interests.get(i).getInterest());
            interest.setStrength(interests.get(i).getStrength());
            interest.setHobby(interests.get(i).getHobby());
            resumeStore.addInterest(this,interest);
        }

        // Saving always finishes the activity, so both the save icon and the save dialog's yes
        // button close the screen.
        finish();
        overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();

    }

    /**
     * Sets up the RecyclerView with the adapter and both listeners first, so the adapter exists
     * even when nothing is stored. Stored entries are read only when the INTEREST preference holds
     * a non-empty string; each one is then copied field by field into a new InterestModel and
     * appended.
     */
    private void loadInterests() {
        prefs = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        String json = prefs.getString("INTEREST", "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InterestAdapter(this,interests);
        adapter.setOnEditClickListener(this);
        adapter.setOnDeleteClickListener(this);
        recyclerView.setAdapter(adapter);

        // Example: with three saved entries, interestCount becomes 3 and the loop appends three
        // copies, so two more can be added before the limit.
        if (!json.equals("")) {
            if(resumeStore.getInterests(this) != null) {
                interestCount = resumeStore.getInterests(this).size();
                for (int i = 0; i < interestCount; i++) {
                    if(resumeStore.getInterests(this) != null) {
                        InterestModel interest = new InterestModel();
                        interest.setInterest(resumeStore.getInterests(this).get(i).getInterest());
                        interest.setStrength(resumeStore.getInterests(this).get(i).getStrength());
                        interest.setHobby(resumeStore.getInterests(this).get(i).getHobby());
                        interests.add(interest);
                        adapter.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * Adapter callback for editing the row at position. It copies the row into the edit panel,
     * hides the add button and add panel, and forces the keyboard open. New update and cancel
     * listeners are set on every call, so they capture the position of the row chosen last.
     */
    @Override
    public void onEdit(final int position, final InterestModel model) {
        editInterestInput.setText(model.getInterest());
        editStrengthInput.setText(model.getStrength());
        editHobbyInput.setText(model.getHobby());

        addLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        editInterestInput.requestFocus();
        InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same all-fields-non-empty rule as addInterest. No count check
                // applies, since a row is replaced, not added.
                if(editInterestInput.getText().toString().equals("") || editStrengthInput.getText().toString().equals("") ||
                        editHobbyInput.getText().toString().equals("")){
                    Toast.makeText(Interest.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
                }else{
                    InterestModel interest = new InterestModel();
                    interest.setInterest(editInterestInput.getText().toString());
                    interest.setStrength(editStrengthInput.getText().toString());
                    interest.setHobby(editHobbyInput.getText().toString());
                    // Replaces the row in memory and then writes it to the store at the same
                    // position right away, so an edit is kept without pressing save and
                    // hasUnsavedChanges is left unchanged.
                    interests.set(position,interest);
                    adapter.notifyDataChanged();

                    inputLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    resumeStore.updateInterest(Interest.this,interest,position);

                    //Hide Keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(editInterestInput.getWindowToken(), 0);
                    addLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        updateCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the edit; the edit inputs keep their text until the next onEdit
                // overwrites it.
                inputLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(editInterestInput.getWindowToken(), 0);
                addLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adapter callback for deleting a row. It shows a full-screen confirmation popup centred over
     * the scroll view, and only its yes button changes data. deleteDialogOpen lets onBackPressed
     * close this popup.
     */
    @Override
    public void onDelete(final int position, final InterestModel interest) {
        //Dialog Box
        deleteDialogOpen = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View layout = inflater.inflate(R.layout.custom_dialog_delete, null);
        TextView headerText = layout.findViewById(R.id.headertext);
        TextView centerText = layout.findViewById(R.id.centertext);
        headerText.setTypeface(typeface);
        centerText.setTypeface(typeface);
        Button yesButton = layout.findViewById(R.id.yes);
        Button noButton = layout.findViewById(R.id.no);
        deletePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.showAtLocation(scrollView, Gravity.CENTER,0,0);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                deleteDialogOpen = false;
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store entry is removed by index, while the in-memory one is removed by
                // matching the object passed with the callback.
                resumeStore.removeInterest(Interest.this,position);
                interests.remove(interest);
                adapter.notifyDataChanged();
                // Lowering the count frees a slot under the five-entry limit. Like an edit, a
                // delete is written to the store at once and does not raise hasUnsavedChanges.
                interestCount--;
                deletePopup.dismiss();
                deleteDialogOpen = false;
            }
        });
    }

    /**
     * Handles back in priority order: close the add panel, then the edit panel, then the delete
     * popup, and with no entries counted it leaves at once. super.onBackPressed is never called,
     * so leaving happens only through the finish calls here, in the save dialog or in
     * saveInterests.
     */
    @Override
    public void onBackPressed() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        } else if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        } else if (deleteDialogOpen){
            deletePopup.dismiss();
            deleteDialogOpen = false;
        }
        else if(interestCount == 0){
            // With no entries there is nothing to save, so the screen closes without asking.
            finish();
            overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
            hasUnsavedChanges = false;
        }else if (askSaveOnExit){
            // Example: after adding one entry and pressing back, the save dialog appears; yes
            // saves and closes, while no closes without storing the new entry.
            if (hasUnsavedChanges){
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                View layout = inflater.inflate(R.layout.custom_dialog_save, null);
                TextView headerText = layout.findViewById(R.id.headertext);
                TextView centerText = layout.findViewById(R.id.centertext);
                headerText.setTypeface(typeface);
                centerText.setTypeface(typeface);
                Button yesButton = layout.findViewById(R.id.yes);
                Button noButton = layout.findViewById(R.id.no);
                final PopupWindow saveDialog = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                saveDialog.showAtLocation(scrollView, Gravity.CENTER,0,0);

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDialog.dismiss();
                        saveInterests();
                    }
                });
                // The flag is cleared as soon as the dialog is shown, not when a button is
                // pressed.
                hasUnsavedChanges = false;
            }else{
                finish();
                overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
                hasUnsavedChanges = false;
            }
            // Set on both paths, so this branch runs at most once for each activity instance.
            askSaveOnExit = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_layout_btn:
                showInputLayout();
                break;

            case R.id.layout1_add:
                addInterest();
                break;

            case R.id.layout1_cancel:
                hideInputLayout();
                break;

            // Saving an empty list is refused with a toast; otherwise saveInterests stores the
            // list and closes the screen.
            case R.id.interest_save:
                if (interests.isEmpty()){
                    Toast.makeText(Interest.this, getResources().getString(R.string.add_Interest), Toast.LENGTH_SHORT).show();
                }else{
                    saveInterests();
                }
                break;
        }
    }

    /**
     * The store is created before bindViews because loadInterests, reached from bindViews, reads
     * through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);

        resumeStore = new ResumePreferenceStore();
        bindViews();
    }
}
