/*
 * Lets the user pick a resume template from a paged gallery and print it as a document through the
 * Android print framework. onCreate reads the saved profile fields and list sections into one JSON
 * object, builds a WebView in code and wires the pager and print button. A tap logs an analytics
 * event and may show an interstitial ad. loadStyle then loads the matching bundled HTML page,
 * passes the JSON to its init() once it finishes, and init's callback opens a wait dialog that
 * prints the WebView a second later. selectedPage, webView and profileJson are the shared state
 * this chain reads.
 */
package com.draridex.resumegenerator.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImageFragmentPagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.draridex.resumegenerator.Classes.AppConstants;
import com.draridex.resumegenerator.Classes.ImageConverter;
import com.draridex.resumegenerator.Classes.KKViewPager;
import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateList extends AppCompatActivity {
    /**
     * Created in onCreate, loaded as a video ad in onResume when not ready, and shown by
     * showAdThenLoad.
     */
    StartAppAd startAppAd;

    ResumePreferenceStore profileStore;
    SharedPreferences prefs;
    KKViewPager viewPager;
    TextView generateText;
    /**
     * Built once in onCreate and sent unchanged to every template; every scalar key holds a string
     * and every list key an array unless parsing failed part way.
     */
    JSONObject profileJson;
    String gender, language, nationality, profileImageUri;
    /**
     * Pager position n loads asset folder Style_(n+1), so the image order must match the folder
     * numbers: position 0 shows template_01 and loads Style_1, position 16 shows template_17 and
     * loads Style_17.
     */
    ArrayList<Integer> templateIds = new ArrayList<Integer>(Arrays.asList(R.drawable.template_01,R.drawable.template_02,R.drawable.template_03,
            R.drawable.template_04,R.drawable.template_05,R.drawable.template_06,R.drawable.template_07,R.drawable.template_08,
            R.drawable.template_09,R.drawable.template_10,R.drawable.template_11,R.drawable.template_12,R.drawable.template_13,
            R.drawable.template_14,R.drawable.template_15,R.drawable.template_16,R.drawable.template_17));
    /**
     * selectedPage is set only by the pager's onPageScrolled, as the decimal text of a position.
     */
    WebView webView;String selectedPage;
    Typeface typeface;RelativeLayout submitLayout;

    /**
     * Holds the style folder number only while loadStyle builds the URL, then goes back to 0.
     */
    TextView headerText, headerDownText;int styleIndex=0;
    String name, address, address1, email, phone, birthDate, profileImagePath, signatureImagePath, careerObjective,
            declaration, signImageUri;

    private FirebaseAnalytics firebaseAnalytics;

    // Shows an interstitial once the print counter reaches its limit, otherwise loads the template directly.
    private void showAdThenLoad(){
        // Counter cycle: showing an ad resets it to 1, and each later tap without an ad adds one,
        // so with a limit of 3 ads come on taps 1, 4, 7 and so on.
        if (AppConstants.adCounter==AppConstants.adFrequency){
            if (startAppAd.isReady()) {
                AppConstants.adCounter = 1;
                // Printing waits until the ad closes or fails to show, so the print dialog never
                // opens behind it.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // adHidden and adNotDisplayed go on to loadStyle; the others do nothing.
                        loadStyle();
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        loadStyle();
                    }
                });
            } else {
                // The counter is left at the limit here, so the next tap tries the ad again.
                loadStyle();
            }
        }
        else{
            AppConstants.adCounter++;
            loadStyle();
        }
    }

    private void setupViewPager(){
        viewPager = findViewById(R.id.kk_pager);
        viewPager.setAdapter(new ImageFragmentPagerAdapter(getSupportFragmentManager(), TemplateList.this, templateIds));
        // The position is recorded in onPageScrolled rather than onPageSelected; that callback
        // reports the first visible page while scrolling and the current page at rest.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stored as text because loadStyle compares strings.
                selectedPage=String.valueOf(position);
            }
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        viewPager.setAnimationEnabled(true);
        viewPager.setFadeEnabled(true);
        viewPager.setFadeFactor(0.6f);
    }

    /**
     * Hands the WebView's content to the system print service: Lollipop and later name the
     * document and force ISO A4, KitKat uses default attributes, and older versions return without
     * printing.
     */
    public void printWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PrintManager printManager = (PrintManager)this.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("My Resume");
            String jobName = this.getString(R.string.app_name) + " Document ";
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
            PrintJob printJob = printManager.print(jobName, printAdapter, builder.build());
            // The job's state is read once, right after print() returns, so a toast shows only if
            // the job had already completed or failed by then.
            if (printJob.isCompleted()) {
                Toast.makeText(this.getApplicationContext(), "Complete", Toast.LENGTH_LONG).show();
            } else if (printJob.isFailed()) {
                Toast.makeText(this.getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }
        } else {
            // PrintManager and createPrintDocumentAdapter need KitKat, so older devices get no
            // print at all.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            PrintManager printManager = (PrintManager)this.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            printManager.print(this.getString(R.string.app_name) + " Document", printAdapter, (new PrintAttributes.Builder()).build());
        }

    }

    /**
     * Shows a wait dialog and, after the delay, dismisses it and prints the WebView. It runs once
     * the page has loaded and its init() has filled it.
     */
    public void showProgressThenPrint(){
        // Runs on the UI thread, where the evaluateJavascript callback arrives; the Handler below
        // posts to that same thread, so the dismiss and the print stay on it.
        final ProgressDialog progressDialog = new ProgressDialog(TemplateList.this, R.style.Dailog);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // A further 1000 ms lets the filled page lay out before it is printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Prints the shared webView field, which at this point holds the template page
                // init() just filled.
                printWebView(webView);
            }
        }, 1000);
    }

    /** Runs once a page's init() has filled it. */
    private final ValueCallback<String> printWhenFilled = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            // The value init() returns is ignored; the callback only marks that the script has
            // run.
            showProgressThenPrint();
        }
    };

    /**
     * Loads the style matching the selected page into the WebView, injects the profile once it has
     * loaded, and starts the delayed print once init() has run.
     */
    public void loadStyle(){
        // With no recorded page nothing loads and nothing prints for this tap.
        if (!selectedPage.equals("")){
            if (selectedPage.equals("0")){
                // The client is set before loadUrl so this load's onPageFinished reaches it; each
                // call replaces the previous client, so only the latest selected style triggers
                // init() and a print.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // After the page loads, the template's init function receives the profile
                        // JSON as a quoted string literal, so quotes and newlines in it survive.
                        webView.evaluateJavascript("init("+JSONObject.quote(profileJson.toString())+")", printWhenFilled);
                    }
                });
                webView.loadUrl("file:///android_asset/Style_1/Style_1.html");
                // Uses the default WebChromeClient for the page's browser-level callbacks.
                webView.setWebChromeClient(new WebChromeClient());
            }
            else{
                // Template pages are zero-based, style folders start at 1.
                styleIndex = Integer.parseInt(selectedPage)+1;
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        webView.evaluateJavascript("init("+JSONObject.quote(profileJson.toString())+")", printWhenFilled);
                    }
                });
                // Example: selectedPage "4" gives styleIndex 5 and loads Style_5/Style_5.html, the
                // page for template_05.
                webView.loadUrl("file:///android_asset/Style_"+styleIndex+"/Style_"+styleIndex+".html");
                webView.setWebChromeClient(new WebChromeClient());
                // The URL is already built, so the reset does not affect the load in flight.
                styleIndex = 0;
            }
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must come right after finish() to swap the exit animation for
        // the reverse pair.
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        startAppAd = new StartAppAd(this);

        submitLayout = findViewById(R.id.rel_submit);
        headerDownText = findViewById(R.id.headerdowntext);
        headerText = findViewById(R.id.headertext);
        generateText = findViewById(R.id.generatetext);
        // The font asset path comes from a string resource and is applied to the header, subheader
        // and button labels.
        typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        generateText.setTypeface(typeface);
        setupViewPager();
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The event carries the tapped view's id so analytics can tell the print taps
                // apart.
                bundle.putInt("PrintResumeButtonId",view.getId());
                firebaseAnalytics.logEvent("Button_Print_Resume",bundle);
                // All the profile data used by the print is built later in onCreate, before the
                // user can tap.
                showAdThenLoad();
            }
        });

        // This preferences file holds the list sections as JSON array strings; personal fields
        // come from ResumePreferenceStore instead.
        prefs = this.getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        profileStore = new ResumePreferenceStore(this);
        // Writes the raw activities string to standard output.
        System.out.println("****************"+prefs.getString("ACTIVITIES",""));
        HashMap<String, String> profileDetails = profileStore.getPersonalInfo();

        name =profileDetails.get("NAME");
        address1 =profileDetails.get("ADDRESS1");
        address =profileDetails.get("ADDRESS");
        // Only address gets an early empty default; the JSON step below maps null or empty to ""
        // for every scalar anyway.
        if(address==null){address = "";}
        email =profileDetails.get("EMAIL");
        phone =profileDetails.get("PHONE");
        birthDate =profileDetails.get("BIRTH");
        gender =profileDetails.get("STATUS");
        language =profileDetails.get("LANGUAGES");
        nationality =profileDetails.get("NATIONALITY");

        profileImagePath = profileStore.getProfileImage().get("PROFILEIMAGE");
        signatureImagePath = profileStore.getSignatureImage().get("SIGNATUREIMAGE");
        careerObjective = profileStore.getCarrier().get("CARRIER");
        // A saved career objective is used if present; otherwise the string resource text is used,
        // and declaration below follows the same rule.
        if(careerObjective==null){careerObjective = getString(R.string.career_objective);}

        declaration = profileStore.getDeclaration().get("DECLARATION");
        if(declaration==null){declaration = getString(R.string.declaration);}

        // Fall back to the bundled placeholder images when none were chosen.
        if(profileImagePath==null){
            Uri defaultImage = Uri.parse("file:///android_asset/profile.jpg");
            // The converted string, not the asset URI itself, becomes the profile_image value.
            profileImageUri = new ImageConverter().uriToString(this,defaultImage);
        }
        else
            profileImageUri = profileImagePath;

        if(signatureImagePath==null){
            Uri defaultImage = Uri.parse("file:///android_asset/signature.png");
            signImageUri = new ImageConverter().uriToString(this,defaultImage);
            System.out.println("---------------"+signImageUri);
        }
        else
            signImageUri = signatureImagePath;

        // Built in code rather than taken from the layout; JavaScript must be on or init() never
        // runs and the print never starts.
        webView = new WebView(this);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The user agent string comes from AppConstants and is sent with the page's requests.
        webView.getSettings().setUserAgentString(AppConstants.userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        profileJson = new JSONObject();
        try {
            // Null or empty values become "", so the template always receives a string; for
            // example a missing name gives "name":"".
            profileJson.put("name",name!=null&&!name.isEmpty()?name:"");
            profileJson.put("address1",address1!=null&&!address1.isEmpty()?address1:"");
            profileJson.put("address2",address!=null&&!address.isEmpty()?address:"");
            profileJson.put("email",email!=null&&!email.isEmpty()?email:"");
            profileJson.put("phone",phone!=null&&!phone.isEmpty()?phone:"");
            profileJson.put("birth_date",birthDate!=null&&!birthDate.isEmpty()?birthDate:"");
            profileJson.put("gender",gender!=null&&!gender.isEmpty()?gender:"");
            profileJson.put("language",language!=null&&!language.isEmpty()?language:"");
            profileJson.put("nationality",nationality!=null&&!nationality.isEmpty()?nationality:"");
            profileJson.put("profile_image",profileImageUri!=null&&!profileImageUri.isEmpty()?profileImageUri:"");
            profileJson.put("carrier",careerObjective!=null&&!careerObjective.isEmpty()?careerObjective:"");
            profileJson.put("declaration",declaration!=null&&!declaration.isEmpty()?declaration:"");
            profileJson.put("sign_image",signImageUri!=null&&!signImageUri.isEmpty()?signImageUri:"");

            // getString returns "" for a missing key, which the checks below treat like null.
            String education = prefs.getString("EDUCATION","");
            String work = prefs.getString("WORK","");
            String project = prefs.getString("PROJECT","");
            String skill = prefs.getString("SKILL","");
            String interest = prefs.getString("INTEREST","");
            String award = prefs.getString("AWARD","");
            String activity = prefs.getString("ACTIVITIES","");
            String reference = prefs.getString("REFERENCE","");

            // A stored value is parsed as a JSON array, and an empty or missing one becomes an
            // empty array, so the template can loop over every list key without checking it
            // exists.
            if(education!=null && !education.equals("") ){
                JSONArray jsonArray = new JSONArray(education);
                profileJson.put("education",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("education",jsonArray);
            }

            // The key names put here, such as works and projects, are the names init() receives,
            // so renaming one changes what the templates see.
            if(work!=null && !work.equals("") ){
                JSONArray jsonArray = new JSONArray(work);
                profileJson.put("works",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("works",jsonArray);
            }

            if(project!=null && !project.equals("") ){
                JSONArray jsonArray = new JSONArray(project);
                profileJson.put("projects",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("projects",jsonArray);
            }

            if(skill!=null && !skill.equals("") ){
                JSONArray jsonArray = new JSONArray(skill);
                profileJson.put("skills",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("skills",jsonArray);
            }

            if(interest!=null && !interest.equals("") ){
                JSONArray jsonArray = new JSONArray(interest);
                profileJson.put("interest",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("interest",jsonArray);
            }

            if(award!=null && !award.equals("") ){
                JSONArray jsonArray = new JSONArray(award);
                profileJson.put("awards",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("awards",jsonArray);
            }

            if(activity!=null && !activity.equals("") ){
                JSONArray jsonArray = new JSONArray(activity);
                profileJson.put("activities",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("activities",jsonArray);
            }

            if(reference!=null && !reference.equals("") ){
                JSONArray jsonArray = new JSONArray(reference);
                profileJson.put("reference",jsonArray);
            }
            else{
                JSONArray jsonArray = new JSONArray();
                profileJson.put("reference",jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Writes the finished JSON to standard output.
        System.out.println("<><> "+profileJson.toString());

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a video ad can load in the background and be ready by the next
        // print tap.
        if (!startAppAd.isReady()) {
            startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
        }
    }

}
