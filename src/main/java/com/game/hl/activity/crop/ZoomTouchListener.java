/*
 * Lets the user drag with one finger and pinch-zoom with two on the crop preview's image by
 * rewriting the ImageView's matrix. Each gesture starts by copying the image's current matrix into
 * savedMatrix, and every move rebuilds matrix from that copy plus the offset or scale measured
 * since the gesture began, so changes within one gesture do not compound.
 */
package com.game.hl.activity.crop;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener {

    private CropPreviewActivity activity;

    /**
     * 0 means idle, 1 dragging with one finger, 2 pinching with two.
     */
    private int mode;

    /** start coordinate */
    private PointF startPoint;

    /** the current matrix */
    private Matrix matrix;

    /** the saved matrix */
    private Matrix savedMatrix;

    /** the start distance */
    private float oldDistance;

    /** the middle point */
    private PointF midPoint;

    private ZoomTouchListener(CropPreviewActivity activity) {
        this.activity = activity;
        this.mode = 0;
        this.startPoint = new PointF();
        this.matrix = new Matrix();
        this.savedMatrix = new Matrix();
    }

    ZoomTouchListener(CropPreviewActivity activity, byte marker) {
        this(activity);
    }

    /**
     * Distance between the first two pointers; e.g. points (0,0) and (30,40) give 50.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // down
                this.mode = 1;
                // Drag offsets are applied to this snapshot taken at touch down.
                savedMatrix.set(activity.imageView.getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                break;

            // Lifting any finger ends the gesture; a finger left on the screen does not drag again
            // until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // up
                this.mode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // down 2
                mode = 2;
                oldDistance = spacing(event);
                // The midpoint is set on the first pinch, and after that it is updated only when
                // the fingers are more than 10px apart.
                if (midPoint == null || oldDistance > 10f) {
                    float x = event.getX(1) + event.getX(0);
                    float y = event.getY(1) + event.getY(0);
                    midPoint = new PointF(x / 2, y / 2);
                }
                // The pinch scales from the image's current matrix, so an earlier drag is kept.
                savedMatrix.set(activity.imageView.getImageMatrix());
                break;

            case MotionEvent.ACTION_MOVE:

                // Offset is measured from the touch-down point; e.g. moving from (100,200) to
                // (130,180) translates the saved matrix by (30,-20).
                if (mode == 1) {
                    //拖动

                    float __x = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float __y = event.getY() - startPoint.y; // 得到y轴的移动距离
                    // 在没有移动之前的位置上进行移动
                    matrix.set(savedMatrix);
                    matrix.postTranslate(__x, __y);
                    activity.imageView.setImageMatrix(matrix);
                } else if (mode == 2) {
                    // 缩放
                    float currentDistance = spacing(event);

                    // Moves with the fingers 10px apart or less leave the image unchanged.
                    if (currentDistance > 10f) {
                        // 两根手指之间的间距
                        float scale = currentDistance / oldDistance; // 得到缩放倍数
                        // Scale is relative to the distance at pinch start; e.g. fingers 100px
                        // apart spreading to 150px scale by 1.5 around midPoint.
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale,midPoint.x,midPoint.y);
                        activity.imageView.setImageMatrix(matrix);
                    }
                }
                break;
            default:
                break;
        }

        // Returning true claims the gesture, so this view keeps getting the MOVE and UP events.
        return true;
    }
}
