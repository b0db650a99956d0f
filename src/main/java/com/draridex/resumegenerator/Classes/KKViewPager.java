package com.draridex.resumegenerator.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages shrink (animation) and fade (down to the fade factor) as they move away
 * from the centre.
 */
public class KKViewPager extends ViewPager {
    private boolean animationEnabled;
    private boolean fadeEnabled;
    private float fadeFactor = 0.5f;

    public KKViewPager(Context context) {
        super(context);
        init();
    }

    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 0 for the centred page, 1 for a page one whole width away or more.
                float offset = Math.min(1f, Math.abs(position));
                float scale = animationEnabled ? 1f - 0.15f * offset : 1f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(fadeEnabled ? 1f - (1f - fadeFactor) * offset : 1f);
            }
        });
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeFactor(float factor) {
        fadeFactor = factor;
    }
}
