/*
 * Drives the home screen. The device is located once, and the result stores the coordinates and
 * builds a request map. It then loads the category grid and the home data. The home data fills a
 * banner, a special-offer row, a market list with nested product grids and a shop list. Home data,
 * the city-open check and the tvJaiMeng link lookup all come back as messages to one main-looper
 * Handler, keyed by their what code. Pull-to-refresh resends the map, which is rebuilt when
 * another screen returns a chosen place. Most taps start another screen, passing a mode number in
 * the "joupCode" extra or first posting a sticky EventBus event for it to read. Async callbacks
 * return early once the view is gone, because the bound views are released in onDestroyView.
 */
package com.valtavia.jmsx.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hedgehog.ratingbar.RatingBar;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.base.BaseFragment;
import com.valtavia.jmsx.entity.CityEntity;
import com.valtavia.jmsx.entity.EventEntity;
import com.valtavia.jmsx.entity.IndexEntity;
import com.valtavia.jmsx.entity.SearchInfo;
import com.valtavia.jmsx.entity.TypeEntity;
import com.valtavia.jmsx.glide.GlideLoadImageUtil.GlideLoadImageUtil;
import com.valtavia.jmsx.net.Constans;
import com.valtavia.jmsx.net.HttpUtils;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.ui.activity.AddressSearchResultActivity;
import com.valtavia.jmsx.ui.activity.ChooseCityActivity;
import com.valtavia.jmsx.ui.activity.DetailActivity;
import com.valtavia.jmsx.ui.activity.InvitationActivity;
import com.valtavia.jmsx.ui.activity.MarketListActivity;
import com.valtavia.jmsx.ui.activity.OffersActivity;
import com.valtavia.jmsx.ui.activity.SearchActivity;
import com.valtavia.jmsx.ui.activity.StoreActivity;
import com.valtavia.jmsx.ui.activity.SuperMarketListActivity;
import com.valtavia.jmsx.ui.activity.WebViewActivity;
import com.valtavia.jmsx.ui.adapter.MainIndexAdapter;
import com.valtavia.jmsx.util.SharedPreferencesUtils;
import com.valtavia.jmsx.util.SystemUtils;
import com.valtavia.jmsx.util.UriUtils;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.ImageUtil;
import com.xin.lv.yang.utils.view.CustomSwipeRefreshView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {
	@BindView(R.id.banner)
	Banner banner;
	@BindView(R.id.rv_1)
	RecyclerView rv1;
	@BindView(R.id.rv_2)
	RecyclerView rv2;
	@BindView(R.id.rv_3)
	RecyclerView rv3;
	@BindView(R.id.rv_4)
	RecyclerView rv4;
	/**
	 * Tab labels, added in this order, so a tab's position in onTabSelected is its index here.
	 */
	private static final String[] mTitles = new String[] {"价格最低", "销量最高", "距离最近"};
	@BindView(R.id.mainTabLayout)
	TabLayout mainTabLayout;
	/**
	 * Created anew on each successful home load by showIndexShop and set on rv4.
	 */
	private MainIndexAdapter indexAdapter;
	/**
	 * Kept in a field so the list item click listener can dismiss the dialog that showChooseType
	 * built.
	 */
	private Dialog chooseDialog;
	/**
	 * Created in initLocation and configured for a single fix.
	 */
	private AMapLocationClient mLocationClient=null;
	private AMapLocationClientOption option=null;
	/**
	 * Set by showKeHu from the home data. While it is null the img_1 tap does nothing, so the
	 * contact dialog only opens after one successful home load.
	 */
	private IndexEntity.KefuInfoBean kefuInfoBean;
	@BindView(R.id.tv_1)
	TextView tv1;
	@BindView(R.id.ll_1)
	LinearLayout ll1;
	@BindView(R.id.img_1)
	LinearLayout img1;
	@BindView(R.id.ll_2)
	LinearLayout ll2;
	@BindView(R.id.ll_3)
	LinearLayout ll3;
	@BindView(R.id.ll_4)
	LinearLayout ll4;
	@BindView(R.id.appBarLayout)
	AppBarLayout appBarLayout;
	@BindView(R.id.refreshView)
	CustomSwipeRefreshView refreshView;
	@BindView(R.id.indexLinearLayout)
	LinearLayout indexLinearLayout;
	@BindView(R.id.img_2)
	ImageView img2;
	@BindView(R.id.img_3)
	ImageView img3;
	@BindView(R.id.tvJaiMeng)
	LinearLayout tvJaiMeng;
	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
	 * bound views.
	 */
	Unbinder unbinder;
	/**
	 * Last location the client reported, error or not. openCityPicker reads its city, province and
	 * city code, so it needs a location to have arrived first.
	 */
	private AMapLocation indexPosition;
	/**
	 * Request body for the home data: longitude, latitude, sort, token and page. The location
	 * callback fills it and onActivityResult replaces it. Pull-to-refresh sends whatever it holds
	 * at that moment.
	 */
	private Map<String, Object> map = new HashMap<>();
	/**
	 * Static, so the city list fetched once is shared by later instances. initData skips the fetch
	 * while it is non-empty.
	 */
	public static List<CityEntity> list;
	/**
	 * Page sent with the home request. It is set back to 1 when a new place is chosen.
	 */
	private int page = 1;
	/**
	 * Kept as strings, in the same form as stored in preferences. The market rows parse them back
	 * to doubles for the distance.
	 */
	String longitude;
	String latitude;
	/**
	 * City id from the picker. Read by the handler when the city-open check fails.
	 */
	String checkCityId;
	/**
	 * Written by getCityId only on a match, so it keeps its older value when no city name matches.
	 */
	String checkName;
	private TypeEntity zhuanShuData;


	@Override
	public int inflaterRootView() {
		return R.layout.fragment_homepage2;
	}

	@Override
	public void initUI() {
		// All three upper lists refuse vertical scrolling and turn off nested scrolling. Their
		// rows are laid out in full and the surrounding scroll view handles the gestures. The grid
		// shows five categories per row.
		rv1.setLayoutManager(new GridLayoutManager(getContext(), 5){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		rv1.setNestedScrollingEnabled(false);
		rv2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		rv2.setNestedScrollingEnabled(false);
		rv3.setLayoutManager(new LinearLayoutManager(getContext()){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		rv3.setNestedScrollingEnabled(false);
		rv4.setLayoutManager(new LinearLayoutManager(getContext()));

		mainTabLayout = findView(R.id.mainTabLayout);

		for (String title : mTitles) {
			mainTabLayout.addTab(mainTabLayout.newTab().setText(title));
		}
		// The listener only receives the tab position, 0 to 2, matching the mTitles order.
		mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				switch (tab.getPosition()) {
					case 0:

						break;
					case 1:

						break;
					case 2:

						break;
					default:

				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// The offset is 0 when the app bar is fully expanded and negative as it collapses. Refresh
		// is enabled only at 0, so a downward drag on a collapsed bar expands it instead of
		// starting a reload.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				Log.i("result","距离------" + i);
				if(i >= 0){
					refreshView.setEnabled(true);
				}else {
					refreshView.setEnabled(false);
				}
			}
		});
		// Resends the current map, so the request repeats the last place and page. The spinner is
		// stopped in the handler's code-31 branch.
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getIndexMessage(map);
			}
		});
	}

	/**
	 * 首页分类
	 */
	private void getClassifyList() {
		// The category request sends an empty body.
		Map<String, Object> hashMap = new HashMap<>();
		RetrofitUtils.getApiUrl().type_list(UriUtils.getRequestBody(hashMap))
				.compose(RxHelper.observableIO2Main(getContext()))
				.subscribe(new MyObserver<List<TypeEntity>>(getContext(),false) {
					@Override
					public void onSuccess(List<TypeEntity> objects) {
						// Views are unbound once the view is destroyed, so touching rv1 after that
						// would fail.
						if(getView() == null) return; // the page was left before the answer came
						// Only the server's categories are appended to the shared list, before the
						// two local entries are inserted.
						Constans.classifyList.addAll(objects);
						// Two local cells frame the server list: "zsrq" goes first and "pf" last.
						// For example, 8 server categories become 10 cells, filling two rows of
						// five.
						objects.add(0, new TypeEntity("1", "zsrq", "专属人群"));
						objects.add(new TypeEntity("2", "pf", "采购批发"));
						Log.i("result", "首页分类-----------" + new Gson().toJson(objects));
						// Local entries show a bundled drawable chosen by classifyType. Entries
						// without a type load their image from Constans.ImgUrl plus imgurl. A
						// typed entry other than the two local ones gets no image set.
						SlimAdapter.create().register(R.layout.item_class, new SlimInjector<TypeEntity>() {
							@Override
							public void onInject(final TypeEntity typeEntity, IViewInjector iViewInjector) {
								ImageView imageView = iViewInjector.findViewById(R.id.img_1);
								String classifyType = typeEntity.getClassifyType();
								if (classifyType != null) {
									if (classifyType.equals("zsrq")) {
										imageView.setImageResource(R.drawable.pic_zs);
									} else if (classifyType.equals("pf")) {
										imageView.setImageResource(R.drawable.pic_pf);
									}
								} else {
									String imgUrl = Constans.ImgUrl + typeEntity.getImgurl();
									Log.i("result", "图片加载---------" + imgUrl);
									GlideLoadImageUtil.load(getContext(), imgUrl, imageView);
								}
								iViewInjector.text(R.id.tv_1, typeEntity.getTitle());
								// Tap routing by classifyType. "zsrq" fetches the groups and opens
								// a chooser. "pf" opens the list with joupCode 3. Anything else,
								// including a null type, opens it with joupCode 2 and the whole
								// entity as "dataStr".
								iViewInjector.clicked(R.id.classifyLinear, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										String classifyType = typeEntity.getClassifyType();
										if (classifyType != null) {
											if (classifyType.equals("zsrq")) {
												getZhuanShuFromNet(typeEntity);
											} else if (classifyType.equals("pf")) {
												Intent intent = new Intent(getActivity(), SuperMarketListActivity.class);
												intent.putExtra("joupCode", 3);
												startActivity(intent);
											} else {
												Intent intent = new Intent(getActivity(), SuperMarketListActivity.class);
												intent.putExtra("joupCode", 2);
												intent.putExtra("dataStr", typeEntity);
												startActivity(intent);
											}
										} else {
											Intent intent = new Intent(getActivity(), SuperMarketListActivity.class);
											intent.putExtra("joupCode", 2);
											intent.putExtra("dataStr", typeEntity);
											startActivity(intent);
										}
									}
								});
							}
						}).attachTo(rv1)
								.updateData(objects)
								.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}
				});
	}

	/**
	 * Remembers the tapped entry, then posts an empty JSON object and handles the reply on the
	 * main looper under what code 1.
	 */
	private void getZhuanShuFromNet(TypeEntity typeEntity) {
		this.zhuanShuData = typeEntity;
		JSONObject params = new JSONObject();
		HttpUtils.getInstance().postJson(Constans.GET_ZHUANSHURENQUN_URL,
				params.toString(), 1, new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.obj.toString();
						// Only a reply with what 1 and JSON code 200 is used. Any other reply, or
						// a JSON parse error, leaves the screen unchanged.
						if(msg.what == 1) {
							try {
								JSONObject object = new JSONObject(result);
								int code = object.optInt("code");
								if(code == 200){
									String zhuanShuStr = object.optString("data");
									// The "data" string is parsed as a list of TypeEntity. The
									// chooser opens only when that list has at least one item.
									if(zhuanShuStr != null && !zhuanShuStr.equals("")){
										List<TypeEntity> typeList = new Gson().fromJson(zhuanShuStr, new TypeToken<List<TypeEntity>>(){}.getType());
										if(typeList != null && typeList.size() != 0){
											showChooseType(typeList);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Builds a plain list dialog of the group titles. The dialog is shown before the adapter is
	 * set, and the list fills in once the adapter arrives.
	 */
	private void showChooseType(final List<TypeEntity> list) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		ListView listView = new ListView(getActivity());
		builder.setView(listView);
		chooseDialog = builder.create();
		chooseDialog.show();
		List<String> typeList = new ArrayList<>();
		for (TypeEntity typeEntity : list) {
			typeList.add(typeEntity.getTitle());
		}
		listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, typeList));
		// Position i indexes both the title list and the entity list, since the titles were built
		// from the entities in order. The chosen id is passed with joupCode 1.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				chooseDialog.dismiss();
				TypeEntity typeEntity = list.get(i);
				Intent intent = new Intent(getActivity(), SuperMarketListActivity.class);
				intent.putExtra("joupCode", 1);
				intent.putExtra("data", typeEntity.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * The map goes out twice: once as JSON to Index/index through HttpUtils, and once through the
	 * Retrofit index call. The screen is filled only from the HttpUtils reply, handled under what
	 * code 31.
	 */
	private void getIndexMessage(Map<String, Object> map){
		Log.i("result", "result----------" + new Gson().toJson(map));
		HttpUtils.getInstance().postJson(Constans.BaseUrl + "Index/index",
				new Gson().toJson(map), 31, handler);
		// The typed onSuccess here is empty. This call only logs the raw reply and shows a toast
		// on failure.
		RetrofitUtils.getApiUrl().index(UriUtils.getRequestBody(map))
				.compose(RxHelper.observableIO2Main(getContext()))
				.subscribe(new MyObserver<IndexEntity>(getContext()) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.i("result", "返回的所有数据----------------" + result);
					}

					@Override
					public void onSuccess(IndexEntity indexEntity) {

					}

					@Override
					public void onFailure(Throwable e, String errorMsg) {
						showToast(errorMsg);
					}
				});
	}

	/**
	 * Shared main-looper handler for three replies: Constans.CITY_OPEN_CODE, Constans.JIA_CODE and
	 * 31. Any other what code is ignored after msg.obj is read.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(getView() == null) return; // the page was left before the answer came
			// msg.obj is read before the what code is checked, so every message sent here needs a
			// non-null obj.
			final String result = msg.obj.toString();
			// City-open check. Code 200 does nothing. Any other code opens the address search
			// screen with the picked city id and name.
			if(msg.what == Constans.CITY_OPEN_CODE){
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					if(code == 200){

					} else{
						Intent intent = new Intent(getActivity(), AddressSearchResultActivity.class);
						intent.putExtra("cityId", checkCityId);
						intent.putExtra("cityName", checkName);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(msg.what == Constans.JIA_CODE){
				hideLoadDialog();
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					if(code == 200){
						JSONObject data = jsonObject.optJSONObject("data");
						final String link_url = data.optString("link_url");
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("joupCode", 2);
						intent.putExtra("bannerTop", Constans.IP + link_url);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(msg.what == 31){
				hideLoadDialog();
				try {
					Log.i("toby", "handleMessage: " + result);
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					refreshView.setRefreshing(false);
					if(code == 200){
						final String data = jsonObject.getString("data");
						IndexEntity indexEntity = new Gson().fromJson(data, IndexEntity.class);
						// Order of redrawing: contact info, banners, special offers in rv2,
						// markets in rv3, then shops in rv4. rv4 keeps its old adapter when the
						// shop list is empty.
						IndexEntity.KefuInfoBean kefuInfo = indexEntity.getKefu_info();
						showKeHu(kefuInfo);
						IndexEntity.BannerBean bannerBean = indexEntity.getBanner();
						showBanner(bannerBean);
						List<IndexEntity.SpecialOfferBean> specialOfferList = indexEntity.getSpecial_offer();
						Log.i("result", "今日特价---------" + new Gson().toJson(specialOfferList));
						// Each redraw creates a new SlimAdapter and attaches it to the list,
						// replacing the previous one.
						SlimAdapter.create().register(R.layout.item_offers, new SlimInjector<IndexEntity.SpecialOfferBean>() {
							@Override
							public void onInject(final IndexEntity.SpecialOfferBean specialOfferBean, IViewInjector iViewInjector) {
								GlideLoadImageUtil.load(getContext(), Constans.ImgUrl + specialOfferBean.getIcons(),
										(ImageView) iViewInjector.findViewById(R.id.img_1));
								iViewInjector.text(R.id.tv_1, specialOfferBean.getShopname());
								TextView tv3 = iViewInjector.findViewById(R.id.tv_3);
								// When open_pifa is "1", the cell shows the team price and the
								// team size. Otherwise it shows the current price, with the
								// original price struck through.
								if(specialOfferBean.getOpen_pifa().equals("1")){
									iViewInjector.text(R.id.tv_2, "￥" + specialOfferBean.getTeam_price());
									tv3.setText("拼团人数：" + specialOfferBean.getTeam_num());
								} else{
									iViewInjector.text(R.id.tv_2, "￥" + specialOfferBean.getNow_money());
									tv3.setText("￥：" + specialOfferBean.getMoney());
									tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								}
								iViewInjector.clicked(R.id.img_1, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// The sticky event stays posted after this call returns,
										// so StoreActivity can read the offer once it registers.
										EventBus.getDefault().postSticky(new EventEntity("shopToStore", specialOfferBean));
										Intent intent = new Intent(getActivity(), StoreActivity.class);
										startActivity(intent);
									}
								});
							}
						}).attachTo(rv2)
								.updateData(specialOfferList)
								.notifyDataSetChanged();
						final List<IndexEntity.MarketBean> marketBeanList = indexEntity.getMarket();
						Log.i("result", "marketBeanList--------" + new Gson().toJson(marketBeanList));
						SlimAdapter.create().register(R.layout.item_market, new SlimInjector<IndexEntity.MarketBean>() {
							@Override
							public void onInject(final IndexEntity.MarketBean marketBean, IViewInjector iViewInjector) {
								// Tapping the market header posts the market as a sticky
								// "homePage" event before opening the market list.
								iViewInjector.clicked(R.id.storeLinear, view -> {
											EventBus.getDefault().postSticky(new EventEntity("homePage", marketBean));
											Intent intent = new Intent(getActivity(), MarketListActivity.class);
											startActivity(intent);
										});
								final RecyclerView rv = iViewInjector.findViewById(R.id.rv);
								final ImageView imgShop = iViewInjector.findViewById(R.id.imgShop);
								final LinearLayout storeLayout = iViewInjector.findViewById(R.id.storeLinear);
								GlideLoadImageUtil.load(getActivity(), Constans.ImgUrl + marketBean.getImg(), imgShop);
								RatingBar ratingBar = iViewInjector.findViewById(R.id.ratingbar);
								ratingBar.setStar(marketBean.getStart());
								// The market image is loaded twice: once into imgShop, and once as
								// a bitmap that becomes the header background when it arrives.
								Glide.with(getActivity()).asBitmap().load(Constans.ImgUrl + marketBean.getImg()).into(new SimpleTarget<Bitmap>() {
									@Override
									public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
										BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
										storeLayout.setBackground(bitmapDrawable);
									}
								});
								iViewInjector.text(R.id.tvShopName, marketBean.getMarket_name());
								iViewInjector.text(R.id.tvShopAddress, marketBean.getAddress());
								String marketLatitude = marketBean.getLatitude();
								String marketLongitude = marketBean.getLongitude();
								float distance;
								// If the market has both coordinates, the distance is the straight
								// line from the stored latitude and longitude, which must be set
								// by then. The meters are divided by 1000, so 1534.6 m becomes
								// 1.5346 km.
								if(marketLatitude != null && marketLongitude != null && !marketLatitude.equals("") && !marketLongitude.equals("")){
									distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(marketLatitude), Double.parseDouble(marketLongitude)),
											new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))) / 1000;
								} else{
									// Without coordinates, the server's juli string is used as the
									// distance and must parse as a float.
									distance = Float.parseFloat(marketBean.getJuli());
								}
								// The distance is printed with two decimals, so 1.5346 shows as
								// "1.53 km".
								iViewInjector.text(R.id.tvShopIndex, "起送 ￥" + marketBean.getMin_money() + "   " + String.format(Locale.CHINA, "%.2f", distance) + " km");
								iViewInjector.text(R.id.tvShopFen, marketBean.getStart() + " 分");
								// Each market row gets its own four-column grid of products. A
								// product tap posts it as a sticky "showSonStore" event and opens
								// the store.
								rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
								rv.setNestedScrollingEnabled(false);
								List<IndexEntity.MarketBean.ListBean> listList = marketBean.getList();
								SlimAdapter.create().register(R.layout.item_market_child, new SlimInjector<IndexEntity.MarketBean.ListBean>() {
									@Override
									public void onInject(final IndexEntity.MarketBean.ListBean shopBean, IViewInjector iViewInjector) {
										final ImageView imageView = iViewInjector.findViewById(R.id.imageView);
										GlideLoadImageUtil.load(getActivity(), Constans.ImgUrl + shopBean.getShop_logo(), imageView);
										iViewInjector.text(R.id.tvName, shopBean.getShopname());
										iViewInjector.text(R.id.tvMoney, "￥" + shopBean.getMoney());
										iViewInjector.clicked(R.id.itemLinear, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												EventBus.getDefault().postSticky(new EventEntity("showSonStore", shopBean));
												Intent intent = new Intent(getActivity(), StoreActivity.class);
												startActivity(intent);
											}
										});
									}
								}).attachTo(rv)
										.updateData(listList)
										.notifyDataSetChanged();
							}
						}).attachTo(rv3)
								.updateData(marketBeanList)
								.notifyDataSetChanged();
						final List<IndexEntity.ShopInformationBean> shopInfoList = indexEntity.getShop_information();
						Log.i("result", "shopInfoList--------" + new Gson().toJson(shopInfoList));
						// The shop list is rebuilt only when it is non-null and non-empty.
						if(shopInfoList != null && shopInfoList.size() != 0){
							showIndexShop(shopInfoList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	final void showIndexShop(final List<IndexEntity.ShopInformationBean> shopInfoList){
		indexAdapter = new MainIndexAdapter(getActivity(), shopInfoList);
		rv4.setAdapter(indexAdapter);
		indexAdapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// Position i indexes the list passed in, which is the list the adapter was built
				// from.
				IndexEntity.ShopInformationBean shopInformationBean = shopInfoList.get(i);
				EventBus.getDefault().postSticky(new EventEntity("indexStore", shopInformationBean));
				startActivity(new Intent(getActivity(), StoreActivity.class));
			}

			@Override
			public void onItemLongClick(View view, int i) {

			}
		});
	}

	/**
	 * Fills the two single images and the sliding banner. banner_in and banner_tail use only their
	 * first picture. Each image is hidden when its list is null or empty.
	 */
	final void showBanner(final IndexEntity.BannerBean bannerBean){
		final List<IndexEntity.BannerBean.BannerPic> inBanner = bannerBean.getBanner_in();
		if(inBanner != null && inBanner.size() != 0){
			img2.setVisibility(View.VISIBLE);
			ImageUtil.getInstance().loadImageNoTransformation(getActivity(),img2, 0, Constans.ImgUrl + inBanner.get(0).getIcon());
		} else{
			img2.setVisibility(View.GONE);
		}
		// The listener is set even when the list is empty. A GONE view gets no taps, so get(0)
		// runs only when the image is shown.
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("bannerTop", inBanner.get(0).getUrl());
				startActivity(intent);
			}
		});
		final List<IndexEntity.BannerBean.BannerPic> tailBanner = bannerBean.getBanner_tail();
		if(tailBanner != null && tailBanner.size() != 0){
			img3.setVisibility(View.VISIBLE);
			ImageUtil.getInstance().loadImageNoTransformation(getActivity(),img3, 0, Constans.ImgUrl + tailBanner.get(0).getIcon());
		} else{
			img3.setVisibility(View.GONE);
		}
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("bannerTop", tailBanner.get(0).getUrl());
				startActivity(intent);
			}
		});

		Log.i("result", "轮播图数据--------------" + new Gson().toJson(bannerBean));
		// A null banner_top gives an empty picture list instead of a null one.
		final List<IndexEntity.BannerBean.BannerPic> banner_top = bannerBean.getBanner_top();
		List<IndexEntity.BannerBean.BannerPic> picList = new ArrayList<>();
		if(banner_top != null){
			picList.addAll(banner_top);
		}
		// The loader fits each image to its view and wires its tap. The banner then starts with a
		// 5000 ms delay between slides.
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object o, ImageView imageView) {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setAdjustViewBounds(true);
				final IndexEntity.BannerBean.BannerPic bannerPic = (IndexEntity.BannerBean.BannerPic) o;
				GlideLoadImageUtil.load(context, Constans.ImgUrl + bannerPic.getIcon(), imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i("toby", "displayImage: " + bannerPic.getType());
						// Banner tap by type. "1" opens the detail screen with the link id and
						// code 3. "3", "4" and "6" first post the link id as a sticky "banner"
						// event, then open the market list (joupCode 4), the store or the
						// invitation screen. "2", "5" and unknown types do nothing.
						switch (bannerPic.getType()){
							case "1":
								Intent intent = new Intent(getActivity(), DetailActivity.class);
								intent.putExtra("shopId", bannerPic.getLink_id());
								intent.putExtra("code", 3);
								startActivity(intent);
								break;
							case "2":

								break;
							case "3":
								EventBus.getDefault().postSticky(new EventEntity("banner", bannerPic.getLink_id()));
								intent = new Intent(getActivity(), SuperMarketListActivity.class);
								intent.putExtra("joupCode", 4);
								startActivity(intent);
								break;
							case "4":
								EventBus.getDefault().postSticky(new EventEntity("banner", bannerPic.getLink_id()));
								intent = new Intent(getActivity(), StoreActivity.class);
								startActivity(intent);
								break;
							case "5":

								break;
							case "6":
								EventBus.getDefault().postSticky(new EventEntity("banner", bannerPic.getLink_id()));
								intent = new Intent(getActivity(), InvitationActivity.class);
								startActivity(intent);
								break;
						}
					}
				});
			}
		}).setImages(picList).setDelayTime(5000).start();

	}

	/**
	 * Only stores the contact info for the img_1 tap and the contact dialog.
	 */
	final void showKeHu(final IndexEntity.KefuInfoBean kefuInfoBean){
		this.kefuInfoBean = kefuInfoBean;
	}

	/**
	 * Starts the city list fetch, unless the static list is already filled, and the location
	 * request. The two run at the same time.
	 */
	@Override
	public void initData() {
		if(list == null || list.size() == 0){
			getCityList();
		}
		initLocation();
	}

	/**
	 * The client gets the application context rather than the fragment's. It asks for one
	 * high-accuracy fix.
	 */
	private void initLocation(){
		mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
		option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setOnceLocationLatest(false);
		option.setOnceLocation(true);
		mLocationClient.setLocationOption(option);
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(final AMapLocation aMapLocation) {
				if(getView() == null) return; // the page was left before the answer came
				indexPosition = aMapLocation;
				if(aMapLocation.getErrorCode() == 0){
					// The description is trimmed of its first character and last two. For example,
					// a 10-character description shows characters 1 to 7.
					tv1.setText(aMapLocation.getDescription().substring(1, aMapLocation.getDescription().length() - 2));
					// The city id is saved only if the city list has already arrived. If the
					// location comes first, no id is stored on this fix.
					if(list != null && list.size() != 0){
						final String cityId = getCityId(aMapLocation.getCity());
						Log.i("result", "城市id信息--------" + cityId);
						SharedPreferencesUtils.put(getActivity(), "cityId", cityId);
					}
					latitude = Double.toString(aMapLocation.getLatitude());
					longitude = Double.toString(aMapLocation.getLongitude());
					SharedPreferencesUtils.put(getContext(), "latitude", latitude);
					SharedPreferencesUtils.put(getContext(), "longitude", longitude);
					// Coordinates go into the map as strings, together with sort "1", the token
					// and the current page.
					map.put("longitude", longitude);
					map.put("latitude", latitude);
					map.put("sort", "1");
					map.put("token", getToken());
					map.put("page", page);

					// Both loads depend on this first successful fix. A failed fix only shows the
					// error text.
					getClassifyList();

					getIndexMessage(map);
				} else{
					showToast(aMapLocation.getErrorInfo());
				}
			}
		});
		// Stopping first ends any request still running from this client before the new single fix
		// is started.
		mLocationClient.stopLocation();
		mLocationClient.startLocation();
	}

	/**
	 * Returns the id of the first city whose name contains the located name, and records that name
	 * in checkName. If nothing matches, it returns the fixed default id and leaves checkName
	 * unchanged.
	 */
	private String getCityId(String aMapCityName){
		Log.i("result", "定位城市---------" + aMapCityName);
		String defaultText = "31930";
		for (CityEntity cityEntity : list) {
			String cityName = cityEntity.getName();
			// Matching is by substring, so a shorter located name matches any longer listed name
			// that contains it. List order decides ties.
			if(cityName.contains(aMapCityName)){
				checkName = cityEntity.getName();
				return cityEntity.getId();
			}
		}

		return defaultText;
	}

	/**
	 * Posts the token and handles the reply under what code 888. On code 200, data.citys is parsed
	 * into the static city list.
	 */
	private void getCityList(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			HttpUtils.getInstance().postJson(Constans.GET_CITY_LIST_URL, jsonObject.toString(), 888, new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					String result = msg.obj.toString();
					if(msg.what == 888){
						Log.i("result", "城市列表-------" + result);
						try {
							JSONObject object = new JSONObject(result);
							int code = object.optInt("code");
							if(code == 200){
								// optJSONObject returns null when "data" is missing or not an
								// object, so this chain needs a "data" object in the reply.
								String listStr = object.optJSONObject("data").optString("citys");
								list = new Gson().fromJson(listStr, new TypeToken<List<CityEntity>>(){}.getType());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ll1, ll2 and img1 get their touch areas widened by 200 through SystemUtils.
	 */
	@Override
	public void addListeners() {
		img1.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		indexLinearLayout.setOnClickListener(this);
		tvJaiMeng.setOnClickListener(this);
		SystemUtils.setTouchDelegate(ll1, 200);
		SystemUtils.setTouchDelegate(ll2, 200);
		SystemUtils.setTouchDelegate(img1, 200);
	}

	/**
	 * Taps route by view id. indexLinearLayout opens the market list with joupCode 5, and ll_4
	 * opens it with joupCode 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.indexLinearLayout:
				Intent intent = new Intent(getActivity(), SuperMarketListActivity.class);
				intent.putExtra("joupCode", 5);
				startActivity(intent);
				break;
			case R.id.ll_1:
					intent = new Intent(getActivity(), ChooseCityActivity.class);
					// The static city list is passed as parcelables and needs to be an ArrayList
					// at run time. The result comes back to onActivityResult under request code
					// 888.
					intent.putParcelableArrayListExtra("cityList", (ArrayList<? extends Parcelable>) list);
					startActivityForResult(intent, 888);
				break;
			case R.id.ll_2:
				startActivity(SearchActivity.class);
				break;
			case R.id.ll_3:
				startActivity(OffersActivity.class);
				break;
			case R.id.ll_4:
				intent = new Intent(getActivity(), SuperMarketListActivity.class);
				intent.putExtra("joupCode", 4);
				startActivity(intent);
				break;
			// The contact dialog opens only after contact info has been loaded.
			case R.id.img_1:
				if(kefuInfoBean != null){
					showCallDialog();
				}
				break;
			case R.id.tvJaiMeng:
				getJiaMengUrl();
				break;
		}
	}

	/**
	 * Posts uid, token and type 4. The reply comes back to the shared handler under
	 * Constans.JIA_CODE.
	 */
	private void getJiaMengUrl(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", getUid());
			jsonObject.put("token", getToken());
			jsonObject.put("type", 4);
			HttpUtils.getInstance().postJson(Constans.JIA_MENG_URL,
					jsonObject.toString(), Constans.JIA_CODE, handler);
			// The handler runs on the main looper, so the reply cannot be handled before this call
			// returns. The loading dialog is always shown before hideLoadDialog runs.
			showLoadDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles only request 888 with RESULT_OK. It saves the returned city id and shows the place
	 * title. It then takes the coordinates and reloads from page 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 888 && resultCode == Activity.RESULT_OK){
			Log.i("toby", "onActivityResult: ssssssssssssss");
			// data is used without a null check, so a RESULT_OK reply must carry the "data"
			// SearchInfo and the "cityId" extra.
			final SearchInfo data1 = data.getParcelableExtra("data");
			SharedPreferencesUtils.put(getActivity(), "cityId", data.getStringExtra("cityId"));
			page = 1;
			tv1.setText(data1.getTitle());
			latitude = Double.toString(data1.getLatitude());
			longitude = Double.toString(data1.getLongitude());
			// A fresh map replaces the old one, so later pull-to-refresh requests use the chosen
			// place. Its coordinates are stored here as doubles, not strings.
			map = new HashMap<>();
			map.put("longitude", data1.getLongitude());
			map.put("latitude", data1.getLatitude());
			map.put("sort", "1");
			map.put("token", getToken());
			map.put("page", page);
			getIndexMessage(map);
		}
	}

	/**
	 * Opens the picker with the last located city as both the located city and the only hot city.
	 */
	public void openCityPicker() {
		cityPicker = CityPicker.from(this);
		// indexPosition is read directly, so this needs a location result to have arrived.
		cityPicker.setLocatedCity(new LocatedCity(indexPosition.getCity(), indexPosition.getProvince(), indexPosition.getCityCode()));
		List<HotCity> hotCities = new ArrayList<>();
		hotCities.add(new HotCity(indexPosition.getCity(), indexPosition.getProvince(), indexPosition.getCityCode()));
		cityPicker.setHotCities(hotCities);
		cityPicker.enableAnimation(true).setOnPickListener(new OnPickListener() {
			@Override
			public void onPick(int position, City data) {
				// getCityId sets checkName on a match. The check then sends that name, and the
				// handler uses checkCityId if the city is not open.
				checkCityId = getCityId(data.getName());
				SharedPreferencesUtils.put(getActivity(), "cityId", checkCityId);
				Log.i("result","选择返回信息---------" + new Gson().toJson(data));
				checkIsOpen(checkName);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onLocate() {
			}
		}).show();
	}

	private void checkIsOpen(final String cityName){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("keywords", cityName);
			jsonObject.put("uid", getUid());
			Log.i("result", "检测城市返回----------" + jsonObject.toString());
			// The reply is handled by the shared handler under Constans.CITY_OPEN_CODE.
			HttpUtils.getInstance().postJson(Constans.CHECK_OPEN_URL, jsonObject.toString(), Constans.CITY_OPEN_CODE, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private CityPicker cityPicker;
	/**
	 * Builds the contact dialog from kefuInfoBean: phone, work time and WeChat id. It also wires
	 * the call, copy and close taps.
	 */
	private void showCallDialog(){
		View view = inflate(R.layout.dialog_contactinformation, null);
		final TextView tvViewKefuCall = view.findViewById(R.id.tvViewKeFuPhone);
		final ImageView callPhone = view.findViewById(R.id.imagePhoneCall);
		final TextView tvWorkTime = view.findViewById(R.id.tvWorkTime);
		final ImageView imgClose = view.findViewById(R.id.imgClose);
		final TextView tvWeChat = view.findViewById(R.id.tvWeiChatNum);
		tvViewKefuCall.setText("客服电话: " + kefuInfoBean.getTel());
		tvWorkTime.setText("工作时间: " + kefuInfoBean.getWork_time());
		tvWeChat.setText("微信号: " + kefuInfoBean.getWeixin());
		TextView tvCopy = view.findViewById(R.id.tvCopy);
		callPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
				// The call starts right away if CALL_PHONE is granted. Otherwise permission is
				// requested with code 3456, which onRequestPermissionsResult handles.
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				} else {
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3456);
				}
			}
		});
		tvCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				copy(kefuInfoBean.getWeixin());
			}
		});
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});
		showDialog(view, false);
	}

	/**
	 * For code 3456, the call is made only when the first result is granted. A denial or an empty
	 * result does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 3456:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * ACTION_CALL dials the contact number directly rather than opening the dialer. That is why
	 * CALL_PHONE is checked first.
	 */
	private void callPhone(){
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + kefuInfoBean.getTel());
		intent.setData(data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Copies the text as plain clipboard text through the text ClipboardManager, then shows a long
	 * toast.
	 */
	private void copy(final String content) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
		showLongToast("复制成功");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The base class inflates the layout, and binding must follow so the BindView fields are
		// set before initUI uses them.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbinding, the bound views are cleared. The getView checks in async callbacks
		// guard against this.
		unbinder.unbind();
	}
}
