package app.tutorial.slider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.draridex.resumegenerator.R;

/**
 * The four pages of the first-run tutorial, one title and text each.
 */
public class TutorialPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] titles, texts;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.tutorial_titles);
        texts = context.getResources().getStringArray(R.array.tutorial_texts);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.tutorial_page, container, false);
        ((TextView) page.findViewById(R.id.tutorial_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.tutorial_text)).setText(texts[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
