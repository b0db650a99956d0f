/*
 * Edits the user's personal details: eight text fields plus a sex choice, loaded from
 * ResumePreferenceStore when the screen opens. Saving goes through one of two methods that check
 * all eight fields are non-empty, write the details back to the store, set the "status" flag in
 * the "profile" preferences, and close the screen. The back key compares the fields with the
 * stored values and, if something differs, shows a save prompt through confirmExit. A clear-fields
 * popup is tracked in shared fields so that a back press closes the popup instead of leaving the
 * screen.
 */
package com.draridex.resumegenerator.Activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public class ProfileInfo extends AppCompatActivity {
    EditText addressText1;
    EditText addressText2;
    EditText birthText;
    /**
     * True only while the clear popup in popupWindow is showing; onBackPressed reads it to close
     * that popup instead of leaving.
     */
    Boolean clearDialogShown;
    ImageView clearButton;
    EditText emailText;
    TextView headerDownText;
    TextView headerText;
    /**
     * Set by the comparison in onBackPressed and read by confirmExit, which resets it to false.
     */
    Boolean hasChanges;
    EditText languageText;
    RelativeLayout mainLayout;
    int month;
    EditText nameText;
    EditText nationalityText;
    EditText phoneText;
    PopupWindow popupWindow;
    ImageView saveButton;
    /**
     * Cleared the first time the save prompt is shown, so each instance of this screen offers the
     * prompt at most once; after that, a back press with detected changes returns without leaving.
     */
    Boolean saveDialogEnabled;
    ScrollView scrollView;
    /**
     * Holds the label text of the chosen radio button and is saved under the STATUS key; the
     * constructor's "Male" is replaced by a resource string when the radio listener fires.
     */
    String sex;
    Typeface typeface;
    int year;

    RadioGroup radioSex;
    ResumePreferenceStore profileStore;
    int day;

    public ProfileInfo() {
        this.clearDialogShown = Boolean.FALSE;
        this.hasChanges = Boolean.FALSE;
        this.sex = "Male";
        this.saveDialogEnabled = Boolean.TRUE;
    }

    /**
     * Opens a full-screen confirmation popup, reusing the save dialog layout with a different
     * message. "Yes" empties only the eight text fields on screen; the stored data and the sex
     * choice are unchanged until a later save.
     */
    private void showClearDialog() {
        this.clearDialogShown = Boolean.TRUE;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View dialogView = inflater.inflate(R.layout.custom_dialog_save, null);
        TextView dialogHeader = dialogView.findViewById(R.id.headertext);
        TextView dialogMessage = dialogView.findViewById(R.id.centertext);
        dialogHeader.setTypeface(this.typeface);
        dialogMessage.setTypeface(this.typeface);
        dialogMessage.setText(getResources().getString(R.string.clear_string));
        Button yesButton = dialogView.findViewById(R.id.yes);
        Button noButton = dialogView.findViewById(R.id.no);
        // The popup is kept in a field, not a local variable, so onBackPressed can dismiss it.
        this.popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.showAtLocation(this.scrollView, Gravity.CENTER, 0, 0);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileInfo.this.popupWindow.dismiss();
                ProfileInfo.this.clearDialogShown = Boolean.FALSE;
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileInfo.this.nameText.setText("");
                ProfileInfo.this.addressText1.setText("");
                ProfileInfo.this.addressText2.setText("");
                ProfileInfo.this.emailText.setText("");
                ProfileInfo.this.phoneText.setText("");
                ProfileInfo.this.birthText.setText("");
                ProfileInfo.this.languageText.setText("");
                ProfileInfo.this.nationalityText.setText("");
                ProfileInfo.this.popupWindow.dismiss();
                ProfileInfo.this.clearDialogShown = Boolean.FALSE;
                Toast.makeText(ProfileInfo.this, ProfileInfo.this.getResources().getString(R.string.clear_Data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs profileStore to be set first, because it fills the fields from getPersonalInfo. It
     * binds the views, applies the asset font, restores the saved values and wires the button and
     * date listeners.
     */
    private void initViews() {
        this.scrollView = findViewById(R.id.profile_scoll);
        this.nameText = findViewById(R.id.nametxt);
        this.addressText1 = findViewById(R.id.addresstext1);
        this.addressText2 = findViewById(R.id.addresstext2);
        this.emailText = findViewById(R.id.emailtext);
        this.phoneText = findViewById(R.id.phonetxt);
        this.birthText = findViewById(R.id.birthtext);
        this.languageText = findViewById(R.id.languagetext);
        this.nationalityText = findViewById(R.id.nationalitytext);
        this.saveButton = findViewById(R.id.profile_save);
        this.clearButton = findViewById(R.id.profile_clear);
        this.mainLayout = findViewById(R.id.mainRelative);
        this.headerText = findViewById(R.id.headertext);
        this.headerDownText = findViewById(R.id.headerdowntext);
        // The font path comes from a string resource and is loaded from the app assets; the same
        // Typeface is reused for the dialogs.
        this.typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        this.headerText.setTypeface(this.typeface);
        this.headerDownText.setTypeface(this.typeface);
        this.nameText.setTypeface(this.typeface);
        this.addressText1.setTypeface(this.typeface);
        this.addressText2.setTypeface(this.typeface);
        this.emailText.setTypeface(this.typeface);
        this.phoneText.setTypeface(this.typeface);
        this.birthText.setTypeface(this.typeface);
        this.languageText.setTypeface(this.typeface);
        this.nationalityText.setTypeface(this.typeface);
        this.radioSex = findViewById(R.id.radioSex);
        // Registered before the stored value is restored below, so a check() that changes the
        // selection also updates sex.
        this.radioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioMale) {
                    ProfileInfo.this.sex = ProfileInfo.this.getResources().getString(R.string.radio_male);
                } else {
                    ProfileInfo.this.sex = ProfileInfo.this.getResources().getString(R.string.radio_female);
                }
            }
        });
        // The second address line is stored under "ADDRESS" and the first under "ADDRESS1"; a
        // missing key yields null, which leaves that field empty.
        HashMap<String, String> personalInfo = this.profileStore.getPersonalInfo();
        this.nameText.setText(personalInfo.get("NAME"));
        this.addressText1.setText(personalInfo.get("ADDRESS1"));
        this.addressText2.setText(personalInfo.get("ADDRESS"));
        this.emailText.setText(personalInfo.get("EMAIL"));
        this.phoneText.setText(personalInfo.get("PHONE"));
        this.birthText.setText(personalInfo.get("BIRTH"));
        // Only an exact match with the female label selects female; a missing value or any other
        // text selects male.
        String savedSex = personalInfo.get("STATUS");
        if (savedSex == null) {
            this.radioSex.check(R.id.radioMale);
        } else if (savedSex.equals(getResources().getString(R.string.radio_female))) {
            this.radioSex.check(R.id.radioFemale);
        } else {
            this.radioSex.check(R.id.radioMale);
        }
        this.languageText.setText(personalInfo.get("LANGUAGES"));
        this.nationalityText.setText(personalInfo.get("NATIONALITY"));
        this.birthText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileInfo.this.openDatePicker(view);
            }
        });

        // The picker opens both on a tap and when the field gains focus, so moving focus into the
        // date field also opens it.
        this.birthText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ProfileInfo.this.openDatePicker(view);
                }
            }
        });

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileInfo.this.saveProfile();
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileInfo.this.showClearDialog();
            }
        });
    }

    /**
     * Used by the "Yes" button of the back-key save prompt. It repeats saveProfile's checks and
     * writes, and also closes the prompt. If any field is empty it only shows a toast, so the
     * prompt stays open.
     */
    private void saveAndExit(PopupWindow savePopup) {
        // All eight text fields must be non-empty; the sex choice is not checked because it always
        // holds a value.
        if (this.nameText.getText().toString().equals("") || this.addressText1.getText().toString().equals("") || this.addressText2.getText().toString().equals("") || this.emailText.getText().toString().equals("") || this.phoneText.getText().toString().equals("") || this.birthText.getText().toString().equals("") || this.nationalityText.getText().toString().equals("") || this.languageText.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            return;
        }
        this.profileStore.savePersonalInfo(this.nameText.getText().toString(), this.addressText1.getText().toString(), this.addressText2.getText().toString(), this.emailText.getText().toString(), this.phoneText.getText().toString(), this.birthText.getText().toString(), this.sex, this.languageText.getText().toString(), this.nationalityText.getText().toString());
        // The "status" flag in the "profile" file is set to true only after a successful save.
        SharedPreferences.Editor edit = getSharedPreferences("profile", MODE_PRIVATE).edit();
        edit.putBoolean("status", true);
        edit.apply();
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
        savePopup.dismiss();
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }

    /**
     * Called from onBackPressed after hasChanges has been computed. With no changes it closes the
     * screen. With changes it shows the save prompt the first time and then clears both flags.
     */
    private void confirmExit() {
        if (this.hasChanges) {
            if (this.saveDialogEnabled) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                View dialogView = inflater.inflate(R.layout.custom_dialog_save, null);
                TextView dialogHeader = dialogView.findViewById(R.id.headertext);
                TextView dialogMessage = dialogView.findViewById(R.id.centertext);
                dialogHeader.setTypeface(this.typeface);
                dialogMessage.setTypeface(this.typeface);
                Button yesButton = dialogView.findViewById(R.id.yes);
                Button noButton = dialogView.findViewById(R.id.no);
                final PopupWindow savePopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Anchored to mainLayout, while the clear popup uses scrollView. Both fill the
                // screen at the center.
                savePopup.showAtLocation(this.mainLayout, Gravity.CENTER, 0, 0);
                noButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        savePopup.dismiss();
                        // "No" leaves without writing anything, so edits made on this screen are
                        // dropped.
                        ProfileInfo.this.finish();
                        ProfileInfo.this.overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ProfileInfo.this.saveAndExit(savePopup);
                    }
                });
                // Both flags are cleared as soon as the prompt is shown, not when a button is
                // pressed.
                this.hasChanges = Boolean.FALSE;
                this.saveDialogEnabled = Boolean.FALSE;
                return;
            }
            // Reached when changes exist but the prompt was already used; the screen stays open.
            return;
        }
        this.hasChanges = Boolean.FALSE;
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }

    /**
     * Handler for the save button. On success it writes the details, sets the "profile"/"status"
     * flag to true and closes the screen with the reverse animation; on an empty field it only
     * shows a toast.
     */
    public void saveProfile() {
        if (this.nameText.getText().toString().equals("") || this.addressText1.getText().toString().equals("") || this.addressText2.getText().toString().equals("") || this.emailText.getText().toString().equals("") || this.phoneText.getText().toString().equals("") || this.birthText.getText().toString().equals("") || this.nationalityText.getText().toString().equals("") || this.languageText.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_field), Toast.LENGTH_SHORT).show();
            return;
        }
        this.profileStore.savePersonalInfo(this.nameText.getText().toString(), this.addressText1.getText().toString(), this.addressText2.getText().toString(), this.emailText.getText().toString(), this.phoneText.getText().toString(), this.birthText.getText().toString(), this.sex, this.languageText.getText().toString(), this.nationalityText.getText().toString());
        SharedPreferences.Editor edit = getSharedPreferences("profile", MODE_PRIVATE).edit();
        edit.putBoolean("status", true);
        edit.apply();
        Toast.makeText(this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
    }

    @Override
    public void onBackPressed() {
        // A new store is created here so the comparison below uses the values saved on disk, not
        // the ones loaded in onCreate.
        this.profileStore = new ResumePreferenceStore(this);
        HashMap<String, String> personalInfo = this.profileStore.getPersonalInfo();
        String savedName = personalInfo.get("NAME");
        // An open clear popup takes priority: the back key only closes it.
        if (this.clearDialogShown) {
            this.popupWindow.dismiss();
            this.clearDialogShown = Boolean.FALSE;
        } else if (savedName == null) {
            this.hasChanges = Boolean.FALSE;
            finish();
            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        } else {
            // Changes are detected only when every field is filled; if any field is empty,
            // hasChanges keeps its current value and confirmExit decides from that.
            if (!(this.nameText.getText().toString().equals("") || this.addressText1.getText().toString().equals("") || this.addressText2.getText().toString().equals("") || this.emailText.getText().toString().equals("") || this.phoneText.getText().toString().equals("") || this.birthText.getText().toString().equals("") || this.nationalityText.getText().toString().equals("") || this.languageText.getText().toString().equals(""))) {
                if (!this.nameText.getText().toString().equals(personalInfo.get("NAME")) && !this.nameText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.addressText1.getText().toString().equals(personalInfo.get("ADDRESS1")) && !this.addressText1.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.addressText2.getText().toString().equals(personalInfo.get("ADDRESS")) && !this.addressText2.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.emailText.getText().toString().equals(personalInfo.get("EMAIL")) && !this.emailText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.phoneText.getText().toString().equals(personalInfo.get("PHONE")) && !this.phoneText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.birthText.getText().toString().equals(personalInfo.get("BIRTH")) && !this.birthText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                // Unlike the text fields, the sex choice counts as changed even when no STATUS was
                // stored, since equals(null) is false.
                if (!this.sex.equals(personalInfo.get("STATUS"))) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.languageText.getText().toString().equals(personalInfo.get("LANGUAGES")) && !this.languageText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
                if (!this.nationalityText.getText().toString().equals(personalInfo.get("NATIONALITY")) && !this.nationalityText.getText().toString().equals("")) {
                    this.hasChanges = Boolean.TRUE;
                }
            }
            confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        // Must come before initViews, which reads the saved details from this store.
        this.profileStore = new ResumePreferenceStore(this);
        initViews();
    }

    /**
     * view must be an EditText. The picker opens on today's date.
     */
    public void openDatePicker(View view) {
        // The cast fails for any view that is not an EditText; both callers pass birthText.
        final EditText editText = (EditText) view;
        final Calendar calendar = Calendar.getInstance();
        // The year, month and day fields are overwritten on every call and only set the picker's
        // starting date.
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Calendar months are 0-based, so 1 is added. Parts are not zero-padded: 5 March
                // 2001 becomes "5-3-2001".
                editText.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
            }
        }, this.year, this.month, this.day).show();
    }
}
