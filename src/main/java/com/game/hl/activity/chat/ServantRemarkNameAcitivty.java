/*
 * Edits the remark name and note for the user whose uid comes in the "uid" extra. On create it
 * looks up the local contact, builds one from the local user record if needed, and prefills both
 * fields. Tapping the header's confirm button checks the name, shows a progress HUD and sends
 * UpdateContactReq. RemarkUpdateCallback receives the reply together with the same name and remark
 * values.
 */
package com.game.hl.activity.chat;

import android.os.Bundle;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.database.DBContact;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBContacManager;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.UpdateContactResp;
import com.game.hl.entity.requestBean.UpdateContactReq;
import com.game.hl.utils.MesUtils;

public class ServantRemarkNameAcitivty extends BaseActivity {

    private EditText remarkNameText;
    private EditText remarkMoreText;

    private String uid;
    DBContact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_name_servant);

        uid = getIntent().getStringExtra("uid");
        contact = MesDBContacManager.getInstance().getContactByUid(uid);
        // With no contact but a known user, a contact is copied from that user and saved so the
        // form has a row to prefill. If neither exists, contact stays null and the fields stay
        // empty.
        if (contact == null) {
            DBUserInfo servant = MesDBUserManager.getInstance().getUserInfo(uid);
            if (servant != null) {
                contact = new DBContact();
                contact.copyFrom(servant);
                contact.save();
            }
        }

        setHeaderText("修改备注信息");
        setShowBackView();
        showHeaderRightView("确定");

        remarkNameText = (EditText) findViewById(R.id.remark_name_text);
        remarkMoreText = (EditText) findViewById(R.id.remark_more_text);
        if (contact != null) {
            if (!MesUtils.isStringEmpty(contact.byName)) {
                remarkNameText.setText(contact.byName);
            }
            if (!MesUtils.isStringEmpty(contact.reMark)) {
                remarkMoreText.setText(contact.reMark);
            }
        }
    }

    @Override
    public void onHeaderRightBtnClick() {
        String name = remarkNameText.getText().toString();
        String remark = remarkMoreText.getText().toString();
        // An empty name is refused before any request is sent; the remark itself may be empty.
        if (name == null || name.equals("")) {
            MesUtils.showToast(ServantRemarkNameAcitivty.this, "备注名不能为空");
            return;
        }
        showProgressHUD("");
        ApiClient.getInstance().send(this, new UpdateContactReq(uid, name, remark),
                UpdateContactResp.class, new RemarkUpdateCallback(this, name, remark));
    }
}
