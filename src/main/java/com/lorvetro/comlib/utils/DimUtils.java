/*
 * Converts dp and sp to pixels and sizes views from the display metrics of the given context.
 */
package com.lorvetro.comlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class DimUtils {

    public static int dp2px(Context context, int dp) {
        // Rounded: at density 1.5, 15 dp gives 22.5, which becomes 23 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity also follows the user's font size setting, unlike density.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width = screen width less marginDp (in dp), height = width / widthToHeight.
     */
    public static void setViewSize(Context context, View view, int marginDp, float widthToHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no parameters, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = getScreenWidth(context) - dp2px(context, marginDp);
        // Example: a 720 px screen, a 20 dp margin at density 2 and a ratio of 2 give width 680
        // and height 340.
        params.height = Math.round(params.width / widthToHeight);
        view.setLayoutParams(params);
    }

    /**
     * The part of the screen the window can use (the screen less the status bar).
     */
    public static Rect getContentRect(Activity activity) {
        Rect rect = new Rect();
        // Filled with the window's visible frame in screen pixels.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
