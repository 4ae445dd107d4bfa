/*
 * Share info response whose Data holds the title, description, image and url strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 分享信息
 */
public class ShareResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public String title;
        public String describe;
        public String img;
        public String url;

    }
}
