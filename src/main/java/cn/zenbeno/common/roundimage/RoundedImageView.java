package cn.zenbeno.common.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixtaren.app.deliveryapp.R;

/**
 * 圆角图片: an ImageView drawn inside a rounded rectangle (riv_corner_radius) or an oval
 * (riv_oval), with an optional border (riv_border_width, riv_border_color).
 */
public class RoundedImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mCornerRadius;
	private float mBorderWidth;
	private boolean mOval;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
		mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK));
		mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mBorderWidth / 2;
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPath.reset();
		if (mOval) {
			mPath.addOval(mRect, Path.Direction.CW);
		} else {
			mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			canvas.drawPath(mPath, mBorderPaint);
		}
	}
}
