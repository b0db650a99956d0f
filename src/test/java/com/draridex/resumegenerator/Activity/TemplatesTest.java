/*
 * Checks the template preview and the print path. ImageList shows 17 pages whose titles come from
 * the templateName array and survive re-creation. TemplateList builds profileJson from the store,
 * loads the chosen page's Style HTML into its WebView and, once the page finishes, evaluates init
 * with the JSON quoted as a string. After the script callback and a one-second delay, it hands the
 * page to PrintManager. The PrintService shadow stands in for the system print call: it records
 * the job name and attributes and returns a job that is already complete.
 */
package com.draridex.resumegenerator.Activity;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.draridex.resumegenerator.Classes.AppConstants;
import com.draridex.resumegenerator.Classes.KKViewPager;
import com.draridex.resumegenerator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preview the templates and print a resume. */
@Config(shadows = TemplatesTest.PrintService.class)
public class TemplatesTest extends ScreenTestSupport {

    /** The print service's part, which this host lacks: it takes the job and reports it done. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static so that the test can read what the activity passed without holding a reference to
         * the shadow.
         */
        static String jobName;
        static PrintAttributes attributes;
        @RealObject
        PrintManager manager;

        /**
         * Records its arguments and builds a PrintJob through its non-public constructor with a
         * COMPLETED info, so the caller sees the job finished at once and toasts "Complete".
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes printAttributes) {
            jobName = name;
            attributes = printAttributes;
            PrintJobInfo info = new PrintJobInfo();
            info.setState(PrintJobInfo.STATE_COMPLETED);
            return ReflectionHelpers.callConstructor(PrintJob.class,
                    ReflectionHelpers.ClassParameter.from(PrintJobInfo.class, info),
                    ReflectionHelpers.ClassParameter.from(PrintManager.class, manager));
        }
    }

    @Test
    public void previewSwipesThroughSeventeenNamedTemplates() {
        grantStorage();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.viewtemplate);
        assertEquals(ImageList.class.getName(), opened(main));

        // Turning the device re-creates the screen and its pages.
        ImageList preview = Robolectric.buildActivity(ImageList.class).setup().recreate().get();
        KKViewPager pager = preview.findViewById(R.id.kk_pager);
        assertEquals(17, pager.getAdapter().getCount());
        String[] names = app().getResources().getStringArray(R.array.templateName);
        // Page 16 is the last index of the 17, and 5 is one in the middle; each title must match
        // names[page].
        for (int page : new int[]{5, 16}) {
            // Passing false skips the scroll animation; idling delivers the page change that sets
            // the title.
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            assertEquals(names[page], ((TextView) preview.findViewById(R.id.templatetitle)).getText().toString());
        }
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void printLoadsTheChosenPageFillsItAndSendsItToThePrintService() throws Exception {
        // The second and third arguments come back as address1 and address2 in profileJson.
        store().savePersonalInfo("Jane", "12 High Street", "Springfield", "e", "p", "b", "Female", "l", "n");
        // The title holds escaped quotes and the description holds a newline, so the quoting on
        // the way into JavaScript is exercised.
        lists().edit().putString("PROJECT", "[{\"projecttitle\":\"Say \\\"hi\\\"\",\"projectdescription\":\"one\\ntwo\"}]").apply();
        AppConstants.adCounter = 1;
        TemplateList templates = Robolectric.buildActivity(TemplateList.class).setup().recreate().get();
        JSONObject json = templates.profileJson;
        assertEquals("12 High Street", json.getString("address1"));
        assertEquals("Springfield", json.getString("address2"));
        assertTrue(json.getString("profile_image").startsWith("data:image/jpeg;base64,"));

        KKViewPager pager = templates.findViewById(R.id.kk_pager);
        // Index 4 selects Style_5, so the folder number is the index plus one.
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        tap(templates, R.id.rel_submit);
        WebView page = templates.webView;
        assertEquals("file:///android_asset/Style_5/Style_5.html", shadowOf(page).getLastLoadedUrl());
        // Nothing is evaluated until the page has finished loading.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());

        // The shadow WebView does not load pages, so the client's onPageFinished is called by
        // hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // JSONObject.quote escapes the JSON text into a string literal, so init receives a string
        // and not an object.
        assertEquals("init(" + JSONObject.quote(json.toString()) + ")", shadowOf(page).getLastEvaluatedJavascript());
        // Answering the script callback schedules the print.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null);

        assertNull(PrintService.jobName);
        // The print is posted one second later on the main looper, so jobName stays null until the
        // clock moves.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The job name is app_name followed by " Document " with a trailing space.
        assertEquals(string(R.string.app_name) + " Document ", PrintService.jobName);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, PrintService.attributes.getMediaSize());
        assertEquals("Complete", toast());
    }
}
