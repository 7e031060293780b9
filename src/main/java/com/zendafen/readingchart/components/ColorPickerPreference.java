/*
 * A settings entry that shows its title beside a tinted colour swatch and opens a colour-wheel
 * dialog when tapped. The colour is kept as an int in the preference store. It is read or seeded
 * with the default in onSetInitialValue, and rewritten when the dialog's OK is pressed. Pressing
 * OK also retints the swatch and notifies the preference framework.
 */
package com.zendafen.readingchart.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zendafen.readingchart.R;

public class ColorPickerPreference extends Preference
{
	/**
	 * Current ARGB colour, mirrored in the persisted int.
	 */
	private int color;
	private ImageView colorView;

	public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super ( context, attrs, defStyleAttr );
	}

	public ColorPickerPreference(Context context, AttributeSet attrs)
	{
		super ( context, attrs );
	}

	@Override
	protected View onCreateView(ViewGroup parent)
	{
		super.onCreateView ( parent );

		// The layout is attached to a new LinearLayout, so that wrapper is what gets returned; the
		// view built by super is discarded.
		View view = LayoutInflater.from ( getContext () ).inflate ( R.layout.preference_color_picker, new LinearLayout ( getContext () ) );
		( (TextView) view.findViewById ( R.id.title ) ).setText ( getTitle () );
		// Set the color now.
		colorView = view.findViewById ( R.id.prefColor );
		// Tints the swatch image with the current colour.
		colorView.setColorFilter ( color );

		return view;
	}

	@Override
	protected void onClick()
	{
		final Dialog dialog = ColorPickerDialogBuilder.with(getContext(), R.style.AppTheme).setTitle ( getTitle ().toString () )
				.initialColor(color)
				.wheelType ( ColorPickerView.WHEEL_TYPE.CIRCLE )
				.density(12)
				.lightnessSliderOnly().setPositiveButton ( android.R.string.ok, new ColorPickerClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors)
					{
						// Updates the field, the stored value and the swatch, then calls
						// notifyChanged so the preference list rebinds.
						color = selectedColor;
						persistInt ( color );
						colorView.setColorFilter ( color );
						notifyChanged ();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{

					}
				}).build();
		if(dialog.getWindow () != null)
			dialog.getWindow ().setWindowAnimations ( android.R.style.Animation_Dialog );
		dialog.show();
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		if (restorePersistedValue)
		{
			// Black is used when nothing is stored yet.
			color = getPersistedInt ( Color.BLACK );
		} else
		{
			// defaultValue comes from onGetDefaultValue below, so it is an Integer.
			color = (Integer) defaultValue;
			persistInt ( color );
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		// Default colour from the XML attribute, or black when the attribute is absent.
		return a.getInteger ( index, Color.BLACK );
	}
}
