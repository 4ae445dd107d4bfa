/*
 * Serializable gift or prop record in which every field is a string, including balance, duration
 * and type; timeStr holds the gift's validity text.
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;

public class Props implements Serializable {
    public String id;
    public String name;
    public String filepath;

    public String balance;
    public String title;
    public String icon;
    public String is_show;
    public String duration;

    public String time_bucket;
    public String type;

    public String timeStr;//礼物时效
}
