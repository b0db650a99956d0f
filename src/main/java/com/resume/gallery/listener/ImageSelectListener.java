package com.resume.gallery.listener;

/**
 * Hears which image of the grid was tapped.
 */
public interface ImageSelectListener {
    void onImageSelected(String imgpath);
}
