package de.dorrito.mall.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.dorrito.mall.R;

/**
 * Shows a bitmap fitted into the view. One finger pans it, a two-finger pinch zooms it, and an
 * optional marker can be drawn on top.
 */
public class ZoomView extends View implements View.OnTouchListener {

    private Paint markerPaint;
    private Paint markerBorderPaint;

    private float lastPinchDistance;
    private PointF lastMidpoint = new PointF();
    private PointF midpoint = new PointF();

    private boolean drawMarker;
    /**
     * (-1, -1) means no marker. setBitmap only computes the marker scale when both coordinates are
     * above -1.
     */
    private PointF markerPoint = new PointF(-1, -1);
    // 0 = none, 1 = drag, 2 = zoom
    private int touchMode = 0;
    private float markerScaleX = 0;
    private float markerScaleY = 0;
    private Context context;

    private float zoomWidth;
    private float zoomHeight;

    private float viewWidth;
    private float viewHeight;
    private float imageAspectRatio;
    private float imageWidth;
    private float centerX;
    private float centerY;

    private int fitWidth;
    private int fitHeight;

    private Bitmap bitmap;
    private Paint bitmapPaint;
    private PointF lastTouch = new PointF();
    private Rect sourceRect = new Rect();
    private RectF destRect = new RectF();

    public ZoomView(Context context) {
        super(context);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnTouchListener(this);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerBorderPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(ContextCompat.getColor(context, R.color.cyan));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view size is needed to fit the bitmap. Re-running setBitmap here refits it and
        // resets any zoom and pan on every measure pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (bitmap != null) {
            // update image properties
            setBitmap(bitmap);
        }
    }

    /**
     * Zoom never goes below the fitted size. If either side is too small, both reset to the fitted
     * size, which also restores the aspect ratio.
     */
    private void clampSize() {
        if (zoomHeight < fitHeight || zoomWidth < fitWidth) {
            zoomWidth = fitWidth;
            zoomHeight = fitHeight;
        }
    }

    /**
     * The limits are taken from the view size. An image wider or taller than the view keeps its
     * edges beyond the view edges. A smaller one is kept fully inside.
     */
    private void clampPosition() {
        // update horizontal image position
        boolean outsideRight = centerX + zoomWidth / 2 < viewWidth;
        boolean outsideLeft = centerX - zoomWidth / 2 > 0;

        // update horizontal image position
        boolean partlyInsideRight = centerX + zoomWidth / 2 > viewWidth;
        boolean partlyInsideLeft = centerX - zoomWidth / 2 < 0;

        // update vertical image position
        boolean outsideBottom = centerY + zoomHeight / 2 < viewHeight;
        boolean outsideTop = centerY - zoomHeight / 2 > 0;

        // update vertical image position
        boolean partlyInsideBottom = centerY + zoomHeight / 2 > viewHeight;
        boolean partlyInsideTop = centerY - zoomHeight / 2 < 0;

        if (zoomWidth > viewWidth) {
            // correct horizontal image position for zoomed image
            if (outsideRight) {
                centerX = viewWidth - zoomWidth / 2;
            } else if (outsideLeft) {
                centerX = zoomWidth / 2;
            }
        } else {
            // correct horizontal image position for normal sized image
            if (partlyInsideLeft) {
                centerX = zoomWidth / 2;
            } else if (partlyInsideRight) {
                centerX = viewWidth - zoomWidth / 2;
            }
        }

        if (zoomHeight > viewHeight) {
            // correct vertical image position for zoomed image
            if (outsideBottom) {
                centerY = viewHeight - zoomHeight / 2;
            } else if (outsideTop) {
                centerY = zoomHeight / 2;
            }
        } else {
            // correct vertical image position for normal sized image
            if (partlyInsideTop) {
                centerY = zoomHeight / 2;
            } else if (partlyInsideBottom) {
                centerY = viewHeight - zoomHeight / 2;
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        int fittedImageWidth;
        int fittedImageHeight;

        // calc image aspect ratio
        imageAspectRatio = (float) this.bitmap.getWidth() / (float) this.bitmap.getHeight();

        // calc normal width/height by
        // fit image to view size
        imageWidth = viewWidth;
        // Example: a 2000x1000 bitmap (ratio 2) in a 1080x1920 view gives 1080x540. In a 1080x400
        // view the height is capped at 400 and the width becomes 800.
        fittedImageHeight = (int) (imageWidth / imageAspectRatio);

        if (viewHeight < fittedImageHeight) {
            fittedImageHeight = (int) viewHeight;
            // adjust image width
            imageWidth = fittedImageHeight * imageAspectRatio;
        }

        fittedImageWidth = (int) imageWidth;
        // store normal image dimensions
        fitWidth = fittedImageWidth;
        fitHeight = fittedImageHeight;

        // default center is image center
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // Resets the zoom to the fitted size.
        zoomWidth = imageWidth;
        zoomHeight = fittedImageHeight;

        //calc scale of marker
        if (markerPoint.x > -1 && markerPoint.y > -1) {
            // The scale is bitmap size divided by the marker coordinate, so zoomWidth /
            // markerScaleX is the marker's offset from the image's left edge. Example: bitmap
            // width 2000 and marker x 500 give 4, so at zoomWidth 1080 the offset is 270.
            markerScaleX = bitmap.getWidth() / markerPoint.x;
            markerScaleY = bitmap.getHeight() / markerPoint.y;
        }

        // set source bitmap as source
        sourceRect.left = 0;
        sourceRect.top = 0;
        sourceRect.right = this.bitmap.getWidth();
        sourceRect.bottom = this.bitmap.getHeight();

        float halfWidth = zoomWidth / 2;
        float halfHeight = zoomHeight / 2;
        // update destination rect
        destRect.left = centerX - halfWidth;
        destRect.top = centerY - halfHeight;
        destRect.right = centerX + halfWidth;
        destRect.bottom = centerY + halfHeight;

        invalidate();
    }

    public void setMarkerPoint(PointF markerPoint) {
        // The scale is only recomputed in setBitmap, so set the marker before the bitmap or before
        // the next measure.
        this.markerPoint = markerPoint;
    }

    public void setDrawMarkerEnabled(boolean drawMarker) {
        this.drawMarker = drawMarker;
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // first fill with background color
        canvas.drawColor(ContextCompat.getColor(context, R.color.window_background));

        // then draw map
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, sourceRect, destRect, bitmapPaint);
        }

        if (drawMarker) {
            // last draw the marker
            drawMarker(canvas);
        }
	}

    protected void drawMarker(Canvas canvas) {
        float imageWidth = zoomWidth / markerScaleX;
        float imageHeight = zoomHeight / markerScaleY;

        // The image's left edge is centerX - zoomWidth / 2, and the marker offset is added to it.
        float cX = centerX + imageWidth - (float) zoomWidth / 2;
        float cY = centerY + imageHeight - (float) zoomHeight / 2;

        // The 20 px white circle is drawn first, so the 12 px fill sits on it and leaves an 8 px
        // ring.
        canvas.drawCircle(cX, cY, 20.0F, markerBorderPaint);
        canvas.drawCircle(cX, cY, 12.0F, markerPaint);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float distance(PointF point1, PointF point2) {
        float x = point1.x - point2.x;
        float y = point1.y - point2.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the midpoint between two points (used for spreading)
     */
    private PointF midpoint(PointF start, PointF end) {
        float x = end.x - start.x;
        float y = end.y - start.y;
        return new PointF(start.x + (x / 2), start.y + (y / 2));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Our points
        PointF first = new PointF(event.getX(0), event.getY(0));
        PointF second = null;

        if (event.getPointerCount() > 1) {
            second = new PointF(event.getX(1), event.getY(1));
        }
        // Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Touch
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(first);
                touchMode = 1;
                break;
            // Release
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
            // Move Action
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Deltas are truncated to whole pixels, so sub-pixel movement is lost.
                    int dx = (int) (first.x - lastTouch.x);
                    int dy = (int) (first.y - lastTouch.y);

                    centerX += dx;
                    centerY += dy;
                    // The reference point moves with each event, so every move adds only its own
                    // delta.
                    lastTouch.set(first);
                } else if (touchMode == 2) {
                    // Calculate the midpoint between the two fingers of this event
                    midpoint = midpoint(first, second);

                    // update image move by the distance of translation
                    int dx = (int) (midpoint.x - lastMidpoint.x);
                    int dy = (int) (midpoint.y - lastMidpoint.y);

                    centerX += dx;
                    centerY += dy;

                    lastMidpoint.set(midpoint);

                    // calc new midpoint after translating image
                    midpoint.x = centerX - midpoint.x;
                    midpoint.y = centerY - midpoint.y;

                    // calculate the point on old image
                    float oldMidpointOnImageX = (float) zoomWidth / (float) midpoint.x;
                    float oldMidpointOnImageY = (float) zoomHeight / (float) midpoint.y;

                    // calculate new image size
                    float distance = distance(first, second);
                    // Width grows by zoomWidth * (change in finger distance) / 1000. Example:
                    // spreading the fingers by 100 px at zoomWidth 1080 adds 108.
                    float gap = 1000;
                    float difference = distance - lastPinchDistance;
                    float change = difference * (float) zoomWidth / gap;
                    float newImageWidth = zoomWidth + change;
                    // Height follows the width through the aspect ratio to keep proportions,
                    // truncated to an int.
                    float newImageHeight = (int) (newImageWidth / imageAspectRatio);

                    // update image properties
                    zoomWidth = newImageWidth;
                    zoomHeight = newImageHeight;
                    lastPinchDistance = distance;

                    // calculate new midpoint on resized image
                    float newMidpointOnImageX = (float) zoomWidth / oldMidpointOnImageX;
                    float newMidpointOnImageY = (float) zoomHeight / oldMidpointOnImageY;

                    // calculate distance on current center (in relation to image)
                    float newDistanceOnCenterX = (newMidpointOnImageX - midpoint.x);
                    float newDistanceOnCenterY = (newMidpointOnImageY - midpoint.y);

                    // correct the center by the midpoint change (in relation to image)
                    centerX += newDistanceOnCenterX;
                    centerY += newDistanceOnCenterY;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines are taken when the second finger lands, so the first zoom move does
                // not jump. Both come from pointers 0 and 1.
                lastMidpoint.set(midpoint(first, second));
                PointF touchLocation = new PointF(event.getX(0), event.getY(0));
                PointF center = new PointF(event.getX(1), event.getY(1));
                lastPinchDistance = distance(touchLocation, center);
                touchMode = 2;
                break;
            // Release of second finger
            case MotionEvent.ACTION_POINTER_UP:
                // After any finger lifts, the mode is none, so the remaining finger does not pan
                // until a new down event.
                touchMode = 0;
                break;
        }

        clampSize();
        clampPosition();

        // update zoomed amount
        float halfWidth = (float) zoomWidth / 2;
        float halfHeight = (float) zoomHeight / 2;

        // update destination rect
        destRect.left = centerX - halfWidth;
        destRect.top = centerY - halfHeight;
        destRect.right = centerX + halfWidth;
        destRect.bottom = centerY + halfHeight;

        invalidate();

        // Always consumed, so the following move and up events keep arriving.
        return true;
    }
}
