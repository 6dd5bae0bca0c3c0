/*
 * Feeds a RecyclerView a fixed palette of colour swatches, each drawn as a CircleView, and reports
 * the tapped swatch's colour to a single registered listener. The palette is resolved from colour
 * resources once, when the adapter is built, through loadColors. Binding and click handling both
 * index that same list by adapter position, so the list's order is both the order shown and the
 * order reported.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circleview.CircleView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    /**
     * Callback for a tapped swatch; it receives the resolved ARGB colour int, not a resource id.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(@ColorInt int colorCode);
    }

    private List<Integer> colors;

    private LayoutInflater inflater;

    /**
     * Optional; while it is null, taps on swatches are ignored.
     */
    private OnColorSelectedListener colorListener;

    /**
     * Resolves the default palette against this context before any view holder is inflated.
     */
    public ColorPickerAdapter(Context context) {

        this(context, loadColors(context));
        this.inflater = LayoutInflater.from(context);
    }

    ColorPickerAdapter(Context context, List<Integer> colorList) {

        this.inflater = LayoutInflater.from(context);
        this.colors = colorList;
    }

    /**
     * Turns twelve colour resources into ARGB ints through ContextCompat, which also applies the
     * context's theme on newer platforms. The list order fixes the swatch order: position 0 is the
     * blue resource and position 11 the yellow-green one.
     */
    public static List<Integer> loadColors(Context context) {

        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.black));
        colors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.white));
        colors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));

        return colors;

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setColorListener(OnColorSelectedListener colorListener) {

        this.colorListener = colorListener;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {

        // Only the circle colour changes per row, so a recycled holder simply takes the colour of
        // its new position.
        colorViewHolder.circleView.setCircleColor(colors.get(i));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeItem) {

        final View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);

        return new ColorViewHolder(view);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        CircleView circleView;

        public ColorViewHolder(View itemView) {

            super(itemView);
            circleView = itemView.findViewById(R.id.color_picker_view);

            // The listener field is read at click time, so a listener set after the holders exist
            // still receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (ColorPickerAdapter.this.colorListener != null) {

                        ColorPickerAdapter.this.colorListener.onColorSelected(colors.get(getAdapterPosition()));
                    }
                }
            });
        }

    }
}
