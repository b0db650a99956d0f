/*
 * Lets the user pick a profile picture and a signature picture, previews them, and stores their
 * file paths through ResumePreferenceStore. onCreate reads the stored paths and draws them. The
 * two select buttons open ImagePick, and onActivityResult records each returned path, previews it
 * and raises hasUnsavedChanges. save and saveAndDismiss merge each picked path with the stored
 * one, preferring the picked one, and write both paths only when both resolve. onBackPressed
 * chooses between closing at once and asking about saving, using the dialog flag, the stored
 * profile path, the paths picked here and the one-shot backEnabled flag.
 */
package com.draridex.resumegenerator.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.Objects;

public class Signature extends AppCompatActivity {
    ScrollView scrollView;
    TextView headerText, headerDownText;
    ImageView profileImageView, signatureImageView, saveButtonView, clearButtonView;
    /**
     * dialogShowing is true only while the clear popup is up, so back dismisses that popup instead
     * of leaving. backEnabled is cleared after the first back press that reaches a save decision,
     * so later presses in those branches do nothing. hasUnsavedChanges is set by each successful
     * pick.
     */
    Boolean backEnabled = true, dialogShowing = false, hasUnsavedChanges = false;
    ResumePreferenceStore store;
    Button selectProfileButton, selectSignatureButton;
    /**
     * profileImagePath and signatureImagePath hold paths picked in this session and are null until
     * a pick. The saved pair holds what the store returned when the activity was created.
     */
    String profileImagePath, signatureImagePath, savedProfilePath, savedSignaturePath;
    Typeface typeface;
    PopupWindow dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        store = new ResumePreferenceStore(this);
        profileImageView = findViewById(R.id.profileimage);
        signatureImageView = findViewById(R.id.signatureimage);
        saveButtonView = findViewById(R.id.signature_save);
        clearButtonView = findViewById(R.id.signature_clear);
        selectProfileButton = findViewById(R.id.selectprofile);
        selectSignatureButton = findViewById(R.id.selectsignature);
        scrollView = findViewById(R.id.scrollView);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        typeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);

        // The store hands back maps, and the value under each key is the stored path. The rest of
        // this class treats null as nothing stored.
        savedProfilePath = store.getProfileImage().get("PROFILEIMAGE");
        savedSignaturePath = store.getSignatureImage().get("SIGNATUREIMAGE");
        loadImages();

        // Request code 9 sends the picker's result to the profile branch of onActivityResult.
        selectProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Signature.this, ImagePick.class);
                startActivityForResult(intent, 9);
            }
        });
        // Request code 7 sends the picker's result to the signature branch.
        selectSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Signature.this, ImagePick.class);
                startActivityForResult(intent, 7);
            }
        });
        saveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        clearButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        });
    }

    /**
     * The popup is kept in the dialog field and dialogShowing is raised, so a back press while it
     * is open only dismisses it.
     */
    private void showClearDialog() {
        dialogShowing = true;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View customView = inflater.inflate(R.layout.custom_dialog_save, null);
        TextView headerTextView = customView.findViewById(R.id.headertext);
        TextView centerTextView = customView.findViewById(R.id.centertext);
        headerTextView.setTypeface(typeface);
        centerTextView.setTypeface(typeface);
        centerTextView.setText(getResources().getString(R.string.clear_string));
        Button yesButton = customView.findViewById(R.id.yes);
        Button noButton = customView.findViewById(R.id.no);

        // MATCH_PARENT in both directions makes the popup cover the whole window, with scrollView
        // serving only as the anchor needed to show it.
        dialog = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogShowing = false;
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes wipes the picked and the stored paths, then recreate rebuilds the activity
                // so onCreate reads the cleared store again.
                profileImagePath = "";
                signatureImagePath = "";
                savedProfilePath = null;
                savedSignaturePath = null;
                new ResumePreferenceStore(Signature.this).clearImages();
                Signature.this.recreate();
                dialog.dismiss();
                Toast.makeText(Signature.this, getResources().getString(R.string.clear_Data), Toast.LENGTH_SHORT).show();
                dialogShowing = false;
            }
        });
    }

    /**
     * For each image a newly picked path wins over the stored one, and the result is null only
     * when both are null. Example: stored profile "a", no new profile, stored signature null,
     * picked signature "b" gives finalProfile "a" and finalSignature "b", so both are written.
     */
    public void save() {
        String savedProfile = store.getProfileImage().get("PROFILEIMAGE");
        String newProfile = profileImagePath;
        String finalProfile = null;
        // The outer test only guards the choice, and finalProfile stays null when neither source
        // has a value.
        if (savedProfile != null || newProfile != null) {
            if (newProfile != null) {
                finalProfile = newProfile;
            } else {
                finalProfile = savedProfile;
            }
        }

        String savedSignature = store.getSignatureImage().get("SIGNATUREIMAGE");
        String newSignature = signatureImagePath;
        String finalSignature = null;
        if (savedSignature != null || newSignature != null) {
            if (newSignature != null) {
                finalSignature = newSignature;
            } else {
                finalSignature = savedSignature;
            }
        }
        // Nothing is written unless both paths resolve. When the profile is missing, its prompt
        // shows even if the signature is missing too, and on either prompt the activity stays
        // open.
        if (finalProfile != null) {
            if (finalSignature != null) {
                store.setProfileImage(finalProfile);
                store.setSignatureImage(finalSignature);
                Toast.makeText(Signature.this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
                finish();
                // overridePendingTransition has to follow finish directly to replace the default
                // exit animation with the reverse one.
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                hasUnsavedChanges = false;
            } else {
                Toast.makeText(Signature.this, getResources().getString(R.string.set_SignatureImage), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Signature.this, getResources().getString(R.string.set_ProfileImage), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadImages() {
        if (savedProfilePath != null) {
            Glide.with(Signature.this.getApplicationContext()).load(savedProfilePath).into(profileImageView);
        } else {
            Glide.with(Signature.this.getApplicationContext()).load(savedSignaturePath).into(profileImageView);
        }
        if (savedSignaturePath != null) {
            Glide.with(Signature.this.getApplicationContext()).load(savedSignaturePath).into(signatureImageView);
        } else {
            Glide.with(Signature.this.getApplicationContext()).load(savedSignaturePath).into(signatureImageView);
        }
    }

    // Request code 7 picks the signature image, 9 the profile image.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            // data is only read on RESULT_OK, and the picker returns the chosen path in the
            // "result" extra.
            if (resultCode == RESULT_OK) {
                signatureImagePath = data.getStringExtra("result");
                Glide.with(Signature.this.getApplicationContext()).load("file://" + signatureImagePath).into(signatureImageView);
                hasUnsavedChanges = true;
            }
        } else if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                profileImagePath = data.getStringExtra("result");
                Glide.with(Signature.this.getApplicationContext()).load("file://" + profileImagePath).into(profileImageView);
                hasUnsavedChanges  = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The store is re-created and read on every press, so the branch below follows what is
        // stored at that moment.
        store = new ResumePreferenceStore(this);
        String savedProfile = store.getProfileImage().get("PROFILEIMAGE");
        // An open clear popup takes priority, and dismissing it uses up this press.
        if (dialogShowing) {
            dialog.dismiss();
            dialogShowing = false;
        } else if (savedProfile != null) {
            // This branch runs only on the first qualifying press, because backEnabled is cleared
            // at its end.
            if (backEnabled) {
                if (hasUnsavedChanges) {
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Objects.requireNonNull(inflater);
                    View customView = inflater.inflate(R.layout.custom_dialog_save, null);
                    TextView headerTextView = customView.findViewById(R.id.headertext);
                    TextView centerTextView = customView.findViewById(R.id.centertext);
                    headerTextView.setTypeface(typeface);
                    centerTextView.setTypeface(typeface);
                    Button yesButton = customView.findViewById(R.id.yes);
                    Button noButton = customView.findViewById(R.id.no);

                    final PopupWindow popup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

                    // No leaves without saving. Yes goes through saveAndDismiss, which closes the
                    // popup only when both paths resolve and otherwise leaves it up with a prompt.
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                            finish();
                            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                        }
                    });
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveAndDismiss(popup);
                        }
                    });
                    // The flag is cleared as soon as the popup is shown, before the user answers
                    // it.
                    hasUnsavedChanges = false;
                } else {
                    finish();
                    overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                    hasUnsavedChanges = false;
                }
                backEnabled = false;
            }
        } else if (profileImagePath != null && signatureImagePath != null) {
            if (backEnabled) {
                if (hasUnsavedChanges) {
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Objects.requireNonNull(inflater);
                    View customView = inflater.inflate(R.layout.custom_dialog_save, null);
                    TextView headerTextView = customView.findViewById(R.id.headertext);
                    TextView centerTextView = customView.findViewById(R.id.centertext);
                    headerTextView.setTypeface(typeface);
                    centerTextView.setTypeface(typeface);
                    Button yesButton = customView.findViewById(R.id.yes);
                    Button noButton = customView.findViewById(R.id.no);

                    final PopupWindow popup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                            finish();
                            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                        }
                    });
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveAndDismiss(popup);
                        }
                    });
                    hasUnsavedChanges = false;
                }
                backEnabled = false;
            }
        } else {
            // Reached when nothing is stored and at most one image was picked, so the activity
            // closes without asking.
            finish();
            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        }
    }

    /**
     * Uses the same merge as save, preferring the picked path over the stored one for each image,
     * but also dismisses the save popup before finishing. If either path is still null, the popup
     * stays open and only the matching prompt shows.
     */
    private void saveAndDismiss(PopupWindow popup) {
        String savedProfile = store.getProfileImage().get("PROFILEIMAGE");
        String newProfile = profileImagePath;
        String finalProfile = null;
        if (savedProfile != null || newProfile != null) {
            if (newProfile != null) {
                finalProfile = newProfile;
            } else {
                finalProfile = savedProfile;
            }
        }

        String savedSignature = store.getSignatureImage().get("SIGNATUREIMAGE");
        String newSignature = signatureImagePath;
        String finalSignature = null;
        if (savedSignature != null || newSignature != null) {
            if (newSignature != null) {
                finalSignature = newSignature;
            } else {
                finalSignature = savedSignature;
            }
        }
        if (finalProfile != null) {
            if (finalSignature != null) {
                store.setProfileImage(finalProfile);
                store.setSignatureImage(finalSignature);
                Toast.makeText(Signature.this, getResources().getString(R.string.save_Data), Toast.LENGTH_SHORT).show();
                popup.dismiss();
                finish();
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
                hasUnsavedChanges = false;
            } else {
                Toast.makeText(Signature.this, getResources().getString(R.string.set_SignatureImage), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Signature.this, getResources().getString(R.string.set_ProfileImage), Toast.LENGTH_SHORT).show();
        }
    }
}
