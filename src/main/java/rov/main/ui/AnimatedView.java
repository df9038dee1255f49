/*
 * Draws the planet_ligts bitmap rotated about a pivot, with the angle growing by 0.1 degree per
 * frame from -60 up to 240 and then jumping back. Each onDraw advances the angle, draws, and posts
 * r on the handler 30 ms later; r calls invalidate, which brings the next onDraw and keeps the
 * loop running.
 */
package rov.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import rov.main.R;

/**
 * Image view that keeps redrawing a bitmap slowly rotated about a fixed pivot.
 */
public class AnimatedView extends ImageView {
    public Handler handler;
    public Context context;
    public float angle = -60;
    public float pivotY;
    public Matrix matrix = new Matrix();
    public Paint p = new Paint();

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new Handler();
    }

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawable bmd = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.planet_ligts);

        // A 300 degree sweep takes 3000 frames, so at least about 90 seconds at 30 ms per frame.
        angle += 0.1f;
        if (angle > 240) {
            angle = -60;
        }
        pivotY = getHeight() / 2 + 50;

        matrix.setRotate(angle, 150.0f, pivotY);
        canvas.drawBitmap(bmd.getBitmap(), matrix, p);

        handler.postDelayed(r, 30);

    }

    public Runnable r = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
}
