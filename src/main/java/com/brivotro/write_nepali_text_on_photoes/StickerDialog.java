/*
 * Shows the four sticker drawables as a three-column grid in a bottom sheet. setupDialog inflates
 * the sheet layout and attaches StickerAdapter, whose rows index the STICKERS array by adapter
 * position. A tap decodes the chosen drawable into a bitmap and passes it to the listener, if one
 * was set through setStickerListener. The sheet closes after every tap. The listener is read at
 * click time, so it must be set before the user can pick a sticker.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet showing stickers in a grid. Picking one hands its bitmap to the optional listener.
 */
public class StickerDialog extends BottomSheetDialogFragment {

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    /**
     * Grid order follows this array, and both binding and clicking read it by position.
     */
    private static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};

    private StickerListener stickerListener;

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sticker_dialog, null);
        dialog.setContentView(view);

        RecyclerView stickerRecycler = view.findViewById(R.id.rvSticker);
        // Three columns, so four stickers fill one row and one cell of a second.
        stickerRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        stickerRecycler.setAdapter(new StickerAdapter());
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        @Override
        public int getItemCount() {
            return STICKERS.length;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            holder.imageView.setImageResource(STICKERS[position]);
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false));
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            StickerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imgSticker);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stickerListener != null) {
                            // The bitmap is decoded only on a tap, from the same array index the
                            // row was bound with.
                            stickerListener.onStickerClick(BitmapFactory.decodeResource(getResources(), STICKERS[getAdapterPosition()]));
                        }
                        // Dismisses even when no listener is set, so every tap closes the sheet.
                        dismiss();
                    }
                });
            }
        }
    }
}
