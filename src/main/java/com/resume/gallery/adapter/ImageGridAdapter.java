/*
 * Shows one grid cell per path in the given list, loading each image with Glide, and reports a
 * tapped cell's path to the listener. The adapter keeps the caller's list itself, so that list's
 * size decides the cell count at each layout.
 */
package com.resume.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draridex.resumegenerator.R;
import com.resume.gallery.listener.ImageSelectListener;

import java.util.ArrayList;

/**
 * A grid of the device's images, given as file paths; a tap hands that path to the listener.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not copied, so if the caller changes this list it has to notify the adapter.
     */
    private final ArrayList<String> imagePaths;
    private final ImageSelectListener listener;

    public ImageGridAdapter(Context context, ArrayList<String> imagePaths, ImageSelectListener listener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of image_grid_item to be an ImageView; any other root throws
        // ClassCastException here.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = imagePaths.get(position);
        Glide.with(context).load(path).into(holder.image);
        // Set again on every bind, so a recycled cell reports the path it now shows, not the one
        // it first held.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageSelected(path);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
