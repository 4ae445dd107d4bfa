/*
 * Applies one page of wealth records to the UserWalletRecordActivity list. A "200" reply with
 * records replaces the adapter's list on page 1 or appends on later pages, then advances pageIndex
 * and redraws. An empty or null list only shows the no-more-data toast. Other codes and a null
 * response just end the refresh, and a transport failure also shows the failure toast.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.WealthRecordLogResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class WalletRecordResponseCallback implements ResponseCallback {

    private UserWalletRecordActivity activity;

    WalletRecordResponseCallback(UserWalletRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject json) {
        this.activity.recordList.onRefreshComplete();
        MesUtils.showToast(BaseActivity.mContext, R.string.onfailure);
    }

    @Override
    public void onFinish(BaseResponseBean response, String seedJson) {
        // recordList.onRefreshComplete() runs first on both the success and failure paths.
        this.activity.recordList.onRefreshComplete();
        if (response != null) {
            WealthRecordLogResp recordResp = (WealthRecordLogResp) response;
            //判断请求是否成功------------------------------
            if (recordResp.code.equals("200")) {
                if (recordResp.data == null || recordResp.data.isEmpty()) {
                    MesUtils.showToast(BaseActivity.mContext, "无更多数据！");
                } else {
                    if (this.activity.pageIndex == 1) {
                        // The adapter keeps the response's list object itself, so later pages are
                        // added to it in place.
                        this.activity.recordAdapter.records = recordResp.data;
                    } else {
                        this.activity.recordAdapter.records.addAll(recordResp.data);
                    }
                    // pageIndex advances after every non-empty page: loading page 1 leaves it at 2,
                    // and the next load leaves it at 3.
                    this.activity.pageIndex += 1;
                    this.activity.recordAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
