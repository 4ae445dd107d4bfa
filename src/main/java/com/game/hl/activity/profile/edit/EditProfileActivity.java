/*
 * Shows the signed-in account's profile and saves edits to the nickname, the location and the
 * avatar. onCreate picks one of two layouts by comparing the login's user_type with
 * AppConfig.receiveMode. It fills that layout from the profile cached in UserSession, then, when
 * logged in, asks the server to reload the profile. Edits stay in the views, and a cropped avatar
 * stays in pathInfo, until the header save button builds an update request. That request is
 * UpdateServantReq or UpdateUserInfoReq, chosen by isAuthenticated. Back navigation compares the
 * same views and pathInfo with the session copy and asks for confirmation before discarding
 * differences.
 */
package com.game.hl.activity.profile.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.AppConfig;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.profile.BindingMobileActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.callback.ServerRequests;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.data.PathInfo;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.LogoutResp;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.reponseBean.UserInfo;
import com.game.hl.entity.requestBean.LogoutReq;
import com.game.hl.entity.requestBean.UpdateServantReq;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.RoundImageView;
import com.game.hl.view.ZCrop.ZCrop;
import com.game.hl.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by onActivityResult from a successful crop result. When non-null it counts as an
     * unsaved avatar change in onBaseDoBack, and its bigPath is sent as the upload file in
     * onHeaderRightBtnClick.
     */
    private PathInfo pathInfo;

    /**
     * 功能简述:动态压缩图片的方法
     * 函数输入:图片的路径
     * 函数输出:图片
     */
    private static Bitmap decodeSampledBitmap(String path) {
        // Decodes the file in two passes, opening a fresh stream for each pass because the first
        // decode consumes its stream. A file that cannot be opened gives a null result.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;// 设置此参数是仅仅读取图片的宽高到options中，不会将整张图片读到内存中
            FileInputStream boundsIn = new FileInputStream(path);
            try {
                // With inJustDecodeBounds set, no pixels are decoded. Only outWidth and outHeight
                // in opts are filled, so reading the size costs almost no memory.
                bitmap = BitmapFactory.decodeStream(boundsIn, null, opts);
            } finally {
                // Closing in finally releases the first stream even if reading the bounds throws,
                // before the second stream is opened.
                FileUtils.closeQuietly(boundsIn);
            }
            int reqWidth = opts.outWidth;
            int reqHeight = opts.outHeight;
            System.out.println("图片真实高度" + reqHeight + "宽度" + reqWidth);
            int minLength = 80;
            int sample = 1;
            // Worked example for a 1000x600 image: 500x300 gives sample 2, 250x150 gives sample 4,
            // then 75 is below 80 and the loop stops, so sample is 4. An image under 160 pixels on
            // either side keeps sample 1 and is decoded at full size.
            while (reqWidth / 2 >= minLength && reqHeight / 2 >= minLength) {// 保持宽高比例都要大于80
                reqWidth /= 2;
                reqHeight /= 2;
                sample *= 2;
            }
            BitmapFactory.Options opinsample = new BitmapFactory.Options();
            opinsample.inSampleSize = sample;// 必须为2的指数,设置图片采样率.inSampleSize为4时,
            // 表示不去整张图片的像素数目的1/4,而是1/16
            FileInputStream sampleIn = new FileInputStream(path);
            try {
                bitmap = BitmapFactory.decodeStream(sampleIn, null, opinsample);
            } finally {
                FileUtils.closeQuietly(sampleIn);
            }
            System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度" + bitmap.getWidth());
        } catch (FileNotFoundException e) {
            // Only the two FileInputStream constructors throw this. Either failure makes the
            // method return null.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Fills the user layout from the cached UserInfo, and does nothing when no UserInfo is cached.
     * The level is parsed as an index into maleGradeNames, and a null or empty level uses index 0.
     */
    final void showUserInfo() {
        UserInfo userInfo = UserSession.getInstance().profile.userInfo;
        RoundImageView headImageView = (RoundImageView) findViewById(R.id.me_head_img);
        EditText nameTextView = (EditText) findViewById(R.id.me_info_name_edit);
        TextView statusTextView = (TextView) findViewById(R.id.me_info_stadus);
        TextView levelTextView = (TextView) findViewById(R.id.me_level_text);
        RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.me_user_layout);
        TextView accountLeftText = (TextView) findViewById(R.id.me_user_account_left_text);
        TextView actTextView = (TextView) findViewById(R.id.me_user_act_text);
        TextView bindingZsText = (TextView) findViewById(R.id.me_user_binding_get_zs);
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.user_head, headImageView, ImageLoaderUtils.userHeaderParams());
            nameTextView.setText(userInfo.user_nname);
            nameTextView.setSelection(nameTextView.getText().toString().length());
            statusTextView.setVisibility(View.INVISIBLE);
            if (userInfo.level != null && !userInfo.level.equals("")) {
                int level = Integer.parseInt(userInfo.level);
                // The returned instance is unused; the grade names are read through the static
                // field.
                SystemConfigManager.getInstance();
                levelTextView.setText(SystemConfigManager.maleGradeNames[level]);
            } else {
                SystemConfigManager.getInstance();
                levelTextView.setText(SystemConfigManager.maleGradeNames[0]);
            }
            // A non-empty user_name is shown as the account. Otherwise the row reads as a
            // phone-binding prompt, and only in that case does it get this click listener, which
            // onClick's me_user_layout case relies on.
            if (userInfo.user_name != null && !userInfo.user_name.equals("")) {
                accountLeftText.setText("账    号：");
                bindingZsText.setVisibility(View.GONE);
                actTextView.setVisibility(View.VISIBLE);
                actTextView.setText(userInfo.user_name);
            } else {
                accountLeftText.setText("绑定手机号");
                actTextView.setVisibility(View.GONE);
                userLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Writes the result of a user update into the session. The nickname is taken from the current
     * name field, not from the response. The head URL is replaced only when resp.data carries a
     * non-empty one, and saveInfo then persists the profile. An empty UserInfo is created first so
     * these writes work when nothing was cached. resp.data must be non-null.
     */
    static void saveUpdatedUserInfo(EditProfileActivity activity, UpdateUserInfoResp resp) {
        UserSession userSession = UserSession.getInstance();
        if (userSession.profile.userInfo == null) {
            userSession.profile.userInfo = new UserInfo();
        }
        userSession.profile.userInfo.user_nname = activity.getNameInput();
        if (resp.data.user_head != null && !resp.data.user_head.equals("")) {
            userSession.profile.userInfo.user_head = resp.data.user_head;
        }
        userSession.profile.saveInfo();
    }

    /**
     * Fills the servant layout from the cached MyServantInfo, indexing femaleGradeNames by level,
     * with 0 when the level is null or empty. The click listeners for the photo, sign and
     * online-status rows are attached only inside this null check, so with no cached servant info
     * those rows stay inert.
     */
    final void showServantInfo() {
        MyServantInfo info = UserSession.getInstance().profile.servantInfo;
        if (info != null) {
            if (info.user_head != null) {
                RoundImageView headImageView = (RoundImageView) findViewById(R.id.me_head_img);
                ImageLoader.getInstance().displayImage(info.user_head, headImageView, ImageLoaderUtils.userHeaderParams());
            }

            TextView levelTextView = (TextView) findViewById(R.id.me_level_text);
            if (info.level != null && !info.level.equals("")) {
                int level = Integer.parseInt(info.level);
                SystemConfigManager.getInstance();
                levelTextView.setText(SystemConfigManager.femaleGradeNames[level]);
            } else {
                SystemConfigManager.getInstance();
                levelTextView.setText(SystemConfigManager.femaleGradeNames[0]);
            }

            EditText nameTextView = (EditText) findViewById(R.id.me_info_name_edit);
            nameTextView.setText(info.user_nname);
            nameTextView.setSelection(nameTextView.getText().toString().length());

            TextView statusTextView = (TextView) findViewById(R.id.me_info_stadus);
            // Calling equals on the constant also handles a null auth_state. Any value other than
            // "0" to "3" leaves the status text as it is in the layout.
            if ("0".equals(info.auth_state)) {
                statusTextView.setText("未申请");
            } else if ("1".equals(info.auth_state)) {
                statusTextView.setText("审核中");
            } else if ("2".equals(info.auth_state)) {
                statusTextView.setText("已通过");
            } else if ("3".equals(info.auth_state)) {
                statusTextView.setText("未通过");
            }

            TextView nameText = (TextView) findViewById(R.id.me_act_text);
            nameText.setText(info.user_name);

            EditText locationTextView = (EditText) findViewById(R.id.me_info_location_edit);
            locationTextView.setText(info.location);

            TextView addPhotoTextView = (TextView) findViewById(R.id.me_add_photo_text);
            addPhotoTextView.setOnClickListener(this);

            TextView signTextView = (TextView) findViewById(R.id.me_sign_text);
            signTextView.setOnClickListener(this);

            TextView modifyOnlineStatus = (TextView) findViewById(R.id.me_modify_onine_status_text);
            modifyOnlineStatus.setOnClickListener(this);

        }
    }

    /**
     * Called by onBaseDoBack whenever a field differs from the session copy. The sure listener
     * gets both the activity and the dialog; the cancel listener gets only the dialog.
     */
    private void showExitConfirm() {
        PromptDialog d = new PromptDialog(this, "注意", "您的修改资料未保存，确认退出吗？");
        d.setSureText("确定");
        d.setCancelText("取消");

        d.setSureListener(new DialogFinishListener(this, d));
        d.setCancelListener(new DialogCloseListener(d));
        d.show();
    }

    /**
     * Shows the progress HUD, then sends LogoutReq through the static send; the getInstance result
     * is discarded. LogoutCallback receives the response.
     */
    static void logout(EditProfileActivity activity) {
        activity.showProgressHUD("");
        ApiClient.getInstance();
        ApiClient.send(activity, new LogoutReq(), LogoutResp.class, new LogoutCallback(activity));
    }

    /**
     * Read both by the save path and by saveUpdatedUserInfo, so the nickname stored in the session
     * is the text that was typed.
     */
    final String getNameInput() {
        EditText nameTextView = (EditText) findViewById(R.id.me_info_name_edit);
        return nameTextView.getText().toString();
    }

    /**
     * Clears the application-level login state before closing this screen.
     */
    static void finishAfterLogout(EditProfileActivity activity) {
        HaiLiaoApplication.getInstance().logout();
        activity.finish();
    }

    /**
     * Every result goes to ZCrop.onActivityResult2 first. Only request code 10 with RESULT_OK is
     * then read as a crop that returns a PathInfo extra. The smallPath image is only previewed
     * here, while bigPath is kept for the upload on save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZCrop.onActivityResult2(EditProfileActivity.this, requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
            if (pathInfo != null) {
                Bitmap bitmap = decodeSampledBitmap(pathInfo.smallPath);
                Matrix matrix = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Worked example: a 250x150 sampled bitmap gives newLength 150. With the identity
                // matrix, createBitmap copies the 150x150 square at the top-left, so the preview
                // is always square.
                int newLength = width < height ? width : height;
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, newLength, newLength, matrix, true);
                RoundImageView headImageView = (RoundImageView) findViewById(R.id.me_head_img);
                headImageView.setImageBitmap(bitmap2);
                headImageView.invalidate();
            }
        }
    }

    /**
     * Checks in order: the name field against the session nickname, then a pending avatar in
     * pathInfo, then, only when isAuthenticated, the location field against servantInfo.location.
     * The first difference found opens the confirmation; with none, the screen closes directly.
     */
    @Override
    public void onBaseDoBack() {
        UserSession userSession = UserSession.getInstance();
        EditText nameTextView = (EditText) findViewById(R.id.me_info_name_edit);
        if (!userSession.getNickName().equals(nameTextView.getText().toString())) {
            showExitConfirm();
        } else {
            if (pathInfo != null) {
                showExitConfirm();
            } else {
                if (userSession.isAuthenticated() && !userSession.profile.servantInfo.location.equals(((EditText) findViewById(R.id.me_info_location_edit)).getText().toString())) {
                    showExitConfirm();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.me_sign_text: {
                Intent i = new Intent();
                i.setClass(EditProfileActivity.this, ServantSignActivity.class);
                startActivity(i);
                break;
            }
            case R.id.me_add_photo_text: {

                Intent i = new Intent();
                i.setClass(EditProfileActivity.this, ServantAddPhotoActivity.class);
                startActivity(i);
                break;
            }
            case R.id.me_layout_head: {
                // onClick already runs on the UI thread, so runOnUiThread executes the runnable
                // immediately instead of queueing it.
                runOnUiThread(new AvatarPickerRunnable(EditProfileActivity.this));
                break;
            }
            case R.id.me_modify_onine_status_text:
                Intent i = new Intent();
                i.setClass(EditProfileActivity.this, ChangeOnlineStatusActivity.class);
                startActivity(i);
                break;
            case R.id.me_user_layout:
                // Repeats the empty user_name test at click time, because the listener was
                // attached based on the profile as it was when showUserInfo ran.
                UserInfo userInfo = UserSession.getInstance().profile.userInfo;
                if (userInfo != null && MesUtils.isStringEmpty(userInfo.user_name)) {
                    startActivity(new Intent(mContext, BindingMobileActivity.class));
                }
                break;
            case R.id.me_modify_password_text: {
                Intent intent = new Intent();
                intent.setClass(this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.me_logoff:
                // Records the analytics event before the confirmation dialog appears, so it is
                // logged even if the user cancels.
                TCAgent.onEvent(this, "点击退出登录按钮");
                PromptDialog d = new PromptDialog(this, "提示", "确认退出当前账号吗？");
                d.setSureText("确定");
                d.setCancelText("取消");

                d.setSureListener(new DialogConfirmListener(this, d));
                d.setCancelListener(new DialogDismissListener(d));
                d.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_editor);
        setHeaderText("个人资料页");
        setShowBackView();
        showHeaderRightView("保存");

        UserSession userSession = UserSession.getInstance();

        LinearLayout informationEditorLinearLayout = (LinearLayout) findViewById(R.id.me_girl_info_layout);
        RelativeLayout userInfoLayout = (RelativeLayout) findViewById(R.id.me_user_layout);
        // The same user_type test picks the reload callback further down, so the layout shown and
        // the data reloaded stay consistent.
        if (AppConfig.receiveMode.equals(userSession.loginData.user_type)) {
            informationEditorLinearLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            showServantInfo();
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            informationEditorLinearLayout.setVisibility(View.GONE);
            showUserInfo();
        }
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.me_layout_head);
        TextView modifyPasswordTextView = (TextView) findViewById(R.id.me_modify_password_text);
        Button logoffButton = (Button) findViewById(R.id.me_logoff);
        // The head, password and logoff listeners are attached for both account types; the other
        // row listeners are attached in showUserInfo or showServantInfo.
        headLayout.setOnClickListener(this);
        modifyPasswordTextView.setOnClickListener(this);
        logoffButton.setOnClickListener(this);
        UserSession session = UserSession.getInstance();
        // Without loggedIn, only the cached profile is shown and nothing is requested.
        if (session.loggedIn) {
            if (session.loginData.user_type.equals(AppConfig.receiveMode)) {
                ServerRequests.loadMyServantInfo(this, new EditProfileLoadCallback(this));
            } else {
                ServerRequests.loadUserInfo(session.loginData.uid, this, new EditProfileReloadCallback(this));
            }
        }
    }

    /**
     * Sends only what changed: a nickname equal to the session's becomes null, and no avatar is
     * sent without pathInfo. The authenticated branch also compares location and skips the request
     * when all three are null. The other branch always sends UpdateUserInfoReq, even when both the
     * nickname and the file are null.
     */
    @Override
    public void onHeaderRightBtnClick() {
        if (UserSession.getInstance().isAuthenticated()) {
            UserSession userSession = UserSession.getInstance();
            String nick_name = getNameInput();
            if (nick_name.equals(userSession.getNickName())) {
                nick_name = null;
            }

            File file = null;
            if (this.pathInfo != null) {
                // The full-size bigPath is uploaded; the smaller smallPath was used only for the
                // preview.
                file = new File(this.pathInfo.bigPath);
            }

            String location = ((EditText) findViewById(R.id.me_info_location_edit)).getText().toString();
            if (location.equals(userSession.profile.servantInfo.location)) {
                location = null;
            }

            if (nick_name != null || location != null || file != null) {
                showProgressHUD("");
                ApiClient.getInstance();
                ApiClient.send(this,
                        new UpdateServantReq(nick_name, file, location, null, null, null, null, null, null, null, null),
                        UpdateServantResp.class,
                        new UpdateServantCallback(this));
            }
        } else {
            UserSession userSession = UserSession.getInstance();
            String nick_name = getNameInput();
            if (nick_name.equals(userSession.getNickName())) {
                nick_name = null;
            }

            File file = null;
            if (this.pathInfo != null) {
                file = new File(this.pathInfo.bigPath);
            }
            showProgressHUD("");
            ApiClient.getInstance();
            ApiClient.send(this,
                    new UpdateUserInfoReq(nick_name, null, null, null, null, null, file, null, null),
                    UpdateUserInfoResp.class,
                    new UpdateUserInfoCallback(this));
        }
    }
}
