/*
 * Shows the servants of one topic in a grid inside a pull-to-refresh scroll view, with an optional
 * topic banner above. onCreate reads the topic from the launching intent, sizes and loads the
 * banner, wires the adapter and listeners, then requests the first page. loadServants sends a
 * request built from the current page, the topic id and the saved screenSex filter.
 * ServantListCallback and the pull listener are given this activity and can reach page, adapter
 * and scrollView.
 */
package com.game.hl.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.HomeClassifyObj;
import com.game.hl.entity.reponseBean.HomeGirlListResp;
import com.game.hl.entity.requestBean.ServantListReq;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.view.MyGridView;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshScrollView;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ServantListActivity extends BaseActivity {
   public static final String EXTRA_CLASSIFY = "classify";
   HomeGirlAdapter adapter;
   private HomeClassifyObj classify;
   /**
    * 1-based page number sent with each request.
    */
   int page;
   PullToRefreshScrollView scrollView;

   public ServantListActivity() {
      this.page = 1;
   }

   /**
    * Sets page back to 1 and returns the new value, 1.
    */
   static int resetPage(ServantListActivity activity) {
      activity.page = 1;
      return 1;
   }

   public final void loadServants() {
      // The filter is read on every call, so a change saved elsewhere applies to the next request.
      String sex = PreUtil.getStrByName("screenSex");
      ApiClient.getInstance();
      // classify must already be set, so this works only after onCreate has read the extra.
      // ServantListCallback receives the HomeGirlListResp.
      ApiClient.send(this, new ServantListReq(this.page, this.classify.classifyId, sex), HomeGirlListResp.class, new ServantListCallback(this));
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_servant_list);
      // HomeClassifyItemClickListener writes the classify object under EXTRA_CLASSIFY. The
      // activity needs this extra to be present.
      this.classify = (HomeClassifyObj)this.getIntent().getSerializableExtra(EXTRA_CLASSIFY);
      this.setHeaderText(this.classify.title);
      this.setShowBackView();
      ImageView bannerImage = (ImageView)this.findViewById(R.id.banner_img);
      if(MesUtils.isStringEmpty(this.classify.banner)) {
         bannerImage.setVisibility(View.GONE);
      } else {
         ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
         // Banner width is the screen width minus 6 dp, and the height keeps the thumb aspect
         // ratio. Example: a 1080 px screen at 3x density gives a width of 1062, and a 16:9 thumb
         // size then gives round(1062*9/16)=597. The float multiply runs first, so the ratio is
         // not cut short by integer division.
         int bannerWidth = DimUtils.getScreenWidth(this.mContext) - DimUtils.dp2px(this.mContext, 6);
         params.height = Math.round((float)bannerWidth * AppConfig.thumbImageSize.getHeight() / AppConfig.thumbImageSize.getWidth());
         params.width = bannerWidth;
         bannerImage.setLayoutParams(params);
         ImageLoader.getInstance().displayImage(this.classify.banner, bannerImage, ImageLoaderUtils.servantListBannerParams());
      }

      this.scrollView = (PullToRefreshScrollView)this.findViewById(R.id.scrollView);
      MyGridView gridView = (MyGridView)this.findView(R.id.gridview);
      this.adapter = new HomeGirlAdapter(this);
      gridView.setAdapter(this.adapter);
      gridView.setOnItemClickListener(new ServantItemClickListener(this));
      // BOTH turns on both the pull-down and the pull-up refresh gestures.
      this.scrollView.setMode(com.lorvetro.comlib.thirdparty.pullrefresh.Mode.BOTH);
      this.scrollView.setOnRefreshListener(new ServantPullRefreshListener(this));
      this.loadServants();
   }
}
