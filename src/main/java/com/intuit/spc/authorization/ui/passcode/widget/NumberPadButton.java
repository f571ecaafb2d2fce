/*
 * Draws a number pad button as a circle inscribed in its bounds, over a rectangle in the passcode
 * background color, and super.onDraw paints the button text on top. onSizeChanged keeps the
 * circle's center and radius in step with the view size. setPressed switches the fill and border
 * paints between the configured colors and 0, which is fully transparent, so the circle shows only
 * while the button is pressed.
 */
package com.intuit.spc.authorization.ui.passcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;

/**
 * <p>
 * 	Class handler for the individual {@link android.widget.Button}s added to the Passcode number pad
 * </p>
 * <p>
 * 	This extends Button purely to restyle the Button to look like a round, mobile
 * 	passcode pad
 * </p>
 */
public class NumberPadButton extends TypeFacedButton
{
	private Paint		backgroundPaint		= null;
	private Paint		circlePaint			= null;
	private Paint		borderPaint			= null;
	private int			centerX				= 0;
	private int			centerY				= 0;
	/**
	 * Half the shorter side, using integer division. For example, a 121 by 91 view gives a center
	 * of (60, 45) and a radius of 45.
	 */
	private int			outerRadius			= 0;
	private int			backgroundColor		= 0;
	private int			buttonFillColor		= 0;
	private int			buttonBorderColor	= 0;

	public NumberPadButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		backgroundColor = getResources().getColor(R.color.passcode_view_background_color);
		buttonFillColor = getResources().getColor(R.color.number_pad_button_fill_color);
		buttonBorderColor = getResources().getColor(R.color.number_pad_button_border_color);

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(backgroundColor);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		// Starts transparent, so an unpressed button shows only the background rectangle and its
		// text.
		circlePaint.setColor(0);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0);
		borderPaint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Drawing order matters: background first, then the circle fill, then the border, and the
		// text last so it stays visible over the circle.
		Rect drawingArea = new Rect();
		getDrawingRect(drawingArea);

		canvas.drawRect(drawingArea, this.backgroundPaint);
		canvas.drawCircle(this.centerX, this.centerY, this.outerRadius, this.circlePaint);
		canvas.drawCircle(this.centerX, this.centerY, this.outerRadius, this.borderPaint);

		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		super.onSizeChanged(w, h, oldw, oldh);

		this.centerX = w / 2;
		this.centerY = h / 2;
		this.outerRadius = Math.min(w, h) / 2;
	}

	@Override
	public void setPressed(boolean pressed)
	{
		super.setPressed(pressed);

		// Only the paint colors change here; the new colors show the next time onDraw runs.
		if (pressed)
		{
			this.circlePaint.setColor(this.buttonFillColor);
			this.borderPaint.setColor(this.buttonBorderColor);
		}
		else
		{
			this.circlePaint.setColor(0);
			this.borderPaint.setColor(0);
		}
	}
}
