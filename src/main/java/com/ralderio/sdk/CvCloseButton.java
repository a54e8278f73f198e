package com.ralderio.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Close control of the interstitial: a dark circle with a white cross.
 */
class CvCloseButton extends View {

	interface Listener {
		/**
		 * Invoked when the button is tapped.
		 */
		void onClick();
	}

	private Listener mListener = null;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	CvCloseButton(Context context) {
		super(context);

		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick();
				}
			}
		});
	}

	void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float w = getWidth();
		float h = getHeight();
		float r = Math.min(w, h) / 2;

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(200, 0, 0, 0));
		canvas.drawCircle(w / 2, h / 2, r, mPaint);

		// the cross fills the middle half of the circle
		float d = r / 2;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(r / 5);
		mPaint.setColor(Color.WHITE);
		canvas.drawLine(w / 2 - d, h / 2 - d, w / 2 + d, h / 2 + d, mPaint);
		canvas.drawLine(w / 2 - d, h / 2 + d, w / 2 + d, h / 2 - d, mPaint);
	}
}
