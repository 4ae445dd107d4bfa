/*
 * Question list response whose Data carries a message, an uptime stamp and a list of Question
 * entries. Each Question has an id, type, category, its text and a list of option strings.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 微讯问题列表
 */
public class QuestionsResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public String msg;
        public String uptime;
        public ArrayList<Question> list;
    }

    public class Question{
        public String id;
        public String type;
        public String category;
        public String question;
        public ArrayList<String> option;
    }
}
