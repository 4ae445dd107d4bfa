/*
 * Load-more step of the evaluation list, run when the list is pulled up. The background part only
 * waits about two seconds and returns the session cache. onPostExecute then snapshots that cache
 * into the adapter, requests the next page with activity.page, refreshes the list, stamps the
 * header's update time and ends the pull indicator.
 */
package com.game.hl.activity.profile.item;

import android.os.AsyncTask;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.session.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加载更多
 * 护花使者评言
 */
final class ServantCommentLoadMoreTask extends AsyncTask {

    private ServantCommentistActivity activity;

    private ServantCommentLoadMoreTask(ServantCommentistActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument only selects this package-visible constructor; its value is never read.
     */
    ServantCommentLoadMoreTask(ServantCommentistActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
       return loadAssessList();
    }

    private static List<ChatAssess> loadAssessList() {
        try {
            // An interrupt just ends the wait early, and the cached list is returned either way.
            Thread.sleep(1000 * 2);
        } catch (InterruptedException e) {
        }
        return UserSession.getInstance().chatAssesses;
    }

    @Override
    protected final void onPostExecute(Object result) {
    	List<ChatAssess> redPkhis = (List<ChatAssess>) result;
        // Gives the adapter a copy of the session list before the next page is requested, so the
        // page's rows show only when UserInfoCallback brings their users.
        activity.adapter.assessList = new ArrayList<>(UserSession.getInstance().chatAssesses);
        
        activity.loadPage(activity.page);
        activity.adapter.notifyDataSetChanged();
        String label = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());

            // 显示最后更新的时间
        activity.listView.getHeader().setLastUpdatedLabel("上次更新：" + label);

        activity.listView.onRefreshComplete();
        super.onPostExecute(redPkhis);
    }

}
