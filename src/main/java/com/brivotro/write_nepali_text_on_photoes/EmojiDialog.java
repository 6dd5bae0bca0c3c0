/*
 * Shows a bottom sheet holding a five-column grid of emoji strings and passes the tapped one to a
 * registered listener before closing. setupDialog builds the sheet's content and hooks the sheet
 * behaviour so that a hidden sheet dismisses the fragment. It then installs the inner adapter,
 * which loads its list from PhotoEditor.getEmojis when it is created. Each tap reads the listener
 * field at that moment, so setEmojiListener can be called at any time before the user taps.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivotro.write_nepali_text_on_photoes.pheng.PhotoEditor;

import java.util.ArrayList;

public class EmojiDialog extends BottomSheetDialogFragment {

    public interface EmojiSelectedListener {
        void onEmojiSelected(String emojiUnicode);
    }

    private EmojiSelectedListener emojiListener;

    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so hiding the sheet by
     * swiping also ends the dialog fragment. Slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_emoji_dialog, null);
        dialog.setContentView(view);

        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // so its layout params carry the BottomSheetBehavior that the callback is attached to. The
        // instanceof test skips the hookup if some other behaviour is present.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView emojiRecycler = view.findViewById(R.id.rvEmoji);
        // The grid shows five emoji per row.
        emojiRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        EmojiAdapter emojiAdapter = new EmojiAdapter();
        emojiRecycler.setAdapter(emojiAdapter);
    }


    public void setEmojiListener(EmojiSelectedListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        ArrayList<String> emojis;

        EmojiAdapter() {
            // The list is read once per adapter. setupDialog creates a new adapter each time it
            // runs, so the list is read again at that point.
            emojis = PhotoEditor.getEmojis(getActivity());

        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        @Override
        public void onBindViewHolder(EmojiAdapter.EmojiViewHolder holder, final int position) {
            holder.textView.setText(emojis.get(position));
        }

        @Override
        public EmojiAdapter.EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_emoji, parent, false);

            return new EmojiViewHolder(itemView);
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            EmojiViewHolder(View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.txtEmoji);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called only when one is set, but the sheet is dismissed
                        // after this branch on every tap.
                        if (emojiListener != null) {
                            EmojiDialog.this.emojiListener.onEmojiSelected(emojis.get(getAdapterPosition()));
                        }
                        dismiss();
                    }
                });
            }
        }
    }
}
