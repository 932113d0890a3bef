/*
 * Callback that receives the colour chosen in the picker as an int.
 */
package com.valtevik.lunarcalendar.colorpicker;

public interface OnColorSelectedListener {

	void onColorSelected(int color);
}
