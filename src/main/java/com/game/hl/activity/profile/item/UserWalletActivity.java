/*
 * Wallet screen for regular users. It shows the wealth balance and a list of purchasable goods of
 * type "1" and scene "1" taken from the system config. A ReceiverRegistrar, built with this
 * activity as its ReceiverCallback, is registered for "Receive_Msg_Wealth_Change" in onCreate and
 * unregistered in onDestroy, and onBroadcast redraws the balance. Item taps go to
 * WalletGoodItemClickListener, and the session reload result goes to WalletGoodResponseCallback.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ReceiverCallback;
import com.game.hl.chatpay.ReceiverRegistrar;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.session.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class UserWalletActivity extends BaseActivity implements ReceiverCallback {
    private String sourceLabel;
    private ListView payList;
    public ArrayList<Good> goodList = new ArrayList<Good>();
    WalletGoodAdapter payAdapter;
    private ReceiverRegistrar wealthChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user_wallet);
        // The label extra is used only in the name of the analytics event, to record where the
        // user came from.
        this.sourceLabel = getIntent().getStringExtra("label");
        TCAgent.onEvent(mContext, "充值页面  来源" + this.sourceLabel);
        this.wealthChangeListener = new ReceiverRegistrar(this);
        this.wealthChangeListener.register(this, "Receive_Msg_Wealth_Change");
        setShowBackView();
        showHeaderRightView("记录");
        // The balance is drawn from cached session wealth before the goods list and the session
        // reload.
        refreshWallet();
        // The field's initial empty list is replaced before the adapter is built, so the adapter
        // gets the goods from the config.
        this.goodList = SystemConfigManager.getInstance().getGoodsByTypeAndScene("1", "1");
        this.payAdapter = new WalletGoodAdapter(this, this, this.goodList);
        this.payList = ((ListView) findViewById(R.id.boy_wallet_pay_list));

        this.payList.setAdapter(this.payAdapter);
        this.payList.setOnItemClickListener(new WalletGoodItemClickListener(this));
        TextView notifyView = (TextView) findViewById(R.id.text_notify);
        // Appends the support contact string resource to the notice text that comes from the
        // layout.
        notifyView.setText(notifyView.getText() + this.getResources().getString(R.string.kf_qq));
        UserSession.getInstance().loadData(new WalletGoodResponseCallback(this));
    }

    final void refreshWallet() {
        TextView localTextView = (TextView) findViewById(R.id.boy_wallet_balance);

        UserSession userSession = UserSession.getInstance();
        // The header title depends on the authentication state. The balance is always shown in
        // wealth units.
        if (userSession.isAuthenticated()) {
            setHeaderText("我的真心");
        } else {
            setHeaderText("我的钱包");
        }
        String wealth = userSession.getWealth();
        localTextView.setText("余额:" + wealth + "真心");
    }

    @Override
    public final void onBroadcast() {
        refreshWallet();
    }

    /**
     * Public View handler with the signature a layout onClick attribute expects. It closes the
     * screen.
     */
    public void offOnClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops wealth-change broadcasts from reaching the
        // activity while it is being destroyed.
        this.wealthChangeListener.unregister();
        super.onDestroy();
    }

    @Override
    public void onHeaderRightBtnClick() {
        Intent intent = new Intent();
        intent.setClass(this, UserWalletRecordActivity.class);
        startActivity(intent);
    }
}
