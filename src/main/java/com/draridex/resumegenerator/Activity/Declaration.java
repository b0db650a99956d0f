/*
 * Edits one free-text resume declaration and stores it through ResumePreferenceStore. onCreate
 * binds the views, then loadDeclaration fills the field from the store's "DECLARATION" entry, or
 * from a default string resource when nothing is stored. The save button stores non-empty text and
 * closes the activity. The clear button opens a confirmation popup that empties the field.
 * onBackPressed compares the field with the stored text, or with the default text when none is
 * stored, to choose between a one-time save prompt, closing an open clear popup, or finishing.
 */
package com.draridex.resumegenerator.Activity;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.Objects;

public class Declaration extends AppCompatActivity
{
    EditText declarationInput;
    /**
     * savedDeclaration is reread from the store on each back press; currentText holds the field's
     * text at that moment, for comparison with it.
     */
    String savedDeclaration, currentText;
    ImageView saveButton, clearButton;
    RelativeLayout mainLayout;
    TextView headerText, headerDownText;
    /**
     * Holds only the clear-confirmation popup. The save prompts in onBackPressed use a local popup
     * of the same name, so this field can only dismiss the clear popup.
     */
    PopupWindow dialogPopup;
    Typeface typeface;
    // The save prompt on back press is offered only once
    Boolean saveDialogEnabled=true;
    ResumePreferenceStore dataStore;
    /**
     * True while the clear popup is open, so that a back press closes it instead of prompting or
     * leaving.
     */
    Boolean clearDialogShowing=false;

    /**
     * Reuses the save-dialog layout with the center text swapped for the clear message. Yes
     * empties the field but does not write the store, so the stored declaration stays until the
     * user saves again. Both buttons reset clearDialogShowing.
     */
    private void showClearDialog ()
    {
        clearDialogShowing=true;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE);
        View view = Objects.requireNonNull (layoutInflater).inflate (R.layout.custom_dialog_save, null);
        TextView headerText, centerText;
        Button yesButton, noButton;

        headerText = view.findViewById (R.id.headertext);
        centerText = view.findViewById (R.id.centertext);

        headerText.setTypeface (typeface);
        centerText.setTypeface (typeface);

        centerText.setText (getResources ().getString (R.string.clear_string));

        yesButton = view.findViewById (R.id.yes);
        noButton = view.findViewById (R.id.no);

        // MATCH_PARENT makes the popup cover the screen; mainLayout only supplies the window it
        // attaches to.
        dialogPopup = new PopupWindow (view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dialogPopup.showAtLocation (mainLayout, Gravity.CENTER, 0, 0);

        noButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                dialogPopup.dismiss ();
                clearDialogShowing=false;
            }
        });

        yesButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                declarationInput.setText ("");
                dialogPopup.dismiss ();
                Toast.makeText (Declaration.this, getResources ().getString (R.string.clear_Data), Toast.LENGTH_SHORT).show ();
                clearDialogShowing=false;
            }
        });
    }

    /**
     * Only the exact empty string is refused, with a toast, and the activity stays open, so text
     * made only of spaces is stored. Any other text is written to the store and the activity
     * closes with the reverse slide animation.
     */
    private void saveDeclaration ()
    {
        if (!declarationInput.getText ().toString ().equals ("")) {
            dataStore.setDeclaration (declarationInput.getText ().toString ());
            Toast.makeText (Declaration.this, getResources ().getString (R.string.save_Data), Toast.LENGTH_SHORT).show ();
            finish ();
            overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
        }
        else {
            Toast.makeText (Declaration.this, getResources ().getString (R.string.add_Declaration), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Same rule as saveDeclaration, for the back-press prompt. On empty text only the toast is
     * shown, and both the popup and the activity stay open.
     */
    private void saveAndDismiss (PopupWindow popup) {
        if (!declarationInput.getText ().toString ().equals ("")) {
            dataStore.setDeclaration (declarationInput.getText ().toString ());
            Toast.makeText (Declaration.this, getResources ().getString (R.string.save_Data), Toast.LENGTH_SHORT).show ();
            popup.dismiss ();
            finish ();
            overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
        }
        else {
            Toast.makeText (Declaration.this, getResources ().getString (R.string.add_Declaration), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * With nothing stored, the field shows the default declaration text, which onBackPressed then
     * treats as unedited.
     */
    private void loadDeclaration ()
    {
        savedDeclaration = dataStore.getDeclaration().get("DECLARATION");
        if (savedDeclaration != null)
            declarationInput.setText (savedDeclaration);
        else
            declarationInput.setText (R.string.declaration);
    }

    /**
     * Branches on whether a declaration is stored. With none, an edit means the field differs from
     * the default text; with one, it means the field differs from the stored text. Example: stored
     * "A" and field "AB" gives the save prompt on the first press, while field "A" just finishes.
     */
    @Override
    public void onBackPressed ()
    {
        savedDeclaration = dataStore.getDeclaration().get("DECLARATION");
        currentText = declarationInput.getText ().toString ();
        if (savedDeclaration == null)
        {
            // Checked first in this branch, so a press with the clear popup open only closes that
            // popup.
            if (clearDialogShowing)
            {
                dialogPopup.dismiss ();
                clearDialogShowing=false;
            }
            else if (!getResources ().getString (R.string.declaration).equals (declarationInput.getText ().toString ()))
            {
                // Cleared right after the prompt is shown, so a later press in this branch leaves
                // the activity open; leaving then goes through the prompt's buttons or the save
                // button.
                if (saveDialogEnabled)
                {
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

                    // A local popup, separate from the dialogPopup field. It is final so the
                    // listeners below can capture it.
                    final PopupWindow dialogPopup;

                    dialogPopup = new PopupWindow (view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                    dialogPopup.showAtLocation (mainLayout, Gravity.CENTER, 0, 0);

                    // No discards the edit: the popup closes and the activity finishes without
                    // writing the store.
                    noButton.setOnClickListener (new View.OnClickListener ()
                    {
                        @Override
                        public void onClick (View view)
                        {
                            dialogPopup.dismiss ();
                            finish ();
                            overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
                        }
                    });

                    yesButton.setOnClickListener (new View.OnClickListener ()
                    {
                        @Override
                        public void onClick (View view)
                        {
                            // On an empty field saveAndDismiss keeps this popup open, so the user
                            // can type and press yes again.
                            saveAndDismiss (dialogPopup);
                        }
                    });

                    saveDialogEnabled = false;

                }
            }
            else
            {
                finish ();
                overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
            }
        }
        else
        {
            // Any difference from the stored text counts as an edit, including an emptied field.
            if (!savedDeclaration.equals (currentText)) {
                if (saveDialogEnabled) {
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
                    dialogPopup.showAtLocation (mainLayout, Gravity.CENTER, 0, 0);

                    noButton.setOnClickListener (new View.OnClickListener ()
                    {
                        @Override
                        public void onClick (View view)
                        {
                            dialogPopup.dismiss ();
                            finish ();
                            overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
                        }
                    });

                    yesButton.setOnClickListener (new View.OnClickListener ()
                    {
                        @Override
                        public void onClick (View view)
                        {
                            saveAndDismiss (dialogPopup);
                        }
                    });

                    saveDialogEnabled = false;

                }
            }
            else if (clearDialogShowing)
            {
                // Reached only when the text still equals the stored text, so here an open clear
                // popup is closed instead of the activity finishing.
                dialogPopup.dismiss ();
                clearDialogShowing=false;
            }
            else
            {
                finish ();
                overridePendingTransition (R.anim.reverse_enter,R.anim.reverse_exit);
            }
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_declaration);

        // Built with this activity as context. Every read and write in this activity goes through
        // this one instance.
        dataStore=new ResumePreferenceStore (this);

        declarationInput = findViewById (R.id.declarationtext);
        clearButton = findViewById (R.id.declaration_clear);
        saveButton = findViewById (R.id.declaration_save);
        mainLayout = findViewById (R.id.mainRelative_declaration);
        headerText = findViewById (R.id.headertext);
        headerDownText = findViewById (R.id.headerdowntext);

        // The font's asset path comes from a string resource. The face is loaded once here and
        // reused for the popups' text.
        typeface = Typeface.createFromAsset (getAssets (), getResources ().getString (R.string.font_String));
        headerText.setTypeface (typeface);
        headerDownText.setTypeface (typeface);
        declarationInput.setTypeface (typeface);

        // Must run after the views are bound, because it writes into declarationInput.
        loadDeclaration ();

        saveButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                saveDeclaration ();
            }
        });

        clearButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                showClearDialog ();
            }
        });
    }
}
