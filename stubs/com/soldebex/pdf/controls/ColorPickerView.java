// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Stand-in for the viewer SDK's colour picker: a row of swatches and one button. A long press
 * on a swatch selects its colour (d()); the button hands the selected colour on (b()).
 */
public class ColorPickerView extends LinearLayout {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public static final int[] COLORS = {0x80FFEB3B, 0x8000E676, 0x8040C4FF, 0x80FF4081, 0x80FF9100};

    public final GridView swatches;
    public final Button button;
    public int selectedColor = COLORS[0];
    private OnColorPickedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        swatches = new GridView(context);
        swatches.setNumColumns(COLORS.length);
        swatches.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = convertView != null ? convertView : new View(parent.getContext());
                swatch.setMinimumHeight(48);
                swatch.setBackgroundColor(COLORS[position] | 0xFF000000);
                return swatch;
            }
        });
        button = new Button(context);
        button.setText("Use colour");
        addView(swatches);
        addView(button);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    /** Hands the selected colour to the listener. */
    public void b() {
        if (listener != null) {
            listener.onColorPicked(selectedColor);
        }
    }

    /** Selects the swatch's colour; false when there is no swatch at that position. */
    public boolean d(AdapterView<?> swatchView, int position) {
        if (position < 0 || position >= swatchView.getCount()) {
            return false;
        }
        selectedColor = (Integer) swatchView.getItemAtPosition(position);
        return true;
    }
}
