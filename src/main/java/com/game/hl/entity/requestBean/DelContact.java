/*
 * Holds one contact to delete. ContactDeleteReq serializes these into its cids list.
 */
package com.game.hl.entity.requestBean;

public class DelContact {
    public String uid;
    /**
     * Stays null when the contact has no room id to send.
     */
    public String rid;
}
