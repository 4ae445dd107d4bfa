/*
 * Runs the chat room screen for one host (roomGirl): it enters the room through ChatRoomManager,
 * shows host and on-mic messages in one list and all other messages in a second list, and sends
 * text, image, voice, gift and red-packet messages through onMessageSent. Incoming SDK events
 * arrive in handleEvent, which filters them by chat type and room id in handleMessage and posts
 * the UI work with runOnUiThread. The static instance points to the open screen, so start can
 * finish one that shows a different host; onBaseDoBack and onDestroy clear it. isOwner is set in
 * initViews when the logged-in user is the host, and it decides which list a sent message joins,
 * whether on-mic senders are recorded, and whether GroupChatMessageSync is stopped on leaving.
 */
package com.game.hl.activity.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.game.hl.activity.groupchat.room.GirlCardHolder;
import com.game.hl.activity.groupchat.room.GroupChatMessageSync;
import com.game.hl.activity.groupchat.room.MicSeatManager;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.chat.MessageManager;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends BaseChatActivity implements View.OnClickListener
{
    /**
     * Set at the end of onCreate; start finishes this screen when a different host's room is
     * opened.
     */
    public static GroupChatActivity instance = null;

    GirlChatAdapter girlAdapter;

    GroupChatMessageAdapter userAdapter;

    private ListView girlListView;

    private ListView userListView;

    private Button moveButton;

    private GroupChatMessageSync roomMessages;

    private boolean isOwner;

    String roomId;

    public OnLineRoomGirl roomGirl;

    TextView onlinesText;

    /**
     * Pixel bounds for the top area's height: 80 dp and 70% of the screen height, so a 1920 px
     * screen gives a maximum of 1344.
     */
    int minListHeight, maxListHeight;

    SharePopupWindow moreMenu;

    GirlCardHolder roomHeader;

    /**
     * Null until a member list is set; until then btn_onlines shows a please-wait toast and
     * onMemberJoined does not record joiners.
     */
    ArrayList<String> onlineUsers;

    OnlineMembersWindow onlinePopup;

    RelativeLayout topGirlLayout;

    /**
     * Only the latest joiner is remembered, so the same uid joining twice in a row gives one
     * analytics event and one name lookup, while A, B, A gives three of each.
     */
    String lastJoinedUid = null;

    private RoomChangeListener roomChangeListener;

    public static void start(Activity activity, OnLineRoomGirl otherGirl)
    {
        // A missing host, an empty room id or an empty uid makes this a no-op; a room the user was
        // kicked from shows a toast and opens nothing.
        if (otherGirl != null && !MesUtils.isStringEmpty(otherGirl.roomId) && !MesUtils.isStringEmpty(otherGirl.uid))
        {
            if (RoomStateManager.getInstance().isKickedOff(otherGirl.roomId))
            {
                MesUtils.showToast(mContext, "进入聊天室失败,您已被达人禁止进入!");
            } else
            {
                // A screen open for a different host is finished first; one for the same host is
                // left open, and a start is still sent.
                if (instance != null && !instance.roomGirl.uid.equals(otherGirl.uid))
                {
                    instance.finish();
                    instance = null;
                }
                Intent starter = new Intent();
                starter.setClass(activity, GroupChatActivity.class);
                starter.putExtra("roomGirl", otherGirl);
                activity.startActivity(starter);
                // The room head is hidden once this screen is started; onBaseDoBack shows it
                // again.
                ChatRoomManager.getInstance().closeRoomHead();
            }
        }
    }

    // Drag the divider; the top area stays between the min and max heights
    final void resizeTopLayout(float offset)
    {
        ViewGroup.LayoutParams params = topGirlLayout.getLayoutParams();
        // Example: height 400 and offset 12.6 give delta 13 and a new height of 413; a move that
        // reaches or passes either bound is dropped entirely, not clamped.
        int delta = Math.round(offset);
        int newHeight = params.height + delta;
        if (newHeight > minListHeight && newHeight < maxListHeight)
        {
            ViewGroup.LayoutParams layoutParams = topGirlLayout.getLayoutParams();
            layoutParams.height = delta + layoutParams.height;
            topGirlLayout.setLayoutParams(layoutParams);
            super.hideKeyboard();
            refreshLayout();
        }
    }

    private void refreshLayout()
    {
        topGirlLayout.requestLayout();
    }

    final void onMemberJoined(String uid)
    {
        // The contains check keeps the list free of duplicates; with a null list the uid is not
        // recorded but the join notice path still runs.
        if (onlineUsers != null && !onlineUsers.contains(uid))
        {
            onlineUsers.add(uid);
            refreshOnlineList();
        }
        if (!uid.equals(lastJoinedUid))
        {
            lastJoinedUid = uid;
            TCAgent.onEvent(mContext, "加入话题" + roomGirl.title);
            MesDatabaseDataManager.getInstance().getUserInfo(uid, new UserNameCallback(this));
        }
    }

    final void clearMoreMenu()
    {
        moreMenu = null;
    }

    // Shows a local notice that a user entered the topic
    final void showJoinTip(String name)
    {
        // Built as a received message and never sent; msg_type 5 is the same marker that
        // handleMessage always passes to AddMessageRunnable.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(name + ",进入了话题"));
        message.setReceipt(roomId);
        message.setAttribute("msg_type", 5);
        runOnUiThread(new AddMessageRunnable(this, message));
    }

    final void clearOnlinePopup()
    {
        onlinePopup = null;
    }

    final void openGirlInfo()
    {
        Intent intent = new Intent(mContext, ServantInfoActivity.class);
        intent.putExtra("uid", roomGirl.uid);
        mContext.startActivity(intent);
    }

    /**
     * Returns true for every chat-room message addressed to this room, whether it ends up shown or
     * not, and false for all other messages.
     */
    private boolean handleMessage(EMMessage message, Boolean offline)
    {
        boolean hasMsg = false;
        if (EMMessage.ChatType.ChatRoom == message.getChatType())
        {
            String cRoomId = message.getTo();
            if (roomId.equals(cRoomId))
            {
                String from = message.getFrom();
                boolean onMac = false;
                try
                {
                    // A missing or unreadable onmac attribute counts as false.
                    onMac = message.getBooleanAttribute("onmac", false);
                } catch (Exception e)
                {

                }
                int type = message.getIntAttribute("msg_type", 0);
                // Type-5 notices and messages from users other than the host that are not on-mic
                // are added; host or on-mic messages are only refreshed when live, and offline
                // ones of that kind are dropped.
                if (type == 5 || (!chatTarget.equals(from) && !onMac))
                {
                    if (offline)
                    {
                        // Offline messages that will be added are flagged with isShow before being
                        // posted.
                        message.setAttribute("isShow", true);
                    }
                    runOnUiThread(new AddMessageRunnable(this, message));
                } else if (!offline)
                {
                    runOnUiThread(new RefreshMessageRunnable(this, message));
                    // 处理上麦
                    if (onMac && isOwner)
                    {
                        // Only the owner records an on-mic sender, in the MicSeatManager for this
                        // room.
                        MicSeatManager mgr = MicSeatManager.create(mContext, roomGirl.roomId);
                        mgr.addMicUser(from);
                    }
                }
                hasMsg = true;

            }
        }
        return hasMsg;
    }

    public final Boolean handleEvent(EMNotifierEvent event)
    {
        Boolean hasMsg = false;
        switch (event.getEvent())
        {
            // Any other event type leaves hasMsg false.
            case EventNewMessage:
            {
                EMMessage message = (EMMessage) event.getData();
                hasMsg = handleMessage(message, false);
                break;
            }
            case EventOfflineMessage:
            {
                List<EMMessage> messages = (List<EMMessage>) event.getData();
                for (EMMessage message : messages)
                {
                    // handleMessage runs for every offline message, and hasMsg ends true if any
                    // one of them belonged to this room.
                    hasMsg = handleMessage(message, true) | hasMsg;
                }
                break;
            }
        }
        return hasMsg;
    }

    @Override
    public final void onRedEnvelopeSent(int amount)
    {
        EMMessage message = android.support.v4.app.ab.createRedPacket(roomId, amount, roomGirl.uid);
        onMessageSent(message);
    }

    @Override
    public final void onMessageSent(EMMessage message)
    {
        // A null message changes nothing, and the text box keeps its content.
        if (message != null)
        {
            boolean onMac = message.getBooleanAttribute("onmac", false);
            // The owner's messages and on-mic messages go to the host list, all others to the user
            // list, and the chosen list scrolls to its last row.
            if (isOwner || onMac)
            {
                girlAdapter.addMessage(message, true);
                girlListView.setSelection(girlListView.getCount() - 1);
            } else
            {
                userAdapter.addMessage(message, true);
                userListView.setSelection(userListView.getCount() - 1);
            }
            messageEdit.setText("");
            // Reports RESULT_OK to the caller after any message is sent.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public final void onMessageReceived(EMMessage message)
    {
        // Only owner or on-mic messages are handed to roomMessages; all other messages are ignored
        // here.
        if (message != null)
        {
            boolean onMac = message.getBooleanAttribute("onmac", false);
            if (isOwner || onMac)
            {
                roomMessages.addMessage(message);
            }
        }
    }

    @Override
    public final void onPropsSelected(Props prop)
    {
        EMMessage message = android.support.v4.app.ab.createGift(roomId, prop, roomGirl.uid);
        onMessageSent(message);
    }

    @Override
    protected final void onVoiceRecorded(String voicePath, int seconds)
    {
        super.onVoiceRecorded(voicePath, seconds);
        EMMessage message = android.support.v4.app.ab.createVoice(roomId, voicePath, Integer.toString(seconds), roomGirl.uid);
        onMessageSent(message);
    }

    /**
     * A matching room id makes this screen leave the room and post KickedRunnable to the UI
     * thread; other rooms are ignored.
     */
    public final void onUserEntered(String cRoomId)
    {
        if (cRoomId.equals(roomId))
        {
            ChatRoomManager.getInstance().leaveRoom(roomGirl.roomId);
            runOnUiThread(new KickedRunnable(this));
        }
    }

    @Override
    protected final void ensureGiftPanel()
    {
        super.ensureGiftPanel();
    }

    @Override
    public final void hideKeyboard()
    {
        super.hideKeyboard();
    }

    final void refreshOnlineList()
    {
        // Skips silently before initViews has found onlinesText or before any member list has been
        // set.
        if (onlinesText != null && onlineUsers != null)
        {
            runOnUiThread(new MemberCountRunnable(this)
            );
        }
    }

    /**
     * Hides the login overlay, clears the room ChatRoomManager holds as current, and then enters
     * the room again.
     */
    public final void onLoginSuccess()
    {
        View view = findViewById(R.id.no_login_layout);
        view.setVisibility(View.INVISIBLE);

        ChatRoomManager.getInstance().clearCurrentRoom();
        joinRoom();
    }

    @Override
    public final void initViews()
    {
        super.initViews();

        View noLogin = findViewById(R.id.no_login_layout);
        // The overlay is shown only for users who are not logged in; onLoginSuccess hides it
        // again.
        if (!UserSession.getInstance().loggedIn)
        {
            noLogin.setVisibility(View.VISIBLE);
            View loginBtn = findViewById(R.id.btn_login);
            loginBtn.setOnClickListener(new LoginClickListener(this)
            );
        }

        View backBtn = findViewById(R.id.chatgroup_back_btn);
        backBtn.setOnClickListener(
                new CloseClickListener(this));

        findViewById(R.id.btn_header_more).setOnClickListener(this);

        findViewById(R.id.btn_fm).setOnClickListener(this);
        findViewById(R.id.btn_onlines).setOnClickListener(this);
        onlinesText = (TextView) findViewById(R.id.onlines_tv);

        secondLine.setVisibility(View.GONE);
        topGirlLayout = (RelativeLayout) findViewById(R.id.top_girl_layout);

        moveButton = (Button) findViewById(R.id.move_btn);
        moveButton.setOnTouchListener(new ListTouchListener(this)
        );

        roomHeader = new GirlCardHolder(this, roomGirl);
        roomHeader.bindViews();

        girlListView = (ListView) findViewById(R.id.girl_list);
        userListView = (ListView) findViewById(R.id.user_list);

        // Both adapters come from ChatRoomManager; when the room being opened is already the
        // current room, onCreate only refreshes and scrolls them instead of fetching messages.
        girlAdapter = ChatRoomManager.getInstance().getMsgAdapter(this, girlListView, roomGirl);
        girlListView.setAdapter(girlAdapter);
        girlListView.setOnScrollListener(new ScrollListener(this, (byte) 0)
        );
        girlListView.setOnTouchListener(new TouchListener(this, (byte) 0)
        );

        userAdapter = ChatRoomManager.getInstance().getListAdapter(this, userListView, roomGirl);
        userListView.setAdapter(userAdapter);
        userListView.setOnScrollListener(new ScrollListener(this, (byte) 0)
        );
        userListView.setOnTouchListener(new TouchListener(this, (byte) 0)
        );

        // The user counts as owner when the logged-in uid equals the host uid, and for the owner
        // the gift and red-packet controls are hidden.
        if (chatTarget.equals(UserSession.getInstance().getUid()))
        {
            isOwner = true;
            findViewById(R.id.send_gift_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.send_redpackage_layout).setVisibility(View.INVISIBLE);
        } else
        {
            isOwner = false;
        }
    }

    private void joinRoom()
    {
        ChatRoomManager.getInstance().enterRoom(roomGirl, this);
    }

    @Override
    public void onBaseDoBack()
    {
        // A back press with the more menu open only closes the menu; the next back press leaves
        // the screen.
        if (moreMenu != null)
        { // 隐藏更多窗口
            moreMenu.dismiss();
            moreMenu = null;
            return;
        }

        TCAgent.onEvent(mContext, "群聊页返回");
        // Clearing instance here means a later start call will not try to finish this closing
        // screen.
        instance = null;
        if (isOwner)
        {
            roomMessages.stop();
        }

        ChatRoomManager.getInstance().showRoomHead();
        super.onBaseDoBack();
    }

    @Override
    public void onClick(View v)
    {
        // super.onClick runs first for every click; the cases below handle the room-specific
        // controls.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_header_more:
                if (moreMenu == null)
                {
                    moreMenu = new SharePopupWindow(this, new MenuActionListener(this)
                    );
                    moreMenu.setOnDismissListener(new ActivityDismissListener(this)
                    );
                }
                // Opens the panel with the room id and TYPE_OWNER, and with no audio id.
                moreMenu.showPanel(roomId, SharePopupWindow.TYPE_OWNER, null);
                break;

            case R.id.btn_send:
                String content = messageEdit.getText().toString();
                if (isLoggedIn())
                {
                    // Empty text shows a toast and nothing is sent.
                    if (MesUtils.isStringEmpty(content))
                    {
                        MesUtils.showToast(mContext, "不允许发送空白消息");
                    } else
                    {
                        EMMessage message = android.support.v4.app.ab.createText(roomId, content, roomGirl.uid);
                        onMessageSent(message);
                        super.hideKeyboard();
                    }
                }
                break;

            case R.id.btn_fm:
                Intent fmIntent = new Intent(mContext, FMActivity.class);
                fmIntent.putExtra("uid", roomGirl.uid);
                fmIntent.putExtra("from", FMActivity.FROM_CHAT);
                mContext.startActivity(fmIntent);
                break;

            case R.id.btn_onlines:
                if (isLoggedIn())
                {
                    if (onlineUsers == null)
                    {
                        MesUtils.showToast(mContext, "正在获取聊天室人员,请稍后");
                    } else
                    {
                        if (onlinePopup == null)
                        {
                            onlinePopup = new OnlineMembersWindow(this, roomGirl
                            );
                            onlinePopup.setOnDismissListener(new MenuDismissListener(this)
                            );
                        }
                        onlinePopup.show(onlineUsers);
                    }
                }
                break;

            case R.id.btn_take_picture:
                if (isLoggedIn())
                    takePhoto();
                break;

            case R.id.btn_picture:
                if (isLoggedIn())
                    pickImage();
                break;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The owner's message sync is stopped on every stop, including after onBaseDoBack has
        // already stopped it.
        if (isOwner)
        {
            roomMessages.stop();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MessageManager.getInstance();
        // Starts the member task for this room on every resume.
        MessageManager.startTask(roomId,
                new RoomMembersCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // Code 22 is a camera result stored in cameraImageFile; code 23 is an image picked
            // through the returned data uri.
            if (requestCode == 22)
            { // 发送照片
                if (cameraImageFile != null && cameraImageFile.exists())
                {
                    EMMessage message = android.support.v4.app.ab.createImage(roomId, cameraImageFile.getAbsolutePath(), roomGirl.uid);
                    onMessageSent(message);
                }
            } else if (requestCode == 23 && null != data)
            {
                Uri selectedImage = data.getData();
                if (selectedImage != null)
                {
                    // A content uri is resolved through its _data column, and the cursor is closed
                    // in finally even if reading throws.
                    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    String picturePath;
                    String notFoundMessage = getResources().getString(R.string.cant_find_pictures);
                    if (cursor != null)
                    {
                        picturePath = null;
                        try
                        {
                            if (cursor.moveToFirst())
                            {
                                int columnIndex = cursor.getColumnIndex("_data");
                                if (columnIndex >= 0)
                                {
                                    picturePath = cursor.getString(columnIndex);
                                }
                            }
                        } finally
                        {
                            cursor.close();
                        }
                        // No row, no _data column, or a path that is the text "null" shows the
                        // not-found toast and sends nothing.
                        if (picturePath == null || picturePath.equals("null"))
                        {
                            Toast toast = Toast.makeText(this, notFoundMessage, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                    } else
                    {
                        // With no cursor, the uri's path is treated as a file path and must
                        // already exist.
                        File file = new File(selectedImage.getPath());
                        if (!file.exists())
                        {
                            Toast toast = Toast.makeText(this, notFoundMessage, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        picturePath = file.getAbsolutePath();
                    }

                    EMMessage message = android.support.v4.app.ab.createImage(roomId, picturePath, roomGirl.uid);
                    onMessageSent(message);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        isGroupChat = true;

        roomGirl = (OnLineRoomGirl) getIntent().getSerializableExtra("roomGirl");
        // The host uid becomes chatTarget, which handleMessage and initViews compare against.
        chatTarget = roomGirl.uid;
        roomId = roomGirl.roomId;

        minListHeight = DimUtils.dp2px(this, 80);
        maxListHeight = (int) (DimUtils.getScreenHeight(this) * 0.7);
        DimUtils.getScreenHeight(this);

        roomMessages = new GroupChatMessageSync(this, roomId, chatTarget);

        // Read before joinRoom, so the check below sees the room that was current before this
        // screen entered it.
        String currRoomId = ChatRoomManager.getInstance().getRoomId();
        joinRoom();

        // Must run after roomGirl and chatTarget are set, because the header and both adapters are
        // built from them, and before the adapters are used below.
        initViews();

        UserSession userSession = UserSession.getInstance();
        MesDatabaseDataManager databaseDataManager = MesDatabaseDataManager.getInstance();
        databaseDataManager.getUserInfo(roomGirl.uid, new UserInfoCallback(this)
        );

        if (currRoomId != null && currRoomId.equals(roomGirl.roomId))
        {
            userAdapter.notifyDataSetChanged();
            girlAdapter.notifyDataSetChanged();
            if (userAdapter.getCount() > 0)
            {
                userListView.setSelection(userAdapter.getCount() - 1);
            }
            if (girlAdapter.getCount() > 0)
            {
                girlListView.setSelection(girlAdapter.getCount() - 1);
            }
        } else
        {
            roomMessages.fetchMessages(new MessagesCallback(this));
        }

        // The room-change listener is only registered for logged-in users; onDestroy removes it.
        if (userSession.loggedIn)
        {
            roomChangeListener = new RoomChangeListener(this);
            EMChatManager.getInstance().addChatRoomChangeListener(roomChangeListener);
        }
        instance = this;
    }

    @Override
    public void onDestroy()
    {
        // Clears instance only if it still points here, so a newer screen that was opened through
        // start is not wiped out.
        if (instance == this)
        {
            instance = null;
        }
        if (roomChangeListener != null)
        {
            EMChatManager.getInstance().removeChatRoomChangeListener(roomChangeListener);
            roomChangeListener = null;
        }
        super.onDestroy();
    }

}
