/*
 * Applies one page of money records to the ServantWealthRecordActivity list. On code "200" with
 * data, page 1 replaces the adapter's records and later pages append to them; pageIndex then
 * advances and the list is redrawn. Other codes and a null response only end the refresh
 * animation. A transport failure ends it and shows the failure toast.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.MoneyRecordLogResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ServantRecordResponseCallback implements ResponseCallback {

    private ServantWealthRecordActivity activity;

    ServantRecordResponseCallback(ServantWealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject json) {
        this.activity.recordList.onRefreshComplete();
        MesUtils.showToast(BaseActivity.mContext, R.string.onfailure);
    }

    @Override
    public void onFinish(BaseResponseBean response, String seedJson) {
        // recordList.onRefreshComplete() runs first on both the success and failure paths, even when
        // no data is applied.
        this.activity.recordList.onRefreshComplete();
        if (response != null) {
            MoneyRecordLogResp recordResp = (MoneyRecordLogResp) response;
            //判断请求是否成功------------------------------
            if (recordResp.code.equals("200")) {
                // A null or empty data list shows the no-more-data toast and leaves the adapter untouched.
                if (recordResp.data == null || recordResp.data.isEmpty()) {
                    MesUtils.showToast(BaseActivity.mContext, "无更多数据！");
                } else {
                    if (this.activity.pageIndex == 1) {
                        // On page 1 the adapter takes the response's own list object, so later
                        // pages are appended into that list.
                        this.activity.recordAdapter.records = recordResp.data;
                    } else {
                        this.activity.recordAdapter.records.addAll(recordResp.data);
                    }
                    // Example: after a pull-down sets pageIndex to 1, a non-empty reply leaves it
                    // at 2 for the next loadRecords call.
                    this.activity.pageIndex += 1;
                    this.activity.recordAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
