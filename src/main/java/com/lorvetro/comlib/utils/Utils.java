package com.lorvetro.comlib.utils;

import android.content.Context;
import android.view.ViewGroup;

public final class Utils {

    public static int getScreenWidth(Context context) {
        return DimUtils.getScreenWidth(context);
    }

    /**
     * Layout params for a dialog's content: 80% of the screen width, height of the content.
     */
    public static ViewGroup.LayoutParams getLayoutParams(Context context) {
        return new ViewGroup.LayoutParams(getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
