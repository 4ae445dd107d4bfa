package com.game.hl.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.view.MyGridView;
import com.nostra13.universalimageloader.utils.L;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeProbeTest {
	@Test
	public void probe() throws Exception {
		StubServerSupport.server();
		final java.io.PrintStream o=System.out; System.setOut(new java.io.PrintStream(o){ public void println(String x){ if(x!=null&&x.startsWith("Invalid ID")) new Exception().printStackTrace(o); super.println(x);} public void write(byte[] b,int off,int len){ String x=new String(b,off,len); if(x.startsWith("Invalid ID")) new Exception().printStackTrace(o); super.write(b,off,len);} });
		HaiLiaoApplication.getInstance().initAppInfo();
		L.writeLogs(true); L.writeDebugLogs(true);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
		MyGridView g = (MyGridView) a.findViewById(R.id.home_topic_grid);
		System.out.println("topic children " + g.getChildCount() + " count " + g.getAdapter().getCount());
		for (int i = 0; i < g.getChildCount(); i++) {
			ImageView iv = (ImageView) g.getChildAt(i).findViewById(R.id.home_topic_item_imgview);
			Drawable d = iv.getDrawable();
			System.out.println(" item " + i + " " + d + (d instanceof BitmapDrawable ? " " + Integer.toHexString(((BitmapDrawable) d).getBitmap().getPixel(0, 0)) : ""));
		}
		MyGridView gg = (MyGridView) a.findViewById(R.id.home_girl_grid);
		for (int i = 0; i < gg.getChildCount(); i++) {
			ImageView iv = (ImageView) gg.getChildAt(i).findViewById(R.id.home_girl_item_img);
			Drawable d = iv.getDrawable();
			System.out.println(" girl " + i + " " + d + (d instanceof BitmapDrawable ? " " + Integer.toHexString(((BitmapDrawable) d).getBitmap().getPixel(0, 0)) : "") + " anim " + iv.getAnimation());
		}
	}
}
