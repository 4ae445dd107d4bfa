/*
 * Checks and sends the topic form on submit: an empty title is rejected, a create needs a picked
 * image, and an update sends an image only when one was picked. The reply goes to CreateCallback
 * or UpdateCallback, which dismiss the HUD.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ChatRoomSelfResp;
import com.game.hl.entity.requestBean.ChatRoomCreateReq;
import com.game.hl.entity.requestBean.ChatRoomUpdateReq;
import com.game.hl.utils.MesUtils;

import java.io.File;

final class SubmitClickListener  implements View.OnClickListener {

	private ChatRoomCreateActivity activity;
	
	SubmitClickListener(ChatRoomCreateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		String title = activity.titleEdit.getText().toString();
		
		if(MesUtils.isStringEmpty(title)){
			MesUtils.showToast(activity, "话题标题不能为空");
		}else{
			
			if(activity.imagePath!=null && activity.imagePath.startsWith("file://")){
				activity.imagePath = activity.imagePath.replace("file://", "");
			}
			
			activity.showProgressHUD("");
			
			if(activity.roomData==null){
				if(activity.imagePath==null){
					MesUtils.showToast(activity, "话题图片不能为空");
					// No request is sent, so the HUD shown above is dismissed here.
					activity.dissmisProgressHUD();
				}else{
					File file = new File(activity.imagePath);
					ApiClient.getInstance().send(activity, new ChatRoomCreateReq(title,file), ChatRoomSelfResp.class, new CreateCallback(activity));
				}
			}else{
				File file = null;
				if(activity.imagePath!=null){
					file = new File(activity.imagePath);
				}
				ApiClient.getInstance().send(activity, new ChatRoomUpdateReq(title,file), ChatRoomSelfResp.class, new UpdateCallback(activity));
			}
			
		}
		
	}

}
