/*
 * One colour choice in the picker palette: a frame holding a tinted swatch image and a checkmark
 * that is visible only when the swatch was created as selected. Clicking the frame passes the
 * stored colour to the listener. With a null listener, clicks are ignored.
 */
package com.valtevik.lunarcalendar.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtevik.lunarcalendar.R;

public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {
	private int color;
	private ImageView swatchImage;
	private ImageView checkmarkImage;
	private OnColorSelectedListener listener;

	public ColorPickerSwatch(Context context, int color, boolean checked,
			OnColorSelectedListener listener) {
		super(context);
		this.color = color;
		this.listener = listener;
		// The layout is inflated into this frame itself, so both image views below are found among
		// its own children.
		LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
		this.swatchImage = (ImageView) this
				.findViewById(R.id.color_picker_swatch);
		this.checkmarkImage = (ImageView) this
				.findViewById(R.id.color_picker_checkmark);
		Drawable[] colorDrawable = new Drawable[] { this
				.getContext()
				.getResources()
				.getDrawable(R.drawable.color_picker_swatch) };
		// The swatch shape drawable is wrapped together with this colour, so the colour is applied
		// at draw time.
		this.swatchImage.setImageDrawable(new SwatchDrawable(colorDrawable,
				color));
		if (checked) {
			this.checkmarkImage.setVisibility(View.VISIBLE);
		} else {
			this.checkmarkImage.setVisibility(View.GONE);
		}
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (this.listener != null) {
			this.listener.onColorSelected(this.color);
		}
	}
}
