/*
 * Builds the pages of a ViewPager, one image page per list item. The page count follows the list
 * size, and each page is created on demand and added to the container. Each page's ImageView is
 * returned as its own key, so isViewFromObject compares identity and destroyItem removes that same
 * view.
 */
package com.brivotro.write_nepali_text_on_photoes.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brivotro.write_nepali_text_on_photoes.model.ContentItem;

import java.util.List;

/**
 * One ImageView page per item. Each item's path is a drawable resource id written as a decimal
 * string.
 */
public class QuotesPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ContentItem> images;

    public QuotesPagerAdapter(Context context, List<ContentItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path must parse as an int; a non-numeric path throws NumberFormatException here,
        // while the page is being built.
        imageView.setImageResource(Integer.parseInt(images.get(position).getPath()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
