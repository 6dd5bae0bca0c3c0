/*
 * Shows a bottom sheet with a row of colour swatches and two seek bars, and forwards the user's
 * choices to a PropertiesListener. onViewCreated wires one ColorPickerAdapter and registers this
 * fragment for both bars. onProgressChanged tells the bars apart by view id. A colour tap closes
 * the sheet, while moving a slider streams values and leaves the sheet open.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PropertiesDialog extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receivers get raw values: a colour int, or a bar's progress whose range is set by the
     * layout.
     */
    public interface PropertiesListener {

        void onColorChanged(@ColorInt int color);

        void onOpacityChanged(int opacity);

        void onSizeChanged(int progress);
    }

    /**
     * Optional; without it, colour taps neither report a colour nor close the sheet.
     */
    private PropertiesListener propertiesListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvColors = view.findViewById(R.id.rvColors);
        SeekBar seekBarOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar seekBarSize = view.findViewById(R.id.sbSize);

        seekBarOpacity.setOnSeekBarChangeListener(this);
        seekBarSize.setOnSeekBarChangeListener(this);

        // The swatches scroll horizontally in a single row.
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        ColorPickerAdapter adapter = new ColorPickerAdapter(getActivity());
        adapter.setColorListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int colorCode) {

                if (PropertiesDialog.this.propertiesListener != null) {
                    // The sheet is dismissed before the colour is passed on.
                    dismiss();
                    PropertiesDialog.this.propertiesListener.onColorChanged(colorCode);
                }
            }
        });
        rvColors.setAdapter(adapter);

    }


    public void setPropertiesListener(PropertiesListener propertiesListener) {
        this.propertiesListener = propertiesListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every progress change, including ones the user did not make, since fromUser is
        // not checked. For example, dragging the opacity bar to 40 sends onOpacityChanged(40).
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (propertiesListener != null)
                    propertiesListener.onOpacityChanged(progress);
                break;
            case R.id.sbSize:
                if (propertiesListener != null)
                    propertiesListener.onSizeChanged(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
