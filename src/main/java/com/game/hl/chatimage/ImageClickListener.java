/*
 * Opens ShowBigImageActivity for the clicked chat image and, for a received message not yet
 * acknowledged, first sends a read receipt.
 */
package com.game.hl.chatimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.game.hl.activity.chat.ShowBigImageActivity;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
	private ChatImageTask task;
	ImageClickListener(ChatImageTask task){
		this.task = task;
	}
	@Override
	public void onClick(View v) {
        // Relies on the task having set its paths in doInBackground before the click.
        if(task.localPath !=null){
        	Intent intent= new Intent(task.activity, ShowBigImageActivity.class);
        	// The big view gets the original file when it is on disk, otherwise the remote path.
        	File file= new File(task.sourcePath);
        	if (file.exists()) {
        		Uri uri = Uri.fromFile(file);
        		intent.putExtra("uri", uri);
        	} else {
        		intent.putExtra("remotepath", task.remotePath);
        	}

        	task.message.getChatType();
        	EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
        	//收到的消息尚未回执时向服务器发送已读回执
        	if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
        		// The flag is set before the call, so if ackMessageRead throws, later clicks will
        		// not retry the receipt.
        		task.message.isAcked = true;
        		// 告知对方已读这条消息
        		try {
        			EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	
        	task.activity.startActivity(intent);
        }
	}

}
