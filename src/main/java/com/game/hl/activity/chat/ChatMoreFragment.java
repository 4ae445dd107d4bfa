/*
 * Backs the chat "more" panel, which shows the peer's avatar, grade icon, name and remark, a
 * remaining-time status, and buttons for continuing or gifting time, remarks, blacklisting,
 * clearing history and complaints. onCreateView first sets the talk button from the locally stored
 * session, then loadChatSession fetches the live one. ChatSessionCallback stores the result in
 * chatSession, redraws the button and has UpdateCountdownRunnable restart countDownTimer. The talk
 * button's tag ("1", "2" or "3") is state shared by updateTalkButton, SessionCountdownTimer and
 * onClick. Helper classes in this package read and write the package-private fields directly.
 */
package com.game.hl.activity.chat;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.chatpay.ChatLauncher;
import com.game.hl.chatpay.PayFlow;
import com.game.hl.database.ContactUser;
import com.game.hl.database.DBChatSession;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.GiveFreeTimeResp;
import com.game.hl.entity.requestBean.GiveFreeTimeReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public final class ChatMoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set only by newInstance. Most methods read its chatObject and
     * chatSessionUser, so the fragment must be created through that factory.
     */
    ChatActivity chatActivity;
    /**
     * Countdown for the session's remaining time. UpdateCountdownRunnable cancels and replaces it,
     * and onDestroy cancels it.
     */
    SessionCountdownTimer countDownTimer;
    /**
     * Number of blacklist toggles in progress. onClick ignores taps while it is above zero, and
     * BlacklistCallback decrements it.
     */
    int blacklistRequests = 0;
    /**
     * Latest session from the server, null until ChatSessionCallback succeeds. GiveTimeCallback
     * writes to it and UpdateCountdownRunnable reads it.
     */
    DBChatSession chatSession = null;
    private View rootView;
    private RelativeLayout remarkLayout;
    private RelativeLayout blacklistLayout;
    /**
     * Shows fetching, waiting, ended or remaining-time text, written by the callbacks and the
     * countdown timer.
     */
    TextView statusText;
    /**
     * Its tag selects the tap action in onClick: "1" pays to continue, "2" requests free time, "3"
     * does nothing.
     */
    Button talkAgainButton;
    private Button remarkButton;
    private Button blackButton;
    private Button cleanButton;
    private Button complainButton;

    public static ChatMoreFragment newInstance(ChatActivity chatActivity) {
        ChatMoreFragment fragment = new ChatMoreFragment();
        fragment.chatActivity = chatActivity;
        return fragment;
    }

    /**
     * Picks the button's label, tag and background. With no session, an authenticated user gets
     * grey gift state "3" and others get "1". A session with chat_role 1, or a peer whose isGril()
     * is true, gets "1". Otherwise the label is the five-minute gift, with tag "2" on blue when
     * isCanGiveTime() holds and "3" on grey when it doesn't.
     */
    void updateTalkButton(DBChatSession session) {
        // Blue is set as the default, so any branch that sets no background keeps it.
        talkAgainButton.setBackgroundResource(R.drawable.bg_fill_blue_selector);
        if (session == null) {
            if (UserSession.getInstance().isAuthenticated()) {
                talkAgainButton.setText("赠送5分钟");
                talkAgainButton.setTag("3");
                talkAgainButton.setBackgroundResource(R.drawable.bg_btn_fill_gray_selector);
            } else {
                talkAgainButton.setText("再聊会");
                talkAgainButton.setTag("1");
            }
            return;
        }
        if (session.chat_role == 1) {
            talkAgainButton.setText("再聊会");
            talkAgainButton.setTag("1");
            return;
        }
        if (chatActivity.chatSessionUser.user.isGril()) {
            talkAgainButton.setText("再聊会");
            talkAgainButton.setTag("1");
            return;
        }
        talkAgainButton.setText("赠送5分钟");
        if (session.isCanGiveTime()) {
            talkAgainButton.setTag("2");
            talkAgainButton.setBackgroundResource(R.drawable.bg_fill_blue_selector);
        } else {
            talkAgainButton.setTag("3");
            talkAgainButton.setBackgroundResource(R.drawable.bg_btn_fill_gray_selector);
        }
    }

    /**
     * Requests the session for the peer's primaryId and session id. ChatSessionCallback then
     * applies the result to the button and the countdown.
     */
    final void loadChatSession() {
        ChatLauncher chatLauncher = new ChatLauncher(getActivity());
        chatLauncher.fetchChatInfo(chatActivity.chatObject.primaryId, chatActivity.chatObject.getSessionId(), new ChatSessionCallback(this));
    }

    /**
     * Posts loadChatSession to the host's UI thread through LoadContactRunnable.
     */
    public final void refresh() {
        chatActivity.runOnUiThread(new LoadContactRunnable(this));
    }

    public final void showRemark(String remark) {
        TextView remarkText = (TextView) rootView.findViewById(R.id.tvRemark);
        // A null remark hides the label with INVISIBLE, which keeps its space in the layout.
        if (remark != null) {
            remarkText.setText("备注:  " + remark);
        } else {
            remarkText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTalkAgain:
                // Tag "3" matches neither branch, so a tap on the grey button does nothing.
                if (talkAgainButton.getTag().equals("1")) {
                    TCAgent.onEvent(chatActivity, "再聊聊按钮");
                    // TalkAgainCallback reloads the session once the payment succeeds.
                    PayFlow.getInstance().startPay(chatActivity.chatObject.primaryId, true, new TalkAgainCallback(this));
                } else if (talkAgainButton.getTag().equals("2")) {
                    // GiveTimeCallback closes this dialog on both success and failure.
                    MesUtils.startProgressDialog(getActivity());
                    ApiClient.getInstance().send(getActivity(), new GiveFreeTimeReq(chatActivity.chatObject.primaryId, chatActivity.chatObject.getSessionId()),
                            GiveFreeTimeResp.class, new GiveTimeCallback(this));
                }
                break;
            case R.id.btnRemark:
                // Remarks, blacklisting and complaints against the user's own uid are refused with
                // a toast.
                if (chatActivity.chatObject.primaryId.equals(UserSession.getInstance().getUid())) {
                    MesUtils.showToast(getActivity(), "不能对自己进行备注");
                    return;
                }
                Intent intent = new Intent(getActivity(), ServantRemarkNameAcitivty.class);
                intent.putExtra("uid", chatActivity.chatObject.primaryId);
                // Started from the host activity with request code 100, so the result reaches the
                // activity's onActivityResult rather than this fragment.
                getActivity().startActivityForResult(intent, 100);
                break;
            case R.id.btnBlack:
                if (chatActivity.chatObject.primaryId.equals(UserSession.getInstance().getUid())) {
                    MesUtils.showToast(getActivity(), "不能把自己拉入黑名单");
                    return;
                }
                // A toggle is already pending, so the extra tap is dropped.
                if (blacklistRequests > 0) break;
                ++blacklistRequests;
                MesUtils.startProgressDialog(getActivity());
                SimpleCallback cb = new BlacklistCallback(this);
                // The selected state mirrors blacklist membership: selected means blacklisted, so
                // this branch removes the peer.
                if (blackButton.isSelected()) {
                    //取消黑名单
                    MessageManager.getInstance();
                    String removedUid = this.chatActivity.chatObject.primaryId;
                    try {
                        EMContactManager.getInstance().deleteUserFromBlackList(removedUid);
                        // The button only flips when the SDK call does not throw. On an exception
                        // it keeps its previous state.
                        blackButton.setSelected(false);
                        blackButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    // Called on both outcomes, so blacklistRequests returns to zero and the dialog
                    // closes.
                    cb.onFinish(null);
                    return;
                }
                MessageManager.getInstance();
                String blockedUid = this.chatActivity.chatObject.primaryId;
                try {
                    EMContactManager.getInstance().addUserToBlackList(blockedUid, false);
                    blackButton.setSelected(true);
                    blackButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist_cannel);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                cb.onFinish(null);

                break;
            case R.id.btnClean:
                //清空聊天记录
                PromptDialog promptDialog = new PromptDialog(getActivity(), "提示", "是否清除聊天记录");
                promptDialog.setSureText("确定");
                promptDialog.setCancelText("取消");
                // ClearHistoryClickListener runs only when the user confirms.
                promptDialog.setSureListener(new ClearHistoryClickListener(this, promptDialog));
                promptDialog.show();

                break;
            case R.id.btnComplain:
                if (chatActivity.chatObject.primaryId.equals(UserSession.getInstance().getUid())) {
                    MesUtils.showToast(getActivity(), "不能对自己进行投诉");
                    return;
                }
                Intent i = new Intent(getActivity(), ComplainActivity.class);
                i.putExtra("uid", chatActivity.chatObject.primaryId);
                getActivity().startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent. The field keeps the root view that is returned at the end.
        rootView = layoutInflater.inflate(R.layout.fragment_chat_more, null);
        View contentView = rootView;
        remarkLayout = (RelativeLayout) contentView.findViewById(R.id.layout_remark);
        blacklistLayout = (RelativeLayout) contentView.findViewById(R.id.layout_blacklist);
        statusText = (TextView) contentView.findViewById(R.id.tvLeft);
        talkAgainButton = (Button) contentView.findViewById(R.id.btnTalkAgain);
        remarkButton = (Button) contentView.findViewById(R.id.btnRemark);
        blackButton = (Button) contentView.findViewById(R.id.btnBlack);
        cleanButton = (Button) contentView.findViewById(R.id.btnClean);
        complainButton = (Button) contentView.findViewById(R.id.btnComplain);
        talkAgainButton.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
        // Remark and blacklist rows are shown only to authenticated users.
        if (UserSession.getInstance().isAuthenticated()) {
            remarkLayout.setVisibility(View.VISIBLE);
            blacklistLayout.setVisibility(View.VISIBLE);
        } else {
            blacklistLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        }
        MessageManager.getInstance();
        String chatUid = chatActivity.chatObject.primaryId;
        // The SDK's local blacklist sets the initial toggle, so the first tap goes the right way.
        if (EMContactManager.getInstance().getBlackListUsernames().contains(chatUid)) {
            blackButton.setSelected(true);
            blackButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist_cannel);
        } else {
            blackButton.setSelected(false);
            blackButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist);
        }

        // The stored session gives the button a state at once; loadChatSession then replaces it
        // with the server copy.
        DBChatSession session = MesDatabaseDataManager.getInstance().getChatSessionUserInfo(chatActivity.chatObject.getSessionId()).session;
        updateTalkButton(session);
        loadChatSession();

        View rootView = contentView;
        if (chatActivity != null) {
            ContactUser u = chatActivity.chatSessionUser.user;

            // setup main info header
            ImageView photoImage = (ImageView) rootView.findViewById(R.id.contact_photo_img);
            ImageLoader.getInstance().displayImage(u.header, photoImage, ImageLoaderUtils.userCircleHeaderParams());
            ImageView levelImage = (ImageView) rootView.findViewById(R.id.contact_level_img);
            if (MesUtils.isStringEmpty(u.level)) {
                levelImage.setVisibility(View.INVISIBLE);
            } else {
                // The level string becomes an index into the grade icon arrays; for example "3"
                // picks element 3. Peers whose role equals AppConfig.receiveMode get the female
                // set, and all others get the male set.
                int level = Integer.parseInt(u.level);
                if (AppConfig.receiveMode.equals(u.role))
                    levelImage.setImageDrawable(this.getResources().getDrawable(SystemConfigManager.getInstance().femaleGradeIcons[level]));
                else
                    levelImage.setImageDrawable(this.getResources().getDrawable(SystemConfigManager.getInstance().maleGradeIcons[level]));
            }

            TextView nameText = (TextView) rootView.findViewById(R.id.tvName);
            DBUserInfo user = MesDBUserManager.getInstance().getUserInfo(u.userId);
            // Prefers the nickname from the local user table over the one on the chat user.
            if (user != null) {
                nameText.setText(user.user_nname);
            } else {
                nameText.setText(u.nname);
            }
            // When a local record exists and its nickname differs, the chat user's nname is shown
            // as the remark. Otherwise the remark label is hidden.
            if (user != null && !u.nname.equals(user.user_nname)) {
                showRemark(u.nname);
            } else {
                showRemark((String) null);
            }
        }

        // Returns the field, which is the same view the local rootView refers to.
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to this fragment's views after
        // destruction.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
