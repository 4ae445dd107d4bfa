package com.game.hl.activity.chat;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;

/**
 * Reports the user whose uid arrives in the "uid" extra. Each type button carries its complain
 * type (1..4) as its tag; complainType stays 0 until one is chosen.
 */
public class ComplainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    int complainType = 0;
    String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        targetId = getIntent().getStringExtra("uid");

        setHeaderText("投诉");
        setShowBackView();

        ((RadioGroup) findViewById(R.id.complain_type_group)).setOnCheckedChangeListener(this);
        findViewById(R.id.complain_submit_btn).setOnClickListener(new ComplainSubmitListener(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        complainType = Integer.parseInt((String) group.findViewById(checkedId).getTag());
    }
}
