package uz.shift.colorpicker;

/**
 * Stand-in for ShiftColorPicker's listener (uz.shift:colorpicker, not served): told the colour
 * of the cell the user tapped.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
