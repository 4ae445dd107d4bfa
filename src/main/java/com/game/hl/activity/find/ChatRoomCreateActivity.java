/*
 * Screen for creating or editing the user's own chat room topic, made of a title and a 2:1 image.
 * onCreate sizes the image area and sends a ChatRoomSelfReq; LoadCallback switches to edit mode
 * and fills roomData when a room already exists. Tapping the tip or the image starts picking
 * through CropImageUtils, whose result comes back through onActivityResult into imagePath.
 * SubmitClickListener sends a create request when roomData is null and an update otherwise, and
 * the header's right button opens the group chat for an existing room.
 */
package com.game.hl.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ChatRoomSelfResp;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.entity.requestBean.ChatRoomSelfReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.CropImageUtils;
import com.game.hl.utils.ImageLoaderUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomCreateActivity extends BaseActivity{

	ImageView addImgView,imgView;
	int imgWidth,imgHeight;
	
	private RelativeLayout imgLayout;
	LinearLayout tipLayout;
	EditText titleEdit;
	CropImageUtils imageUtils;
	
	String imagePath;
	
	/**
	 * Null means no room yet, which is create mode; set by the callbacks once the server returns a
	 * room.
	 */
	ChatRoomSelfResp.Data roomData;
	
	 @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		 if(imageUtils!=null){
			 // CropImageUtils handles its own request codes first; code 10 is checked here only
			 // when it reports false.
			 boolean result = imageUtils.onActivityResult(this, requestCode, resultCode, data);
			 if(!result){
				 if(requestCode==10){
					 if(resultCode==RESULT_OK){
						 imagePath = imageUtils.filePath;
						 ImageLoader.getInstance().displayImage(imagePath, imgView,ImageLoaderUtils.findOnlineParams());
						 tipLayout.setVisibility(View.GONE);
						 addImgView.setVisibility(View.VISIBLE);
					 }
				 }
			 }
		 }
		 
	 }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_chatroom_create);
		
		this.setHeaderText("创建");
		this.setShowBackView();
		
		titleEdit = (EditText)findViewById(R.id.chatroom_title);
		
		imgLayout = (RelativeLayout)findViewById(R.id.chatroom_img_layout);
		imgView = (ImageView)findViewById(R.id.chatroom_img);
		tipLayout = (LinearLayout)findViewById(R.id.chatroom_tip_layout);
		
		addImgView = (ImageView)findViewById(R.id.chatroom_img_add);
		addImgView.setVisibility(View.INVISIBLE);
		
		ViewGroup.LayoutParams params = imgLayout.getLayoutParams();
		
		// Pick target size is screen width less 10dp, height half of that; e.g. a 1080-px screen
		// where 10dp is 30px gives 1050x525.
		imgWidth = DimUtils.getScreenWidth(mContext) - DimUtils.dp2px(mContext, 10);
		imgHeight = imgWidth / 2;
		
		params.height = imgHeight;
		imgLayout.setLayoutParams(params);
		
		tipLayout.setOnClickListener(new TipClickListener(this));
		imgView.setOnClickListener(new ImageClickListener(this));
		
		findViewById(R.id.btn_go).setOnClickListener(new SubmitClickListener(this));
		
		// LoadCallback dismisses this HUD on both success and failure.
		showProgressHUD("");
		ApiClient.getInstance().send(this, new ChatRoomSelfReq(), ChatRoomSelfResp.class, new LoadCallback(this)); 
		
	}
	
	/**
	 * Does nothing until roomData is known; the room is built from roomData plus the current
	 * user's head and nickname.
	 */
	@Override
     public void onHeaderRightBtnClick() {
     	if(roomData!=null){
     		OnLineRoomGirl room = new OnLineRoomGirl();
     		room.img = roomData.img;
     		room.roomId = roomData.roomId;
     		room.title = roomData.title;
     		room.uid = roomData.uid;
         room.user_head = UserSession.getInstance().getUserHead();
         room.user_nname = UserSession.getInstance().getNickName();
     		
     		GroupChatActivity.start(this,room);
     	}
     }
	
}
