/*
 * List row for one purchasable Good. The constructor inflates list_pay_money_item into the view,
 * and bind only sets the pay_item_btn text to the good's name.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class GoodItemView extends LinearLayout {
    private TextView nameText;

    public GoodItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.list_pay_money_item, this);
        nameText = (TextView) findViewById(R.id.pay_item_btn);
    }

    public void bind(Good good) {
        nameText.setText(good.name);
    }
}
