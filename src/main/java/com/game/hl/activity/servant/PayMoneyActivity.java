/*
 * Shows a grid of chat props for one servant and submits the chosen prop as a chat order. onCreate
 * reads the intent extras and fills the adapter with props of type "1" that are shown and match
 * the current time block. It also registers for wealth-change broadcasts, which refresh the
 * balance until onDestroy unregisters. A grid click can reach submitOrder through
 * PayMoneyItemClickListener, and PayMoneyCallback gets the chosen prop. Given the response data,
 * onApplyChatSuccess opens the bought session and adds the refund tip message.
 */
package com.game.hl.activity.servant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.chatpay.ReceiverCallback;
import com.game.hl.chatpay.ReceiverRegistrar;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.entity.requestBean.UserApplyChatReq;
import com.game.hl.message.TipMessageHelper;
import com.game.hl.session.UserSession;
import com.game.hl.view.MyGridView;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayMoneyActivity extends BaseActivity implements ReceiverCallback {
	public String chatUid;
	PropsAdapter adapter;
	boolean renewal;
	ServantInfo servantInfo;
	private TextView wealthText;
	private ReceiverRegistrar wealthReceiver;
	private MyGridView gridView;

	// 购买聊天成功：开启会话并插入提示消息
	static void onApplyChatSuccess(Props props, String servantUid, UserApplyChatResp.Data data) {
		String sid = data.sid;
		if (servantUid.equals(data.sid)) {
			sid = null;
		}
		MesDBChatSessionManager.getInstance().startChatSessionByBuy(servantUid, sid, data.order_id);
		String tip = "" + props.balance + "真心,购买和达人" + props.timeStr
				+ "的聊天,达人不回复,真心将被退回";
		if (sid != null) {
			TipMessageHelper.addTipMessage(sid, servantUid, tip);
		} else {
			TipMessageHelper.addTipMessage(servantUid, null, tip);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money);
		TCAgent.onEvent(mContext, "下单弹框弹出");
		servantInfo = (ServantInfo) getIntent().getSerializableExtra("girlInfo");
		chatUid = getIntent().getStringExtra("chatUid");

		// Without a serialized servant, a minimal one is built from chatUid with sex "2", so
		// servantInfo.uid is still set for the click listener.
		if (servantInfo == null){
			servantInfo = new ServantInfo();
			servantInfo.uid = chatUid;
			servantInfo.sex = "2";
		}

		renewal = getIntent().getBooleanExtra("renewal", false);

		adapter = new PropsAdapter(this);

		// 匹配当前时段的道具
		Long date = System.currentTimeMillis();
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH");
		int curHour = Integer.valueOf(simpleDateformat.format(new Date(date)));
		String curTimeBlock = "2";
		if (curHour > 5 && curHour < 23)
			curTimeBlock = "1";

		// With no config loaded, the grid stays empty.
		if (SystemConfigManager.getInstance().configData != null) {
			List<Props> props = SystemConfigManager.getInstance().configData.prop;
			for (Props props1 : props) {
				if (props1.type.equals("1") && props1.is_show.equals("1") && props1.time_bucket.equals(curTimeBlock))
					adapter.props.add(props1);
			}
		}

		// When a chat session with chatUid already exists, the first matching prop is dropped from
		// the grid; nothing is removed from an empty list.
		if(MesDBChatSessionManager.getInstance().getChatSessionByUid(chatUid)!=null){
			if(adapter.props.size()>0)
				adapter.props.remove(0);
		}

		wealthText = (TextView) findViewById(R.id.pay_wealth);
		wealthText.setText(UserSession.getInstance().getWealth() + "");

		TextView textNotify = (TextView) findViewById(R.id.text_notify);
		String allNotify = textNotify.getText().toString();
		allNotify +="" + this.getResources().getString(R.string.kf_qq);
		textNotify.setText(allNotify);

		gridView = (MyGridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PayMoneyItemClickListener(this));

		wealthReceiver = new ReceiverRegistrar(this);
		// Paired with the unregister in onDestroy; each wealth broadcast calls onBroadcast.
		wealthReceiver.register(this, "Receive_Msg_Wealth_Change");
	}

	@Override
	public void onDestroy() {
		wealthReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public final void onBroadcast() {
		wealthText.setText(UserSession.getInstance().getWealth() + "");
	}

	public void offOnClick(View v){
		TCAgent.onEvent(this,"点击下单关闭按钮");
		finish();
	}

	// 提交订单
	public final void submitOrder(String servantUid, Props props, String open) {
		// A renewal order always sends open "2", whatever the caller passed.
		if (renewal) {
			open = "2"; // 续聊
		}
		// The progress HUD goes up before the asynchronous send; the request carries the prop id
		// and a null fourth argument.
		showProgressHUD("");

		String propId = props.id;
		ApiClient.getInstance();
		ApiClient.send(this, new UserApplyChatReq(servantUid, propId, open, null),
				UserApplyChatResp.class, new PayMoneyCallback(this, props));
	}

	public static void noOp() {}
}
