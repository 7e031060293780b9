/*
 * Draws a tappable rounded square labelled with a chapter number, with a filled centre that grows
 * or shrinks to show whether that chapter is read. Paints and dp sizes are set up once at
 * construction. After every global layout the text baselines, border rectangle and fill animator
 * are recomputed from the view's real size. Checking, by tap or by code, goes through
 * applyChecked. It writes the state back into the attached Reading, sets or animates the fill
 * offset, and then tells one listener. Bounds computed while the view is still zero-sized are
 * replaced when the layout listener next runs.
 */
package com.zendafen.readingchart.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;

import com.zendafen.readingchart.scripture.Reading;

public class ChapterCheckBox extends View implements Checkable
{
	/**
	 * The chapter this box mirrors; while it is null, check changes are not written anywhere and
	 * getVerseCount reports 0.
	 */
	private Reading chapter;

	// Data
	private int size;
	private int finishedColor;
	private String label;
	/**
	 * Baselines for the filled label text and its stroked copy, set by updateBounds.
	 */
	private int labelY, outlineY;

	private boolean checked;
	private int padding;
	private RectF borderRect, fillRect;
	private float cornerRadius;

	private int centerX, centerY;

	// Animations
	private ValueAnimator animator;
	/**
	 * Half the side of the filled square in pixels; the fill is drawn only when this is above 0,
	 * so the initial -1 draws no fill until a state or animator sets it.
	 */
	int offset = -1;

	/**
	 * The half-side reached when checked; see prepareAnimator for how it is derived.
	 */
	private int maxOffset;

	// Highlight
	private Paint outlinePaint, finishedPaint, labelPaint;
	private Paint borderPaint;

	// Listeners
	private CheckedChangeListener listener;
	/**
	 * True while the listener is being called, so a listener that changes the state again does not
	 * get a nested call.
	 */
	private boolean notifying;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////
	public ChapterCheckBox(Context context)
	{
		super ( context );

		initPaints ();
	}

	///////////////////////////////////////////////////////////////////////////
	// Initializers
	///////////////////////////////////////////////////////////////////////////
	private void initPaints()
	{
		setClickable ( true );
		setHapticFeedbackEnabled ( true );
		finishedColor = Color.parseColor ( "#29336d" );
		// Default value.
		label = "1";

		// Configure paints
		labelPaint = new Paint (Paint.ANTI_ALIAS_FLAG );
		labelPaint.setTypeface ( Typeface.DEFAULT_BOLD );
		labelPaint.setTextSize ( TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 18, getResources ().getDisplayMetrics () ) );
		labelPaint.setTextAlign ( Paint.Align.CENTER );
		labelPaint.setColor ( Color.LTGRAY );

		// Outline paint
		outlinePaint = new Paint ( labelPaint );
		outlinePaint.setColor ( Color.DKGRAY );
		outlinePaint.setStyle ( Paint.Style.STROKE );
		outlinePaint.setStrokeWidth ( TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 2, getResources ().getDisplayMetrics () ) );

		// Finished rectangle
		finishedPaint = new Paint ( labelPaint );
		finishedPaint.setStyle ( Paint.Style.FILL );
		finishedPaint.setColor ( finishedColor );

		// Border
		borderPaint = new Paint ( labelPaint );
		borderPaint.setStyle ( Paint.Style.STROKE );
		borderPaint.setStrokeWidth ( TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 3, getResources ().getDisplayMetrics () ) );

		// Misc values
		cornerRadius = TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 8, getResources ().getDisplayMetrics () );
		padding = (int) TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 4, getResources ().getDisplayMetrics () );
		// Preferred 48dp side, used by onMeasure.
		size = (int) TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 48, getResources ().getDisplayMetrics () );

		// Set the measurements of the view after layout
		getViewTreeObserver ().addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Runs after each layout pass, so the bounds and animator follow size changes.
				updateBounds ();
			}
		} );
	}

	private void prepareAnimator()
	{
		// Leaves the padding and half the border stroke clear on each side. For height 144px,
		// padding 12 and stroke 9: (144 - 24 - 4) / 2 = 58, a fill square of side 116.
		maxOffset = (getHeight () - padding * 2 - ((int) borderPaint.getStrokeWidth () / 2)) / 2;
		// Snaps the fill to the current state, since a freshly built animator has not moved yet.
		if ( isChecked () )
			offset = maxOffset;
		else
			offset = 0;

		// Set up the animator
		animator = ValueAnimator.ofInt ( 0, maxOffset );
		animator.setDuration ( 150 );
		animator.addUpdateListener ( new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{

				// Each frame stores the value and redraws; onDraw turns it into the square.
				offset = (Integer) animation.getAnimatedValue();
				invalidate ();
			}
		} );
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	public void setChapter(Reading chapter)
	{
		this.chapter = chapter;
		// Set the checked state without animation or haptic feedback
		applyChecked ( chapter.isRead (), true );

		// Chapter 23 gives the label "23"; the bounds must then be recomputed for the new text
		// size.
		label = Integer.toString ( chapter.getNumber () );
		// updateBounds also rebuilds the animator, which resets offset to match the stored state.
		updateBounds ();
	}

	public Reading getChapter()
	{
		return chapter;
	}

	private void updateBounds()
	{
		// Update the chapter label bounds
		Rect bounds = new Rect ();
		labelPaint.getTextBounds ( label, 0, label.length (), bounds );
		// Works out to half the height plus half the text height, so the glyphs sit centred. For
		// height 144 and text height 40 it gives 144 - (72 - 20) = 92.
		labelY = getHeight () - (getHeight () / 2 - bounds.height () / 2);

		bounds = new Rect ();
		outlinePaint.getTextBounds ( label, 0, label.length (), bounds );
		outlineY = getHeight () - (getHeight () / 2 - bounds.height () / 2);

		centerX = getWidth () / 2;
		centerY = getHeight () / 2;

		// Compute the rectangles
		borderRect = new RectF ( padding, padding, getWidth () - padding, getHeight () - padding );
		// Its edges are filled in place by onDraw on each frame.
		fillRect = new RectF ();

		prepareAnimator ();
	}

	public int getVerseCount()
	{
		if ( chapter == null )
			return 0;
		return chapter.getVerseCount ();
	}

	public void setColorFinished(int color)
	{
		finishedColor = color;
		// Only affects later draws; nothing here requests a redraw.
		finishedPaint.setColor ( color );
	}

	/// Applies and animates the check state change.
	public void applyChecked(boolean checked, boolean forceChange)
	{
		// An unchanged state returns early, with no feedback, no write-back and no listener call.
		if(this.checked == checked)
			return;

		// Set the flag.
		this.checked = checked;
		// forceChange true marks a change made in code: no haptic tap and no animation, only a
		// redraw.
		if(!forceChange)
			performHapticFeedback ( HapticFeedbackConstants.KEYBOARD_TAP );

		// Keeps the Reading model in step with the box.
		if ( chapter != null )
			chapter.setRead ( checked );

		// Set the offset value
		if ( checked )
			offset = maxOffset;
		else
			offset = 0;

		if ( !forceChange )
			animate ( checked );
		else
			invalidate ();

		// When already inside the listener call, the new state still takes effect but no further
		// notification is sent.
		if ( notifying )
			return;

		notifying = true;
		if(listener != null)
			listener.onCheckedChanged ( this, checked );
		notifying = false;
	}

	@Override
	public void setChecked(boolean checked)
	{
		// Changes through the Checkable interface get haptic feedback and animation.
		applyChecked ( checked, false );
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void toggle()
	{
		setChecked ( !checked );
	}

	@Override
	public boolean performClick()
	{
		toggle ();

		// super.performClick runs any OnClickListener and returns true if one ran, in which case
		// it plays the click sound itself; the sound here covers the case with no listener.
		boolean handled = super.performClick ();
		if ( !handled )
			playSoundEffect ( SoundEffectConstants.CLICK );

		return handled;
	}

	private void animate(boolean checked)
	{
		// Before the first layout there is no animator, so the state changes without animating.
		if ( animator == null )
			return;
		if ( checked )
		{
			// Accelerates as the fill grows from 0; the reverse below decelerates as it shrinks
			// back.
			animator.setInterpolator ( new AccelerateInterpolator (  ) );
			animator.start ();

		} else
		{
			animator.setInterpolator ( new DecelerateInterpolator (  ) );
			animator.reverse ();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Draw methods
	///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Fill the rectangle if the chapter is completed.
		if ( offset > 0 )
		{
			// The fill is a square of side 2 * offset centred on (centerX, centerY).
			fillRect.left = centerX - offset;
			fillRect.top = centerY - offset;
			fillRect.right = centerX + offset;
			fillRect.bottom = centerY + offset;
			// The fill is drawn before the border so the border stroke stays on top.
			canvas.drawRoundRect ( fillRect, cornerRadius, cornerRadius, finishedPaint );
		}

		// Draw the border
		canvas.drawRoundRect ( borderRect, cornerRadius, cornerRadius, borderPaint );
		if ( label != null )
		{
			// Stroked dark copy first, then the light gray fill over it, giving outlined text.
			canvas.drawText ( label, centerX, outlineY, outlinePaint );
			canvas.drawText ( label, centerX, labelY, labelPaint );
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// View overrides
	///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Asks for the 48dp size; resolveSize gives way to an exact size or a smaller at-most size
		// from the parent.
		int width = resolveSize ( size, widthMeasureSpec );
		int height = resolveSize ( size, heightMeasureSpec );

		setMeasuredDimension ( width, height );
	}

	public void setOnCheckedChangeListener(CheckedChangeListener listener)
	{
		this.listener = listener;
	}

	///////////////////////////////////////////////////////////////////////////
	// Listeners
	///////////////////////////////////////////////////////////////////////////
	public interface CheckedChangeListener
	{
		 /**
		  * Called once per actual state change, including changes from setChapter.
		  */
		 void onCheckedChanged( ChapterCheckBox checkBox, boolean isChecked );
	}
}
