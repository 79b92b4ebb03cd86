/*
 * Hands a long-press on an adapter item to the color picker's d, with the adapter view and the
 * item position. It returns d's result, which Android reads as whether the long-press was
 * consumed.
 */
package app.pdf.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.soldebex.pdf.controls.ColorPickerView;

public class ColorPickerLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ColorPickerView colorPicker;

    public ColorPickerLongClickListener(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
        return this.colorPicker.d(adapterView, itemPosition);
    }
}
