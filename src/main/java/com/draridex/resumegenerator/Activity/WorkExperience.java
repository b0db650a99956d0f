/*
 * Lets the user build, edit and delete up to five work-experience entries for a resume, and stores
 * them. Entries live in workList, which backs the RecyclerView adapter and is filled at startup
 * from the "WORK" preference through ResumePreferenceStore. New entries stay in memory only and
 * set hasUnsavedEntry until saveAll rewrites storage, while edits and deletions reach the store at
 * once through updateWork and removeWork. Three panels (add button, new-entry form, edit form) are
 * swapped by visibility, and onBackPressed closes whichever is open before it considers leaving.
 * Date fields open a DatePickerDialog on focus or on click.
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

import app.adapter.WorkAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.WorkModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Acts as its own click listener for the form buttons and date fields. It is also the adapter's
 * listener for row taps and delete requests, so onWorkClick and onWorkDelete receive the row
 * position and model from WorkAdapter.
 */
public class WorkExperience extends AppCompatActivity implements WorkAdapter.OnWorkDeleteListener, WorkAdapter.OnWorkClickListener, View.OnClickListener {

    ImageView saveImage;
    TextView headerText, headerDownText;
    Button addEntryButton, cancelEntryButton, confirmEditButton, cancelEditButton;
    EditText companyInput, companyEditInput, designationInput, designationEditInput, startDateInput, startDateEditInput,
            endDateInput, endDateEditInput;
    /**
     * Set to today's date each time openDatePicker runs and used only as the dialog's starting
     * date.
     */
    int pickerYear, pickerMonth, pickerDay;

    RelativeLayout addLayout;
    LinearLayout inputLayout, editLayout;
    ResumePreferenceStore workStorage;

    /**
     * Kept by hand alongside workList: set from the stored size in loadEntries, raised by addEntry
     * and lowered on delete. It drives the five-entry limit and decides whether back press goes
     * through the save path.
     */
    int entryCount = 0;
    RecyclerView recyclerView;

    WorkAdapter adapter;
    SharedPreferences preferences;

    Typeface typeface;
    /**
     * Set only by addEntry. Edits and deletes are written to the store immediately, so they never
     * set it.
     */
    private boolean hasUnsavedEntry = false;
    private boolean deleteDialogShown = false;
    /**
     * Cleared after the first back press that reaches the exit branch with entries present. Later
     * back presses in that branch then do nothing, which leaves the save dialog's buttons to end
     * the activity.
     */
    private boolean backPressEnabled = true;
    PopupWindow deleteDialog;
    ScrollView scrollView;

    /**
     * Shared with the adapter by reference, so each change here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<WorkModel> workList = new ArrayList<>();

    /**
     * Validates the new-entry form and appends it to workList. The limit check uses entryCount, so
     * with five entries a sixth attempt only shows the limit toast. Fields are checked for exact
     * emptiness, so text made only of spaces passes.
     */
    private void addEntry() {
        if (entryCount < 5) {
            if (!companyInput.getText().toString().equals("") && !designationInput.getText().toString().equals("") && !startDateInput.getText().toString().equals("")
                    && !endDateInput.getText().toString().equals("")) {
                WorkModel work = new WorkModel();
                work.setCompanyname(companyInput.getText().toString());
                work.setCompanydesignation(designationInput.getText().toString());
                work.setCompanystart(startDateInput.getText().toString());
                work.setCompanyend(endDateInput.getText().toString());
                workList.add(work);
                adapter.notifyDataSetChanged();
                entryCount++;
                // The new row exists only in memory until saveAll runs, and back press uses this
                // flag to offer saving.
                hasUnsavedEntry = true;
                inputLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                // Clearing the form here means the next showInputLayout starts blank.
                companyInput.setText("");
                designationInput.setText("");
                startDateInput.setText("");
                endDateInput.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(companyInput.getWindowToken(), 0);

            } else {
                Toast.makeText(this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.limit_Over), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the add button for the new-entry form, focuses the company field and forces the soft
     * keyboard up.
     */
    private void showInputLayout() {
        addLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        companyInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reverses showInputLayout but leaves any typed text in the fields, so reopening the form
     * shows it again.
     */
    private void hideInputLayout() {
        inputLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(companyInput.getWindowToken(), 0);
    }

    /**
     * Binds views, applies the asset font, loads stored entries and registers this activity as the
     * click listener. It must run after setContentView and after workStorage is created, because
     * loadEntries calls the store.
     */
    private void initViews() {

        scrollView = findViewById(R.id.work_scroll);
        saveImage = findViewById(R.id.work_save);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        inputLayout = findViewById(R.id.layout1);
        editLayout = findViewById(R.id.layout2);
        addEntryButton = findViewById(R.id.layout1_add);
        confirmEditButton = findViewById(R.id.layout2_add);
        cancelEntryButton = findViewById(R.id.layout1_cancel);
        cancelEditButton = findViewById(R.id.layout2_cancel);
        companyInput = findViewById(R.id.layout1_companytxt);
        companyEditInput = findViewById(R.id.layout2_companytxt);
        designationInput = findViewById(R.id.layout1_designationtxt);
        designationEditInput = findViewById(R.id.layout2_designationtxt);
        startDateInput = findViewById(R.id.layout1_starttxt);
        startDateEditInput = findViewById(R.id.layout2_starttxt);
        endDateInput = findViewById(R.id.layout1_endtxt);
        endDateEditInput = findViewById(R.id.layout2_endtxt);
        addLayout = findViewById(R.id.add_layout_btn);

        recyclerView = findViewById(R.id.work_recycler);

        // The font path comes from a string resource. The same typeface is reused for the delete
        // and save dialogs, so those dialogs depend on initViews having run.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        companyInput.setTypeface(typeface);
        companyEditInput.setTypeface(typeface);
        designationInput.setTypeface(typeface);
        designationEditInput.setTypeface(typeface);
        startDateInput.setTypeface(typeface);
        startDateEditInput.setTypeface(typeface);
        endDateInput.setTypeface(typeface);
        endDateEditInput.setTypeface(typeface);

        loadEntries();

        addLayout.setOnClickListener(this);
        addEntryButton.setOnClickListener(this);
        cancelEntryButton.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        // Date fields get click listeners here and focus listeners in onCreate. A first tap on an
        // unfocused EditText only gives it focus, so the focus listener catches that tap and the
        // click listener catches taps once the field already has focus.
        startDateInput.setOnClickListener(this);
        startDateEditInput.setOnClickListener(this);
        endDateInput.setOnClickListener(this);
        endDateEditInput.setOnClickListener(this);
    }

    /**
     * Hides the keyboard and drops the stored "WORK" value. It then passes each row of workList,
     * in list order, to workStorage.addWork before finishing with the reverse animation.
     */
    private void saveAll() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(companyInput.getWindowToken(), 0);

        WorkModel work = new WorkModel();
        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        preferences.getString("WORK", "");

        // Clear the stored entries, then store the current list again
        editor.remove("WORK");
        editor.apply();

        // Reset here as well because saveAll is also reached from the save dialog's yes button.
        hasUnsavedEntry = false;

        for (int i = 0; i < workList.size(); i++) {
            work.setCompanyname(workList.get(i).getCompanyname());
            work.setCompanydesignation(workList.get(i).getCompanydesignation());
            work.setCompanystart(workList.get(i).getCompanystart());
            work.setCompanyend(workList.get(i).getCompanyend());
            workStorage.addWork(this, work);
        }
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the RecyclerView with an adapter over workList, then copies stored entries into it.
     * Stored data is read only when the raw "WORK" string is non-empty and the store returns a
     * list. Otherwise the list stays empty and entryCount stays 0. Each entry is copied field by
     * field into a fresh WorkModel.
     */
    private void loadEntries() {

        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        String tmpComp = preferences.getString("WORK", "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new WorkAdapter(this, workList);
        adapter.setOnWorkDeleteListener(this);
        adapter.setOnWorkClickListener(this);
        // The adapter is attached before any rows are loaded, so each added row is announced with
        // notifyDataSetChanged.
        recyclerView.setAdapter(adapter);

        if (!tmpComp.equals("") && workStorage.getWork(this) != null) {

            // entryCount starts at the stored size. For example, three stored entries leave room
            // for two more adds before the limit.
            entryCount = workStorage.getWork(this).size();

            for (int i = 0; i < entryCount; i++) {

                if (workStorage.getWork(this) != null) {

                    WorkModel work = new WorkModel();
                    work.setCompanyname(((WorkModel) workStorage.getWork(this).get(i)).getCompanyname());
                    work.setCompanydesignation(((WorkModel) workStorage.getWork(this).get(i)).getCompanydesignation());
                    work.setCompanystart(((WorkModel) workStorage.getWork(this).get(i)).getCompanystart());
                    work.setCompanyend(((WorkModel) workStorage.getWork(this).get(i)).getCompanyend());
                    workList.add(work);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the edit form prefilled with the tapped row. The confirm and cancel listeners are
     * replaced on each tap so that they capture this row's position, and the previous row's
     * listeners are dropped.
     */
    @Override
    public void onWorkClick(final int position, WorkModel work) {

        companyEditInput.setText(work.getCompanyname());
        designationEditInput.setText(work.getCompanydesignation());
        startDateEditInput.setText(work.getCompanystart());
        endDateEditInput.setText(work.getCompanyend());
        addLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        companyEditInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

        confirmEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!companyEditInput.getText().toString().equals("") && !designationEditInput.getText().toString().equals("") && !startDateEditInput.getText().toString().equals("")
                        && !endDateEditInput.getText().toString().equals("")) {

                    WorkModel work = new WorkModel();
                    work.setCompanyname(companyEditInput.getText().toString());
                    work.setCompanydesignation(designationEditInput.getText().toString());
                    work.setCompanystart(startDateEditInput.getText().toString());
                    work.setCompanyend(endDateEditInput.getText().toString());
                    // Replaces the row in memory and then in storage at the same index, so both
                    // stay aligned by position. This path does not set hasUnsavedEntry.
                    workList.set(position, work);
                    adapter.notifyDataSetChanged();
                    inputLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    workStorage.updateWork(WorkExperience.this, work, position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(companyEditInput.getWindowToken(), 0);
                    addLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(WorkExperience.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(companyEditInput.getWindowToken(), 0);
                addLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows a full-screen delete confirmation popup over the scroll view. deleteDialogShown lets
     * onBackPressed dismiss it instead of leaving.
     */
    @Override
    public void onWorkDelete(final int position, final WorkModel work) {

        deleteDialogShown = true;
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = Objects.requireNonNull(inflater).inflate(R.layout.custom_dialog_delete, null);
        TextView headerText = customView.findViewById(R.id.headertext);
        TextView descText = customView.findViewById(R.id.centertext);
        headerText.setTypeface(typeface);
        descText.setTypeface(typeface);
        Button yes = customView.findViewById(R.id.yes);
        Button no = customView.findViewById(R.id.no);
        // MATCH_PARENT in both directions makes the popup cover the window, so the list beneath
        // cannot be tapped while it is open.
        deleteDialog = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deleteDialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteDialogShown = false;
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is updated by position, and workList by the model instance the adapter
                // passed in.
                workStorage.removeWork(WorkExperience.this, position);
                workList.remove(work);
                adapter.notifyDataSetChanged();
                // Lowering the count frees a slot, so the five-entry limit allows another add.
                entryCount--;
                deleteDialog.dismiss();
                deleteDialogShown = false;
            }
        });
    }

    /**
     * Handles back in priority order: close the new-entry form, close the edit form, close the
     * delete popup, then leave. With entries present, the first exit attempt either asks to save
     * (when addEntry ran since the last save) or finishes. With no entries it finishes straight
     * away.
     */
    @Override
    public void onBackPressed() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);

        } else if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);

        } else if (deleteDialogShown) {
            deleteDialog.dismiss();
            deleteDialogShown = false;

        } else if (entryCount != 0) {
            // Only the first back press is handled once entries exist
            if (backPressEnabled) {
                if (hasUnsavedEntry) {
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View customView = Objects.requireNonNull(inflater).inflate(R.layout.custom_dialog_save, null);
                    TextView headerText = customView.findViewById(R.id.headertext);
                    TextView descText = customView.findViewById(R.id.centertext);
                    headerText.setTypeface(typeface);
                    descText.setTypeface(typeface);
                    Button yes = customView.findViewById(R.id.yes);
                    Button no = customView.findViewById(R.id.no);
                    // Held in a local variable, unlike deleteDialog, so only its own buttons can
                    // dismiss it. Back presses meanwhile are ignored because backPressEnabled is
                    // cleared below.
                    final PopupWindow saveDialog = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    saveDialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);

                        }
                    });

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDialog.dismiss();
                            saveAll();
                        }
                    });

                    // Cleared as soon as the dialog is shown; the choice now rests with the
                    // dialog's yes and no buttons.
                    hasUnsavedEntry = false;

                } else {
                    finish();
                    overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                    hasUnsavedEntry = false;
                }
                // Reached on both the dialog and the direct-finish paths, so each later back press
                // with entries and no open panel is ignored.
                backPressEnabled = false;
            }
        } else {
            finish();
            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
            hasUnsavedEntry = false;
        }
    }

    /**
     * Dispatches by view ID. The four date fields share openDatePicker, which writes into
     * whichever field was tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_layout_btn:
                showInputLayout();
                break;

            case R.id.layout1_add:
                addEntry();
                break;

            case R.id.layout1_cancel:
                hideInputLayout();
                break;

            case R.id.work_save:
                // An empty list is not saved; a toast asks the user to add an entry instead.
                if (!workList.isEmpty()) {
                    saveAll();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.add_WorkExperience), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.layout1_starttxt:
                openDatePicker(view);
                break;

            case R.id.layout2_starttxt:
                openDatePicker(view);
                break;

            case R.id.layout1_endtxt:
                openDatePicker(view);
                break;

            case R.id.layout2_endtxt:
                openDatePicker(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);

        // Created before initViews because loadEntries reads from it during view setup.
        workStorage = new ResumePreferenceStore();
        initViews();

        // Each date field opens the picker as soon as it gains focus, which pairs with the click
        // listeners set in initViews.
        startDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(view);
                }
            }
        });

        startDateEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(view);
                }
            }
        });

        endDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(view);
                }
            }
        });

        endDateEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    openDatePicker(view);
                }
            }
        });
    }

    /**
     * Casts the view to EditText, so it must only be called with one of the four date fields. The
     * dialog starts on today's date and writes day-month-year with no zero padding. DatePicker
     * months are zero-based, so monthOfYear 2 with dayOfMonth 5 becomes "5-3-" followed by the
     * year.
     */
    public void openDatePicker(View view) {

        final EditText dateField = (EditText) view;
        final Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        dateField.setText(dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);

                    }
                }, pickerYear, pickerMonth, pickerDay);
        datePickerDialog.show();
    }
}
