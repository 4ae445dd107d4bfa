/*
 * Fills HomeFragment's topic grid with the classify list from a HomeClassifyResp and refreshes the
 * grid. A failure leaves the grid as it was.
 */
package com.game.hl.activity.home;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.HomeClassifyResp;

import org.json.JSONObject;

final class HomeClassifyDataCallback implements ResponseCallback {
   private HomeFragment fragment;

   HomeClassifyDataCallback(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(JSONObject resultObj) {
   }

   @Override
   public final void onFinish(BaseResponseBean bean, String message) {
      // The cast is unchecked, so the request must name HomeClassifyResp as its response class.
      HomeClassifyResp result = (HomeClassifyResp)bean;
      this.fragment.topicAdapter.setItems(result.data);
      this.fragment.topicAdapter.notifyDataSetChanged();
   }
}
