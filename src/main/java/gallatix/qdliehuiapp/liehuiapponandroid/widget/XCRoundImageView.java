/*
 * An image view that shows a bitmap drawable cut to a circle and stretched over the whole view,
 * with its height forced to its width. Every draw builds a new circular copy of the bitmap. A
 * single Paint is shared by the copy and the screen draw, and it is reset between the two.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

/**
 * 功能描述: 圆形图片
 */
public class XCRoundImageView extends ImageView {
	
	/**
	 * makeCircleBitmap leaves it anti-aliased with an SRC_IN transfer mode, which is why onDraw
	 * resets it before use.
	 */
	private Paint paint;

	public XCRoundImageView(Context context) {
		this(context, null);
	}

	public XCRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	/**
	 * 把图片剪切成园形返回
	 */
	private Bitmap makeCircleBitmap(Bitmap bitmap, int padding) {
		Bitmap output = null;
		try {
			// Draws an opaque circle with diameter min(width, height) centred on the bitmap, then
			// draws the bitmap through SRC_IN so that only pixels inside the circle stay. Example:
			// a 200×100 bitmap keeps a circle of radius 50 centred at 100,50; everything else is
			// transparent.
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(output);

			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);

			paint.setColor(0xff424242);
			int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, diameter / 2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (Exception e) {
			e.printStackTrace();
			// If building the copy throws, the head_icon drawable resource is decoded and
			// returned, with no circle cut.
			output = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.head_icon);
		}

		return output;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Only a bitmap is cut round; a colour, shape or vector drawable is drawn by ImageView.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			// The copy is scaled from its full size onto the view's full bounds, ignoring padding
			// and scale type. A 200×100 source in a 300×300 view is therefore stretched, and its
			// circle appears as an ellipse.
			bitmap = makeCircleBitmap(bitmap, 14);
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			paint.reset();
			canvas.drawBitmap(bitmap, src , rect, paint);

		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width from the parent's spec, then measures again with that width as both
		// exact dimensions, so the view is square.
		int width = this.getDefaultSize(0, widthMeasureSpec);
		int height = this.getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		final int ww = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY);
		super.onMeasure(ww, ww);
	}
	
	
}
