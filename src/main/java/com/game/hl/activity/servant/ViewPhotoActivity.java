/*
 * Shows a pager of the photos in the "photo_list" extra, opened at the page of the "photo" extra.
 * That page is found by image URL, and the header shows its position out of the total.
 * PhotoPageChangeListener follows page changes. For photos other than the user's own, a header
 * button offers a report prompt.
 */
package com.game.hl.activity.servant;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.database.DBPhoto;
import com.game.hl.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewPhotoActivity extends BaseActivity {
    private ViewPager pager;
    private PhotoPagerAdapter pagerAdapter;
    List<DBPhoto> photos;
    private DBPhoto currentPhoto;
    private boolean isMePhoto;
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);
        photos = (ArrayList<DBPhoto>) getIntent().getSerializableExtra("photo_list");
        currentPhoto = (DBPhoto) getIntent().getSerializableExtra("photo");
        isMePhoto = getIntent().getBooleanExtra("is_me_photo", false);
        setHeaderText("");
        setShowBackView();
        if (!isMePhoto){
            showHeaderRightView("");
        }
        if (currentPhoto != null && photos != null && photos.size() > 0) {
            // The loop does not stop at a match, so with duplicate URLs the last one wins, and the
            // third of five photos gives the header "3/5". No match leaves -1, which skips both
            // the header count and the initial page.
            for (int i = 0; i < photos.size(); i++){
                if (photos.get(i).getImgurl().equals(currentPhoto.getImgurl())) {
                    currentIndex = i;
                }
            }
        }
        if (currentIndex >= 0) {
            setHeaderText((currentIndex + 1) + "/" + photos.size());
        }
        pager = (ViewPager) findViewById(R.id.picture_view_pager);
        pagerAdapter = new PhotoPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        if (currentIndex >= 0) {
            pager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onHeaderRightBtnClick() {
        // The cancel and sure texts are set empty, and the sure button gets a
        // ReportDismissListener holding this dialog.
        final PromptDialog dia = new PromptDialog(this, "", "确认举报用户！");
        dia.setCancelText("");
        dia.showCancelButton();
        dia.setSureText("");
        dia.setSureListener(new ReportDismissListener(dia));
        dia.show();
    }
}
