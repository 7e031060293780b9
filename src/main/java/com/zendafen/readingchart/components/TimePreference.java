/*
 * A settings entry that picks a time of day in a dialog and stores it as an "H:M" string with
 * unpadded fields, such as "13:5". The hour and minute fields are parsed from that string and fed
 * to the picker when the dialog opens. OK writes the picker's values back if the change listener
 * accepts them. formatTime renders the stored value in 12-hour form.
 */
package com.zendafen.readingchart.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

public class TimePreference extends DialogPreference
{
	private TimePicker timePicker;
	/**
	 * Last parsed time, on a 24-hour clock.
	 */
	private int hour, minute;

	public TimePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
	}

	@Override
	protected View onCreateDialogView()
	{
		timePicker = new TimePicker(getContext());
		return timePicker;
	}

	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);

		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);

		// Cancel leaves the stored time untouched.
		if (!positiveResult)
			return;

		// The fields are joined without padding, so 9:05 is stored as "9:5".
		String time = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();

		// A listener returning false vetoes the change.
		if(callChangeListener(time))
		{
			setTime ( time );
			persistString ( time );
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		// "8:00" is the fallback when nothing is stored.
		setTime ( restorePersistedValue ? getPersistedString ( "8:00" ) : defaultValue.toString () );
		// formatTime reads the stored value, so a default that is not restored is stored too.
		if ( !restorePersistedValue )
			persistString ( defaultValue.toString () );
	}

	private void setTime( String time )
	{
		// Needs a colon with integers on both sides; otherwise the array index or parseInt throws.
		String[] pieces = time.split( ":" );
		hour = Integer.parseInt( pieces[0] );
		minute = Integer.parseInt( pieces[1] );
	}

	/**
	 * Gets the time as a user-appropriate string.
	 * @return The time the user selected.
	 */
	public String formatTime()
	{
		// Reads the stored string, so the result reflects the last persisted value, not an
		// unconfirmed picker choice.
		setTime ( getPersistedString ( "8:00" ) );
		String postfix = "AM";
		int hr = hour;
		// Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 lose 12 and get PM; "13:5" gives
		// "1:05 PM".
		if ( hr >= 12 )
		{
			postfix = "PM";
			if ( hr > 12 )
				hr -= 12;
		} else
		if ( hr == 0 )
			hr = 12;

		StringBuilder builder = new StringBuilder ();
		builder.append ( hr ).append ( ":" );
		if ( minute < 10 )
			builder.append ( "0" );
		return builder.append ( minute ).append ( " " ).append ( postfix ).toString ();
	}

	public static int parseHour(String time)
	{
		// Same "H:M" parsing as setTime, for callers holding the raw string.
		return Integer.parseInt( time.split ( ":" )[0] );
	}

	public static int parseMinute(String time)
	{
		return Integer.parseInt( time.split ( ":" )[1] );
	}
}
