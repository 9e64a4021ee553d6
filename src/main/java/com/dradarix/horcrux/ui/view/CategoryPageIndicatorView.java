/*
 * Draws a row of dots, one per page, with the dot at the current page in the active color and all
 * others in the inactive color. setCategoryPageId stores the count and position and asks for a new
 * measure and redraw. onMeasure then sizes the view from those values and the dot dimensions read
 * from XML attributes. onDraw places the dots left to right along the top edge.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradarix.horcrux.R;

public class CategoryPageIndicatorView extends View {

	private int activeColor = Color.BLUE;
	private int inactiveColor = Color.GRAY;
	private float dotRadius = 5.0f;
	private float dotSpacing = 5.0f;
	private final Paint paint = new Paint();

	private int pageCount = 0;
	private int currentPage = 0;

	public CategoryPageIndicatorView(Context context) {
		this(context, null);
	}

	public CategoryPageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CategoryPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	/**
	 * Overrides the field defaults with styled attributes read by index. Each default applies when
	 * its attribute is absent, and the TypedArray is recycled in finally even if a read throws.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CategoryPageIndicatorView);
		if (ta != null) {
			try {
				activeColor = ta.getColor(0,
						Color.BLACK);
				inactiveColor = ta.getColor(
						2, Color.GRAY);

				dotRadius = ta.getDimension(3,
						5);
				dotSpacing = ta.getDimension(1,
						5);
			} finally {
				ta.recycle();
			}
		}
	}

	@Override protected void onDraw(Canvas canvas) {
		// With zero or one page, or a negative count, no dots are drawn.
		if (pageCount <= 1) {
			canvas.drawColor(Color.TRANSPARENT);
		} else {
			// One Paint is reused for every dot, so its color is set again before each circle.
			for (int i = 0; i < pageCount; ++i) {
				// set dot color
				if (i == currentPage) {
					paint.setColor(activeColor);
				} else {
					paint.setColor(inactiveColor);
				}

				// Dot i is centered at i spacings plus 2i+1 radii, and y equals the radius, so
				// dots touch the top edge. With radius 5 and spacing 5 the centers fall at x = 5,
				// 20 and 35.
				canvas.drawCircle(i * dotSpacing + (2 * i + 1) * dotRadius, dotRadius, dotRadius,
						paint);
			}
		}
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width, height;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Wraps the dots exactly. Three pages with radius 5 and spacing 5 give 3*10 + 2*5 =
			// 40, the right edge of the last dot.
			width = (int) (pageCount * dotRadius * 2 + (pageCount >= 1 ? (pageCount - 1) : 0)
					* dotSpacing);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = (int) (dotRadius * 2);
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Shows pageCount dots with the one at currentPage active.
	 */
	public void setCategoryPageId(int pageCount, int currentPage) {
		this.pageCount = pageCount;
		this.currentPage = currentPage;
		// Layout is requested because the wrapped width depends on pageCount, and invalidate
		// redraws the colors.
		requestLayout();
		invalidate();
	}

}
