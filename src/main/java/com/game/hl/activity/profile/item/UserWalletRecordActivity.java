/*
 * Paged wealth-record list for regular users. loadRecords sends WealthRecordLogReq for pageIndex
 * with a page size of 40, and WalletRecordResponseCallback handles the reply. Pull-to-refresh goes
 * through WalletRecordRefreshListener. resetPage lets those helpers return to page 1 and also
 * returns the new page number.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.widget.ListView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.WealthRecordLogResp;
import com.game.hl.entity.requestBean.WealthRecordLogReq;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

public class UserWalletRecordActivity extends BaseActivity {
    PullToRefreshListView recordList;
    WalletRecordAdapter recordAdapter;
    /**
     * Pages start at 1. loadRecords reads the current value each time it is called.
     */
    int pageIndex = 1;

    // Resets paging to the first page
    static int resetPage(UserWalletRecordActivity activity) {
        activity.pageIndex = 1;
        return 1;
    }

    public final void loadRecords() {
        ApiClient.getInstance();
        WealthRecordLogReq localWealthRecordLogReq = new WealthRecordLogReq(""
                + this.pageIndex, "40");
        WalletRecordResponseCallback localWalletRecordResponseCallback = new WalletRecordResponseCallback(
                this);
        ApiClient.send(mContext, localWealthRecordLogReq,
                WealthRecordLogResp.class, localWalletRecordResponseCallback);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_profile_wealth_record);
        setHeaderText("记录");
        setShowBackView();
        this.recordAdapter = new WalletRecordAdapter();
        this.recordList = ((PullToRefreshListView) findViewById(R.id.boy_record_list));
        this.recordList
                .setOnRefreshListener(new WalletRecordRefreshListener(this));
        // Here the adapter is set on the pull-to-refresh view directly, with no animation wrapper.
        this.recordList.setAdapter(this.recordAdapter);
        ListView localListView = this.recordList.getRefreshableView();
        // Opens the list scrolled to the top before the first page arrives.
        localListView.setSelection(0);
        this.recordList.setOnItemClickListener(new NoOpItemClickListener());
        loadRecords();
    }
}
