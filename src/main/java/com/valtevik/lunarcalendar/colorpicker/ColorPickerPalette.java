/*
 * Lays out colour swatches in a table, columnCount per row, in snake order: even rows fill left to
 * right, odd rows right to left. Each swatch gets a numbered accessibility description matching
 * its visual position, and the last row is padded with blank views. configure must run first to
 * set sizes and the click listener that every swatch shares.
 */
package com.valtevik.lunarcalendar.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.valtevik.lunarcalendar.R;

public class ColorPickerPalette extends TableLayout {

	public OnColorSelectedListener colorSelectedListener;
	private String swatchDescription;
	private String swatchDescriptionSelected;

	private int swatchSize;
	private int swatchMargin;
	private int columnCount;

	public ColorPickerPalette(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called before populate, because populate reads the swatch size, margin, column count
	 * and listener set here. A size of 1 picks the large dimensions and any other value picks the
	 * small ones.
	 */
	public final void configure(int size, int columns,
			OnColorSelectedListener listener) {
		this.columnCount = columns;
		Resources res = this.getResources();
		if (size == 1) {
			// The large size will use large swatches
			this.swatchSize = res
					.getDimensionPixelSize(R.dimen.color_swatch_large);
			this.swatchMargin = res
					.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
		} else {
			// Any other size uses small swatches
			this.swatchSize = res
					.getDimensionPixelSize(R.dimen.color_swatch_small);
			this.swatchMargin = res
					.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
		}

		this.colorSelectedListener = listener;
		this.swatchDescription = res.getString(R.string.color_swatch_description);
		this.swatchDescriptionSelected = res
				.getString(R.string.color_swatch_description_selected);
	}

	public final void populate(int[] colors, int selectedColor) {
		// With null colours the existing swatches are left untouched, whereas a non-null array
		// always rebuilds the table from scratch.
		if (colors == null) {
			return;
		}
		this.removeAllViews();

		TableRow row = new TableRow(this.getContext());
		row.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int tableElements = 0;
		int rowElements = 0;
		int rowNumber = 0;
		for (int color : colors) {
			tableElements++;

			// Selection is matched by plain int equality, so if a colour appears twice, every copy
			// shows the checkmark.
			ColorPickerSwatch colorSwatch = new ColorPickerSwatch(
					this.getContext(), color, (color == selectedColor),
					this.colorSelectedListener);

			TableRow.LayoutParams params = new TableRow.LayoutParams(
					this.swatchSize, this.swatchSize);
			params.setMargins(this.swatchMargin, this.swatchMargin,
					this.swatchMargin, this.swatchMargin);
			colorSwatch.setLayoutParams(params);

			boolean isSelected = (color == selectedColor);
			int tableElement = tableElements;
			// On odd rows, swatches are inserted at index 0, so the first one added ends up
			// rightmost. With 4 columns, the first swatch of row 1 gets (1+1)*4-0 = 8, which is
			// the eighth position read left to right.
			if (rowNumber % 2 != 0) {
				tableElement = (rowNumber + 1) * columnCount - rowElements;
			}
			colorSwatch.setContentDescription(isSelected ? String.format(
					this.swatchDescriptionSelected, tableElement) : String
					.format(this.swatchDescription, tableElement));
			if (rowNumber % 2 == 0) {
				row.addView(colorSwatch);
			} else {
				row.addView(colorSwatch, 0);
			}
			rowElements++;
			if (rowElements == this.columnCount) {
				this.addView(row);
				row = new TableRow(this.getContext());
				row.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				rowNumber++;
				rowElements = 0;
			}
		}

		// Fillers take the same size and margins as swatches, so a partial last row keeps the
		// column grid aligned. On odd rows they are inserted at the front, so they sit on the
		// left.
		if (rowElements > 0) {
			while (rowElements != this.columnCount) {
				ImageView filler = new ImageView(this.getContext());
				TableRow.LayoutParams fillerParams = new TableRow.LayoutParams(
						this.swatchSize, this.swatchSize);
				fillerParams.setMargins(this.swatchMargin, this.swatchMargin,
						this.swatchMargin, this.swatchMargin);
				filler.setLayoutParams(fillerParams);
				if (rowNumber % 2 == 0) {
					row.addView(filler);
				} else {
					row.addView(filler, 0);
				}
				rowElements++;
			}
			this.addView(row);
		}
	}
}
