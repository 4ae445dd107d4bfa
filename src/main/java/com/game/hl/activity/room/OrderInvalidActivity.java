/*
 * Shows the order-invalid dialog. A tap on the dialog layout goes to InvalidOrderClickListener,
 * and the back key calls returnToRoom, which reopens RoomActivity and closes this screen.
 */
package com.game.hl.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.lorvetro.comlib.thirdparty.cropper.util.ActivityHelper;

public class OrderInvalidActivity extends BaseActivity {
    
    private RelativeLayout dialogLayout;

    /**
     * 回到房间
     */
    final void returnToRoom() {
        Intent intent = new Intent();
        intent.setClass(this, RoomActivity.class);
        // CLEAR_TOP brings an existing RoomActivity forward and removes the screens stacked above
        // it instead of adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_invalid);
        
        ActivityHelper.init();
        ActivityHelper.attach(this);

        dialogLayout = (RelativeLayout) findViewById(R.id.order_invalid_dialog);
        dialogLayout.setOnClickListener(new InvalidOrderClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After returning to the room, the key is still passed on to the base handler.
            returnToRoom();
        }
        return super.onKeyDown(keyCode, event);
    }
}
