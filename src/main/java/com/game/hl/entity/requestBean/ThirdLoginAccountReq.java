/*
 * Builds the user/oauthLogin post request from a third-party login, sending from, openId, token,
 * nickName, head and a coded sex.
 */
package com.game.hl.entity.requestBean;

public class ThirdLoginAccountReq extends BaseRequestBean {

    public ThirdLoginAccountReq(int from, String openId, String token, String nickName, String head, String sex) {
        params.put("from", String.valueOf(from));
        params.put("openId", openId);
        params.put("token", token);
        params.put("nickName", nickName);
        params.put("head", head);
        // Only the exact value "女" maps to "1". Null or any other text, such as "男", becomes "2".
        if (sex != null && sex.equals("女")) {
            sex = "1";
        } else {
            //未明确性别的默认男 2
            sex = "2";
        }
        params.put("sex", sex);

        faceId = "user/oauthLogin";
        requestType = "post";
    }
}
