package com.game.hl.activity.home;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMConversation;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.activity.base.BaseFragmentActivity;
import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.game.hl.activity.profile.ProfileFragment;
import com.game.hl.broadcast.HomeWatcherReceiver;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatpay.ActivityStack;
import com.game.hl.chatpay.FragmentRouter;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.MesRadioGroup;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, EMEventListener {
   private static HomeWatcherReceiver homeWatcher = null;
   FragmentManager fragmentManager;
   public ImageView chatNotifyImage;
   public ImageView orderNotifyImage;
   BaseFragment currentFragment;
   private RadioButton homeTab;
   private RadioButton findTab;
   private RadioButton chatTab;
   private RadioButton orderTab;
   private RadioButton meTab;
   private MesRadioGroup tabGroup;
   private RelativeLayout orderLayout;
   private long lastBackPressTime;
   int currentTabId;

   public MainActivity() {
      this.currentTabId = R.id.main_home_btn;
   }

   // Records the tab event and swaps the visible fragment for the checked tab.
   static void switchTab(MainActivity activity, int tabId) {
      // Only the five known tab ids change currentTabId. For any other id the router returns the
      // current tab's fragment again, and nothing is swapped.
      switch(tabId) {
      case R.id.main_home_btn:
         activity.currentTabId = tabId;
         TCAgent.onEvent(fragmentContext, "tab首页按钮");
         break;
      case R.id.main_find_btn:
         activity.currentTabId = tabId;
         TCAgent.onEvent(fragmentContext, "tab发现按钮");
         break;
      case R.id.main_chat_Btn:
         activity.currentTabId = tabId;
         TCAgent.onEvent(fragmentContext, "tab聊天按钮");
         break;
      case R.id.main_order_Btn:
         activity.currentTabId = tabId;
         TCAgent.onEvent(fragmentContext, "tab抢单按钮");
         break;
      case R.id.main_me_Btn:
         activity.currentTabId = tabId;
         TCAgent.onEvent(fragmentContext, "tab我按钮");
         break;
      default:
         break;
      }

      // No swap if the router returns the same fragment or null. currentFragment must already be
      // non-null, which onCreate ensures.
      BaseFragment nextFragment = (BaseFragment)FragmentRouter.getInstance().fragmentForTab(activity.currentTabId);
      if(activity.currentFragment != nextFragment && nextFragment != null) {
         // onHidden is called on the old fragment before the transaction, and onShown on the new
         // one only after currentFragment is reassigned.
         activity.currentFragment.onHidden();
         FragmentTransaction trans = activity.fragmentManager.beginTransaction();
         if(!nextFragment.isAdded()) {
            trans.hide(activity.currentFragment).add(R.id.main_fragment_container, nextFragment).commit();
         } else {
            trans.hide(activity.currentFragment).show(nextFragment).commit();
         }

         activity.currentFragment = nextFragment;
         activity.currentFragment.onShown();
      }

   }

   public static void refreshProfileTab() {
      // Assumes the router always returns a ProfileFragment for main_me_Btn. Any other type fails
      // the cast.
      ProfileFragment profileFrag = (ProfileFragment)FragmentRouter.getInstance().fragmentForTab(R.id.main_me_Btn);
      profileFrag.refreshProfileInfo();
   }

   public final void setChatNotifyVisible(Boolean visible) {
      if(visible.booleanValue()) {
         // 0 is VISIBLE. 4 is INVISIBLE, which hides the badge but keeps its layout space.
         this.chatNotifyImage.setVisibility(View.VISIBLE);
      } else {
         this.chatNotifyImage.setVisibility(View.INVISIBLE);
      }

   }

   public final void refreshTabState() {
      // The order tab is shown only to authenticated users. 8 is GONE, which removes it from the
      // layout.
      if(UserSession.getInstance().isAuthenticated()) {
         this.orderLayout.setVisibility(View.VISIBLE);
      } else {
         this.orderLayout.setVisibility(View.GONE);
      }

      // A Me tab without its views yet (made by refreshProfileTab, or added and not yet drawn) is
      // refreshed when it shows (onResume).
      if(FragmentRouter.getInstance().profileFragment != null && FragmentRouter.getInstance().profileFragment.getView() != null) {
         FragmentRouter.getInstance().profileFragment.refreshLoginState();
      }

      this.refreshAllBadges();
   }

   public final void refreshAllBadges() {
      this.updateChatBadge();
      this.updateOrderBadge();
   }

   public final void refreshChatBadgeIfHidden() {
      // Recomputes only while the badge is not visible. Once it is shown, it stays until
      // updateChatBadge runs directly.
      if(this.chatNotifyImage.getVisibility() != 0) {
         this.updateChatBadge();
      }

   }

   public final void updateChatBadge() {
      if(this.chatNotifyImage != null) {
         // A logged-out user, or a null conversation list, leaves the badge hidden.
         boolean hasUnreadMessages = false;
         if(UserSession.getInstance().loggedIn) {
            MessageManager.getInstance();
            List<EMConversation> conversations = MessageManager.getConversationList();
            if(conversations != null) {
               Iterator<EMConversation> iterator = conversations.iterator();
               while(iterator.hasNext()) {
                  // Stops at the first conversation with any unread message.
                  if(iterator.next().getUnreadMsgCount() > 0) {
                     hasUnreadMessages = true;
                     break;
                  }
               }
            }
         }

         // Posted to the UI thread so this can be called from non-UI threads.
         this.runOnUiThread(new VisibilityRunnable(this, hasUnreadMessages));
      }

   }

   public final void updateOrderBadge() {
      this.runOnUiThread(new LoginVisibilityRunnable(this));
   }

   public final int getCurrentTabId() {
      return this.currentTabId;
   }

   @Override
   public void onClick(View view) {
      // The tab buttons also use this listener, but only the title button is handled here. Tab
      // changes go through FilterChangeListener.
      switch(view.getId()) {
      case R.id.title_right_tv:
         ((BaseFragment)FragmentRouter.getInstance().fragmentForTab(this.currentTabId)).onTitleRightClick();
         break;
      default:
         break;
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_main);
      this.tabGroup = (MesRadioGroup)this.findViewById(R.id.home_rg_tab);
      this.homeTab = (RadioButton)this.findViewById(R.id.main_home_btn);
      this.findTab = (RadioButton)this.findViewById(R.id.main_find_btn);
      this.chatTab = (RadioButton)this.findViewById(R.id.main_chat_Btn);
      this.orderTab = (RadioButton)this.findViewById(R.id.main_order_Btn);
      this.meTab = (RadioButton)this.findViewById(R.id.main_me_Btn);
      this.chatNotifyImage = (ImageView)this.findViewById(R.id.imgSmallNotifi_Chat);
      this.orderNotifyImage = (ImageView)this.findViewById(R.id.imgSmallNotifi_Order);
      this.fragmentManager = this.getSupportFragmentManager();
      FragmentTransaction trans = this.fragmentManager.beginTransaction();
      this.orderLayout = (RelativeLayout)this.findViewById(R.id.main_order_layout);
      // Same visibility rule as refreshTabState.
      if(UserSession.getInstance().isAuthenticated()) {
         this.orderLayout.setVisibility(View.VISIBLE);
      } else {
         this.orderLayout.setVisibility(View.GONE);
      }

      this.currentFragment = (BaseFragment)FragmentRouter.getInstance().fragmentForTab(this.currentTabId);
      trans.add(R.id.main_fragment_container, this.currentFragment);
      trans.commit();
      this.homeTab.setOnClickListener(this);
      this.findTab.setOnClickListener(this);
      this.chatTab.setOnClickListener(this);
      this.orderTab.setOnClickListener(this);
      this.meTab.setOnClickListener(this);
      this.tabGroup.setOnCheckedChangeListener(new FilterChangeListener(this));
      // RoomStateManager.getInstance takes this activity as its context, so this must run before
      // that singleton is first built.
      HaiLiaoApplication.getInstance().setMainActivity(this);
      EMChat.getInstance().setAppInited();
      if(UserSession.getInstance().loggedIn) {
         this.refreshAllBadges();
      }

      UmengUpdateAgent.update(this);
      TCAgent.onEvent(fragmentContext, "激活人数");
   }

   @Override
   public void onDestroy() {
      Log.i("MainActivity", "unregisterHomeKeyReceiver");
      // homeWatcher holds the receiver registered by the most recent onResume.
      if(homeWatcher != null) {
         this.unregisterReceiver(homeWatcher);
      }

      super.onDestroy();
   }

   @Override
   public void onEvent(EMNotifierEvent event) {
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean bool = true;
      // Key code 4 is the back key. Returning true consumes it, so the default back handling does
      // not run. lastBackPressTime starts at 0, so the first press always shows the toast.
      if(keyCode == 4) {
         // A second back press within two seconds closes the app.
         if(System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
            this.lastBackPressTime = System.currentTimeMillis();
            MesUtils.showToast(this.getApplicationContext(), "再按一次退出程序");
         } else {
            ChatRoomManager.getInstance().closeRoomHead();
            ActivityStack.getInstance();
            ActivityStack.finishAll();
         }
      } else {
         bool = super.onKeyDown(keyCode, event);
      }

      return bool;
   }

   @Override
   protected void onResume() {
      super.onResume();
      Log.i("MainActivity", "registerHomeKeyReceiver");
      // A new receiver is registered on every resume, and the static field points only to the
      // latest one.
      homeWatcher = new HomeWatcherReceiver();
      IntentFilter homeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
      this.registerReceiver(homeWatcher, homeFilter);
      ChatRoomManager.getInstance().showRoomHead();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }
}
