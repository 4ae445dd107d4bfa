/*
 * Maps the popup's three choices to online-state codes passed to
 * ServantOrderFragment.updateOnlineState: chat sends "3", normal sends "2" and wait sends "1".
 * These are the same numbers the fragment parses from online_state to preselect an entry in the
 * popup.
 */
package com.game.hl.activity.order;

import com.game.hl.dialog.OrderRightListener;

final class StatusChoiceListener implements OrderRightListener
{
    private ServantOrderFragment fragment;

    StatusChoiceListener(ServantOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChat()
    {

        fragment.updateOnlineState("3");
    }

    @Override
    public final void onNormal()
    {

        fragment.updateOnlineState("2");
    }

    @Override
    public final void onWait()
    {
        fragment.updateOnlineState("1");
    }

}
