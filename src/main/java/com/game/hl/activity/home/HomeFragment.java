package com.game.hl.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.Banner;
import com.game.hl.entity.reponseBean.HomeGirlListResp;
import com.game.hl.entity.requestBean.HomeGirlListReq;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.view.MyGridView;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshScrollView;
import com.lorvetro.comlib.thirdparty.pullrefresh.Mode;

import java.util.ArrayList;

/**
 * 首页: banner, categories and the servant list filtered by sex (preference "screenSex").
 */
public class HomeFragment extends BaseFragment {

	HomeClassifyAdapter topicAdapter;
	/** adapter and girlAdapter are the same object. */
	HomeGirlAdapter adapter;
	HomeGirlAdapter girlAdapter;
	PullToRefreshScrollView scrollView;
	/** Next page to request; pages start at 1. */
	int page = 1;

	private HomeDataCache cache;
	private BannerController bannerController;
	private HomeMenuPopup menuPopup;

	public HomeFragment() {
	}

	static void resetPage(HomeFragment fragment) {
		fragment.page = 1;
	}

	/** Banners from HomeDataCache.loadBanners: shown when there are any, else the banner is hidden. */
	static void onGirlDataLoaded(HomeFragment fragment, ArrayList banners) {
		if (banners == null || banners.isEmpty()) {
			fragment.bannerController.hideBanner();
		} else {
			fragment.bannerController.setBanners((ArrayList<Banner>) banners);
			fragment.bannerController.showBanner();
		}
	}

	/** End of a list request, whatever its result. */
	static void onLoadFinished(HomeFragment fragment) {
		dismissProgress();
	}

	/** Opens the sex filter menu with the stored choice marked. */
	static void handleTitleClick(HomeFragment fragment) {
		fragment.menuPopup.showSelected(Integer.parseInt(screenSex()));
	}

	private static String screenSex() {
		String sex = PreUtil.getStrByName("screenSex");
		return MesUtils.isStringEmpty(sex) ? "0" : sex;
	}

	private static String filterLabel(String sex) {
		if ("2".equals(sex)) {
			return "筛选(女)";
		} else if ("1".equals(sex)) {
			return "筛选(男)";
		}
		return "筛选(全)";
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		cache = new HomeDataCache(getActivity());
		setTitle(rootView, getString(R.string.home_title));
		setRightText(rootView, filterLabel(screenSex()));
		TextView label = (TextView) rootView.findViewById(R.id.title_right_tv);
		label.setOnClickListener(new HomeTitleClickListener(this));

		bannerController = new BannerController(getActivity(), rootView);

		topicAdapter = new HomeClassifyAdapter(getActivity());
		MyGridView topicGrid = (MyGridView) rootView.findViewById(R.id.home_topic_grid);
		topicGrid.setAdapter(topicAdapter);
		topicGrid.setOnItemClickListener(new HomeClassifyItemClickListener(this));

		// A new, empty list starts at page 1 (FragmentRouter keeps this fragment for a later MainActivity).
		adapter = new HomeGirlAdapter(getActivity());
		girlAdapter = adapter;
		resetPage(this);
		MyGridView girlGrid = (MyGridView) rootView.findViewById(R.id.home_girl_grid);
		girlGrid.setAdapter(girlAdapter);
		girlGrid.setOnItemClickListener(new HomeGirlItemClickListener(this));

		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.home_scroll_view);
		scrollView.setMode(Mode.BOTH);
		scrollView.setOnRefreshListener(new HomeRefreshListener(this));

		menuPopup = new HomeMenuPopup(getActivity(), rootView);
		menuPopup.setFilterListener(new FilterHolder(this, label));

		setupListeners();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		bannerController.stopAutoScroll();
	}

	/** Loads banners, categories and the servant list from page 1 (also the pull-down refresh). */
	void setupListeners() {
		cache.loadBanners(new HomeGirlDataCallback(this));
		cache.loadClassify(new HomeClassifyDataCallback(this));
		loadGirls();
	}

	/** Requests the current page of servants for the stored sex filter. */
	void loadGirls() {
		if (adapter.getCount() == 0) {
			MesUtils.startProgressDialog(getActivity());
		}
		ApiClient.send(getActivity(), new HomeGirlListReq(screenSex(), page), HomeGirlListResp.class,
				new HomeGirlListCallback(this));
	}
}
