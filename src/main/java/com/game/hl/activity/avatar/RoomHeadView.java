package com.game.hl.activity.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Floating round head of the current chat room's host, shown in a window of its own over the
 * screen. A tap goes back into the room; each room message makes it pulse once.
 */
public final class RoomHeadView implements View.OnClickListener, Runnable {
	/** Side of the head in pixels (56dp). */
	int size;
	ImageView avatarView;
	private WindowManager windowManager;
	private boolean shown = false;

	public RoomHeadView(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		size = (int) (56 * context.getResources().getDisplayMetrics().density);
		avatarView = new ImageView(context);
		avatarView.setImageResource(R.drawable.talk_pic_user);
		avatarView.setOnClickListener(this);
	}

	/** Adds the head window once, then loads the host's head into it. */
	public final void show(String headUrl) {
		if (!shown) {
			WindowManager.LayoutParams params = HaiLiaoApplication.getInstance().getLayoutParams();
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			params.width = size;
			params.height = size;
			// The window manager fills in the token of the screen the head is shown over.
			params.token = null;
			windowManager.addView(avatarView, params);
			shown = true;
		}
		ImageLoader.getInstance().loadImage(headUrl, new AvatarLoadListener(this));
	}

	public final void close() {
		if (shown) {
			windowManager.removeView(avatarView);
			shown = false;
		}
	}

	/** A new room message: the pulse is posted to the UI thread, as messages arrive on others. */
	public final void refresh() {
		avatarView.post(this);
	}

	@Override
	public final void run() {
		ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		pulse.setDuration(200);
		pulse.setRepeatCount(1);
		pulse.setRepeatMode(Animation.REVERSE);
		avatarView.startAnimation(pulse);
	}

	@Override
	public final void onClick(View view) {
		ChatRoomManager.getInstance().openGroupChat();
	}

	/** Cuts the middle square of the bitmap into a circle of the given radius. */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int radius) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
				new Rect(0, 0, radius * 2, radius * 2), paint);
		return output;
	}
}
