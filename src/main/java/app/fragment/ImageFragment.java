package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draridex.resumegenerator.R;

/**
 * A fragment showing a single image.
 */
public final class ImageFragment extends Fragment {
    /**
     * Both fields are set by newInstance; onCreate sets them again from the arguments and the host,
     * since the system re-creates the fragment through its empty constructor.
     */
    int imageResource;
    Context context;
    /**
     * imageResource is unboxed here, so a null Integer throws.
     */
    public static ImageFragment newInstance(Integer imageResource, Context context) {
       ImageFragment fragment = new ImageFragment();
       fragment.imageResource = imageResource;
       fragment.context = context;
       Bundle args = new Bundle();
       args.putInt("imageResource", imageResource);
       fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageResource = requireArguments().getInt("imageResource");
        context = requireContext();
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.item, container, false);
        ImageView imageView = rootView.findViewById(R.id.images);
        RequestOptions options = new RequestOptions();

        options.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
        // Glide is tied to the host's context, not to this fragment.
        RequestManager glide = Glide.with(context);
        glide.applyDefaultRequestOptions(options);
        glide.load(imageResource).into(imageView);
        // Setting a listener makes the image clickable, so its taps stop here and do not reach the
        // views behind it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the image do nothing.
            }
        });
        return rootView;
    }


}
