package android.support.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The castorflex spinning bar that also draws the download progress as "NN%" in its centre.
 * setProgressText may be called off the main thread.
 */
public class CircularProgressBar extends fr.castorflex.android.circularprogressbar.CircularProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile String progressText;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressTextStyle(int color, int textSize) {
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setProgressText(int progress) {
        progressText = progress + "%";
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progressText;
        if (text != null) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
