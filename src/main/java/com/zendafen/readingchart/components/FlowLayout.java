/*
 * Lays out children left to right and wraps to a new row when the next child would pass the
 * available width or the previous child asked for a line break. onMeasure sizes the group and also
 * records each child's position in its FlowLayoutParams. onLayout then applies those positions
 * unchanged, so layout relies on a measure pass having run first.
 */
package com.zendafen.readingchart.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zendafen.readingchart.R;

public class FlowLayout extends ViewGroup
{
	/**
	 * Default gap before each child, used only when the child's own spacing is -1 or less.
	 */
	private int horizontalSpacing;
	/**
	 * Gap added between rows.
	 */
	private int verticalSpacing;

	public FlowLayout(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getPaddingTop();
		int currentWidth = getPaddingLeft();
		int widest = 0;
		int currentHeight = 0;

		boolean newLine = false;

		// Measure children
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();

			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			// Check if we need a new row.
			if(newLine || (currentWidth + child.getMeasuredWidth()) > width)
			{
				// The finished row's height is its tallest child.
				height += currentHeight + verticalSpacing;
				widest = Math.max(widest, currentWidth);
				currentHeight = 0;
				currentWidth = getPaddingLeft();
			}

			// Calculate the location of the child.
			int spacing = horizontalSpacing;
			// Params made in code start with spacing 0, so only XML params with no spacing
			// attribute (-1) fall back to horizontalSpacing.
			if(params.spacing > -1)
				spacing = params.spacing;

			// The spacing is a gap before the child and counts in the row's width.
			params.x = currentWidth + spacing;
			params.y = height;

			currentWidth += spacing + child.getMeasuredWidth();
			currentHeight = Math.max(currentHeight, child.getMeasuredHeight());

			// A break flag on this child applies to the next child.
			newLine = params.newLine;
		}

		// Width is the widest row plus side padding; resolveSize then fits both sizes to the
		// parent's specs.
		int maxWidth = Math.max(widest, currentWidth) + getPaddingRight();
		int maxHeight = height + currentHeight + getPaddingBottom();

		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();

			// Positions are relative to this group and come from the measure pass; l, t, r and b
			// are not used.
			child.layout(params.x, params.y, params.x + child.getMeasuredWidth(), params.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p)
	{
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams()
	{
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p)
	{
		// Only width and height carry over; spacing and newLine start at 0 and false.
		return new FlowLayoutParams(p.width, p.height);
	}

	public static class FlowLayoutParams extends LayoutParams
	{
		public boolean newLine;
		public int spacing;
		/**
		 * Written by onMeasure and read by onLayout.
		 */
		private int x, y;

		public FlowLayoutParams(int w, int h)
		{
			super(w, h);
		}

		public FlowLayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);

			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_layoutParams);
			try
			{
				// -1 marks an absent attribute.
				spacing = a.getDimensionPixelSize(R.styleable.FlowLayout_layoutParams_layout_spacing, -1);
				newLine = a.getBoolean(R.styleable.FlowLayout_layoutParams_layout_newLine, false);
			} finally
			{
				a.recycle();
			}
		}
	}
}
