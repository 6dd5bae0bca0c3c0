/*
 * Opens a full-screen dialog filled from its arguments and returns the edited text through
 * TextEditorListener. show stores the text, color and size as arguments, and onViewCreated reads
 * them back into the edit field, the text color and the size bar. colorCode tracks the latest pick
 * from ColorPickerAdapter. Size travels as a bar offset: the stored size minus MIN_TEXT_SIZE sets
 * the bar, and MIN_TEXT_SIZE plus the progress is reported on Done. The listener must be set on
 * the returned fragment, or Done only closes the dialog.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full screen text entry with a color row and a text size bar. Done hands the typeface, text,
 * color and size to the optional listener and closes.
 */
public class TextEditorDialog extends DialogFragment {

    public static final String TAG = TextEditorDialog.class.getSimpleName();
    /**
     * Argument keys shared by show and onViewCreated, so the two must use the same constants.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    private static final String EXTRA_TEXT_SIZE = "extra_text_size";
    /**
     * The size bar's progress is added to this, so no text comes out smaller.
     */
    private static final int MIN_TEXT_SIZE = 20;
    /**
     * The size new text starts at.
     */
    public static final int DEFAULT_TEXT_SIZE = 40;

    public interface TextEditorListener {
        void onDone(Typeface typeface, String text, int colorCode, int size);
    }

    private TextEditorListener textEditorListener;
    /**
     * Starts as the argument color and is replaced by each pick from the color row. Done reports
     * this value.
     */
    private int colorCode;

    /**
     * The values go into the arguments Bundle rather than fields, because arguments survive the
     * fragment being recreated.
     */
    public static TextEditorDialog show(AppCompatActivity activity, String inputText, int colorCode, int size) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putInt(EXTRA_TEXT_SIZE, size);
        TextEditorDialog fragment = new TextEditorDialog();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * New text starts empty and white at DEFAULT_TEXT_SIZE, which sets the bar to 40 - 20 = 20.
     */
    public static TextEditorDialog show(AppCompatActivity activity) {
        return show(activity, "", ContextCompat.getColor(activity, R.color.white), DEFAULT_TEXT_SIZE);
    }

    public void setOnTextEditorListener(TextEditorListener textEditorListener) {
        this.textEditorListener = textEditorListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window over the whole screen and removes its framed background, so
        // the inflated layout draws edge to edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText addTextEditText = view.findViewById(R.id.add_text_edit_text);
        final SeekBar textSizeSeekBar = view.findViewById(R.id.sb_text_size);
        RecyclerView colorRecycler = view.findViewById(R.id.add_text_color_picker_recycler_view);

        addTextEditText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        addTextEditText.setTextColor(colorCode);
        // The bar clamps a size below the smallest to no progress, which is the smallest size.
        textSizeSeekBar.setProgress(getArguments().getInt(EXTRA_TEXT_SIZE) - MIN_TEXT_SIZE);

        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity());
        colorAdapter.setColorListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                colorCode = color;
                addTextEditText.setTextColor(color);
            }
        });
        colorRecycler.setAdapter(colorAdapter);

        view.findViewById(R.id.add_text_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (textEditorListener != null) {
                    // The typeface is loaded from the app's assets on every Done, and it is the
                    // same font whatever was typed.
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "beyond_wonderland.ttf");
                    // Example: a bar at 15 reports a size of 20 + 15 = 35.
                    textEditorListener.onDone(typeface, addTextEditText.getText().toString(), colorCode,
                            MIN_TEXT_SIZE + textSizeSeekBar.getProgress());
                }
            }
        });
    }
}
