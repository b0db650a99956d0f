/*
 * An Android screen where the user adds, edits and deletes resume references, shown in a
 * RecyclerView and kept through ResumePreferenceStore, which is tied to a private
 * SharedPreferences file. onCreate creates the store and binds the views, and then the saved
 * entries are copied into the in-memory list `references`, which the adapter shares. New entries
 * stay only in that list until the save icon is pressed: saveReferences clears the stored key,
 * writes every entry again and closes the screen. Edits and deletes are passed to the store by
 * position as soon as they are confirmed, and to the list as well. onBackPressed first closes an
 * open form or the delete popup, and asks about saving only when there are unsaved additions.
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

import app.adapter.ReferenceAdapter;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.DataModel.ReferenceModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Objects;

public class Reference extends AppCompatActivity implements ReferenceAdapter.OnReferenceDeleteListener,ReferenceAdapter.OnReferenceClickListener, View.OnClickListener {

    ScrollView scrollView;
    Typeface typeface;
    ImageView saveImage;
    TextView headerText,headerDownText;
    LinearLayout entryLayout,editLayout;
    RecyclerView recyclerView;
    ReferenceAdapter adapter;
    Button addButton,updateButton,cancelButton,updateCancelButton;
    ResumePreferenceStore storage;
    RelativeLayout addLayoutContainer;
    EditText nameInput,updateNameInput,designationInput,updateDesignationInput,organizationInput,updateOrganizationInput,emailInput,updateEmailInput,phoneInput,updatePhoneInput;
    /**
     * Number of references on screen. It is set from the store's size on load, goes up on each add
     * and down on each delete, and is checked for the limit of five and by the back-press logic.
     */
    int referenceCount = 0;
    /**
     * Holds the delete confirmation popup so onBackPressed can dismiss it while
     * deleteDialogShowing is true.
     */
    PopupWindow popupWindow;
    /**
     * Set only by addReference, because edits and deletes already reach the store when they are
     * confirmed; it is cleared by saving and by the exit paths of onBackPressed.
     */
    private boolean hasUnsavedChanges = false;
    ArrayList<ReferenceModel> references = new ArrayList<>();
    private boolean deleteDialogShowing = false;
    SharedPreferences preferences;
    /**
     * Starts true and is cleared once back has been handled on the main view with references
     * present; after that, back presses there with referenceCount not zero take no action.
     */
    private boolean exitPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);

        // The store must exist before bindViews, because bindViews calls loadReferences, which
        // reads from it.
        storage = new ResumePreferenceStore();
        bindViews();
    }

    /**
     * layout1 is the form for a new entry and layout2 is the form for editing one. Only the add
     * and cancel buttons of layout1 are wired here; the layout2 buttons get their listeners in
     * onReferenceClick, because those listeners need the clicked position.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.reference_scroll);
        saveImage = findViewById(R.id.reference_save);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        entryLayout = findViewById(R.id.layout1);
        editLayout = findViewById(R.id.layout2);
        addButton = findViewById(R.id.layout1_add);
        updateButton = findViewById(R.id.layout2_add);
        cancelButton = findViewById(R.id.layout1_cancel);
        updateCancelButton = findViewById(R.id.layout2_cancel);
        nameInput = findViewById(R.id.layout1_name);
        updateNameInput = findViewById(R.id.layout2_name);
        designationInput = findViewById(R.id.layout1_designation);
        updateDesignationInput = findViewById(R.id.layout2_designation);
        organizationInput = findViewById(R.id.layout1_organization);
        updateOrganizationInput = findViewById(R.id.layout2_organization);
        emailInput = findViewById(R.id.layout1_email);
        updateEmailInput = findViewById(R.id.layout2_email);
        phoneInput = findViewById(R.id.layout1_phone);
        updatePhoneInput = findViewById(R.id.layout2_phone);
        addLayoutContainer = findViewById(R.id.add_layout_btn);
        recyclerView = findViewById(R.id.reference_recycler);

        //Setting font in editText
        typeface = Typeface.createFromAsset(getAssets(), this.getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        nameInput.setTypeface(typeface);
        updateNameInput.setTypeface(typeface);
        designationInput.setTypeface(typeface);
        updateDesignationInput.setTypeface(typeface);
        organizationInput.setTypeface(typeface);
        updateOrganizationInput.setTypeface(typeface);
        emailInput.setTypeface(typeface);
        updateEmailInput.setTypeface(typeface);
        phoneInput.setTypeface(typeface);
        updatePhoneInput.setTypeface(typeface);

        // Runs after recyclerView has been found, because loadReferences attaches the layout
        // manager and adapter to it.
        loadReferences();

        addLayoutContainer.setOnClickListener(this);

        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        saveImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered with `this`, chosen by view id. Saving is
        // refused with a toast when the list is empty, so the stored key is not cleared with
        // nothing to write back.
        switch (v.getId()) {
            case R.id.reference_save:
                if (!references.isEmpty()) {
                    saveReferences();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.add_Reference), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_layout_btn:
                showAddLayout();
                break;
            case R.id.layout1_add:
                addReference();
                break;
            case R.id.layout1_cancel:
                hideAddLayout();
                break;
        }
    }

    //Save referecnce in sharedPreference
    private void saveReferences() {

        // Hides the keyboard before the activity finishes, so it does not stay on the screen
        // underneath.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

        // A single model is refilled on each pass of the loop and handed to the store each time,
        // so only its field values at the moment of each call matter.
        ReferenceModel referenceModel = new ReferenceModel();

        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        preferences.getString("REFERENCE", "");
        // Removing the REFERENCE key, which loadReferences checks before it reads the store, lets
        // the loop below rebuild the saved list from the in-memory entries, in their current
        // order.
        editor.remove("REFERENCE");
        editor.apply();
        hasUnsavedChanges = false;

        // Copies the five fields of entry i into the shared model before passing it on. With three
        // entries, addReference is called three times, in list order.
        for (int i = 0; i < references.size(); i++) {
            referenceModel.setReferencename(references.get(i).getReferencename());
            referenceModel.setRefrencedesignation(references.get(i).getRefrencedesignation());
            referenceModel.setRefrenceorganization(references.get(i).getRefrenceorganization());
            referenceModel.setRefrenceemail(references.get(i).getRefrenceemail());
            referenceModel.setRefrencephone(references.get(i).getRefrencephone());

            storage.addReference(Reference.this, referenceModel);

        }
        // The toast is shown after finish() because a toast is not tied to the activity's window.
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
    }

    //Load references from shared preference
    private void loadReferences() {
        preferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        // An empty string is the fallback when nothing has been saved; in that case the list stays
        // empty and referenceCount stays 0.
        String savedReferences = preferences.getString("REFERENCE", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the same ArrayList that this class changes, which is why every
        // later add, set or remove is followed by notifyDataSetChanged.
        adapter = new ReferenceAdapter(this, references);
        adapter.setOnReferenceDeleteListener(this);
        adapter.setOnReferenceClickListener(this);

        recyclerView.setAdapter(adapter);

        // Example: if the store returns 3 entries, referenceCount becomes 3 and three new models
        // are filled field by field and appended, so the adapter's list never holds the store's
        // own objects.
        if (!savedReferences.equals("") && storage.getReferences(Reference.this) != null) {
            referenceCount = storage.getReferences(Reference.this).size();

            for (int i = 0; i < referenceCount; i++) {
                if (storage.getReferences(Reference.this) != null) {
                    ReferenceModel referenceModel = new ReferenceModel();

                    referenceModel.setReferencename(storage.getReferences(Reference.this).get(i).getReferencename());
                    referenceModel.setRefrencedesignation(storage.getReferences(Reference.this).get(i).getRefrencedesignation());
                    referenceModel.setRefrenceorganization(storage.getReferences(Reference.this).get(i).getRefrenceorganization());
                    referenceModel.setRefrenceemail(storage.getReferences(Reference.this).get(i).getRefrenceemail());
                    referenceModel.setRefrencephone(storage.getReferences(Reference.this).get(i).getRefrencephone());

                    references.add(referenceModel);

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //Add Reference
    private void addReference() {
        // Allows at most five entries. With 5 loaded or added, referenceCount is 5 and only the
        // limit_Over toast appears.
        if (referenceCount < 5) {
            // All five fields must be non-empty. Text made only of spaces counts as filled,
            // because it is not trimmed.
            if (!nameInput.getText().toString().equals("") && !designationInput.getText().toString().equals("") && !organizationInput.getText().toString().equals("") && !emailInput.getText().toString().equals("") && !phoneInput.getText().toString().equals("")) {

                ReferenceModel referenceModel = new ReferenceModel();
                referenceModel.setReferencename(nameInput.getText().toString());
                referenceModel.setRefrencedesignation(designationInput.getText().toString());
                referenceModel.setRefrenceorganization(organizationInput.getText().toString());
                referenceModel.setRefrenceemail(emailInput.getText().toString());
                referenceModel.setRefrencephone(phoneInput.getText().toString());
                // The entry goes only into the in-memory list; hasUnsavedChanges makes the back
                // button offer to save it.
                references.add(referenceModel);
                adapter.notifyDataSetChanged();
                referenceCount++;
                hasUnsavedChanges = true;
                entryLayout.setVisibility(View.GONE);
                addLayoutContainer.setVisibility(View.VISIBLE);
                // The fields are cleared only after a successful add, so the next time the form
                // opens it starts blank.
                nameInput.setText("");
                organizationInput.setText("");
                designationInput.setText("");
                emailInput.setText("");
                phoneInput.setText("");

                //Hide keyboard from Entry view
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            } else {
                Toast.makeText(Reference.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Reference.this, getResources().getString(R.string.limit_Over), Toast.LENGTH_SHORT).show();
        }
    }

    //Show Add Reference Layout Method
    private void showAddLayout() {
        // Swaps the add button for the entry form and puts focus on the name field, so the forced
        // keyboard types into it.
        addLayoutContainer.setVisibility(View.GONE);
        entryLayout.setVisibility(View.VISIBLE);
        nameInput.requestFocus();

        //Toggle keyboard when entry view visible
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    //Hide Add Reference Layout
    private void hideAddLayout() {
        // Cancelling does not clear the fields, so text typed before is still there when the form
        // is opened again.
        entryLayout.setVisibility(View.GONE);
        addLayoutContainer.setVisibility(View.VISIBLE);

        //Hide keyboard from Entry view
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
    }

    //Reference onClick method
    @Override
    public void onReferenceClick(final int position, final ReferenceModel model) {

        // Fills the edit form from the clicked model. Both the entry form and the add button are
        // hidden, so only one form is visible at a time.
        updateNameInput.setText(model.getReferencename());
        updateDesignationInput.setText(model.getRefrencedesignation());
        updateOrganizationInput.setText(model.getRefrenceorganization());
        updateEmailInput.setText(model.getRefrenceemail());
        updatePhoneInput.setText(model.getRefrencephone());
        addLayoutContainer.setVisibility(View.GONE);
        entryLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        updateNameInput.requestFocus();

        //Toggle keyboard when edit view visible
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        // Listeners are set again on every click and capture `position`, so the update applies to
        // the row clicked last.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!updateNameInput.getText().toString().equals("") && !updateDesignationInput.getText().toString().equals("") && !updateOrganizationInput.getText().toString().equals("") && !updateEmailInput.getText().toString().equals("") && !updatePhoneInput.getText().toString().equals("")){

                    // A new model replaces the old one instead of changing it in place. The store
                    // and the list are both updated at the same index, so they have to keep the
                    // same order.
                    ReferenceModel referencemodel = new ReferenceModel();
                    referencemodel.setReferencename(updateNameInput.getText().toString());
                    referencemodel.setRefrencedesignation(updateDesignationInput.getText().toString());
                    referencemodel.setRefrenceorganization(updateOrganizationInput.getText().toString());
                    referencemodel.setRefrenceemail(updateEmailInput.getText().toString());
                    referencemodel.setRefrencephone(updatePhoneInput.getText().toString());
                    storage.updateReference(Reference.this, referencemodel, position);
                    references.set(position, referencemodel);
                    // referenceCount and hasUnsavedChanges are left unchanged, because an edit
                    // neither changes the number of entries nor waits for the save button.
                    adapter.notifyDataSetChanged();
                    entryLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);

                    //Hide keyboard from Edit view
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(updateNameInput.getWindowToken(), 0);
                    addLayoutContainer.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(Reference.this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
                }
            }
        });
            updateCancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling an edit leaves both the list and the store untouched and only restores
            // the add button.
            entryLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);

            //Hide keyboard from Edit view
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(imm).hideSoftInputFromWindow(updateNameInput.getWindowToken(), 0);
            addLayoutContainer.setVisibility(View.VISIBLE);
        }
    });
    }

    //ReferenceAdapter Delete Method, PopupWindow Code
    @Override
    public void onReferenceDelete(final int position, final ReferenceModel model) {

        // Set before the popup is shown, so onBackPressed closes the popup instead of leaving the
        // screen.
        deleteDialogShowing = true;

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View customView = inflater.inflate(R.layout.custom_dialog_delete, null);

        TextView dialog_headertext = customView.findViewById(R.id.headertext);
        TextView dialog_centertext = customView.findViewById(R.id.centertext);
        dialog_headertext.setTypeface(typeface);
        dialog_centertext.setTypeface(typeface);

        Button yes = customView.findViewById(R.id.yes);
        Button no = customView.findViewById(R.id.no);
        // The popup fills the screen, which keeps the rest of the screen from being touched until
        // yes or no is chosen; scrollView serves as the anchor that gives it a window.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        //PopupWindow SetOnClickListener
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteDialogShowing = false;
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store entry is removed by index and the list entry by the model object; both
                // must refer to the same row for the two to stay in step.
                storage.removeReference(Reference.this, position);
                references.remove(model);
                adapter.notifyDataSetChanged();
                // Frees a slot under the limit of five, so a new entry can be added afterwards.
                referenceCount--;
                popupWindow.dismiss();
                deleteDialogShowing = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: open entry form, open edit form, delete popup, and
        // only then leaving the screen. Closing a form this way keeps whatever text it holds.
        if (entryLayout.getVisibility() == View.VISIBLE) {
            entryLayout.setVisibility(View.GONE);
            addLayoutContainer.setVisibility(View.VISIBLE);
        } else if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            addLayoutContainer.setVisibility(View.VISIBLE);
        } else if (deleteDialogShowing) {
            popupWindow.dismiss();
            deleteDialogShowing = false;
        } else {
            // With no references there is nothing to save, so the screen closes at once.
            if (referenceCount != 0) {
                if (exitPending) {
                    // Unsaved additions bring up a save prompt. "No" closes the screen and drops
                    // the added entries, and "yes" runs saveReferences, which writes them and then
                    // closes the screen.
                    if (hasUnsavedChanges) {

                        //Custom dialog for exit or save
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        Objects.requireNonNull(inflater);
                        View customView = inflater.inflate(R.layout.custom_dialog_save, null);

                        TextView dialog_headertext = customView.findViewById(R.id.headertext);
                        TextView dialog_centertext = customView.findViewById(R.id.centertext);
                        dialog_headertext.setTypeface(typeface);
                        dialog_centertext.setTypeface(typeface);

                        final Button yes = customView.findViewById(R.id.yes);
                        final Button no = customView.findViewById(R.id.no);

                        final PopupWindow dialog = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        dialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                            }
                        });
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                saveReferences();
                            }
                        });
                        // Cleared while the prompt is still open; what happens next is decided by
                        // which popup button is pressed.
                        hasUnsavedChanges = false;
                    } else {
                        finish();
                        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                        hasUnsavedChanges = false;
                    }
                    // Cleared after the prompt is shown or finish() is called, so another back
                    // press cannot open a second prompt.
                    exitPending = false;
                }
            } else {
                finish();
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                hasUnsavedChanges = false;
            }
        }
    }
}
