/*
 * Shows one market's header (name, icon, rating, driving distance, hours, minimum order, address)
 * and a sortable, searchable list of its shops. The entry data arrives as a sticky EventEntity,
 * which is delivered to onEvent once addListeners registers with EventBus. The event's tag decides
 * which payload supplies the market id and coordinates. onEvent calls getDataList, which fills the
 * header, removes the sticky event and then calls getSortData with the nearest-first sort; later
 * tab selections call getSortData again with another sort code. Tapping a shop posts a sticky
 * event and opens StoreActivity, while the search box hands its text and markId to
 * SearchResultActivity.
 */
package com.valtavia.jmsx.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.base.BaseActivity;
import com.valtavia.jmsx.entity.EventEntity;
import com.valtavia.jmsx.entity.IndexEntity;
import com.valtavia.jmsx.entity.MarketListEntity;
import com.valtavia.jmsx.entity.SuperMarketListEntity;
import com.valtavia.jmsx.glide.GlideLoadImageUtil.GlideLoadImageUtil;
import com.valtavia.jmsx.glide.transform.CornerTransform;
import com.valtavia.jmsx.net.Constans;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.util.SharedPreferencesUtils;
import com.valtavia.jmsx.util.SystemUtils;
import com.valtavia.jmsx.util.TimeUtils;
import com.valtavia.jmsx.util.ToastUtils;
import com.valtavia.jmsx.util.UriUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that onClick handles the back icon, opening the search bar
 * and cancelling the search.
 */
public class MarketListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full class name, used as the event tag that marks an EventEntity as coming from the market
     * overview; onEvent compares it with entity.getTag().
     */
    public static final String TAG = "com.valtavia.jmsx.ui.activity.MarketListActivity";

    /**
     * Stays null unless the event carried TAG; when it is set, getSortData prefers its id over
     * markId.
     */
    private SuperMarketListEntity.ListBean superMarketListEntity;//大市场传过来的参数实体类
    IndexEntity.MarketBean data;//首页传过来的参数

    private TextView tv_1;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Tab labels in display order; positions 0, 1 and 2 map to sort codes 3, 2 and 1 in the tab
     * listener.
     */
    private String[] mTitles = {"距离最近", "销量最高", "好评优先"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ImageView img_3;
    private ImageView img_4;
    private EditText edit_1;
    private TextView tv_8;
    private ImageView img_1;
    private RatingBar star;
    private TextView tv_7;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    RecyclerView rv;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    @BindView(R.id.storeDetailsLinear)
    LinearLayout storeDetailsLinear;

    @Override
    public int inflaterRootView() {
        return R.layout.activity_marketlist;
    }


    @Override
    public void initUI() {
        setBack();
        hideToolbar();


        //添加tableLayout标签
        for (String title : mTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        // The listener is attached after the tabs are added, so creating them sends no request;
        // the first list load comes from getDataList. Tapping the current tab again does nothing,
        // because onTabReselected is empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to the server sort code: 0 (nearest) → 3, 1 (best-selling) →
                // 2, 2 (best rated) → 1. The search term is always empty here.
                switch (tab.getPosition()) {
                    case 0://距离最近
                        getSortData(3, "");
                        break;
                    case 1://销量最高
                        getSortData(2, "");
                        break;
                    case 2://好评优先
                        getSortData(1, "");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        img_3 = findView(R.id.img_3);
        img_4 = findView(R.id.img_4);
        img_1 = findView(R.id.img_1);
        star = findView(R.id.star);
        tv_7 = findView(R.id.tv_7);
        tv_8 = findView(R.id.tv_8);
        tv_1 = findView(R.id.tv_1);
        tv_2 = findView(R.id.tv_2);
        tv_3 = findView(R.id.tv_3);
        tv_4 = findView(R.id.tv_4);
        tv_5 = findView(R.id.tv_5);
        tv_6 = findView(R.id.tv_6);
        rv = findView(R.id.rv);
        // The list needs a layout manager before getSortData attaches its adapter.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        ll_1 = findView(R.id.ll_1);
        ll_2 = findView(R.id.ll_2);
        img_2 = findView(R.id.img_2);
        edit_1 = findView(R.id.edit_1);

    }

    @Override
    public void addListeners() {
        // Registering delivers any pending sticky EventEntity to onEvent at once, so the market
        // load starts here rather than in initData.
        EventBus.getDefault().register(this);
        SystemUtils.setTouchDelegate(img_3, 200);
        img_3.setOnClickListener(this::onClick);
        tv_8.setOnClickListener(this::onClick);
        img_4.setOnClickListener(this::onClick);
        edit_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. An empty box shows a prompt
                // instead of opening results, and the keyboard is hidden in both cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = edit_1.getText().toString();
                    if (!content.equals("")) {
                        Intent intent = new Intent(MarketListActivity.this, SearchResultActivity.class);
                        intent.putExtra("content", content);
                        // markId is whatever onEvent last set, or the empty default if no event
                        // arrived.
                        intent.putExtra("markId", markId);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(MarketListActivity.this, "请输入搜索内容");
                    }
                    SystemUtils.hideInputMethod(getContext(), edit_1);
                    // Returning true consumes the search action; any other action returns false so
                    // that the default handling applies.
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so that no further events reach this finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    int joupCode = 1;
    /**
     * Market id used by search, and by getSortData when superMarketListEntity is null; each
     * onEvent branch sets it.
     */
    String markId = "";
    /**
     * Kept so that getDataList can remove this exact sticky event after a successful load.
     */
    EventEntity entity;

    /**
     * Sticky with POSTING mode, so it runs on the posting or registering thread with the latest
     * sticky EventEntity. Tag TAG carries a SuperMarketListEntity.ListBean, "homePage" an
     * IndexEntity.MarketBean, and "banner" a bare market id string, with the location read from
     * SharedPreferences. Any other tag leaves params empty, and no request is sent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventEntity entity) {
        this.entity = entity;
        Map<String, Object> params = new HashMap<>();
        if (TAG.equals(entity.getTag())) {//大市场传过来的
            superMarketListEntity = (SuperMarketListEntity.ListBean) entity.getObj();
            joupCode = superMarketListEntity.getJoupCode();
            markId = superMarketListEntity.getMarket_id();
            params.put("id", superMarketListEntity.getId());
            params.put("uid", getUid());
            params.put("longitude", superMarketListEntity.getLongitude());
            params.put("latitude", superMarketListEntity.getLatitude());
        } else if (entity.getTag().equals("homePage")) {//首页过来的
            data = (IndexEntity.MarketBean) entity.getObj();
            markId = data.getId();
            params.put("id", data.getId());
            params.put("uid", getUid());
            params.put("longitude", data.getLongitude());
            params.put("latitude", data.getLatitude());
        } else if (entity.getTag().equals("banner")) {//轮播图跳转的
            // Stores the id string in markId and sends it as "id" in one step.
            params.put("id", markId = (String) entity.getObj());
            params.put("uid", getUid());
            params.put("longitude", SharedPreferencesUtils.getString(getContext(), "longitude"));
            params.put("latitude", SharedPreferencesUtils.getString(getContext(), "latitude"));

        }
        Log.i("result", "大市场传递参数------------" + new Gson().toJson(params));
        if (!params.isEmpty()) {
            getDataList(params);
        }

    }

    /**
     * Loads the market header with the params built by onEvent. On success it fills the header
     * views, starts an async driving-route lookup for the distance line and shows
     * storeDetailsLinear. It then drops the sticky event and loads the shop list nearest-first.
     * Failures are ignored, so storeDetailsLinear keeps the visibility the layout gave it and no
     * list is loaded.
     */
    private void getDataList(Map<String, Object> params) {
        RetrofitUtils.getApiUrl().click_market(UriUtils.getRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MarketListEntity>(getContext(), false) {
                    @Override
                    public void onSuccess(MarketListEntity data) {
                        MarketListEntity.HeadBean head = data.getHead();
                        tv_7.setText(head.getMarket_name());
                        GlideLoadImageUtil.load(getApplicationContext(), Constans.ImgUrl + head.getIcon(), img_1, new CornerTransform(getContext(), 5));
                        star.setStar(head.getStart());
                        tv_1.setText(head.getStart() + "分");

                        // The head's coordinates come as strings parsed with Double.parseDouble.
                        // The route result arrives later through the listener, and only the
                        // driving callback updates the UI.
                        SystemUtils.getDistance(getContext(), Double.parseDouble(head.getLatitude()), Double.parseDouble(head.getLongitude()), new RouteSearch.OnRouteSearchListener() {
                            @Override
                            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                            }

                            @Override
                            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                                // Updates tv_2 only when the result code is 1000; any other code
                                // leaves the distance line unchanged.
                                if (i == 1000) {
                                    DrivePath drivePath = driveRouteResult.getPaths()
                                            .get(0);
                                    DecimalFormat decimalFormat = new DecimalFormat("0.0");

                                    // The first path's distance is truncated to an int, divided by
                                    // 1000 as a float and formatted to one decimal. For example,
                                    // 12345.6 → 12345 → 12.345 → "距您12.3km ", followed by
                                    // TimeUtils' text for the duration narrowed to an int.
                                    tv_2.setText("距您" + decimalFormat.format((float) ((int) drivePath.getDistance()) / 1000) + "km " + TimeUtils.getTime(new Long(drivePath.getDuration()).intValue()));
                                }
                            }

                            @Override
                            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                            }

                            @Override
                            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                            }
                        });
                        tv_3.setText("营业时间: " + head.getBusiness_hours());
                        tv_4.setText("起送价: " + head.getMin_money());
                        tv_5.setText(head.getAddress());

                        storeDetailsLinear.setVisibility(View.VISIBLE);

                        // Removing the sticky event keeps it from being delivered again to a later
                        // registration.
                        EventBus.getDefault().removeStickyEvent(entity);
                        // The first list load uses sort code 3, which matches the first tab
                        // (nearest).
                        getSortData(3, "");
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });

    }

    /**
     * Last sort code requested, stored by getSortData.
     */
    private int sort;

    //获取搜索列表 默认距离最近
    private void getSortData(int sort, String search) {
        // Makes the same click_market call as getDataList, with sort and search added; here the
        // location always comes from SharedPreferences, not from the event payload. Each success
        // builds a new SlimAdapter and attaches it to rv, replacing the previous list. An empty
        // list only shows a toast and leaves the old rows in place.
        Map<String, Object> params = new HashMap<>();
        // Uses the market-overview entity's id when one arrived; otherwise uses markId from the
        // home or banner event, or the empty default.
        if (superMarketListEntity != null) {
            params.put("id", superMarketListEntity.getId());
        } else {
            params.put("id", markId);
        }
        params.put("uid", getUid());
        params.put("longitude", SharedPreferencesUtils.getString(getContext(), "longitude"));
        params.put("latitude", SharedPreferencesUtils.getString(getContext(), "latitude"));
        this.sort = sort;
        params.put("sort", sort);
        params.put("search", search);
        Log.i("result", "搜索参数---------" + new Gson().toJson(params));
        RetrofitUtils.getApiUrl().click_market(UriUtils.getRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MarketListEntity>(getContext()) {
                    @Override
                    public void onSuccess(MarketListEntity data) {
                        List<MarketListEntity.ListBean> list = data.getList();
                        Log.i("result", "店铺详情信息---------" + new Gson().toJson(list));
                        if (list.size() == 0) {
                            showToast("暂无数据");
                        } else {
                            SlimAdapter.create().register(R.layout.item_marketlist, new SlimInjector<MarketListEntity.ListBean>() {
                                @Override
                                public void onInject(MarketListEntity.ListBean data, IViewInjector injector) {
                                    ImageView img_1 = injector.findViewById(R.id.img_1);//店铺照片
                                    GlideLoadImageUtil.load(getApplicationContext(), Constans.ImgUrl + data.getShop_logo(), img_1, new CornerTransform(getContext(), 5));
                                    injector.text(R.id.tv_1, data.getShop_name());//店铺名称
                                    // Business status codes "1", "2" and "3" set both the label
                                    // and its color; any other value leaves tv_2 untouched.
                                    switch (data.getBusiness_status()){
                                        case "1"://营业中
                                            injector.textColor(R.id.tv_2, Color.parseColor("#fb5858"));
                                            injector.text(R.id.tv_2, "营业中");//状态
                                            break;
                                        case "2"://预定中
                                            injector.textColor(R.id.tv_2, getResources().getColor(R.color.mainColor));
                                            injector.text(R.id.tv_2, "预定中");//状态
                                            break;
                                        case "3"://休息中
                                            injector.textColor(R.id.tv_2, Color.parseColor("#888888"));
                                            injector.text(R.id.tv_2, "休息中");//状态
                                            break;

                                    }
                                    injector.text(R.id.tv_3, "营业时间:" + data.getBusiness_hours());//营业时间
                                    RatingBar star = injector.findViewById(R.id.star);
                                    star.setStar(data.getStart());
                                    injector.text(R.id.tv_4, data.getStart() + "分");//评分

                                    // Posts the tapped shop as a sticky event tagged with
                                    // StoreActivity's class name before starting that activity, so
                                    // the event is already pending when the activity opens.
                                    injector.clicked(R.id.ll_1,v->{
                                        EventBus.getDefault().postSticky(new EventEntity("com.valtavia.jmsx.ui.activity.StoreActivity",data));
                                        startActivity(StoreActivity.class);
                                    });
                                }
                            }).attachTo(rv).updateData(list).notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Unlike getDataList, this request shows its errors as a toast.
                        showToast(errorMsg);
                    }
                });
    }


    private ImageView img_2;

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // img_4 swaps the search icon for the search bar (ll_2) and the cancel text; tv_8 clears
        // the query and restores the icon.
        switch (v.getId()) {
            case R.id.img_3://返回
                finish();
                break;
            case R.id.img_4://点击搜索
                img_4.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                tv_8.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_8://点击取消
                edit_1.setText("");
                ll_2.setVisibility(View.GONE);
                tv_8.setVisibility(View.GONE);
                img_4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
