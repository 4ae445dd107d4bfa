/*
 * Paid question list response whose Data pairs an uptime string with Question entries that hold
 * only the question text.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 微讯付费问题列表
 */
public class QuestionsRoomResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public ArrayList<Question> list;
        public String uptime;
    }

    public class Question{
        public String question;
    }
}
