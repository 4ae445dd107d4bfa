/*
 * Click listener that setRightText attaches to the right title text; it forwards each click to the
 * fragment's onTitleRightClick.
 */
package com.game.hl.activity.base;

import android.view.View;

final class TitleRightClickListener implements View.OnClickListener {

    private BaseFragment fragment;

    TitleRightClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View rightTextView) {
        this.fragment.onTitleRightClick();
    }

}
