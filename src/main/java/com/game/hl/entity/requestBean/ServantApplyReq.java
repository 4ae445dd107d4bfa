/*
 * Builds the Apply/putAuthInfo post request from optional pieces. The head image and voice file go
 * into fileParams, and the text values go into params. Each piece is skipped when absent, so a
 * caller can send any subset.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.utils.MesUtils;

import java.io.File;

/**
 * 宝转申请
 */
public class ServantApplyReq extends BaseRequestBean {

    public ServantApplyReq(File authHead, File authVoice, String authVoiceLength, String authQQ, String label) {
        if (authHead != null) {
            fileParams.put("auth_head", authHead);
        }
        // auth_voice_length is added only alongside a voice file, and the length value itself is
        // not checked.
        if (authVoice != null) {
            fileParams.put("auth_voice", authVoice);
            params.put("auth_voice_length", authVoiceLength);
        }

        if (authQQ != null) {
            params.put("qq", authQQ);
        }
        // label gets an emptiness check through MesUtils.isStringEmpty, while qq gets only a null
        // check.
        if (!MesUtils.isStringEmpty(label)) {
            params.put("label", label);
        }
        faceId = "Apply/putAuthInfo";
        requestType = "post";
    }
}
