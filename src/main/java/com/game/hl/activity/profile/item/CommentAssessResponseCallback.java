package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class CommentAssessResponseCallback implements ResponseCallback {
	
	private CommentUserListActivity activity;
	private String type;
	private String pageSize;
	
	CommentAssessResponseCallback(CommentUserListActivity activity, String type, String pageSize){
		this.activity = activity;
		this.type = type;
		this.pageSize = pageSize;
	}

	@Override
	public void onFailure(JSONObject json) {
		// pullListView.onRefreshComplete() runs first on both the failure and success paths.
		this.activity.pullListView.onRefreshComplete();
		MesUtils.showToast(this.activity, R.string.onfailure);
	}

	@Override
	public void onFinish(BaseResponseBean response, String seedJson) {
		this.activity.pullListView.onRefreshComplete();
		if (response != null) {
			GetChatAssessListResp commentRespone = (GetChatAssessListResp) response;
			// 判断请求是否成功------------------------------
			if (commentRespone.code.equals("200")) {
				// Null data gives a toast that depends on type; type "1" reports that there are no
				// assessments at all.
				if (commentRespone.data == null)
					if (this.type.equals("1"))
						MesUtils.showToast(this.activity, "暂时没有评价信息！");
					else
						MesUtils.showToast(this.activity, "无更多数据！");
				else if (commentRespone.data.size() <= Integer.valueOf(this.pageSize) && commentRespone.data.size() > 0) {
					// Reached only for 1 to pageSize items: with pageSize "10", a page of 0 or 11
					// is dropped with no message.
					if (this.type.equals("1")) {
								UserSession.getInstance().chatAssesses = commentRespone.data;
						}
					else{
						// Other types append to the session list, which must already be non-null.
						UserSession.getInstance().chatAssesses.addAll(commentRespone.data);
					}
					
					// Joins the uids with commas and requests their user info once the last one is added
					String ids = "";
					// The loop covers this page, whose users are appended to the earlier pages':
					// uids 5 and 7 send "5,7", because the last comma is added after the call.
					for (int i = 0; i < commentRespone.data
							.size(); i++) {
						if (i == commentRespone.data.size() - 1) {
							ids += commentRespone.data
									.get(i).uid;
							CommentUserListActivity.requestUserBaseInfo(this.activity, ids, this.type);
						}
						ids += commentRespone.data.get(i).uid
								+ ",";
					}
				}
			}
		}
	}
}
