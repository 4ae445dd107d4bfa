/*
 * Runs a one-to-one chat screen. Static start methods build a MessageRoute from a conversation,
 * contact, stored session or user id and launch the activity with it as the KChatObjectKey extra.
 * onCreate reads the route back, fixes chatTarget, loads or stubs the ChatSessionUser, opens the
 * conversation and binds ChatAdapter to the list. Outgoing text, voice, image, gift and
 * red-envelope messages carry the route's attributes and go through onMessageSent, which appends,
 * refreshes and scrolls. Panel actions pass through runAction, whose guard uses isAssistantChat,
 * needsSessionCheck and the stored session state. Notifier events and command messages refresh the
 * list and update session state. The activity registers itself on MessageManager in onCreate and
 * onResume and clears that reference in onStop and onDestroy.
 */
package com.game.hl.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.callback.ServerRequests;
import com.game.hl.callback.StateListener;
import com.game.hl.chat.ChatMessageSender;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatpay.ChatLauncher;
import com.game.hl.chatpay.PayFlow;
import com.game.hl.data.CmdTalkSession;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.ContactUser;
import com.game.hl.database.DBChatSession;
import com.game.hl.database.DBContact;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageUtils;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

/**
 * onClick first lets the base class try the view through handleClick, and only unhandled clicks go
 * through runAction with a ChatPanelCallback, so panel buttons always pass the session guard
 * before they act.
 */
public  class ChatActivity extends BaseChatActivity implements
        View.OnClickListener {

    /**
     * Set in onCreate before any other use: true only when the android.support.v4.app.ab check on
     * chatTarget passes. guardAction and isSendAllowed unbox it, so it must never be left null.
     */
    public Boolean isAssistantChat;
    /**
     * After onCreate this is never null, because a stub with user.userId = chatTarget replaces a
     * missing record. Its session may still be null.
     */
    public ChatSessionUser chatSessionUser;
    /**
     * Created lazily by onHeaderRightBtnClick, so it stays null until the header right button is
     * first pressed, and every use checks for null.
     */
    private com.tencent.open.yyb.ChatMorePanel moreMenu;

    /**
     * The conversation user name is split on ':'. Exactly two parts give peer and rid and a type 2
     * route. For example, "u1:r9" gives init("u1", null, "r9", 2). Any other count, including a
     * name with two colons, keeps the whole name and routes type 1 with the servant id from the
     * stored session, if there is one.
     */
    public static void startByConversation(Activity activity, EMConversation conv) {
        MessageRoute entry = new MessageRoute();
        String userName = conv.getUserName();
        String[] split = userName.split(":");
        String rid = null;
        if (split.length == 2) {
            userName = split[0];
            rid = split[1];
        }

        if (rid != null) {
            entry.init(userName, null, rid, 2);
        } else {
            DBChatSession dbChatSession = MesDBChatSessionManager.getInstance().getChatSessionByUid(userName);
            entry.init(userName, dbChatSession != null ? dbChatSession.servantId : null, null, 1);
        }

        launchChat(activity, entry, false);
    }

    /**
     * The route travels as a serializable extra under KChatObjectKey, which onCreate requires.
     * isBuy adds the string "1", which onCreate compares to decide needsSessionCheck.
     */
    private static void launchChat(Activity activity, MessageRoute chatObjectExtra, Boolean isBuy) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KChatObjectKey", chatObjectExtra);
        if (isBuy) {
            intent.putExtra("isBuy", "1");
        }
        activity.startActivity(intent);
    }

    public static void startByContact(Activity activity, DBContact dbContact) {
        MessageRoute entry = new MessageRoute();
        String userId = dbContact.userId;
        String rid = dbContact.rId;

        // A contact with an rid routes as type 2, otherwise as type 1. rId defaults to "0" and
        // may be empty, neither of which is an rid.
        if (!MesUtils.isStringEmptyWithZero(rid)) {
            entry.init(userId, null, rid, 2);
        } else {
            entry.init(userId, null, rid, 1);
        }

        launchChat(activity, entry, false);
    }


    /**
     * dbChatSession must be non-null. A servantId that is empty or "0" becomes null, and the route
     * type is copied from the session's chat_role.
     */
    public static void startBySession(Activity activity, String targetId, DBChatSession dbChatSession) {
        String servantUid = null;
        if (!MesUtils.isStringEmptyWithZero(dbChatSession.servantId)) {
            servantUid = dbChatSession.servantId;
        }
        MessageRoute entry = new MessageRoute();
        entry.init(targetId, servantUid, null, dbChatSession.chat_role);

        launchChat(activity, entry, false);
    }


    /**
     * This is the only starter that passes isBuy = true, so onCreate skips the server check when a
     * stored session already exists.
     */
    public static void startByUserAndServant(Activity activity, String userId, String servantId) {
        MessageRoute entry = new MessageRoute();
        entry.init(userId, servantId, null, 1);
        launchChat(activity, entry, true);
    }

    /**
     * isRole true maps to route type 1 and false to type 2, and no servant or rid is set.
     */
    public static void startByUserId(Activity activity, String userId, boolean isRole) {
        MessageRoute entry = new MessageRoute();

        if (isRole) {
            entry.init(userId, null, null, 1);
        } else {
            entry.init(userId, null, null, 2);
        }

        launchChat(activity, entry, false);
    }

    // Dispatches a click on one of the bottom panel buttons
    void handlePanelClick(int viewId) {
        if (viewId == R.id.btn_send) {
            sendText(messageEdit.getText().toString());
        } else if (viewId == R.id.btn_take_picture) {
            takePhoto();
        } else if (viewId == R.id.btn_picture) {
            pickImage();
        } else if (viewId == R.id.btn_game_talk) {
            new ChatGameHelper(this).startFunGame();
        } else if (viewId == R.id.btn_game_mi) {
            new ChatGameHelper(this).startSecretGame();
        }
    }

    /**
     * A waiting session with chat_role 2 asks the server to start the chat, and
     * SessionSaveCallback receives the result and the original callback. A waiting session with
     * any other role calls neither onStart nor onStop. A session that is not waiting starts the
     * action at once.
     */
    private void checkTalkingWaiting(DBChatSession session, StateListener callback) {
        if (session.isTalkingWaiting()) {
            if (session.chat_role == 2) {
                chatHelper.requestChatStart(chatTarget, chatObject.getPeerId(), new SessionSaveCallback(this, callback));
            }
        } else {
            callback.onStart();
        }
    }

    /**
     * The value is static, so it is shared by every instance. onActivityResult uses it as the
     * conversation index of the message to reset, so it must be set before those request codes
     * return.
     */
    public static void setPosition(int pos) {
        position = pos;
    }

    /** A load of older messages starts: the loading flag goes on. */
    static void canLoadMore() {
        loadingMore = true;
    }

    /** The load of older messages has finished: the loading flag goes off. */
    static void requestFinished() {
        loadingMore = false;
    }

    /**
     * Assistant chats skip every check. When needsSessionCheck is set, the server is asked first
     * through SessionUserLoadCallback (chat/info); otherwise the locally stored session decides. Both Boolean
     * fields are unboxed here, so onCreate must set them before any action runs.
     */
    private void guardAction(StateListener callback) {
        if (isAssistantChat) {
            callback.onStart();
        } else if (needsSessionCheck) {
            chatHelper.fetchChatInfo(chatTarget, chatObject.getPeerId(), new SessionUserLoadCallback(this, callback));
        } else {
            checkSessionState(callback);
        }
    }

    /**
     * Branches are tried in order: a girl user facing a non-girl peer; a waiting session with
     * chat_role 2; any chat_role 2 session; then any other stored session, judged by its state. No
     * stored session ends in onStop.
     */
    void checkSessionState(StateListener callback) {
        if (UserSession.getInstance().isGirl() && !chatSessionUser.user.isGril()) {
            if (!needsSessionCheck && !chatSessionUser.session.isTalkingWaiting()) {
                callback.onStart();
            } else {
                checkTalkingWaiting(chatSessionUser.session, callback);
            }
        } else if (chatSessionUser.session != null && chatSessionUser.session.isTalkingWaiting()
                && chatSessionUser.session.chat_role == 2) {
            // This branch is reached only with a waiting session, so the test is false and control
            // always goes to checkTalkingWaiting.
            if (!needsSessionCheck && !chatSessionUser.session.isTalkingWaiting()) {
                callback.onStart();
            } else {
                checkTalkingWaiting(chatSessionUser.session, callback);
            }
        } else if (chatSessionUser.session != null && chatSessionUser.session.chat_role == 2) {
            callback.onStart();
        } else if (chatSessionUser != null && chatSessionUser.session != null) {
            DBChatSession session = chatSessionUser.session;
            if (session.isTalkingWaiting()) {
                callback.onStart();
            } else if (session.isTalking()) {
                callback.onStart();
                if (chatSessionUser.session.startTime > 0L && chatSessionUser.session.endTime > 0L) {
                    long now = System.currentTimeMillis() / 1000L;
                    if (now > chatSessionUser.session.endTime && (0L == 0L || now > 60L)) {
                        requestEndChat();
                    }
                }
            } else {
                // Any state other than waiting or talking shows the ended-order toast and refuses
                // the action.
                MesUtils.showToast(mContext, "订单已结束");
                callback.onStop();
            }
        } else {
            callback.onStop();
        }
    }


    /**
     * Handles only single-chat messages. It queues ContactAddRunnable for the sender on the UI
     * thread. A message without an rid attribute makes getStringAttribute throw, which leaves rid
     * null. It matches the sender against chatTarget, or against the route's session id when rid
     * is set, and refreshes the adapter. It returns true only on a match.
     */
    private boolean handleChatMessage(EMMessage message) {
        String rid = null;

        boolean hanlded = false;

        if (message.getChatType().equals(EMMessage.ChatType.Chat)) {

            final String userId = message.getFrom();

            try {
                this.runOnUiThread(new ContactAddRunnable(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                rid = message.getStringAttribute("rid");
            } catch (EaseMobException e) {
            }


            if (rid == null) {
                //不是规则聊天
                if (chatTarget.equals(userId)) {
                    messageAdapter.refresh();
                    hanlded = true;
                }
            } else {
                //有角色id的规则聊天
                if (chatObject.getSessionId().equals(userId)) {
                    messageAdapter.refresh();
                    hanlded = true;
                }
            }
        }

        return hanlded;
    }


    /**
     * Starts the PayFlow for chatTarget, and ContinueGameCallback receives the outcome.
     */
    final void requestChatStatus() {
        PayFlow.getInstance().startPay(chatTarget, true, new ContinueGameCallback(this));
    }

    /**
     * Ending is decided from fresh server data: chat info is fetched again and
     * SessionUserResetCallback resets the session user from the reply.
     */
    final void requestEndChat() {
        chatHelper.fetchChatInfo(chatTarget, chatObject.getPeerId(), new SessionUserResetCallback(this));
    }

    /**
     * New messages return true only when handleChatMessage matched this chat, and then a panel
     * refresh is also posted to the UI thread. Offline messages refresh the adapter but return
     * false. CMD messages return handleCmdMessage's result.
     */
    public final Boolean handleNotifierEvent(EMNotifierEvent event) {
        boolean flag = false;
        switch (event.getEvent()) {

            case EventNewMessage: {
                EMMessage newMessage = (EMMessage) event.getData();
                flag = handleChatMessage(newMessage);
                if (flag && (messageAdapter != null)) {
                    runOnUiThread(new ChatPanelRefreshRunnable(this));
                }
                break;
            }
            case EventOfflineMessage: {
                if (messageAdapter != null) {
                    runOnUiThread(new ChatAdapterRunnable(this));
                }
                break;
            }

            case EventNewCMDMessage: {
                flag = handleCmdMessage((EMMessage) event.getData());
                break;
            }
            default:
                break;
        }
        return flag;
    }

    private static int position;
    EMConversation conversation;
    ListView messageList;
    ChatAdapter messageAdapter;
    private LinearLayout bottomChatBar;
    private TextView bottomChatText;
    private ImageView sendGiftButton;
    ProgressBar loadMoreProgress;
    /**
     * Set to 1 in onCreate before the list is built.
     */
    int pageNumber;
    long lastTime;
    private RelativeLayout guideTransparentLayout;
    private RelativeLayout guideExplainLayout;
    /**
     * onCreate sets this to false only when isBuy is "1" and a stored session exists. Every other
     * start leaves it true, so guardAction asks the server first.
     */
    Boolean needsSessionCheck;
    private ChatLauncher chatHelper;
    public MessageRoute chatObject;
    boolean canLoadMore = true;
    /** On while ChatScrollListener loads older messages. */
    static boolean loadingMore;
    /**
     * Starts true and is cleared by the first sent text, so only that message carries head, name
     * and level.
     */
    private boolean profileAttached = true;


    @Override
    public final void onRedEnvelopeSent(int value) {
        String sessionId = chatObject.getTargetId();
        MessageRoute entry = chatObject;

        String payTextStr = "价值" + value + "真心";

        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody textMessageBody = new TextMessageBody(payTextStr);
        emMessage.addBody(textMessageBody);
        emMessage.setReceipt(sessionId);
        emMessage.setAttribute("msg_type", 4);
        if (entry != null)
            entry.applyRouteAttributes(emMessage);

        this.onMessageSent(emMessage);
    }

    /**
     * Results forwarded here take the RESULT_OK branches of onActivityResult.
     */
    public final void handleActivityResult(int requestCode, Intent data) {
        this.onActivityResult(requestCode, RESULT_OK, data);
    }

    @Override
    public final void onMessageSent(EMMessage message) {
        if (message != null) {
            this.conversation.addMessage(message);
            this.messageAdapter.refresh();
            this.messageList.setSelection(this.messageList.getCount() - 1);
            this.messageEdit.setText("");
            this.setResult(Activity.RESULT_OK);
            HaiLiaoApplication.getInstance().markChatListStale();
        }
    }

    @Override
    public final void runAction(StateListener callback) {
        guardAction(new ChatActivityCallback(this, callback));
    }


    @Override
    public final void onPropsSelected(Props props) {
        String sessionId = chatObject.getTargetId();
        MessageRoute entry = chatObject;
        String payTextStr = props.name + "," + "价值" + props.balance + "真心";

        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody textMessageBody = new TextMessageBody(payTextStr);
        emMessage.addBody(textMessageBody);
        emMessage.setReceipt(sessionId);
        emMessage.setAttribute("msg_type", 3);
        emMessage.setAttribute("gift_id", props.id);
        if ((entry != null)) {
            entry.applyRouteAttributes(emMessage);
        }

        onMessageSent(emMessage);
    }


    @Override
    protected final void onVoiceRecorded(String voicePath, int duration) {
        super.onVoiceRecorded(voicePath, duration);

        EMMessage emMessage = ChatMessageSender.sendVoiceMessage(chatObject.getTargetId(), chatObject, voicePath, Integer.toString(duration));
        this.onMessageSent(emMessage);
    }


    /**
     * text must be non-null. Empty text leaves emMessage null, so onMessageSent does nothing, but
     * the panels are still hidden. msg_value and msg_type are stored as message attributes.
     */
    public final void sendMessageWithValue(String text, String msgValue, int msgType) {
        String sessionId = this.chatObject.getTargetId();
        MessageRoute routeEntry = this.chatObject;
        EMMessage emMessage = null;


        if (text.length() > 0) {
            emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);

            TextMessageBody textMessageBody = new TextMessageBody(text);
            emMessage.addBody(textMessageBody);
            emMessage.setReceipt(sessionId);

            emMessage.setAttribute("msg_type", msgType);
            emMessage.setAttribute("msg_value", msgValue);
            if (routeEntry != null) {
                routeEntry.applyRouteAttributes(emMessage);
            }

        }

        onMessageSent(emMessage);
        hideAllPanels();
    }

    @Override
    public final void initViews() {
        super.initViews();

        MessageManager.getInstance().cancelNotification(this.chatObject.getTargetId());

        if ("2".equals(chatTarget)) {
            this.setHeaderText("助手");
        } else if ("hlkf0001".equals(chatTarget)) {
            this.setHeaderText("客服");
        } else if (this.chatSessionUser != null && this.chatSessionUser.user != null) {
            this.setHeaderText(this.chatSessionUser.user.nname);
        }

        this.setShowBackView();

        // Only targets that fail the ab check get the "更多" header button and hand this activity to
        // PayFlow as its context.
        if (!android.support.v4.app.ab.isServiceAccount(chatTarget)) {
            this.showHeaderRightView("更多");
            PayFlow.getInstance().setContext(this);
        }

        bottomChatBar = (LinearLayout) findViewById(R.id.bar_bottom_chat);
        bottomChatText = ((TextView) findViewById(R.id.bar_bottom_chat_tv));
        messageList = ((ListView) this.findViewById(R.id.list));
        loadMoreProgress = ((ProgressBar) this.findViewById(R.id.pb_load_more));
        sendGiftButton = (ImageView) findViewById(R.id.middle_send_gift_btn);//发送礼物按钮

        // guide
        guideExplainLayout = (RelativeLayout) findViewById(R.id.chat_guide_explain_layout);
        guideTransparentLayout = (RelativeLayout) findViewById(R.id.chat_guide_explain_transparent_layout);

        getHeaderLayout().setOnClickListener(new ScrollToTopClickListener(this));
        bottomChatText.setOnClickListener(new ChatTitleClickListener(this));
    }


    /**
     * Blank text shows a toast and sends nothing. The profile attributes are set on the message
     * returned by sendTextMessage, and only while profileAttached is still true.
     */
    public final void sendText(String text) {
        if (!MesUtils.isStringEmpty(text)) {
            EMMessage emMessage = ChatMessageSender.sendTextMessage(chatObject.getTargetId(), chatObject, text);
            if ((this.profileAttached) && (emMessage != null)) {
                this.profileAttached = false;
                emMessage.setAttribute("head", UserSession.getInstance().getUserHead());
                emMessage.setAttribute("name", UserSession.getInstance().getNickName());
                emMessage.setAttribute("level", UserSession.getInstance().getLevel());
            }
            onMessageSent(emMessage);
        } else {
            MesUtils.showToast(mContext, "不允许发送空白消息");
        }
    }


    /**
     * A missing type attribute defaults to -1 and falls to default. The method returns true only
     * for type 204 and for a handled 205. Every other path returns false.
     */
    public final boolean handleCmdMessage(final EMMessage emMessage) {
        boolean flag = true;
        EMLog.d("ChatActivity", "收到透传消息Chat");

        ServerRequests cmdData = this.chatHelper.parseCmdMessage(emMessage);

        switch (emMessage.getIntAttribute("type", -1)) {
            // cmdData.tag is parsed as a CmdTalkSession and applied only when its uid equals this
            // conversation's user name. Parse errors are printed and skipped. Unlike 301, the
            // session is not saved here.
            case 201: {//开启接通状态
                String userName = this.conversation.getUserName();
                ChatSessionUser sessionUser = this.chatSessionUser;
                try {
                    CmdTalkSession talkSession = JSONBeanUtil.getObjectFromJson(cmdData.tag, CmdTalkSession.class);
                    if (talkSession.getConvertionUid().equals(userName)) {
                        sessionUser.copyFrom(talkSession);
                        sessionUser.session.setTalkStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (moreMenu != null) {
                    moreMenu.refresh();
                    return false;
                }
                break;
            }

            case 202: {
                if (moreMenu != null) {
                    moreMenu.refresh();
                    return false;
                }
                break;
            }

            case 203: {
                this.chatHelper.handleTalkRenew(cmdData,
                        this.conversation.getUserName(),
                        this.chatSessionUser);
                if (moreMenu != null) {
                    moreMenu.refresh();
                    return false;
                }
                break;
            }

            // The end is delegated to chatHelper with the current session user, and the bottom bar
            // is then hidden whether or not the panel exists.
            case 204: {
                this.chatHelper.handleTalkEnd(cmdData,
                        this.conversation.getUserName(),
                        this.chatSessionUser);

                if (moreMenu != null) {
                    moreMenu.refresh();
                }
                this.hideBottomBar();
                return flag;
            }

            case 205: {//提示类型
                // The tip refreshes the list only when handleTipMessage accepts it for this
                // route's session id.
                if (ChatLauncher.handleTipMessage(cmdData, this.chatObject.getSessionId())) {
                    this.messageAdapter.refresh();
                    return flag;
                }
                break;
            }

            // Marks the matching session as waiting and persists it through
            // MesDBChatSessionManager, so a later checkSessionState sees the waiting state.
            case 301: {//开启等待接通状态
                String userName = this.conversation.getUserName();
                ChatSessionUser sessionUser = this.chatSessionUser;
                try {
                    CmdTalkSession talkSession = JSONBeanUtil.getObjectFromJson(cmdData.tag, CmdTalkSession.class);
                    if (talkSession.getConvertionUid().equals(userName)) {
                        sessionUser.copyFrom(talkSession);
                        sessionUser.session.setTalkWaiting();
                        MesDBChatSessionManager.getInstance().saveChatSession(sessionUser.session);
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public void editClick(View view) {
        super.editClick(view);
        this.messageList.setSelection(this.messageList.getCount() - 1);
    }

    @Override
    public final Boolean isSendAllowed() {
        if (isAssistantChat)
            return false;
        return chatSessionUser != null && chatSessionUser.user != null && chatSessionUser.user.isGril() ? true : false;
    }

    @Override
    public final void onPanelChanged() {
        if (this.moreMenu != null)
            this.moreMenu.hide();
    }

    /**
     * Acts only while the guide is visible. It stores guide_chat = true, which onCreate reads to
     * skip the guide later.
     */
    public final void hideGuide() {
        if (guideTransparentLayout.getVisibility() == View.VISIBLE) {
            guideTransparentLayout.setVisibility(View.GONE);
            guideExplainLayout.setVisibility(View.GONE);

            PreUtil.saveBool("guide_chat", true);
        }
    }

    /**
     * Clears by the route's session id, the same key onCreate uses to open the conversation.
     */
    public final void clearConversation2() {
        EMChatManager.getInstance().clearConversation(chatObject.getSessionId());
        messageAdapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rename results use resultCode 1. A non-empty "byname" updates the header, the stored
        // nname and the more panel's remark.
        if (requestCode == 100 && resultCode == 1) {
            String name = data.getStringExtra("byname");
            if (!MesUtils.isStringEmpty(name)) {
                this.setHeaderText(name);
                this.chatSessionUser.user.nname = name;
                if (this.moreMenu != null) {
                    this.moreMenu.showRemark(name);
                }
            }

        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                // cameraImageFile comes from the base class, and the image is sent only if that
                // file exists.
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    EMMessage emMessage = ChatMessageSender.sendImageMessage(chatObject.getTargetId(), chatObject, cameraImageFile.getAbsolutePath());

                    onMessageSent(emMessage);
                }
            } else if (requestCode == 5
                    || requestCode == 6
                    || requestCode == 7
                    || requestCode == 8
                    || requestCode == 21
                    || requestCode == 10) {
                // Resets the message at the static position to CREATE and reselects it. position
                // must be a valid index in this conversation.
                EMMessage item = conversation.getMessage(position);
                item.status = EMMessage.Status.CREATE;
                messageAdapter.refresh();
                messageList.setSelection(position);
            } else if (requestCode == 11) {
                // Clipboard text starting with EASEMOBIMG is sent as an image after every
                // occurrence of that marker is removed. For example, "EASEMOBIMG/sdcard/a.jpg"
                // sends "/sdcard/a.jpg".
                if (!TextUtils.isEmpty(clipboardManager.getText())) {

                    String payMsg = (String) clipboardManager.getText().toString();
                    if (payMsg.startsWith("EASEMOBIMG")) {
                        EMMessage emMessage = ChatMessageSender.sendImageMessage(chatObject.getTargetId(), chatObject, payMsg.replace("EASEMOBIMG", ""));

                        onMessageSent(emMessage);
                    }
                }

            } else if (requestCode == 23) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The path comes from the _data column of the first row. A missing row or
                        // column, or the text "null", shows the not-found toast. The cursor is
                        // closed before the send.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        String img_not_found = getResources().getString(R.string.cant_find_pictures);
                        if (cursor != null) {
                            boolean hasRow = cursor.moveToFirst();
                            // 文件路径
                            int pathIndex = cursor.getColumnIndex("_data");
                            String fileSrc = hasRow && pathIndex >= 0 ? cursor.getString(pathIndex) : null;
                            cursor.close();
                            if (fileSrc == null || fileSrc.equals("null")) {
                                Toast toast = Toast.makeText(ChatActivity.this, img_not_found, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }

                            EMMessage emMessage = ChatMessageSender.sendImageMessage(chatObject.getTargetId(), chatObject, fileSrc);
                            onMessageSent(emMessage);
                        } else {
                            // With no cursor, the uri's path is used as a file path directly.
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                Toast toast = Toast.makeText(ChatActivity.this, img_not_found, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }

                            EMMessage emMessage = ChatMessageSender.sendImageMessage(chatObject.getTargetId(), chatObject, file.getAbsolutePath());
                            onMessageSent(emMessage);
                        }

                    }
                }
            } else {
                // Other RESULT_OK codes refresh the list and report RESULT_OK when the
                // conversation holds messages.
                if (conversation.getMsgCount() > 0) {
                    messageAdapter.refresh();
                    this.setResult(RESULT_OK);
                } else if (requestCode == 21) {
                    messageAdapter.refresh();
                }
            }
        }
    }

    @Override
    public void onBaseDoBack() {
        TCAgent.onEvent(mContext, "聊天页面返回");
        if (super.handleBack()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (!handleClick(view))
            runAction(new ChatPanelCallback(this, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_chat);
        // Registered before anything else, so MessageManager can reach this screen. onStop and
        // onDestroy clear the reference, and onResume sets it again.
        MessageManager.getInstance().chatActivity = this;
        this.chatHelper = new ChatLauncher(this);
        TCAgent.onEvent(ChatActivity.this, "进入聊天页面 统计");
        // The activity must be started with a MessageRoute under KChatObjectKey, because
        // chatTarget is read from it on the next line.
        this.chatObject = (MessageRoute) getIntent().getSerializableExtra("KChatObjectKey");

        String isBuyStr = getIntent().getStringExtra("isBuy");
        this.chatTarget = chatObject.primaryId;
        // Chats that pass the ab check get no stored user. Others load the session user by the
        // route's session id. When that user is missing, user info is requested asynchronously
        // with UserInfoCallback.
        if (android.support.v4.app.ab.isServiceAccount(chatTarget)) {
            this.chatSessionUser = null;
            this.isAssistantChat = true;
        } else {
            isAssistantChat = false;
            String sessionUserId = chatObject.getSessionId();
            this.chatSessionUser = MesDatabaseDataManager.getInstance().getChatSessionUserInfo(sessionUserId);
            if (this.chatSessionUser == null || this.chatSessionUser.user == null) {
                MesDatabaseDataManager.getInstance().getUserInfo(this.chatTarget, new UserInfoCallback(this));
            }
        }


        // The stub keeps later code free of null checks on chatSessionUser and its user, but its
        // session stays null.
        if (this.chatSessionUser == null) {
            this.chatSessionUser = new ChatSessionUser();
            this.chatSessionUser.user = new ContactUser();
            this.chatSessionUser.user.userId = this.chatTarget;
        }

        // The result is false only for an isBuy start with a stored session. Any other start,
        // including a stub with no session, sets it true.
        if ("1".equals(isBuyStr)) {
            if (this.chatSessionUser != null
                    && this.chatSessionUser.session != null) {
                this.needsSessionCheck = false;
            } else {
                this.needsSessionCheck = true;
            }
        } else {
            this.needsSessionCheck = true;
        }


        this.pageNumber = 1;
        this.initViews();


        if (this.isSendAllowed()) {
            this.showSecondLine();
            this.sendGiftButton.setVisibility(View.VISIBLE);
        } else {
            this.hideSecondLine();
            this.sendGiftButton.setVisibility(View.INVISIBLE);
        }


        // Exceptions from the guide views are printed and ignored. The bottom bar always starts
        // hidden.
        try {
            if (this.isSendAllowed()) {
                if (!PreUtil.getBoolByName("guide_chat")) {
                    this.guideExplainLayout.setVisibility(View.VISIBLE);
                    this.guideTransparentLayout.setVisibility(View.VISIBLE);
                }
            }

            this.hideBottomBar();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        String targetRoleUid = this.chatObject.getSessionId();
        // The conversation is keyed by the session id. Unread messages are reset here, and the
        // chat list is marked stale and the main badge updated.
        conversation = EMChatManager.getInstance().getConversation(targetRoleUid);

        if (conversation != null && conversation.getUnreadMsgCount() > 0) {
            conversation.resetUnreadMsgCount();
            HaiLiaoApplication.getInstance().setChatListStale(true);
            HaiLiaoApplication.getInstance().getMainActivity().updateChatBadge();
        }


        messageAdapter = new ChatAdapter(this, targetRoleUid, conversation);
        messageList.setAdapter(messageAdapter);

        // chat listener
        messageList.setOnScrollListener(new ChatScrollListener(this));


        // 初始化listview
        int listCount = messageList.getCount();
        // Scrolls to the newest message when the adapter already has rows.
        if (listCount > 0) {
            this.messageList.setSelection(listCount - 1);
        }

        this.messageList.setOnTouchListener(new ChatTouchListener(this));


        // A forwarded text is resent as text. For a forwarded image the local file is used, or the
        // thumbnail path when that file is gone. Other types are ignored.
        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        if (forward_msg_id != null) {

            EMMessage emMessageForward = EMChatManager.getInstance().getMessage(forward_msg_id);
            EMMessage.Type type = emMessageForward.getType();

            switch (type) {
                case TXT: {
                    String message = ((TextMessageBody) emMessageForward.getBody()).getMessage();
                    EMMessage emMessage = ChatMessageSender.sendTextMessage(chatObject.getTargetId(), chatObject, message);
                    this.onMessageSent(emMessage);
                    break;
                }
                case IMAGE: {
                    String url = ((ImageMessageBody) emMessageForward.getBody()).getLocalUrl();
                    if (url != null) {
                        if (!new File(url).exists()) {
                            url = ImageUtils.getThumbnailImagePath(url);
                        }
                        EMMessage emMessage = ChatMessageSender.sendImageMessage(chatObject.getTargetId(), chatObject, url);
                        this.onMessageSent(emMessage);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Opening the hlkf0001 chat always sends a cmd message to it.
        if (this.chatTarget.equals("hlkf0001")) {
            ChatMessageSender.sendCmdMessage(this.chatTarget);
        }
        this.guideTransparentLayout.setOnClickListener(new ChatButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().chatActivity = null;
    }

    @Override
    public void onHeaderRightBtnClick() {
        if (this.moreMenu == null)
            this.moreMenu = new com.tencent.open.yyb.ChatMorePanel(this);//更多事件
        this.moreMenu.toggle();
        hideKeyboard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String mChatUserId = intent.getStringExtra("mChatUserId");
        if (chatTarget.equals(mChatUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageManager.getInstance().chatActivity = this;

        if (this.messageAdapter != null)
            this.messageAdapter.refresh();
    }

    @Override
    protected void onStop() {
        // The reference is cleared before super.onStop runs.
        MessageManager.getInstance().chatActivity = null;
        super.onStop();
    }


    public final void hideBottomBar() {
        this.bottomChatBar.setVisibility(View.GONE);
    }

    /**
     * The tip is built from the user's nickname and inserted into this conversation through
     * ChatMessageSender. It does not pass through onMessageSent, so no refresh or scroll happens
     * here.
     */
    public final void sendGiftTip() {

        String tip = UserSession.getInstance().getNickName() + "赠送您5分钟时间,赶快来聊天吧!";
        ChatMessageSender.sendTipMessageInConversation(chatObject.getTargetId(), chatObject.getPeerId(), tip, this.conversation);
    }

    public final ListView getMessageList() {
        return this.messageList;
    }

}
