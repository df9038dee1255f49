/*
 * A custom Android view with two draggable thumbs that pick a sub-range of a numeric span. The
 * thumbs are stored as fractions, lowPosition and highPosition, which toX and toPosition convert
 * to and from pixels along a track inset by thumbRadius at each end. Touches move one thumb at a
 * time and keep low at or below high, and the chosen values go out only on release.
 */
package app.lottery.catalog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range between min and max. The listener gets the new range
 * when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeChangeListener<T> {
		void onRangeChanged(RangeSeekBar bar, T minValue, T maxValue);
	}

	public final T absoluteMin, absoluteMax;
	/** Thumb positions, 0..1 along the bar. */
	public double lowPosition = 0, highPosition = 1;
	public OnRangeChangeListener<T> listener;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final float thumbRadius;
	private boolean draggingLow;

	public RangeSeekBar(T min, T max, Context context) {
		super(context);
		absoluteMin = min;
		absoluteMax = max;
		// Twelve density-independent pixels, so the thumbs keep the same physical size on any
		// screen.
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeChangeListener<T> listener) {
		this.listener = listener;
	}

	private T getSelectedMinValue() {
		return toValue(lowPosition);
	}

	private T getSelectedMaxValue() {
		return toValue(highPosition);
	}

	@SuppressWarnings("unchecked")
	private T toValue(double position) {
		// Linear interpolation between the bounds: with min 1 and max 49, position 0.5 gives 25.
		// Integer bounds are rounded; any other Number type comes back as a Double.
		double value = absoluteMin.doubleValue()
				+ position * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
		if (absoluteMin instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(value));
		}
		return (T) Double.valueOf(value);
	}

	private double toPosition(float x) {
		// Inverse of toX, clamped to 0..1 so a touch past either end pins the thumb there; while
		// the track has no width, every touch maps to 0.
		double width = getWidth() - 2 * thumbRadius;
		return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / width));
	}

	private float toX(double position) {
		return (float) (thumbRadius + position * (getWidth() - 2 * thumbRadius));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width constraint the bar asks for 400 pixels; the height of three thumb radii
		// fits the circles.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 400
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (thumbRadius * 3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.GRAY);
		canvas.drawLine(toX(0), y, toX(1), y, paint);
		paint.setColor(Color.YELLOW);
		canvas.drawLine(toX(lowPosition), y, toX(highPosition), y, paint);
		paint.setColor(Color.RED);
		canvas.drawCircle(toX(lowPosition), y, thumbRadius, paint);
		paint.setColor(0xFF62B2FF);
		canvas.drawCircle(toX(highPosition), y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		double position = toPosition(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb is taken. When both thumbs sit at the same spot the distances tie,
			// so the low thumb moves only if the touch is left of it, which lets the thumbs
			// separate in either direction.
			draggingLow = Math.abs(position - lowPosition) < Math.abs(position - highPosition)
					|| (position < lowPosition);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			moveThumb(position);
			break;
		case MotionEvent.ACTION_MOVE:
			moveThumb(position);
			break;
		case MotionEvent.ACTION_UP:
			moveThumb(position);
			if (listener != null) {
				listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			}
			break;
		}
		return true;
	}

	private void moveThumb(double position) {
		if (draggingLow) {
			// Each thumb is clamped against the other, so lowPosition never exceeds highPosition.
			lowPosition = Math.min(position, highPosition);
		} else {
			highPosition = Math.max(position, lowPosition);
		}
		invalidate();
	}
}
