/*
 * Binds a fixed list of tool names to rows and maps a tap back to a ToolType by position.
 * TOOL_NAMES and ToolType must keep the same order and length: row n reports ToolType.values()[n],
 * so the seventh name, Color, reports BG_COLOR.
 */
package com.brivotro.write_nepali_text_on_photoes.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotro.write_nepali_text_on_photoes.R;

/**
 * The horizontal row of editor tools, each shown by its name. A tap reports the tool's type. The
 * names are fixed here because the adapter is built before its activity has a context.
 */
public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ToolViewHolder> {

    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    /**
     * Adding a tool needs a name here and an enum constant at the same index.
     */
    private static final String[] TOOL_NAMES = {"Brush", "Text", "Eraser", "Emoji", "Sticker", "Quotes", "Color", "Images"};

    private OnItemSelected onItemSelected;

    public EditingToolsAdapter(OnItemSelected onItemSelected, Context context) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public int getItemCount() {
        return TOOL_NAMES.length;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        holder.toolName.setText(TOOL_NAMES[position]);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {

        TextView toolName;

        ToolViewHolder(View itemView) {
            super(itemView);
            toolName = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemSelected is called without a null check, so the constructor must
                    // receive a listener. getAdapterPosition gives the row's position at tap time.
                    onItemSelected.onToolSelected(ToolType.values()[getAdapterPosition()]);
                }
            });
        }
    }
}
