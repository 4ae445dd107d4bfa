/*
 * Lists a user's space audio clips. Each static, serializable Audio carries a title, audio, image,
 * uid, id and an int length in seconds. Two methods format that length for display: one does it
 * locally and the other delegates to TimeUtils.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户空间语音列表
 */
public class SpaceAudiolistResp extends BaseResponseBean{
    public ArrayList<Audio> data;
    public static class Audio implements Serializable {
        public String title;
        public String audio;
        public String img;
        public String uid;
        public String id;
        public int length;

        /**
         * Splits length into hours, minutes and seconds and pads minutes and seconds to two
         * digits, adding hours only when they are nonzero. For example, a length of 125 gives ho
         * 0, mi 2 and se 5, so the result is 02'05". A length of 3725 gives 1:02'05". A length of
         * zero returns "0" early.
         */
        public String getShowlength()
        {

            if(length == 0) {
                return "0";
            }

            String result = null;
            String hour = null, minute = null, sencond = null;
            int timelong = length;

            int ho = timelong / 3600;
            int mi = (timelong - ho * 3600) / 60;
            int se = timelong - mi * 60 -ho * 3600;

            if (ho > 0) {
                hour = ho + "";
            }

            if(mi < 10) {
                minute = "0" + mi;
            } else {
                minute = mi + "";
            }

            if(se < 10) {
                sencond = "0" + se;
            } else {
                sencond = se + "";
            }

            if(hour != null) {
                result = hour + ":" + minute + "'" + sencond + "\"";
            } else {
                result = minute + "'" + sencond + "\"";
            }

            return result;
        }

        public String getShowlength2(){
            return TimeUtils.getAudioShowlength(length);
        }
    }
}
