/*
 * Plain tag record that pairs an id with a name, both kept as strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 标签
 */
public class Label {
    public String id;
    public String name;
}
