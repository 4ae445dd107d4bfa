/*
 * Grid adapter that turns a list of drawable resource names into image cells, one cell per name.
 */
package com.game.hl.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.game.hl.R;

import java.util.List;

/*
 * 表情adapter
 */
public final class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, List<String> datas) {
        // The resource id passed here is not used for rows, because getView inflates
        // row_expression itself.
        super(context, 1, datas);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is, and only a missing row is inflated.
        if (view == null)
            view = View.inflate(getContext(), R.layout.row_expression,
                    null);

        ImageView imageView = (ImageView) view
                .findViewById(R.id.iv_expression);

        String filename = getItem(position);

        // Each item string is looked up by name among this package's drawables when the row is
        // bound.
        imageView.setImageResource(getContext().getResources()
                .getIdentifier(filename, "drawable", getContext().getPackageName()));

        return view;
    }

}
