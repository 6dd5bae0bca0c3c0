/*
 * Adapts a list of ContentItem to grid rows. onBindViewHolder decodes the file at each item's path
 * into the row's image. The holder's click listener reads the item at the tapped position and
 * starts the detail screen with its path and name. The list is kept as passed, so changes to it
 * show once the adapter is notified.
 */
package com.brivotro.write_nepali_text_on_photoes.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotro.write_nepali_text_on_photoes.DetailImageActivity;
import com.brivotro.write_nepali_text_on_photoes.R;
import com.brivotro.write_nepali_text_on_photoes.model.ContentItem;

import java.util.ArrayList;

/**
 * The My images grid: each saved picture decoded from its file. A tap opens DetailImageActivity
 * with the item's "path" and "name".
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context context;
    private ArrayList<ContentItem> images;

    public ImageAdapter(Context context, ArrayList<ContentItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.row_my_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A quarter of each side is plenty for a two-column grid.
        options.inSampleSize = 4;
        // An inSampleSize of 4 decodes one pixel in four along each side, so a 4000 by 3000 photo
        // loads as 1000 by 750, a sixteenth of the memory.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath(), options));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_myImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a row that has moved still opens the
                    // right item.
                    ContentItem item = images.get(getAdapterPosition());
                    Intent intent = new Intent(context, DetailImageActivity.class);
                    intent.putExtra("path", item.getPath());
                    // name is null for items made with the one-argument constructor.
                    intent.putExtra("name", item.getName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
