/*
 * Defines the MesEmMessage table, each field a column under the name in its Column annotation,
 * saved and loaded through the ORM Model base class. Its public fields hold sender details (uid,
 * head, name, level), order and gift values, send and end times, robot issue data and a read flag.
 * The getters and setters only read and write these same fields, so changing a field directly or
 * through its setter has the same effect.
 */
package com.game.hl.database;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * The table name is fixed here, so changing it points the class at a different table.
 */
@Table(name = "MesEmMessage")
public class MesEmMessage extends Model {
    /**
     * Column names are fixed by the annotations, so a field can be renamed without changing the
     * stored schema, but changing a name or type changes the columns.
     */
    @Column(name = "uid")
    public String uid;
    @Column(name = "head")
    public String head;
    @Column(name = "label")
    public String label;
    @Column(name = "level")
    public int level;
    @Column(name = "name")
    public String name;
    @Column(name = "type")
    public int type;
    @Column(name = "auth_state")
    public int auth_state;
    @Column(name = "wealth")
    public float wealth;

    @Column(name = "money")
    public float money;
    @Column(name = "matching")
    public String matching;
    @Column(name = "order_id")
    public String order_id;

    @Column(name = "is_gift")
    public String is_gift;
    @Column(name = "pid")
    public String pid;

    /**
     * The two times are stored as long values; whatever unit the code that fills them uses is kept
     * unchanged.
     */
    @Column(name = "send_time")
    public long send_time;
    @Column(name = "end_time")
    public long end_time;

    @Column(name = "notify_img")
    public String notify_img;

    @Column(name = "robot_issue")
    public String robot_issue;
    @Column(name = "issue_type")
    public String issue_type;

    /**
     * Stored through the ORM as a boolean column.
     */
    @Column(name = "isread")
    public boolean isread;

    public int getAuth_state() {
        return auth_state;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getHead() {
        return head;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public String getMatching() {
        return matching;
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNotify_img() {
        return notify_img;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPid() {
        return pid;
    }

    public String getRobot_issue() {
        return robot_issue;
    }

    public long getSend_time() {
        return send_time;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public float getWealth() {
        return wealth;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setAuth_state(int auth_state) {
        this.auth_state = auth_state;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotify_img(String notify_img) {
        this.notify_img = notify_img;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRobot_issue(String robot_issue) {
        this.robot_issue = robot_issue;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealth(float wealth) {
        this.wealth = wealth;
    }

}
