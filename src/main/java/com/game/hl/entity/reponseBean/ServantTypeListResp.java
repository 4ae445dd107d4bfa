/*
 * Dropdown options for the matchmaker application, with Data holding the label, identity and hobby
 * string lists.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 成为红娘时的下拉选项
 */
public class ServantTypeListResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public ArrayList<String> ser_label;
        public ArrayList<String> identity;
        public ArrayList<String> hobby;
    }
}
