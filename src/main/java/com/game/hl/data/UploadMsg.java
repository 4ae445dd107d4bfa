/*
 * Pairs a numeric time key with a message record for upload.
 */
package com.game.hl.data;

public class UploadMsg {

	public long timekey;
	public ChatRoomGirlMsgObj content;
}
