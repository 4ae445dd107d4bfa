/*
 * Wealth record list in which each WealthRecord keeps its title, money, state and create time as
 * strings.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class WealthRecordLogResp extends BaseResponseBean{
    public ArrayList<WealthRecord> data;

    public class WealthRecord{
        public String title;
        public String money;
        public String state;
        public String create_time;
    }
}
