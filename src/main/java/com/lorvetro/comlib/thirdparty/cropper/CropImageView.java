package com.lorvetro.comlib.thirdparty.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture with a crop frame over it. Dragging inside the frame moves it, dragging near a
 * corner resizes it (keeping the aspect ratio when one is set); the frame stays on the picture.
 */
public class CropImageView extends ImageView {
    private static final int MAX_SIZE = 1280;

    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final RectF crop = new RectF();
    private final float touchSize;
    private Bitmap bitmap;
    /** width / height of the frame; 0 leaves it free */
    private float aspectRatio;
    private boolean moving;
    private boolean resizing;
    private float lastX, lastY, fixedX, fixedY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchSize = 24 * density;
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
    }

    /**
     * Loads the picture from a file path or a file:// or content:// address.
     */
    public void setImageSource(String source) {
        Uri uri = source.startsWith("content://") || source.startsWith("file://")
                ? Uri.parse(source) : Uri.fromFile(new File(source));
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            bitmap = decode(uri, options);
        } catch (IOException e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
        crop.setEmpty();
        invalidate();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Sets the frame's width / height ratio (0: free). */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        crop.setEmpty();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, or null when no picture is loaded.
     */
    public Bitmap getCroppedImage(Context context) {
        if (bitmap == null) {
            return null;
        }
        if (crop.isEmpty()) {
            resetCrop();
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(crop);
        r.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(bitmap.getWidth(), Math.round(r.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(r.bottom)) - top;
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Where the picture lies in the view. */
    private RectF imageBounds() {
        RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(b);
        b.offset(getPaddingLeft(), getPaddingTop());
        return b;
    }

    /** The largest frame of the ratio (free: 80%) centred on the picture. */
    private void resetCrop() {
        RectF b = imageBounds();
        float w = b.width(), h = b.height();
        if (aspectRatio > 0) {
            w = Math.min(w, h * aspectRatio);
            h = w / aspectRatio;
        } else {
            w *= 0.8f;
            h *= 0.8f;
        }
        crop.set(b.centerX() - w / 2, b.centerY() - h / 2, b.centerX() + w / 2, b.centerY() + h / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        crop.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        if (crop.isEmpty()) {
            resetCrop();
        }
        canvas.drawRect(0, 0, getWidth(), crop.top, shade);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shade);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shade);
        canvas.drawRect(crop, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || crop.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearLeft = Math.abs(x - crop.left) < touchSize;
                boolean nearRight = Math.abs(x - crop.right) < touchSize;
                boolean nearTop = Math.abs(y - crop.top) < touchSize;
                boolean nearBottom = Math.abs(y - crop.bottom) < touchSize;
                resizing = (nearLeft || nearRight) && (nearTop || nearBottom);
                if (resizing) {
                    fixedX = nearLeft ? crop.right : crop.left;
                    fixedY = nearTop ? crop.bottom : crop.top;
                }
                moving = !resizing && crop.contains(x, y);
                lastX = x;
                lastY = y;
                return resizing || moving;
            case MotionEvent.ACTION_MOVE:
                RectF b = imageBounds();
                if (moving) {
                    float dx = Math.max(b.left - crop.left, Math.min(b.right - crop.right, x - lastX));
                    float dy = Math.max(b.top - crop.top, Math.min(b.bottom - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                    lastX = x;
                    lastY = y;
                } else if (resizing) {
                    resize(b, x, y);
                }
                invalidate();
                return true;
            default:
                moving = false;
                resizing = false;
                return true;
        }
    }

    /** Moves the corner under the finger; the opposite corner stays. */
    private void resize(RectF b, float x, float y) {
        boolean right = x >= fixedX, down = y >= fixedY;
        float maxW = right ? b.right - fixedX : fixedX - b.left;
        float maxH = down ? b.bottom - fixedY : fixedY - b.top;
        float w = Math.min(Math.max(Math.abs(x - fixedX), 2 * touchSize), maxW);
        float h = Math.min(Math.max(Math.abs(y - fixedY), 2 * touchSize), maxH);
        if (aspectRatio > 0) {
            h = w / aspectRatio;
            if (h > maxH) {
                h = maxH;
                w = h * aspectRatio;
            }
        }
        crop.set(right ? fixedX : fixedX - w, down ? fixedY : fixedY - h,
                right ? fixedX + w : fixedX, down ? fixedY + h : fixedY);
    }
}
