/*
 * Bottom sheet with two grids: share targets on top and chat actions below. showPanel stores the
 * target uid, chat type and chat id, refills both item lists and shows the window. A tap in either
 * grid is routed by item id in onItemClick. Ids 7 to 10 dismiss the window and then call the
 * ShareActionListener or post the complaint screen. Other ids open a progress dialog and request
 * share content, which ShareDataCallback passes to shareWebpage, shareQQ or the Weibo API. The
 * WeChat, Weibo and QQ handles are created once in the constructor and reused by every share.
 */
package com.game.hl.activity.groupchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.game.hl.R;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ShareResp;
import com.game.hl.entity.requestBean.ShareReq;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.BasePopupWindow;
import com.lorvetro.comlib.utils.ShowUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public final class SharePopupWindow extends BasePopupWindow implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

	/**
	 * Inflates the layout, binds both grids to adapters over topItems and memberItems, and sets up
	 * the three share SDKs. The context must be an Activity, because it is cast for the SSO
	 * handler and for later share calls.
	 */
	public SharePopupWindow(Context context, ShareActionListener shareActionListener)
	{
		super(context);
		// The lists exist before the adapters, so each adapter holds the same instance that
		// showPanel refills.
		topItems = new ArrayList();
		memberItems = new ArrayList();
		actionListener = shareActionListener;
		View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.chatroom_share_window, null);
		setContentView(view);
		// The panel is full width and only as tall as its content.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.PhotoPopupWindow);
		findView(view, R.id.share_cancel_btn).setOnClickListener(this);
		// Tapping the root layout closes the panel, as the cancel button does.
		findView(view, R.id.root_layout).setOnClickListener(this);
		GridView topGridView = (GridView)findView(view, R.id.share_gridView);
		topAdapter = new SharePanelAdapter(this, topItems);
		topGridView.setAdapter(topAdapter);
		topGridView.setOnItemClickListener(this);
		GridView memberGridView = (GridView)findView(view, R.id.share_gridView1);
		memberAdapter = new SharePanelAdapter(this, memberItems);
		memberGridView.setAdapter(memberAdapter);
		memberGridView.setOnItemClickListener(this);
		// Created and registered with the app id before shareWebpage calls sendReq on it.
		wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.registerApp();
		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this.context, "YOUR_WEIBO_APP_KEY", "http://www.share.example/", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		new com.sina.weibo.sdk.auth.sso.SsoHandler((Activity)this.context, weiboAuthInfo);
		// This one instance serves both shareToQQ and shareToQzone in shareQQ.
		qqShareApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
	}

	/**
	 * Returns the bitmap of the app icon drawable, which is used as the WeChat thumbnail and the
	 * Weibo image.
	 */
	final Bitmap getShareBitmap()
	{
		return ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon)).getBitmap();
	}

	/**
	 * shareType 4 calls shareToQQ with imageUrl as a single string. Any other type calls
	 * shareToQzone, where imageUrl is sent as a one-element string list.
	 */
	final void shareQQ(String imageUrl, String title, String summary, String targetUrl, int shareType)
	{
		Bundle bundle = new Bundle();
		if (shareType == 4)
		{
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("imageUrl", imageUrl);
			qqShareApi.shareToQQ((Activity)context, bundle);
			return;
		} else
		{
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", targetUrl);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			bundle.putStringArrayList("imageUrl", imageUrls);
			qqShareApi.shareToQzone((Activity)context, bundle);
			return;
		}
	}

	/**
	 * Sends a WeChat webpage message with the app icon as its thumbnail. shareType 2 picks scene 0
	 * and any other value picks scene 1. Without the WeChat app installed, only a toast is shown.
	 */
	final void shareWebpage(String title, String description, String webpageUrl, int shareType)
	{
		if (wxApi.isWXAppInstalled())
		{
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = webpageUrl;
			WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
			mediaMessage.title = title;
			mediaMessage.description = description;
			mediaMessage.setThumbImage(getShareBitmap());
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction is "webpage" followed by the current millis, so a time of 12345
			// gives "webpage12345".
			req.transaction = (new StringBuilder(String.valueOf("webpage"))).append(System.currentTimeMillis()).toString();
			req.message = mediaMessage;
			// 0 sends to a chat, 1 to the moments timeline
			int scene;
			if (shareType == 2)
				scene = 0;
			else
				scene = 1;
			req.scene = scene;
			wxApi.sendReq(req);
			return;
		} else
		{
			ShowUtils.showToast(context, "\u8BF7\u4E0B\u8F7D\u5FAE\u4FE1\u5BA2\u6237\u7AEF\u540E\u5206\u4EAB!");
			return;
		}
	}

	/**
	 * Only the cancel button and root layout are registered here, and both just dismiss.
	 */
	public final void onClick(View view)
	{
        switch (view.getId()){
            case R.id.root_layout:
            case R.id.share_cancel_btn:
                dismiss();
                break;
            default:break;
        }
	}

	/**
	 * The id is the item's "id" entry, read through SharePanelAdapter.getItemId. 7 opens the
	 * topic, 8 files a complaint, 9 views the profile and 10 leaves. Each of these dismisses the
	 * window first.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        switch ((int)id){
            case 7:
                dismiss();
                if(actionListener!=null)
                    actionListener.onOpenTopic();
                break;
            case 0x8:
                dismiss();
                (new Handler()).postDelayed(new ComplainDelayTask(this), 100L);
                break;
            case 0x9:
                dismiss();
                if(actionListener!=null)
                    actionListener.onViewProfile();
                break;
            case 0xa:
                dismiss();
                if(actionListener!=null){
                    actionListener.onLeaveTopic();
                }
                break;
            default:
                // remaining ids identify the share target platform
                if(chatType == TYPE_MEMBER && chatId == null){
                    MesUtils.showToast(context, "\u6CA1\u6709\u80FD\u5206\u4EAB\u7684\u8FBE\u4EBAFM\u7535\u53F0\u6570\u636E");
                    return;
                }
                int shareType = (int)id;
                MesUtils.startProgressDialog(context);
                ShareReq shareReq = null;
                // Owner panels share by targetUid and member panels by chatId. Any other chatType
                // leaves shareReq null.
                if(chatType == TYPE_OWNER)
                    shareReq = new ShareReq(targetUid, chatType, shareType);
                else
                if(chatType == TYPE_MEMBER)
                    shareReq = new ShareReq(String.valueOf(chatId), chatType, shareType);
                ApiClient.getInstance();
                // ShareDataCallback closes the progress dialog started above on either outcome.
                ApiClient.send(context, shareReq, ShareResp.class, new ShareDataCallback(this, shareType));
            break;
        }
	}

	/**
	 * Rebuilds both lists on every call before showing. The top grid always holds ids 2, 5, 3 and
	 * 4. The lower grid gets 7 only for TYPE_MEMBER, then 9 and 8, and 10 only for TYPE_OWNER, so
	 * a member panel shows 7, 9, 8 and an owner panel shows 9, 8, 10.
	 */
	public final void showPanel(String uid, int type, String id)
	{
		targetUid = uid;
		chatType = type;
		chatId = id;
		// Clearing in place keeps the list instance the adapter holds.
		if (topItems == null)
			topItems = new ArrayList();
		else
			topItems.clear();
        HashMap wechatItem = new HashMap();
        wechatItem.put("ico", Integer.valueOf(R.drawable.icon_weixin));
        wechatItem.put("name", "\u5FAE\u4FE1");
        wechatItem.put("id", Integer.valueOf(2));
        topItems.add(wechatItem);
        HashMap momentsItem = new HashMap();
        momentsItem.put("ico", Integer.valueOf(R.drawable.icon_share_circle));
        momentsItem.put("name", "\u670B\u53CB\u5708");
        momentsItem.put("id", Integer.valueOf(5));
        topItems.add(momentsItem);
        HashMap weiboItem = new HashMap();
        weiboItem.put("ico", Integer.valueOf(R.drawable.icon_weibo));
        weiboItem.put("name", "\u5FAE\u535A");
        weiboItem.put("id", Integer.valueOf(3));
        topItems.add(weiboItem);
        HashMap qqItem = new HashMap();
        qqItem.put("ico", Integer.valueOf(R.drawable.icon_qq));
        qqItem.put("name", "QQ");
        qqItem.put("id", Integer.valueOf(4));
        topItems.add(qqItem);
        if (memberItems == null)
            memberItems = new ArrayList();
        else
            memberItems.clear();
        if (chatType == TYPE_MEMBER)
        {
            HashMap topicItem = new HashMap();
            topicItem.put("ico", Integer.valueOf(R.drawable.icon_share_profile));
            topicItem.put("name", "\u8FBE\u4EBA\u8BDD\u9898");
            topicItem.put("id", Integer.valueOf(7));
            memberItems.add(topicItem);
        }
        HashMap profileItem = new HashMap();
        profileItem.put("ico", Integer.valueOf(R.drawable.icon_share_profile));
        profileItem.put("name", "\u67E5\u770B\u8FBE\u4EBA");
        profileItem.put("id", Integer.valueOf(9));
        memberItems.add(profileItem);
        HashMap reportItem = new HashMap();
        reportItem.put("ico", Integer.valueOf(R.drawable.icon_share_report));
        reportItem.put("name", "\u4E3E\u62A5");
        reportItem.put("id", Integer.valueOf(8));
        memberItems.add(reportItem);
        if (chatType == TYPE_OWNER)
        {
            HashMap leaveItem = new HashMap();
            leaveItem.put("ico", Integer.valueOf(R.drawable.icon_share_leave));
            leaveItem.put("name", "\u79BB\u5F00\u8BDD\u9898");
            leaveItem.put("id", Integer.valueOf(10));
            memberItems.add(leaveItem);
        }
        // Both adapters redraw from the refilled lists.
        topAdapter.notifyDataSetChanged();
        memberAdapter.notifyDataSetChanged();
        // The panel sits on the bottom edge with no offset.
        showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Chat types for showPanel. Owners share by uid and get the leave item, and members share by
	 * chat id and get the topic item.
	 */
	public static int TYPE_OWNER = 1;
	public static int TYPE_MEMBER = 2;
    private com.tencent.tauth.Tencent qqShareApi;
    private SharePanelAdapter topAdapter;
    private IWXAPI wxApi;
    private SharePanelAdapter memberAdapter;
    /**
     * Backing lists of topAdapter and memberAdapter, cleared and refilled by showPanel.
     */
    private ArrayList topItems;
    private ArrayList memberItems;
    private ShareActionListener actionListener;
    /**
     * chatType, chatId and targetUid hold the last showPanel arguments, which onItemClick reads
     * when building a share request.
     */
    private int chatType;
    private String chatId;
    /**
     * Package-visible so ComplainStarter can pass it as the complaint's uid.
     */
    String targetUid;
    /**
     * Package-visible so ShareDataCallback can send the Weibo request.
     */
    com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
    com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;

}
