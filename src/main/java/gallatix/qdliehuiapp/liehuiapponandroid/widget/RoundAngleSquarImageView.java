/*
 * A square image view that paints its normal drawing onto an offscreen bitmap, erases each of the
 * four corners outside a quarter ellipse, then copies the bitmap onto the real canvas. Its height
 * is forced to its width. Corner radii come from the RoundAngleAttrs.RoundAngleSquarImageView
 * attributes when attributes are given; a missing attribute falls back to 10 px. Without
 * attributes the radii are 10 dp.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.RoundAngleAttrs;

/**
 * 四角为圆角的正方形ImageView
 */
public class RoundAngleSquarImageView extends ImageView {

	//圆角弧度
	private int cornerWidth;
	/**
	 * The vertical radius. Each cut-out follows an ellipse quadrant of cornerWidth by
	 * cornerHeight.
	 */
	private int cornerHeight;
	//画笔
	private Paint maskPaint;
	/**
	 * A paint with no transfer mode, used to copy the finished offscreen bitmap onto the real
	 * canvas.
	 */
	private Paint bitmapPaint;

	public RoundAngleSquarImageView(Context context) {
		super(context);
		cornerWidth = 10;
		cornerHeight = 10;
		init(context,null);
	}

	public RoundAngleSquarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerWidth = 10;
		cornerHeight = 10;
		init(context, attrs);
	}

	public RoundAngleSquarImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		cornerWidth = 10;
		cornerHeight = 10;
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// Index 0 supplies cornerWidth and index 1 supplies cornerHeight, each keeping its 10
			// px value when that attribute is absent.
			TypedArray arrs = context.obtainStyledAttributes(attrs, RoundAngleAttrs.RoundAngleSquarImageView);
			cornerWidth = arrs.getDimensionPixelSize(0, cornerWidth);
			cornerHeight = arrs.getDimensionPixelSize(1, cornerHeight);
			arrs.recycle();
		} else {
			// Only this path scales by density: 10 on a screen of density 3.0 becomes 30 px, and
			// the float product is truncated back to int.
			float density = context.getResources().getDisplayMetrics().density;
			cornerWidth *= density;
			cornerHeight *= density;
		}
		maskPaint = new Paint();
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setAntiAlias(true);
		// DST_OUT clears the destination wherever the mask paints, so each corner path becomes
		// transparent. Only the paint's alpha matters, not its colour.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	/**
	 * Each corner path runs along the two edges into the corner, then back along the arc of the
	 * corner's ellipse, enclosing the area outside the curve. With 10 px radii, the top-left arc
	 * lies in the box 0,0 to 20,20 and sweeps from -90° by -90° to the left edge.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path sPath = new Path();
		sPath.moveTo(0, cornerHeight);
		sPath.lineTo(0, 0);   
		sPath.lineTo(cornerWidth, 0);
		sPath.arcTo(new RectF(0, 0, cornerWidth*2, cornerHeight*2), -90f, -90f);
		sPath.close();
		canvas.drawPath(sPath, maskPaint); 
	}
	
	private void drawBottomLeftCorner(Canvas canvas) {
		Path sPath = new Path();
		sPath.moveTo(0, getHeight() - cornerHeight);
		sPath.lineTo(0, getHeight());
		sPath.lineTo(cornerWidth, getHeight());   
		sPath.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth*2+0, getHeight()), 90f, 90f);
		sPath.close();
		canvas.drawPath(sPath, maskPaint);
	}
	
	private void drawBottomRightCorner(Canvas canvas) {
		Path sPath = new Path();
		sPath.moveTo(getWidth() - cornerWidth, getHeight());
		sPath.lineTo(getWidth(), getHeight());   
		sPath.lineTo(getWidth(), getHeight() - cornerHeight);
		sPath.arcTo(new RectF(getWidth() - cornerWidth * 2, 
				getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0f, 90f);
		sPath.close(); 
		canvas.drawPath(sPath, maskPaint);
	}
	
	private void drawTopRightCorner(Canvas canvas) {
		Path sPath = new Path();
		sPath.moveTo(getWidth() , cornerHeight);
		sPath.lineTo(getWidth(), 0);   
		sPath.lineTo(getWidth() - cornerWidth, 0);
		sPath.arcTo(new RectF(getWidth()-cornerWidth*2, 0, getWidth(), cornerHeight*2+0), -90f, 90f);
		sPath.close(); 
		canvas.drawPath(sPath, maskPaint);
	}
	
	/**
	 * The corners have to be erased after super.draw has painted onto the offscreen canvas,
	 * because DST_OUT only clears pixels that are already there.
	 */
	@Override
	public void draw(Canvas canvas) {
		Bitmap bd = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas sCanvas = new Canvas(bd);
		super.draw(sCanvas);
		drawTopLeftCorner(sCanvas);
		drawTopRightCorner(sCanvas);
		drawBottomLeftCorner(sCanvas);
		drawBottomRightCorner(sCanvas);
		canvas.drawBitmap(bd, 0, 0, bitmapPaint); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width from the parent's spec, then measures again with that width as both
		// exact dimensions, so the height follows the width.
		int width = this.getDefaultSize(0, widthMeasureSpec);
		int height = this.getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		final int ww = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		super.onMeasure(ww, ww);
	}
}
