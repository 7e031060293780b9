/*
 * A horizontal progress bar counting verses read, with centred text such as "Genesis 15 %" drawn
 * over it in gray with a darker outline. Progress equals the verse total, so the percentage is
 * verses divided by the bar's max. After each global layout the fill colour is rebuilt and the
 * text baselines are recomputed, because both depend on the view's laid-out size.
 */
package com.zendafen.readingchart.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zendafen.readingchart.R;

import java.text.DecimalFormat;

public class TextProgressBar extends ProgressBar
{
	/**
	 * The percent sign makes DecimalFormat multiply by 100: 0.1234 becomes "12.3 %" and 0.15
	 * becomes "15 %".
	 */
	private static final DecimalFormat percentFormat = new DecimalFormat("#.# %");

	private Paint textPaint, strokePaint;
	/**
	 * Shown until the first updateText.
	 */
	private String progressText = "Progress 0 %";

	private int textY, strokeTextY;
	private String label;
	/**
	 * Running verse total, which is also the bar's progress value.
	 */
	private int verses;
	/**
	 * Default opaque fill colour, applied at the first layout.
	 */
	private int color = 0xff0088ff;

	public TextProgressBar(Context context, AttributeSet attrs)
	{
		super ( context, attrs );

		// Set up the text paint
		initPaints ();
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////

	private void initPaints()
	{
		textPaint = new Paint ( Paint.ANTI_ALIAS_FLAG );
		textPaint.setColor ( Color.LTGRAY );
		textPaint.setTextSize ( TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 18, getResources ().getDisplayMetrics () ) );
		textPaint.setTextAlign ( Paint.Align.CENTER );

		strokePaint = new Paint ( textPaint );
		strokePaint.setColor ( Color.DKGRAY );
		strokePaint.setStyle ( Paint.Style.STROKE );
		strokePaint.setStrokeWidth ( TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 2, getResources ().getDisplayMetrics () ) );

		// Initialize the progress bar
		Drawable progress = getResources ().getDrawable ( R.drawable.progress );
		// The same drawable serves as both progress and background until setColor replaces the
		// progress drawable.
		setProgressDrawable ( progress );
		setBackgroundDrawable ( progress );

		// Set up the after-layout call to set the rest of the drawing evenly.
		getViewTreeObserver ().addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Re-applying the colour gives the new drawable the laid-out bounds, and
				// updateText needs the real height for the baselines.
				setColor ( color );
				updateText ( verses );
				invalidate ();
			}
		} );
	}

	public void setColor(int color)
	{
		this.color = color;

		ShapeDrawable drawable = new ShapeDrawable ( new RectShape () );
		drawable.getPaint ().setColor ( color );
		// Clips the solid rectangle horizontally from the start edge in proportion to its level,
		// which ProgressBar sets from the progress value.
		ClipDrawable clipDrawable = new ClipDrawable ( drawable, Gravity.START, ClipDrawable.HORIZONTAL);
		// The new drawable has no bounds of its own, so it takes the old one's.
		Rect bounds = getProgressDrawable ().getBounds ();
		setProgressDrawable ( clipDrawable );
		getProgressDrawable ().setBounds ( bounds );
		// ProgressBar skips unchanged values, so dropping to 0 first makes the new drawable
		// receive the level for verses.
		setProgress ( 0 );
		setProgress ( verses );
	}

	public void setText(String text)
	{
		this.label = text;
		updateText ( verses );
		invalidate ();
	}

	public void addVerses(int verseCount)
	{
		// A negative count subtracts verses.
		verses += verseCount;
		updateText ( verses );
		setProgress ( verses );
	}

	public void setVerses(int verseCount)
	{
		verses = verseCount;
		updateText ( verses );
		setProgress ( verses );
	}

	private void updateText(int progress)
	{
		int max = getMax();
		// For 150 verses with max 1000 this is 0.15, formatted as "15 %".
		float percent = ((float) progress / max);
		progressText = percentFormat.format ( percent );
		// With the label "Genesis", the text becomes "Genesis 15 %".
		if(label != null)
			progressText = label + " " + progressText;

		// Set y-position for text
		Rect bounds = new Rect ();
		textPaint.getTextBounds ( progressText, 0, progressText.length (), bounds );
		// Places the baseline a third of the text height below centre: height 60 and text height
		// 30 give 60 - (30 - 10) = 40.
		textY = getHeight() - (getHeight () / 2 - bounds.height () / 3);

		bounds = new Rect ();
		strokePaint.getTextBounds ( progressText, 0, progressText.length(), bounds );
		strokeTextY = getHeight() - (getHeight () / 2 - bounds.height () / 3);
	}

	///////////////////////////////////////////////////////////////////////////
	// Draw methods
	///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The bar is drawn first so the text sits over it, stroke before fill.
		super.onDraw ( canvas );

		// Draw the text
		canvas.drawText ( progressText, getWidth () / 2, strokeTextY, strokePaint );
		canvas.drawText ( progressText, getWidth () / 2, textY, textPaint );
	}
}
