/*
 * Manages a list of at most five education entries, each a course, institute, percentage and year,
 * shown in a RecyclerView through EducationAdapter. loadEducations copies the stored entries into
 * the educations list that the adapter shows. The inline add form appends to that list only, while
 * edits and deletions from the adapter callbacks are written to the store as soon as they happen.
 * saveAllEducations rewrites every entry and closes the activity. onBackPressed first closes
 * whichever form or popup is open, then offers a one-time save prompt when additions are pending.
 * The limit check and the back-press logic read educationCount, not the list.
 */
package com.draridex.resumegenerator.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import app.ui.list.adapter.EducationAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.EducationModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Objects;

public class Education extends AppCompatActivity implements EducationAdapter.OnEditListener, View.OnClickListener, EducationAdapter.OnDeleteListener
{
    RelativeLayout addLayoutButton;
    /**
     * inputLayout is the add form and editLayout the edit form. addLayoutButton is hidden while
     * either one shows and comes back when it closes.
     */
    LinearLayout inputLayout, editLayout;
    Button addButton, cancelButton, editAddButton, editCancelButton;
    EditText courseInput, instituteInput, percentageInput, yearInput, editCourseInput, editInstituteInput, editPercentageInput, editYearInput;
    ScrollView scrollView;
    RecyclerView educationRecycler;
    EducationAdapter educationAdapter;
    TextView headerText, headerDownText;
    /**
     * Follows the list's size: set from the store on load, up by one on add, down by one on
     * delete. Example: 3 loaded, one added and one deleted gives 3.
     */
    int educationCount = 0;
    Typeface typeface;

    ResumePreferenceStore dataStore;

    /**
     * Set only by additions, because edits and deletions already reach the store when they happen.
     * A pending addition is what the back-press prompt guards.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * True while the delete popup is open, so that a back press closes it.
     */
    private boolean deleteDialogShowing = false;
    // The save prompt on back press is offered only once
    private boolean showSaveDialog = true;

    /**
     * Kept as a field so that onBackPressed can dismiss it.
     */
    PopupWindow deleteDialog;

    /**
     * Working copy shown by the adapter. It is changed in place, with notifyDataSetChanged after
     * each change.
     */
    ArrayList<EducationModel> educations=new ArrayList<> ();
    ImageView saveButton;
    SharedPreferences preferences;

    /**
     * The limit is checked first: educationCount < 5 still accepts a fifth entry (count 4 to 5)
     * and rejects a sixth with the limit toast. All four fields must be non-empty. The new entry
     * goes into the list only, not the store, and hasUnsavedChanges marks it as pending.
     */
    private void addEducation ()
    {
        if (educationCount < 5) {
            if (!courseInput.getText ().toString ().equals ("") && !instituteInput.getText ().toString ().equals ("") && !percentageInput.getText ().toString ().equals ("") &&
                    !yearInput.getText ().toString ().equals ("")) {
                EducationModel educationModel = new EducationModel ();
                educationModel.setCourse (courseInput.getText ().toString ());
                educationModel.setInstitute (instituteInput.getText ().toString ());
                educationModel.setPercentage (percentageInput.getText ().toString ());
                educationModel.setYear (yearInput.getText ().toString ());
                educations.add (educationModel);
                educationAdapter.notifyDataSetChanged ();
                educationCount++;
                hasUnsavedChanges=true;

                // Closes and blanks the add form and hides the keyboard, so the next add starts
                // empty.
                inputLayout.setVisibility (View.GONE);
                addLayoutButton.setVisibility (View.VISIBLE);
                courseInput.setText ("");
                instituteInput.setText ("");
                percentageInput.setText ("");
                yearInput.setText ("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull (inputMethodManager).hideSoftInputFromWindow (courseInput.getWindowToken (), 0);
            }
            else {
                Toast.makeText (this, getResources ().getString (R.string.fill_field), Toast.LENGTH_SHORT).show ();
            }
        }
        else {
            Toast.makeText (this, getResources ().getString (R.string.limit_Over), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * SHOW_FORCED raises the keyboard for the course field that has just taken focus.
     */
    private void showInputLayout () {
        addLayoutButton.setVisibility (View.GONE);
        inputLayout.setVisibility (View.VISIBLE);
        courseInput.requestFocus ();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull (inputMethodManager).toggleSoftInput (InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideInputLayout () {
        inputLayout.setVisibility (View.GONE);
        addLayoutButton.setVisibility (View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull (inputMethodManager).hideSoftInputFromWindow (courseInput.getWindowToken (), 0);
    }

    /**
     * Must run after setContentView. loadEducations at the end needs educationRecycler bound and
     * dataStore already built, which is why onCreate creates dataStore first.
     */
    private void initViews ()
    {
        scrollView = findViewById (R.id.education_scroll);
        saveButton = findViewById (R.id.education_save);
        headerText = findViewById (R.id.headertext);
        headerDownText = findViewById (R.id.headerdowntext);
        inputLayout = findViewById (R.id.layout1);
        editLayout = findViewById (R.id.layout2);
        addButton = findViewById (R.id.layout1_add);
        editAddButton = findViewById (R.id.layout2_add);
        cancelButton = findViewById (R.id.layout1_cancel);
        editCancelButton = findViewById (R.id.layout2_cancel);
        courseInput = findViewById (R.id.layout1_course);
        editCourseInput = findViewById (R.id.layout2_course);
        instituteInput = findViewById (R.id.layout1_institute);
        editInstituteInput = findViewById (R.id.layout2_institute);
        percentageInput = findViewById (R.id.layout1_percentage);
        editPercentageInput = findViewById (R.id.layout2_percentage);
        yearInput = findViewById (R.id.layout1_year);
        editYearInput = findViewById (R.id.layout2_year);
        addLayoutButton = findViewById (R.id.add_layout_btn);
        educationRecycler = findViewById (R.id.education_recycler);


        typeface = Typeface.createFromAsset (getAssets (), getResources ().getString (R.string.font_String));
        headerText.setTypeface (typeface);
        headerDownText.setTypeface (typeface);
        courseInput.setTypeface (typeface);
        editCourseInput.setTypeface (typeface);
        instituteInput.setTypeface (typeface);
        editInstituteInput.setTypeface (typeface);
        percentageInput.setTypeface (typeface);
        editPercentageInput.setTypeface (typeface);
        yearInput.setTypeface (typeface);
        editYearInput.setTypeface (typeface);

        loadEducations ();

        // The edit form's buttons are not registered here; onEdit sets their listeners for each
        // edit.
        addLayoutButton.setOnClickListener (this);
        addButton.setOnClickListener (this);
        cancelButton.setOnClickListener (this);
        saveButton.setOnClickListener (this);
    }

    /**
     * Writes the whole working list. The EDUCATION key is removed first, then each entry is handed
     * to dataStore.addEducation in list order. Because educations holds loaded and newly added
     * entries alike, clearing the key first keeps loaded entries from being added to what is
     * already stored. The activity then closes.
     */
    private void saveAllEducations () {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull (inputMethodManager).hideSoftInputFromWindow (courseInput.getWindowToken (), 0);
        EducationModel educationModel = new EducationModel ();
        preferences = getSharedPreferences ("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit ();
        editor.remove ("EDUCATION");
        editor.apply ();
        hasUnsavedChanges=false;
        for (int i = 0; i < educations.size (); i++)
        {
            educationModel.setCourse (educations.get(i).getCourse ());
            educationModel.setInstitute (educations.get(i).getInstitute ());
            educationModel.setPercentage (educations.get(i).getPercentage ());
            educationModel.setYear (educations.get(i).getYear ());
            dataStore.addEducation (this, educationModel);
        }
        finish ();
        overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
        Toast.makeText (this, getResources ().getString (R.string.save_Data), Toast.LENGTH_SHORT).show ();
    }
    /**
     * The raw EDUCATION string only decides whether anything is stored. An empty or absent value
     * leaves the list empty and educationCount at 0.
     */
    private void loadEducations () {

        preferences = getSharedPreferences ("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        String savedEducations = preferences.getString ("EDUCATION", "");

        // The adapter and its edit and delete listeners are set up before loading, so the
        // notifications during loading reach it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
        educationRecycler.setLayoutManager (linearLayoutManager);
        educationAdapter = new EducationAdapter (this, educations);
        educationAdapter.setOnEditListener (this);
        educationAdapter.setOnDeleteListener (this);
        educationRecycler.setAdapter (educationAdapter);

        if (!savedEducations.equals ("")) {
            if (dataStore.getEducation (this) != null) {
                // educationCount takes the stored size, so loaded entries count toward the
                // five-entry limit.
                educationCount = dataStore.getEducation (this).size ();
                for (int i = 0; i < educationCount; i++) {
                    if (dataStore.getEducation (this) != null) {
                        EducationModel educationModel = new EducationModel ();
                        educationModel.setCourse (dataStore.getEducation (this).get (i).getCourse ());
                        educationModel.setInstitute (dataStore.getEducation (this).get (i).getInstitute ());
                        educationModel.setPercentage (dataStore.getEducation (this).get (i).getPercentage ());
                        educationModel.setYear (dataStore.getEducation (this).get (i).getYear ());
                        educations.add (educationModel);
                        educationAdapter.notifyDataSetChanged ();
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter with a row's position and model. It fills the edit form and attaches
     * new listeners that capture this position, replacing those from any earlier edit. Saving
     * applies the same non-empty rule as adding. It replaces the entry at that position with a new
     * model, both in the list and through dataStore.updateEducation, so an edit needs no later
     * save.
     */
    @Override
    public void onEdit (final int position, EducationModel educationModel) {
        editCourseInput.setText (educationModel.getCourse ());
        editInstituteInput.setText (educationModel.getInstitute ());
        editPercentageInput.setText (educationModel.getPercentage ());
        editYearInput.setText (educationModel.getYear ());

        addLayoutButton.setVisibility (View.GONE);
        inputLayout.setVisibility (View.GONE);
        editLayout.setVisibility (View.VISIBLE);
        editCourseInput.requestFocus ();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull (inputMethodManager).toggleSoftInput (InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        editAddButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                if (!editCourseInput.getText ().toString ().equals ("") && !editInstituteInput.getText ().toString ().equals ("") && !editPercentageInput.getText ().toString ().equals ("") &&
                        !editYearInput.getText ().toString ().equals ("")) {
                    EducationModel educationModel = new EducationModel ();
                    educationModel.setCourse (editCourseInput.getText ().toString ());
                    educationModel.setInstitute (editInstituteInput.getText ().toString ());
                    educationModel.setPercentage (editPercentageInput.getText ().toString ());
                    educationModel.setYear (editYearInput.getText ().toString ());
                    educations.set (position, educationModel);
                    educationAdapter.notifyDataSetChanged ();
                    inputLayout.setVisibility (View.GONE);
                    editLayout.setVisibility (View.GONE);
                    dataStore.updateEducation (Education.this, educationModel, position);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull (inputMethodManager).hideSoftInputFromWindow (editCourseInput.getWindowToken (), 0);
                    addLayoutButton.setVisibility (View.VISIBLE);
                }
                else {
                    Toast.makeText (Education.this, getResources ().getString (R.string.fill_field), Toast.LENGTH_SHORT).show ();
                }
            }
        });

        // Cancel closes the form and leaves both the list and the store as they were.
        editCancelButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                inputLayout.setVisibility (View.GONE);
                editLayout.setVisibility (View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull (inputMethodManager).hideSoftInputFromWindow (editCourseInput.getWindowToken (), 0);
                addLayoutButton.setVisibility (View.VISIBLE);
            }
        });
    }

    /**
     * Each press handles one layer, in order: add form, edit form, delete popup, then leaving.
     * With entries present, the prompt appears only if an addition is pending, and showSaveDialog
     * then turns false, so later presses with entries do nothing here. With no entries the
     * activity finishes at once.
     */
    @Override
    public void onBackPressed () {
        if (inputLayout.getVisibility () == View.VISIBLE) {
            inputLayout.setVisibility (View.GONE);
            addLayoutButton.setVisibility (View.VISIBLE);
        }
        else if (editLayout.getVisibility () == View.VISIBLE) {
            editLayout.setVisibility (View.GONE);
            addLayoutButton.setVisibility (View.VISIBLE);
        }
        else if (deleteDialogShowing) {
            deleteDialog.dismiss ();
            deleteDialogShowing = false;
        }
        else if (educationCount!=0)
        {
            if (showSaveDialog) {
                if (hasUnsavedChanges) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE);
                View view = Objects.requireNonNull (layoutInflater).inflate (R.layout.custom_dialog_save, null);
                TextView headerText, centerText;
                Button yesButton, noButton;

                headerText = view.findViewById (R.id.headertext);
                centerText = view.findViewById (R.id.centertext);

                headerText.setTypeface (typeface);
                centerText.setTypeface (typeface);

                yesButton = view.findViewById (R.id.yes);
                noButton = view.findViewById (R.id.no);

                final PopupWindow dialogPopup;

                dialogPopup = new PopupWindow (view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                // scrollView only supplies the window the full-screen popup attaches to.
                dialogPopup.showAtLocation (scrollView, Gravity.CENTER, 0, 0);

                noButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        dialogPopup.dismiss ();
                        finish ();
                        overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
                    }
                });

                yesButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        // Dismissed before saving, because saveAllEducations finishes the
                        // activity.
                        dialogPopup.dismiss ();
                        saveAllEducations ();
                    }
                });
                // Cleared once the prompt is up. The prompt's yes button saves anyway, since it
                // does not read this flag.
                hasUnsavedChanges=false;
                }
                else
                {
                    finish ();
                    overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
                    hasUnsavedChanges=false;
                }
                showSaveDialog=false;
            }
        }
        else
        {
            finish ();
            overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
            hasUnsavedChanges=false;
        }
    }

    @Override
    public void onClick (View view)
    {
        // Handles the four views registered in initViews; any other id matches no case and does
        // nothing.
        switch (view.getId ())
        {
            case R.id.add_layout_btn:
                showInputLayout ();
                break;

            case R.id.layout1_add:
                addEducation ();
                break;

            case R.id.layout1_cancel:
                hideInputLayout ();
                break;

            case R.id.education_save:
                // An empty list is refused with a toast. Removals of entries have already reached
                // the store one by one through onDelete.
                if (!educations.isEmpty())
                    saveAllEducations ();
                else
                    Toast.makeText (Education.this, getResources ().getString (R.string.add_Education), Toast.LENGTH_SHORT).show ();
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_education);

        // Built with no context; each store call in this activity passes the activity itself
        // instead.
        dataStore = new ResumePreferenceStore ();

        initViews ();
    }

    /**
     * Called by the adapter. On yes, the store entry is removed by position and the list entry by
     * the model object, so both must refer to the same row. educationCount then drops by one to
     * keep pace with the list.
     */
    @Override
    public void onDelete (final int position, final EducationModel model) {
        deleteDialogShowing = true;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE);
        View view = Objects.requireNonNull (layoutInflater).inflate (R.layout.custom_dialog_delete, null);
        TextView headerText, centerText;
        Button yesButton, noButton;

        headerText = view.findViewById (R.id.headertext);
        centerText = view.findViewById (R.id.centertext);

        headerText.setTypeface (typeface);
        centerText.setTypeface (typeface);

        yesButton = view.findViewById (R.id.yes);
        noButton = view.findViewById (R.id.no);

        deleteDialog = new PopupWindow (view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        deleteDialog.showAtLocation (scrollView, Gravity.CENTER, 0, 0);

        noButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // No keeps the entry and only closes the popup.
                deleteDialog.dismiss ();
                deleteDialogShowing = false;
            }
        });

        yesButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                dataStore.removeEducation (Education.this, position);
                educations.remove (model);
                educationAdapter.notifyDataSetChanged ();
                educationCount--;
                deleteDialog.dismiss ();
                deleteDialogShowing = false;
            }
        });
    }
}
