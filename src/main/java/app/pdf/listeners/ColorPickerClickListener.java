/*
 * Sends every click on the view it is attached to straight to the color picker's b(), whichever
 * view was clicked.
 */
package app.pdf.listeners;

import android.view.View;

import com.soldebex.pdf.controls.ColorPickerView;

public class ColorPickerClickListener implements View.OnClickListener {
    public final ColorPickerView colorPicker;

    public ColorPickerClickListener(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.colorPicker.b();
    }
}
