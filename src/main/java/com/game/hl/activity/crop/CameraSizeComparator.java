/*
 * Orders camera sizes ascending by height, breaking ties by width; both arguments must be
 * Camera.Size or the casts throw ClassCastException.
 */
package com.game.hl.activity.crop;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator<Object> {

    @Override
    public final int compare(Object object1, Object object2) {
        Camera.Size __object1 = (Camera.Size)object1;
        Camera.Size __object2 = (Camera.Size)object2;

        return __object1.height != __object2.height ? __object1.height - __object2.height : __object1.width - __object2.width;
    }

}
