/*
 * Receives image-loader callbacks for one avatar and, once a bitmap arrives, rounds it with
 * RoomHeadView.toRoundBitmap and shows it in the host's avatar view. The cancel, failure and start
 * callbacks do nothing, so a load that does not finish leaves the current image as it is.
 */
package com.game.hl.activity.avatar;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener
{

    private RoomHeadView fragment;

    AvatarLoadListener(RoomHeadView fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingCancelled(String uri, View view)
    {

    }

    @Override
    public final void onLoadingComplete(String uri, View view,
            Bitmap bitmap)
    {
        try
        {
            // Half of the host's size field is passed, e.g. a size of 120 passes 60; any exception
            // from rounding or setting the image is printed and swallowed.
            bitmap = RoomHeadView.toRoundBitmap(bitmap, fragment.size / 2);
            fragment.avatarView.setImageBitmap(bitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadingFailed(String uri, View view,
            FailReason failReason)
    {
    }

    @Override
    public final void onLoadingStarted(String uri, View view)
    {
    }

}
