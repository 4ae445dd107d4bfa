/*
 * Decodes a chat image thumbnail off the UI thread, then shows it, caches it by local path and
 * makes it open the large view when clicked. The fields set in doInBackground are read later by
 * ImageClickListener and MessageFetchTask through the task they hold. If nothing decodes and the
 * message failed, it is fetched again on a new thread while the network is up.
 */
package com.game.hl.chatimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.game.hl.utils.ImageCache;
import com.game.hl.utils.MesUtils;

import java.io.File;

public final class ChatImageTask extends AsyncTask {
	private ImageView imageView = null;
	String localPath=null;
	String sourcePath=null;
	String remotePath=null;
	EMMessage message=null;
	Activity activity=null;
	public ChatImageTask() {
		super();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments are positional; indices 4 to 6 hold the ImageView, Activity and EMMessage, so
		// at least seven elements are needed.
		localPath=(String)params[0];
		sourcePath=(String)params[1];
		remotePath=(String)params[2];
		imageView=(ImageView)params[4];
		activity=(Activity)params[5];
		message=(EMMessage)params[6];
		boolean imageExist=new File(localPath).exists();
		//本地图片存在时
		if (imageExist) {
			Bitmap bitmap = ImageUtils.decodeScaleImage(localPath, 256, 256);
			return bitmap;
		} else {
			// Without a local thumbnail, only sent messages fall back to the original file;
			// received ones yield null.
			if (message.direct == EMMessage.Direct.SEND) {
				//发送方显示本地原图
				Bitmap sendBitmap = ImageUtils.decodeScaleImage(sourcePath, 256,256);
				return sendBitmap;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object object){
			Bitmap bitmap = (Bitmap)object;
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
				// 更新缓存
				ImageCache.getInstance().put(localPath, bitmap);
				imageView.setClickable(true);
				imageView.setTag(localPath);
				imageView.setOnClickListener(new ImageClickListener(this));
			}else{
				if (message.status == EMMessage.Status.FAIL) {
					boolean netCheck=MesUtils.isNetWorkConnected(activity);
					if(netCheck){
				        new Thread(new MessageFetchTask(this)).start();
					}
				}
			}
	}

}
