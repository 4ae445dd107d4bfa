/*
 * Callbacks the share panel fires for its leave-topic, open-topic and view-profile items.
 */
package com.game.hl.activity.groupchat;

public interface ShareActionListener
{

	public abstract void onLeaveTopic();

	public abstract void onOpenTopic();

	public abstract void onViewProfile();
}
