/*
 * Shows the text as a short toast on the given context.
 */
package com.lorvetro.comlib.utils;

import android.content.Context;
import android.widget.Toast;

public final class ShowUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
