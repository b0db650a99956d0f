/*
 * Shows the bundled resume template previews in a swipeable pager with a fading page animation.
 * The page images come from a fixed list of drawables and the caption from a string array, matched
 * by position as the pager scrolls. The back key and the back layout both close the screen with
 * the reverse slide animation.
 */
package com.draridex.resumegenerator.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImageSlideAdapter;

import com.draridex.resumegenerator.Classes.KKViewPager;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageList extends AppCompatActivity{
    /**
     * Finishes with the reverse slide animation before handing the back press to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
        super.onBackPressed();
    }

    /**
     * Seventeen template preview drawables in page order; the pager's position indexes this list
     * and templateNames alike.
     */
    ArrayList<Integer> templateIds = new ArrayList<Integer>(Arrays.asList(R.drawable.template_01, R.drawable.template_02, R.drawable.template_03, R.drawable.template_04,
            R.drawable.template_05, R.drawable.template_06, R.drawable.template_07, R.drawable.template_08, R.drawable.template_09, R.drawable.template_10,
            R.drawable.template_11, R.drawable.template_12, R.drawable.template_13, R.drawable.template_14, R.drawable.template_15, R.drawable.template_16,
            R.drawable.template_17));

    KKViewPager pager;
    RelativeLayout backLayout;
    TextView templateTitle, headerText, headerDownText;
    ArrayList<String> templateNames;
    Typeface typeface;

    /**
     * Needs templateNames set before it runs, because the scroll listener reads it from the first
     * scroll callback onward.
     */
    private void setupPager() {
        pager = findViewById(R.id.kk_pager);
        pager.setAdapter(new ImageSlideAdapter(getSupportFragmentManager(), this, templateIds));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                templateTitle.setText(templateNames.get(position));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page transitions are animated with fading, at a fade factor of 0.6.
        pager.setAnimationEnabled(true);
        pager.setFadeEnabled(true);
        pager.setFadeFactor(0.6f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_template);

        templateTitle = findViewById(R.id.templatetitle);
        backLayout = findViewById(R.id.back_relative);
        headerText = findViewById(R.id.headertext);
        headerDownText = findViewById(R.id.headerdowntext);
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.reverse_enter, R.anim.reverse_exit);
            }
        });

        // Entries must follow the same order as templateIds and have at least as many items, or a
        // position would show the wrong name or go out of range.
        templateNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.templateName)));

        setupPager();

    }
}
