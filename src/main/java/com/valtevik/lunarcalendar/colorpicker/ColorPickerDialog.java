/*
 * Shows a palette of swatches inside an AlertDialog. initialize and both setters must be called
 * before the dialog is shown: onCreateDialog reads the colours, and the listeners are called
 * without any check.
 */
package com.valtevik.lunarcalendar.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog offering the given colours as a palette of swatches, the selected one checked. A pick is
 * handed to the listener and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment implements OnColorSelectedListener {
	private int[] colors;
	private int selectedColor;
	private OnColorSelectedListener colorSelectedListener;
	private DialogInterface.OnDismissListener dismissListener;

	public void initialize(int[] colors, int selectedColor) {
		this.colors = colors;
		this.selectedColor = selectedColor;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		this.colorSelectedListener = listener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ColorPickerPalette palette = new ColorPickerPalette(getActivity(), null);
		// Passing this as the palette's listener routes each swatch tap to onColorSelected below.
		palette.configure(1, 3, this);
		palette.populate(colors, selectedColor);
		return new AlertDialog.Builder(getActivity()).setView(palette).create();
	}

	@Override
	public void onColorSelected(int color) {
		// The outside listener gets the colour while the dialog is still open. Dismissing
		// afterwards leads on to onDismiss.
		colorSelectedListener.onColorSelected(color);
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// super runs first so the fragment completes its own dismissal before the outside listener
		// runs, and that listener may finish the activity.
		super.onDismiss(dialog);
		dismissListener.onDismiss(dialog);
	}
}
