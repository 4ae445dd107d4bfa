/*
 * Pull-down refresh of the evaluation list. After a two-second wait off the UI thread it returns
 * the session cache. Then, on the UI thread, it requests page 1, refreshes the adapter, stamps the
 * update time, scrolls to the top and ends the pull indicator.
 */
package com.game.hl.activity.profile.item;

import android.os.AsyncTask;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.session.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class ServantCommentRefreshTask extends AsyncTask {

    private ServantCommentistActivity activity;

    private ServantCommentRefreshTask(ServantCommentistActivity activity) {
        this.activity = activity;
    }

    ServantCommentRefreshTask(ServantCommentistActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadAssessList();
    }

    private static List<ChatAssess> loadAssessList() {
        try {
            Thread.sleep(1000 * 2);
        } catch (InterruptedException e) {
        }
        return UserSession.getInstance().chatAssesses;
    }

    @Override
    protected final void onPostExecute(Object result) {
       List<ChatAssess> assessList = (List<ChatAssess>) result;
       // The returned list is not given to the adapter here. The list's data changes only when the
       // replies to this page 1 request update it, and the notify below just redraws the current
       // data.
       activity.loadPage(1);
       activity.adapter.notifyDataSetChanged();

        String label = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());

        // 显示最后更新的时间
        activity.listView.getHeader().setLastUpdatedLabel("上次更新：" + label);
        // 滚动到列表顶端
        activity.listView.getRefreshableView().setSelection(0);

        activity.listView.onRefreshComplete();

        super.onPostExecute(assessList);
    }
}
