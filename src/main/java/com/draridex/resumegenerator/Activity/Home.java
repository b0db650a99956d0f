/*
 * Shows the resume-builder home screen: one card per resume section, a generate button and a clear
 * button. Each card opens that section's editor activity, and every onResume reloads the saved
 * data from a SharedPreferences file and a ResumePreferenceStore so each section title is drawn in
 * a colour gradient when filled or plain text colour when not. Generate only opens TemplateList
 * once name, education, skill and interest are all present; otherwise it shows a warning popup.
 * Clear asks for confirmation in a popup, wipes both stores and recreates the activity. Two flags
 * record which popup is open so the back key closes it before leaving the screen.
 */
package com.draridex.resumegenerator.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.HashMap;

public class Home extends AppCompatActivity implements View.OnClickListener{

    RelativeLayout submitLayout;
    CardView profileCard, educationCard, workCard, projectCard, technicalCard, interestCard, activitiesCard
            , awardsCard, referenceCard, photoCard, carrierCard, declarationCard;
    TextView profileTitle, educationTitle, workTitle, projectTitle, skillTitle, interestTitle
            , awardsTitle, activitiesTitle, referenceTitle, photoTitle, carrierTitle, declarationTitle
            , headerText, headerDownText, generateText, dialogMessage;
    ImageView clearButton;
    Typeface typeface;
    PopupWindow clearPopup, warningPopup;
    Button yesButton, noButton;
    SharedPreferences prefs, clearPrefs;
    ScrollView scrollView;
    /**
     * True only while the clear-confirmation popup is on screen; onBackPressed checks it first so
     * back dismisses the popup instead of finishing the activity.
     */
    Boolean clearDialogShowing = false;
    /**
     * Value that a list-type section holds when it is empty, and the default used for a missing
     * key, so a key that was never saved and one saved as "[]" both count as unfilled.
     */
    String emptyValue = "[]";
    /**
     * True only while the generate warning popup is on screen; onBackPressed checks it after
     * clearDialogShowing.
     */
    Boolean warningShowing = false;

    FirebaseAnalytics firebaseAnalytics;

    ResumePreferenceStore resumeData;
    /**
     * Builds a new warning popup on each call rather than reusing one, and sets warningShowing
     * first so the back key can dismiss it. The popup's own yes button is the other way to close
     * it and resets the flag.
     */
    private void showWarningDialog() {
        warningShowing = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.warning_save_dialog, null);

        TextView header = dialogView.findViewById(R.id.headertext);
        TextView body = dialogView.findViewById(R.id.centertext);

        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        header.setTypeface(typeface);
        body.setTypeface(typeface);

        Button yesButton = dialogView.findViewById(R.id.yes);

        // MATCH_PARENT in both directions makes the popup cover the whole window, with the dialog
        // layout handling its own centring and dimming.
        warningPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        warningPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningPopup.dismiss();
                warningShowing = false;
            }
        });
    }

    /**
     * Wipes every saved section: the list sections live in the shared preferences file, and the
     * personal info, photo, carrier and declaration values are held by ResumePreferenceStore, so
     * both must be cleared for onResume to show every title as unfilled.
     */
    public void clearData(){
        clearPrefs = this.getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        resumeData = new ResumePreferenceStore(this);

        clearPrefs.edit().clear().apply();
        resumeData.clearAll();

        Toast.makeText(this, getResources().getString(R.string.clear_Data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses the popup and buttons that initViews built, so initViews must have run first. The
     * message text is set here each time before showing.
     */
    public void showClearDialog(){
        clearDialogShowing = true;
        dialogMessage.setText(getResources().getString(R.string.dialog_clear));

        clearPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
        // Listeners are set again on each call; each call replaces the previous listener rather
        // than adding another.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopup.dismiss();
                clearDialogShowing = false;
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                clearPopup.dismiss();
                clearDialogShowing = false;
                // Rebuilding the activity runs onCreate and onResume again, so every section title
                // is redrawn from the now empty stores.
                recreate();
            }
        });
    }

    /**
     * Must run after setContentView because every lookup searches the inflated activity_home
     * layout. It also creates the clear popup once, and routes every card, the submit layout and
     * the clear icon to this activity's onClick.
     */
    public void initViews(){
        submitLayout = findViewById(R.id.rel_submit);
        clearButton = findViewById(R.id.clear);

        scrollView = findViewById(R.id.scroll);
        profileCard = findViewById(R.id.profileinfo);
        educationCard = findViewById(R.id.education);
        workCard = findViewById(R.id.work);
        projectCard = findViewById(R.id.project);
        technicalCard = findViewById(R.id.technical);
        interestCard = findViewById(R.id.interest);
        awardsCard = findViewById(R.id.awards);
        activitiesCard = findViewById(R.id.activities);
        referenceCard = findViewById(R.id.reference);
        photoCard = findViewById(R.id.photo);
        carrierCard = findViewById(R.id.carrierlayout);
        declarationCard = findViewById(R.id.declarationlayout);

        carrierTitle = findViewById(R.id.textcarrier);
        profileTitle = findViewById(R.id.textprofile);
        educationTitle = findViewById(R.id.texteducation);
        workTitle = findViewById(R.id.textwork);
        projectTitle = findViewById(R.id.textproject);
        skillTitle = findViewById(R.id.textskill);
        interestTitle = findViewById(R.id.textinterest);
        awardsTitle = findViewById(R.id.textawards);
        activitiesTitle = findViewById(R.id.textactivities);
        referenceTitle = findViewById(R.id.textrefrence);
        photoTitle = findViewById(R.id.textphoto);
        declarationTitle = findViewById(R.id.textdeclaratrion);

        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        generateText = findViewById(R.id.generatetext);

        // One typeface loaded from the asset path named in a string resource is shared by all the
        // header, title and dialog texts.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        carrierTitle.setTypeface(typeface);
        profileTitle.setTypeface(typeface);
        educationTitle.setTypeface(typeface);
        workTitle.setTypeface(typeface);
        projectTitle.setTypeface(typeface);
        skillTitle.setTypeface(typeface);
        interestTitle.setTypeface(typeface);
        awardsTitle.setTypeface(typeface);
        activitiesTitle.setTypeface(typeface);
        referenceTitle.setTypeface(typeface);
        photoTitle.setTypeface(typeface);
        declarationTitle.setTypeface(typeface);
        generateText.setTypeface(typeface);

        // Inflated with no parent because the view becomes the content of a PopupWindow, not part
        // of the activity's hierarchy.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_dialog_save, null);

        TextView header = dialogView.findViewById(R.id.headertext);
        dialogMessage = dialogView.findViewById(R.id.centertext);
        header.setTypeface(typeface);
        dialogMessage.setTypeface(typeface);

        yesButton = dialogView.findViewById(R.id.yes);
        noButton = dialogView.findViewById(R.id.no);

        clearPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        profileCard.setOnClickListener(this);
        educationCard.setOnClickListener(this);
        workCard.setOnClickListener(this);
        projectCard.setOnClickListener(this);
        technicalCard.setOnClickListener(this);
        interestCard.setOnClickListener(this);
        awardsCard.setOnClickListener(this);
        activitiesCard.setOnClickListener(this);
        referenceCard.setOnClickListener(this);
        photoCard.setOnClickListener(this);
        carrierCard.setOnClickListener(this);
        declarationCard.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Gatekeeper for template selection: reads the four required sections fresh from storage and
     * either warns or moves on to TemplateList.
     */
    public void generateResume(){
        prefs = this.getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        resumeData = new ResumePreferenceStore(this);
        // A null name means the personal info was never saved; the three list sections are tested
        // against emptyValue instead.
        String name = resumeData.getPersonalInfo().get("NAME");
        // Missing keys default to emptyValue, as in onResume, so a section shown unfilled there
        // blocks here too.
        String education = prefs.getString("EDUCATION", emptyValue);
        String skill = prefs.getString("SKILL", emptyValue);
        String interest = prefs.getString("INTEREST", emptyValue);

        // Example: name saved, education and skill saved, but INTEREST absent, so interest
        // defaults to "[]", the condition is true and the warning popup appears instead of the
        // template list.
        if(name == null || education.equals(emptyValue) || skill.equals(emptyValue) || interest.equals(emptyValue)){
            showWarningDialog();
        }else {
            Intent intent = new Intent(this, TemplateList.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @Override
    public void onBackPressed() {
        if(clearDialogShowing) {
            clearPopup.dismiss();
            clearDialogShowing = false;
        }else if(warningShowing){
            warningPopup.dismiss();
            warningShowing = false;
        }else{
            finish();
            overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profileinfo:
                startActivity(new Intent(this, ProfileInfo.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.education:
                startActivity(new Intent(this, Education.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.work:
                startActivity(new Intent(this, WorkExperience.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.project:
                startActivity(new Intent(this, ProjectDetails.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.technical:
                startActivity(new Intent(this, TechnicalSkill.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.interest:
                startActivity(new Intent(this, Interest.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.awards:
                startActivity(new Intent(this, AchievementAwards.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.activities:
                startActivity(new Intent(this, Activities.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.reference:
                startActivity(new Intent(this, Reference.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.photo:
                startActivity(new Intent(this, Signature.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.carrierlayout:
                startActivity(new Intent(this, CarrierObjective.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.declarationlayout:
                startActivity(new Intent(this, Declaration.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.rel_submit:
                // An analytics event carrying the button's id is logged on every generate press,
                // before and regardless of whether generateResume lets the user through.
                Bundle bundle = new Bundle();
                bundle.putInt("GenerateResumeButtonId", v.getId());
                firebaseAnalytics.logEvent("Button_GenerateResume", bundle);
                generateResume();
                break;
            case R.id.clear:
                showClearDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initViews();

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = this.getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", Context.MODE_PRIVATE);
        resumeData = new ResumePreferenceStore(this);
        HashMap<String , String> personal = resumeData.getPersonalInfo();
        HashMap<String , String> profile = resumeData.getProfileImage();
        HashMap<String , String> declaration = resumeData.getDeclaration();
        HashMap<String , String> carrier = resumeData.getCarrier();
        String name = personal.get("NAME");
        String photo = profile.get("PROFILEIMAGE");
        String declare = declaration.get("DECLARATION");
        String carrierObj = carrier.get("CARRIER");
        String skill = prefs.getString("SKILL", emptyValue);
        String education = prefs.getString("EDUCATION", emptyValue);
        String work = prefs.getString("WORK", emptyValue);
        String project = prefs.getString("PROJECT", emptyValue);
        String interest = prefs.getString("INTEREST", emptyValue);
        String award = prefs.getString("AWARD", emptyValue);
        String activity = prefs.getString("ACTIVITIES", emptyValue);
        String reference = prefs.getString("REFERENCE", emptyValue);

        // Vertical gradient from color1 at the top of the text to color2 one text-size lower;
        // CLAMP keeps the end colours beyond that span. The height is taken from carrierTitle and
        // applied to every title.
        final LinearGradient gradient = new LinearGradient(0, 0, 0, carrierTitle.getPaint().getTextSize(),
                new int[]{getResources().getColor(R.color.color1),getResources().getColor(R.color.color2)},
                new float[]{0,1}, Shader.TileMode.CLAMP);
        // Both stops use text_color, so this shader draws flat text; setting it replaces a
        // previously set gradient, letting a section that became empty revert to plain colour.
        final LinearGradient unfilledGradient = new LinearGradient(0, 0, 0, carrierTitle.getPaint().getTextSize(),
                new int[]{getResources().getColor(R.color.text_color),getResources().getColor(R.color.text_color)},
                new float[]{0,1}, Shader.TileMode.CLAMP);

        // Example: WORK absent or stored as "[]" gives unfilledGradient; any other stored string
        // gives the filled gradient.
        if (!work.equals(emptyValue)) {
            workTitle.getPaint().setShader(gradient);
        }else{
            workTitle.getPaint().setShader(unfilledGradient);
        }

        if (!project.equals(emptyValue)) {
            projectTitle.getPaint().setShader(gradient);
        }else{
            projectTitle.getPaint().setShader(unfilledGradient);
        }

        if (!education.equals(emptyValue)) {
            educationTitle.getPaint().setShader(gradient);
        }else{
            educationTitle.getPaint().setShader(unfilledGradient);
        }

        if (!skill.equals(emptyValue)) {
            skillTitle.getPaint().setShader(gradient);
        }else{
            skillTitle.getPaint().setShader(unfilledGradient);
        }

        // Name, photo, carrier and declaration come from ResumePreferenceStore maps, so their
        // filled test is a non-null value rather than a comparison with emptyValue.
        if (name != null) {
            profileTitle.getPaint().setShader(gradient);
        }else{
            profileTitle.getPaint().setShader(unfilledGradient);
        }

        if (!interest.equals(emptyValue)) {
            interestTitle.getPaint().setShader(gradient);
        }else{
            interestTitle.getPaint().setShader(unfilledGradient);
        }

        if (!award.equals(emptyValue)) {
            awardsTitle.getPaint().setShader(gradient);
        }else{
            awardsTitle.getPaint().setShader(unfilledGradient);
        }

        if (!activity.equals(emptyValue)) {
            activitiesTitle.getPaint().setShader(gradient);
        }else{
            activitiesTitle.getPaint().setShader(unfilledGradient);
        }

        if (!reference.equals(emptyValue)) {
            referenceTitle.getPaint().setShader(gradient);
        }else{
            referenceTitle.getPaint().setShader(unfilledGradient);
        }

        if (photo != null) {
            photoTitle.getPaint().setShader(gradient);
        }else{
            photoTitle.getPaint().setShader(unfilledGradient);
        }

        if (carrierObj != null) {
            carrierTitle.getPaint().setShader(gradient);
        }else{
            carrierTitle.getPaint().setShader(unfilledGradient);
        }

        if (declare != null) {
            declarationTitle.getPaint().setShader(gradient);
        }else{
            declarationTitle.getPaint().setShader(unfilledGradient);
        }
    }
}
