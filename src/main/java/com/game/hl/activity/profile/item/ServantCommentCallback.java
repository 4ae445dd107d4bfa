/*
 * Handles one page of chat evaluations from the server and merges it into the session's
 * chatAssesses cache. Type "1" marks a first load, which replaces the cache, while other types
 * append to it. After merging, the page's uids go in one request to
 * ServantCommentistActivity.requestUserBaseInfo with the same type. A network failure only shows a
 * toast; code "401" goes to token-error handling, and other codes show msg.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * 服务器返回，回调处理聊天评价信息
 */
final class ServantCommentCallback implements ResponseCallback {

    ServantCommentCallback(ServantCommentistActivity activity,String type,String pageSize){
        this.activity = activity;
        this.type = type;
        this.pageSize=pageSize;
    }

    private ServantCommentistActivity activity;
    private String type;
    private String pageSize;

    @Override
    public final void onFailure(JSONObject reponseJson) {
        MesUtils.showToast(BaseActivity.mContext, R.string.onfailure);
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean, String responseString) {
        if (responseBean != null) {
            GetChatAssessListResp assessMoneyResp = (GetChatAssessListResp) responseBean;
            if (assessMoneyResp.code.equals("200")) {//请求成功
            	// A null data list means there is nothing to show. The progress indicator is
            	// hidden only in this branch, and the wording depends on whether this was a first
            	// load.
            	if(assessMoneyResp.data == null){
            		activity.dissmisProgressHUD();
            		if(type.equals("1")){//第一加载界面
            			MesUtils.showToast(BaseActivity.mContext, "暂时没有评价信息！");
            		}else{
            			MesUtils.showToast(BaseActivity.mContext, "无更多数据！");
            		}
                }else{
                	// pageSize is parsed on each reply and must be numeric. With pageSize "10", 1
                	// to 10 items take this branch, while 0 or 11 items take the other, where the
                	// cache is also replaced if it is still null.
                	if(assessMoneyResp.data.size()<=Integer.valueOf(pageSize)&&assessMoneyResp.data.size()>0){//不超过一页的数据
                		if(type.equals("1")){//第一加载界面
                			UserSession.getInstance().chatAssesses=assessMoneyResp.data;
                		}else{
                			UserSession.getInstance().chatAssesses.addAll(assessMoneyResp.data);
                		}
                	}else{//超过一页或为空的数据
                		// Here the cache is replaced when it is null or on the first load.
                		if(UserSession.getInstance().chatAssesses==null||type.equals("1")){
                			UserSession.getInstance().chatAssesses=assessMoneyResp.data;
                		}else{
                			if(assessMoneyResp.data!=null){
                				UserSession.getInstance().chatAssesses.addAll(assessMoneyResp.data);
                			}
                		}
                	}
                    // Runs for every non-null data: the uids of this page, comma-separated, for
                    // example "3,7,9". With an empty page the loop body never runs and loadUserInfo
                    // is not called.
                    String uids="";
                    for(int i=0;i<assessMoneyResp.data.size();i++){
                    	// The request is sent inside the last iteration, so once per non-empty
                    	// page; the trailing comma appended right after it is discarded when the
                    	// loop ends.
                    	if(i==(assessMoneyResp.data.size()-1)){
                    		uids=uids+assessMoneyResp.data.get(i).uid;
                    		ServantCommentistActivity.requestUserBaseInfo(activity, uids, type);//加载评价中对应的信息
                    	}
                    	uids=uids+assessMoneyResp.data.get(i).uid+",";
                    }
                }
            } else if (assessMoneyResp.code.equals("401")) {//token错误
            	activity.requsetTokenError();
            } else {//返回错误消息
                MesUtils.showToast(BaseActivity.mContext, assessMoneyResp.msg);
            }
        }
    }

}
