/*
 * Drives a logged-in servant from the Me tab through the edit-profile screen into the photo album,
 * then checks each grid change against both the stub server's servant_photos list and the local
 * DBPhoto table, each filtered to sid 1001. The two helpers count those stores so the main test
 * compares against a baseline taken when the album first loads, which keeps it independent of how
 * many seed photos exist. The second test builds the crop screen's intent by hand with a square
 * source and a 3:2 target and reads only the output files' bounds.
 */
package com.game.hl.activity.profile.edit;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.CropSupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.data.PathInfo;
import com.game.hl.database.DBPhoto;
import com.game.hl.view.ZCrop.ZCropImageActivity;
import com.google.gson.JsonElement;
import com.orm.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A servant's album from the edit-profile screen, and the crop screen's rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServantPhotoTest extends MainTestBase {
	/**
	 * Counts server-side photo rows whose sid is "1001"; rows of other servants add 0, so an empty
	 * list gives 0.
	 */
	private static int serverPhotos() {
		int n = 0;
		for (JsonElement e : StubServerSupport.server().state().list("servant_photos"))
			n += "1001".equals(e.getAsJsonObject().get("sid").getAsString()) ? 1 : 0;
		return n;
	}

	/**
	 * Local rows for the same servant, read through the ORM's Select builder, so the local count
	 * can be compared with the server's.
	 */
	private static List<DBPhoto> storedPhotos() {
		return new Select().all().from(DBPhoto.class).where("sid = ?", "1001").execute();
	}

	@Test
	public void addOpenAndDeletePhotos() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		main.get().findViewById(R.id.me_info_head_img).performClick();
		EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, AccountSupport.next(main.get())).setup().get();
		edit.findViewById(R.id.me_add_photo_text).performClick();
		ServantAddPhotoActivity album = Robolectric.buildActivity(ServantAddPhotoActivity.class, AccountSupport.next(edit)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.add_photo_list);
		// Baseline taken before waiting: the grid must settle at exactly this count, and when it
		// is 0 the album's empty toast is also required, since a count of 0 alone cannot tell a
		// finished load from one not yet answered.
		int before = serverPhotos();
		assertTrue(StubServerSupport.idleUntil(() -> grid.getAdapter().getCount() == before
				&& (before > 0 || "您暂时还没有上传照片".equals(ShadowToast.getTextOfLatestToast()))));

		// Too small a picture is refused before the crop screen; the chooser does not come back.
		album.findViewById(R.id.photo_add_normal).performClick();
		// Taps the chooser dialog's dialog_ch_two button before CropSupport hands a picture to the
		// album.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ch_two).performClick();
		// A 300x300 picture is below the 480x480 minimum quoted in the toast, so no crop result
		// comes back and null is expected.
		assertNull(CropSupport.pick(album, 300, 300));
		assertEquals("请选择尺寸大一些的图片(480x480)", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The second add button; the type "2" asserted on the new photo below, locally and at the
		// server, ties the upload to this button.
		album.findViewById(R.id.photo_add_vip).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ch_two).performClick();
		CropSupport.pickAndCrop(album, 600, 600);
		assertTrue(StubServerSupport.idleUntil(() -> grid.getAdapter().getCount() == before + 1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before + 1, serverPhotos());
		assertEquals(before + 1, storedPhotos().size());
		// The new photo is appended last, so its position equals the old count, e.g. index 3 when
		// the album held 3.
		DBPhoto added = (DBPhoto) grid.getAdapter().getItem(before);
		assertEquals("2", added.type);
		assertEquals("2", StubServerSupport.server().state().find("servant_photos", "id", added.id).get("type").getAsString());

		// getView with a null convertView inflates a fresh row, so the click reaches the row's own
		// listener without the grid having laid itself out.
		grid.getAdapter().getView(before, null, grid).findViewById(R.id.servant_info_photo_imgview).performClick();
		Intent view = AccountSupport.next(album);
		assertEquals("com.game.hl.activity.servant.ViewPhotoActivity", view.getComponent().getClassName());
		assertTrue(view.getBooleanExtra("is_me_photo", false));

		// A long click opens a confirm dialog; sure_btn confirms the delete, after which grid,
		// server and database all fall back to the baseline.
		grid.getAdapter().getView(before, null, grid).findViewById(R.id.servant_info_photo_imgview).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> grid.getAdapter().getCount() == before));
		assertEquals(before, serverPhotos());
		assertEquals(before, storedPhotos().size());
	}

	/** The crop screen as ZCrop opens it for a 3:2 size: the frame and both files keep 3:2. */
	@Test
	public void cropKeepsAskedRatio() {
		// Width 300 and height 200 ask for a 3:2 crop out of a 900x900 square source.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ZCropImageActivity.class)
				.putExtra("source", CropSupport.image(900, 900).toString()).putExtra("width", 300).putExtra("height", 200);
		PathInfo files = (PathInfo) CropSupport.crop(open).getSerializableExtra("pathInfo");
		BitmapFactory.Options big = new BitmapFactory.Options();
		// inJustDecodeBounds fills outWidth and outHeight without allocating the pixels.
		big.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(files.bigPath, big);
		// The big file is checked only for its ratio, 1.5 within 0.02 to allow rounding; the small
		// one must match 300x200 exactly.
		assertEquals(1.5, (double) big.outWidth / big.outHeight, 0.02);
		BitmapFactory.Options small = new BitmapFactory.Options();
		small.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(files.smallPath, small);
		assertEquals(300, small.outWidth);
		assertEquals(200, small.outHeight);
	}
}
