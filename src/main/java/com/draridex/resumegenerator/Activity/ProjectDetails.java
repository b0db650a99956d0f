/*
 * Lets the user keep a list of up to five projects, each with a title, designation, description,
 * start date and end date. Saved projects are read through ResumePreferenceStore into an in-memory
 * list, and that same list backs the RecyclerView adapter, which calls back here for edit and
 * delete. The add form (layout1) only appends to the in-memory list. The edit form (layout2) and
 * the delete popup write to the store at once. Saving, from the save icon or the back-press
 * dialog, removes the "PROJECT" preference entry, hands every listed project to the store again
 * and closes the screen.
 */
package com.draridex.resumegenerator.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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

import app.ui.recycler.adapter.ProjectAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.ProjectModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Serves as its own click listener and as the adapter's edit and delete listener, so every form,
 * dialog and row action works on the fields of this one object.
 */
public class ProjectDetails extends AppCompatActivity implements ProjectAdapter.OnEditListener, View.OnClickListener, ProjectAdapter.OnDeleteListener {
    EditText layout1TitleField, layout2TitleField, layout1DesignationField, layout2DesignationField;
    EditText layout1DescriptionField, layout2DescriptionField, layout1StartField, layout2StartField, layout1EndField, layout2EndField;
    Button layout1AddButton, layout2AddButton, layout1CancelButton, layout2CancelButton;
    RelativeLayout addLayoutButton;
    PopupWindow deleteDialog;
    /**
     * Set to today's date on each openDatePicker call and used only as the dialog's starting date.
     */
    int pickerYear, pickerMonth, pickerDay;
    LinearLayout layout1Container, layout2Container;
    TextView headerText, headerDownText;
    ScrollView scrollView;
    ImageView saveImage;
    Typeface typeface;
    ResumePreferenceStore projectStore;
    RecyclerView recyclerView;
    ProjectAdapter adapter;
    /**
     * Kept by hand beside projects.size(). It is set from the store on load, raised by addProject,
     * lowered on delete, and checked against the limit of five.
     */
    int projectCount = 0;
    /**
     * hasUnsavedChanges is set only by addProject. deleteDialogShowing lets back close the delete
     * popup. Once the back-press branch for a non-empty list clears backEnabled, it is never set
     * true again here.
     */
    boolean hasUnsavedChanges = false, deleteDialogShowing = false, backEnabled = true;
    /**
     * The adapter is handed this same list, so any change here shows in the rows once
     * notifyDataSetChanged is called.
     */
    ArrayList<ProjectModel> projects = new ArrayList<>();
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_details);


        // Must exist before bindViews, because bindViews calls loadSavedProjects, which reads
        // through the store.
        projectStore = new ResumePreferenceStore();


        bindViews();

        // Each date field opens the picker on focus as well as on click (wired in bindViews). A
        // tap on an unfocused EditText normally gives it focus instead of firing a click, so this
        // shows the dialog on the first tap.
        layout1StartField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(v);
                }
            }
        });

        layout2StartField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(v);
                }
            }
        });

        layout1EndField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(v);
                }
            }
        });

        layout2EndField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(v);
                }
            }
        });
    }

    /**
     * Shows a date dialog that starts at today and writes the chosen date into the given view as
     * day-month-year. The view must be an EditText, or the cast throws.
     */
    public void openDatePicker(View view) {
        EditText editText = (EditText) view;
        final Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from 0, so 1 is added. Day 7 of month index 0 is
                        // written as "7-1-" followed by the year, with no zero padding.
                        editText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, pickerYear, pickerMonth, pickerDay);
        datePickerDialog.show();
    }

    /**
     * Finds every view, applies the asset font, fills the list and wires the shared click
     * listener. The layout2 add and cancel buttons are left unwired here; onEditProject sets them
     * on each edit.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.project_scroll);
        saveImage = findViewById(R.id.project_save);

        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);

        layout1Container = findViewById(R.id.layout1);
        layout2Container = findViewById(R.id.layout2);

        layout1AddButton = findViewById(R.id.layout1_add);
        layout2AddButton = findViewById(R.id.layout2_add);

        layout1CancelButton = findViewById(R.id.layout1_cancel);
        layout2CancelButton = findViewById(R.id.layout2_cancel);

        layout1TitleField = findViewById(R.id.layout1_title);
        layout2TitleField = findViewById(R.id.layout2_title);

        layout1DesignationField = findViewById(R.id.layout1_designation);
        layout2DesignationField = findViewById(R.id.layout2_designation);

        layout1DescriptionField = findViewById(R.id.layout1_description);
        layout2DescriptionField = findViewById(R.id.layout2_description);

        layout1StartField = findViewById(R.id.layout1_start);
        layout2StartField = findViewById(R.id.layout2_start);

        layout1EndField = findViewById(R.id.layout1_end);
        layout2EndField = findViewById(R.id.layout2_end);

        addLayoutButton = findViewById(R.id.add_layout_btn);

        recyclerView = findViewById(R.id.project_recycler);


        // The asset path of the font comes from a string resource.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        layout1TitleField.setTypeface(typeface);
        layout2TitleField.setTypeface(typeface);
        layout1DesignationField.setTypeface(typeface);
        layout2DesignationField.setTypeface(typeface);
        layout1DescriptionField.setTypeface(typeface);
        layout2DescriptionField.setTypeface(typeface);
        layout1StartField.setTypeface(typeface);
        layout2StartField.setTypeface(typeface);
        layout1EndField.setTypeface(typeface);
        layout2EndField.setTypeface(typeface);


        // Must run after recyclerView is found, since it attaches the layout manager and adapter
        // to it.
        loadSavedProjects();


        addLayoutButton.setOnClickListener(this);
        layout1AddButton.setOnClickListener(this);
        layout1CancelButton.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        layout1StartField.setOnClickListener(this);
        layout2StartField.setOnClickListener(this);
        layout1EndField.setOnClickListener(this);
        layout2EndField.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. The layout2 buttons never reach this switch because their own
        // listeners are set in onEditProject.
        switch (v.getId()) {
            case R.id.add_layout_btn:
                showAddForm();
                break;

            case R.id.layout1_add:
                addProject();
                break;

            case R.id.layout1_cancel:
                hideAddForm();
                break;

            case R.id.layout1_start:
                openDatePicker(v);
                break;

            case R.id.layout1_end:
                openDatePicker(v);
                break;

            case R.id.layout2_start:
                openDatePicker(v);
                break;

            case R.id.layout2_end:
                openDatePicker(v);
                break;

            case R.id.project_save:
                // An empty list is refused with a toast, so this button never clears the stored
                // entry down to nothing.
                if (!projects.isEmpty()) {
                    saveAll();

                } else {
                    Toast.makeText(this, getResources().getString(R.string.add_Project), Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Hides the keyboard, removes the stored "PROJECT" entry, hands each listed project to the
     * store in list order, then closes the screen with the reverse animation and a confirmation
     * toast.
     */
    private void saveAll() {
        InputMethodManager inputManager = (InputMethodManager) ProjectDetails.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                layout1TitleField.getWindowToken(), 0);  //to hide keyboard


        ProjectModel details = new ProjectModel();

        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        preferences.getString("PROJECT", "");

        // Drops the "PROJECT" key, the same key loadSavedProjects checks, before the loop writes
        // the list back through the store.
        editor.remove("PROJECT");
        editor.apply();

        // Cleared before finishing, so nothing afterwards treats the list as unsaved.
        hasUnsavedChanges = false;
        // Each project's five fields are copied into details, which is then passed to the store.
        for (int i = 0; i < projects.size(); i++) {
            details.setProjecttitle(projects.get(i).getProjecttitle());
            details.setProjectdesignation(projects.get(i).getProjectdesignation());
            details.setProjectdescription(projects.get(i).getProjectdescription());
            details.setProjectstart(projects.get(i).getProjectstart());
            details.setProjectend(projects.get(i).getProjectend());
            projectStore.addProject(ProjectDetails.this, details);
        }
        finish();
        // Called right after finish() so the reverse enter and exit animations replace the default
        // close transition.
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        Toast.makeText(ProjectDetails.this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the add form without clearing its fields, so any typed text is still there when
     * showAddForm runs again.
     */
    private void hideAddForm() {
        layout1Container.setVisibility(View.GONE);
        addLayoutButton.setVisibility(View.VISIBLE);

        InputMethodManager inputManager = (InputMethodManager) ProjectDetails.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                layout1TitleField.getWindowToken(), 0);
    }

    /**
     * Swaps the add button for the empty form, puts focus on the title and forces the soft
     * keyboard open.
     */
    private void showAddForm() {
        addLayoutButton.setVisibility(View.GONE);
        layout1Container.setVisibility(View.VISIBLE);
        layout1TitleField.requestFocus();
        InputMethodManager imm = (InputMethodManager) ProjectDetails.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Validates the add form and appends a new project to the in-memory list only. Nothing reaches
     * the store until saveAll runs.
     */
    private void addProject() {
        // With projectCount at 0 to 4 the add goes ahead. At 5 the limit toast is shown instead,
        // so the list never holds more than five added this way.
        if (projectCount < 5) {
            // Only exact empty strings count as missing, so a field holding a single space passes
            // the check.
            if (!layout1TitleField.getText().toString().equals("") && !layout1DescriptionField.getText().toString().equals("") &&
                    !layout1DesignationField.getText().toString().equals("") && !layout1StartField.getText().toString().equals("") &&
                    !layout1EndField.getText().toString().equals("")) {
                ProjectModel model = new ProjectModel();
                model.setProjecttitle(layout1TitleField.getText().toString());
                model.setProjectdesignation(layout1DesignationField.getText().toString());
                model.setProjectdescription(layout1DescriptionField.getText().toString());
                model.setProjectstart(layout1StartField.getText().toString());
                model.setProjectend(layout1EndField.getText().toString());

                projects.add(model);
                adapter.notifyDataSetChanged();

                projectCount++;
                // Marks the list as changed, so a later back press offers the save dialog instead
                // of just closing.
                hasUnsavedChanges = true;

                layout1Container.setVisibility(View.GONE);
                addLayoutButton.setVisibility(View.VISIBLE);

                // The fields are cleared so the next showAddForm starts blank; hideAddForm does
                // not clear them.
                layout1TitleField.setText("");
                layout1DescriptionField.setText("");
                layout1DesignationField.setText("");
                layout1StartField.setText("");
                layout1EndField.setText("");

                InputMethodManager inputManager = (InputMethodManager) ProjectDetails.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                        layout1TitleField.getWindowToken(), 0);
            } else {
                Toast.makeText(ProjectDetails.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ProjectDetails.this, getResources().getString(R.string.limit_Over), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Attaches the adapter to the shared list and, if a "PROJECT" entry exists, copies every
     * stored project into that list.
     */
    private void loadSavedProjects() {
        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);

        String savedProject = preferences.getString("PROJECT", "");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ProjectDetails.this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built around projects before the list is filled, so the rows added below
        // appear through notifyDataSetChanged.
        adapter = new ProjectAdapter(ProjectDetails.this, projects);
        adapter.setOnEditListener(this);
        adapter.setOnDeleteListener(this);
        recyclerView.setAdapter(adapter);

        // A missing or empty "PROJECT" string skips the store entirely, leaving the list empty and
        // projectCount at 0.
        if (!savedProject.equals("")) {
            if (projectStore.getProject(this) != null) {
                // projectCount takes the stored size, and the store is queried again for every
                // field read inside the loop.
                projectCount = projectStore.getProject(this).size();
                for (int i = 0; i < projectCount; i++) {
                    if (projectStore.getProject(this) != null) {
                        // A fresh ProjectModel is built for each stored entry and only its five
                        // fields are copied over.
                        ProjectModel model = new ProjectModel();
                        model.setProjecttitle(((ProjectModel) projectStore.getProject(this).get(i)).getProjecttitle());
                        model.setProjectdesignation(((ProjectModel) projectStore.getProject(this).get(i)).getProjectdesignation());
                        model.setProjectdescription(((ProjectModel) projectStore.getProject(this).get(i)).getProjectdescription());
                        model.setProjectstart(((ProjectModel) projectStore.getProject(this).get(i)).getProjectstart());
                        model.setProjectend(((ProjectModel) projectStore.getProject(this).get(i)).getProjectend());
                        projects.add(model);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onEditProject(final int position, ProjectModel project) {
        layout2TitleField.setText(project.getProjecttitle());
        layout2DesignationField.setText(project.getProjectdesignation());
        layout2DescriptionField.setText(project.getProjectdescription());
        layout2StartField.setText(project.getProjectstart());
        layout2EndField.setText(project.getProjectend());

        addLayoutButton.setVisibility(View.GONE);
        layout1Container.setVisibility(View.GONE);
        layout2Container.setVisibility(View.VISIBLE);
        layout2TitleField.requestFocus();

        InputMethodManager imm = (InputMethodManager) ProjectDetails.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);


        // A new listener is set on every edit, replacing the previous one, so the click always
        // uses this call's position.
        layout2AddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!layout2TitleField.getText().toString().equals("") && !layout2DescriptionField.getText().toString().equals("") &&
                        !layout2DesignationField.getText().toString().equals("") && !layout2StartField.getText().toString().equals("") &&
                        !layout2EndField.getText().toString().equals("")) {

                    ProjectModel model = new ProjectModel();
                    model.setProjecttitle(layout2TitleField.getText().toString());
                    model.setProjectdesignation(layout2DesignationField.getText().toString());
                    model.setProjectdescription(layout2DescriptionField.getText().toString());
                    model.setProjectstart(layout2StartField.getText().toString());
                    model.setProjectend(layout2EndField.getText().toString());

                    // Unlike adding, an edit goes to the store at once and does not set
                    // hasUnsavedChanges. The list slot at the same index is replaced, keeping
                    // store and list in the same order.
                    projectStore.updateProject(ProjectDetails.this, model, position);

                    projects.set(position, model);
                    adapter.notifyDataSetChanged();

                    layout1Container.setVisibility(View.GONE);
                    layout2Container.setVisibility(View.GONE);

                    InputMethodManager inputManager = (InputMethodManager) ProjectDetails.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                            layout2TitleField.getWindowToken(), 0);
                    addLayoutButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ProjectDetails.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Cancelling closes both forms and the keyboard but leaves the list and the store
        // untouched.
        layout2CancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layout1Container.setVisibility(View.GONE);
                layout2Container.setVisibility(View.GONE);
                InputMethodManager inputManager = (InputMethodManager) ProjectDetails.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                        layout2TitleField.getWindowToken(), 0);
                addLayoutButton.setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onDeleteProject(final int position, final ProjectModel project) {
        deleteDialogShowing = true;

        LayoutInflater inflater = (LayoutInflater) ProjectDetails.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = Objects.requireNonNull(inflater).inflate(R.layout.custom_dialog_delete, null);
        TextView headerText, centerText;
        Button yesButton, noButton;

        headerText = dialogView.findViewById(R.id.headertext);
        centerText = dialogView.findViewById(R.id.centertext);

        headerText.setTypeface(typeface);
        centerText.setTypeface(typeface);

        yesButton = dialogView.findViewById(R.id.yes);
        noButton = dialogView.findViewById(R.id.no);

        // A new popup is created on each call and stored in deleteDialog, so back can dismiss it
        // later.
        deleteDialog = new PopupWindow(dialogView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        deleteDialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteDialogShowing = false;
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store removes the entry at position, while the list removes the object the
                // adapter passed in. Like an edit, the delete is stored at once without setting
                // hasUnsavedChanges.
                projectStore.removeProject(ProjectDetails.this, position);
                projects.remove(project);  //remove from array list
                adapter.notifyDataSetChanged();   //notify to recycler view for change in array list
                // Keeps the counter in step with the list, freeing one slot under the five-project
                // limit.
                projectCount--; //reduce the project count

                deleteDialog.dismiss();   //dismiss the current dialog
                deleteDialogShowing = false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (layout1Container.getVisibility() == View.VISIBLE) {
            layout1Container.setVisibility(View.GONE);
            addLayoutButton.setVisibility(View.VISIBLE);
        } else if (layout2Container.getVisibility() == View.VISIBLE) {
            layout2Container.setVisibility(View.GONE);
            addLayoutButton.setVisibility(View.VISIBLE);
        } else if (deleteDialogShowing) {
            deleteDialog.dismiss();
            deleteDialogShowing = false;
        } else if (projectCount != 0) {
            if (backEnabled) {
                // Only added but unsaved projects bring up the save prompt. Edits and deletes are
                // already stored, so without adds the screen just closes.
                if (hasUnsavedChanges) {
                    LayoutInflater inflater = (LayoutInflater) ProjectDetails.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = Objects.requireNonNull(inflater).inflate(R.layout.custom_dialog_save, null);
                    TextView headerText, centerText;
                    Button yesButton, noButton;

                    headerText = dialogView.findViewById(R.id.headertext);
                    centerText = dialogView.findViewById(R.id.centertext);

                    headerText.setTypeface(typeface);
                    centerText.setTypeface(typeface);

                    yesButton = dialogView.findViewById(R.id.yes);
                    noButton = dialogView.findViewById(R.id.no);

                    final PopupWindow saveDialog = new PopupWindow(dialogView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // The save prompt covers the whole screen, anchored to the scroll view the
                    // same way the delete popup is.
                    saveDialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);


                    // Choosing no closes without saving, so projects added since the last save are
                    // lost. Stored edits and deletes stay.
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                        }
                    });

                    // Choosing yes runs the same path as the save icon, which also closes the
                    // screen.
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDialog.dismiss();
                            saveAll();
                        }
                    });

                    // Cleared as soon as the prompt appears, before the user answers either
                    // button.
                    hasUnsavedChanges = false;
                } else {
                    finish();
                    overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                    hasUnsavedChanges = false;
                }
                // Cleared on every pass through this branch. After that, any back press with
                // projects in the list and no form or delete popup open does nothing, including
                // while the save prompt is showing.
                backEnabled = false;
            }
        } else {
            // Nothing to save when the count is 0, so the screen closes directly.
            finish();
            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
            hasUnsavedChanges = false;
        }
    }
}
