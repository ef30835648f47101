/*
 * Drives the order confirmation screen: it takes an OrderEntity passed in the intent extra "data",
 * shows the address, a per-store list with nested item lists, the delivery fee and the total, and
 * lets the user change the address, per-store coupons, notes, an urgent option and a delivery time
 * slot before posting the order. Changing the address fetches a fresh OrderEntity through
 * refreshData, and setData redraws the whole screen from it. The time-slot picker data is parsed
 * from an asset on a background thread, and the picker only opens after mHandler receives
 * MSG_LOAD_SUCCESS. Chosen coupons live in map keyed by store id, and buildStr reads them back
 * when tiOrder assembles the request. A successful submit opens RewardActivity and closes this
 * screen.
 */
package com.valtavia.jmsx.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.app.GetJsonDataUtil;
import com.valtavia.jmsx.app.JsonBean;
import com.valtavia.jmsx.base.BaseActivity;
import com.valtavia.jmsx.entity.CouponEntity;
import com.valtavia.jmsx.entity.OrderEntity;
import com.valtavia.jmsx.entity.TimeInfo;
import com.valtavia.jmsx.glide.GlideLoadImageUtil.GlideLoadImageUtil;
import com.valtavia.jmsx.net.Constans;
import com.valtavia.jmsx.net.HttpUtils;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.util.ToastUtils;
import com.valtavia.jmsx.util.UriUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SubmitOrderActivity.class.getName();
    /**
     * Request code for the address picker; onActivityResult accepts its result only when
     * resultCode is 200, not RESULT_OK.
     */
    public static final int CHOOSE_ADDRESS_CODE = 12;

    @BindView(R.id.ll_2)
    LinearLayout ll2;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ll_3)
    LinearLayout ll3;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;

    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.jiaJiCheckBox)
    CheckBox jiaJiCheckBox;

    @BindView(R.id.timeLinear)
    LinearLayout timeLinear;

    @BindView(R.id.tvJiaJiNum)
    TextView tvJiaJiNum;
    @BindView(R.id.tvMore)
    EditText tvMore;

    @BindView(R.id.texte_goumai)
    TextView texteGoumai;

    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;

    /**
     * Urgent-delivery flag: 0 until the checkbox is first toggled, then 1 when checked and 2 when
     * unchecked. It is sent at the top level of the order and again inside every store object
     * built by buildStr.
     */
    int jiaJiCode = 0;

    /**
     * Taken from the first sendinfo entry in setData and posted as distribution_fee. If a later
     * setData has no sendinfo, it keeps its previous value.
     */
    float perMoney = 0.00f;//配送费
    /**
     * Scratch value that buildStr resets for each store before filling coupon_id.
     */
    String couponId = "";//优惠券ID

    /**
     * Filled from the server address in setData or from the address picker result, and sent as
     * address_id when the order is submitted.
     */
    private String address_id;

    /**
     * Outer list adapter; setData creates a new one on every call, and the coupon result reuses it
     * to redraw the rows.
     */
    SlimAdapter adapter;

    /**
     * Delivery slot text built by the picker as "MM-dd start-end", for example "MM-dd
     * 10:00-11:00". tiOrder refuses to submit while it is null or empty, and it survives
     * refreshData because setData only reads it.
     */
    String dayTime;

    /**
     * Overwritten each time an outer row is bound, so it holds the item list of the most recently
     * bound store.
     */
    List<OrderEntity.ListBean.SonListBean> son_list;

    private OptionsPickerView pvOptions;

    @Override
    public int inflaterRootView() {
        return R.layout.activity_submitorder;
    }

    @Override
    public void initUI() {
        setBack();
        setTitle("提交订单");
        // Vertical layout for the outer store list; setData attaches the adapter to it later.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private String cart_id_str;

    private int oneState;

    /**
     * Reads the parcelable order, keeps cart_id_str for refreshData and the address picker,
     * captures the current time once, starts the background slot parse, then renders the order.
     * The local "HH:mm" format hides the "MM-dd" field only inside this method. The field is used
     * later as the day prefix of dayTime, and now_time stays fixed at this moment for filtering
     * today's slots.
     */
    @Override
    public void initData() {
        orderEntity = getIntent().getParcelableExtra("data");
        cart_id_str = orderEntity.getCart_id_str();
        oneState = orderEntity.getOne_status();

        simpleDateFormat = new SimpleDateFormat("MM-dd");
        date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        now_time = simpleDateFormat.format(date);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        setData(orderEntity);
    }

    @Override
    public void addListeners() {
        // Recomputes the total from orderEntity's sum_price on every toggle instead of adjusting
        // the displayed text. For example, with a sum of 38.5, checking shows "￥43.50" (the fixed
        // 5.00 surcharge shown in tvJiaJiNum) and unchecking shows "￥38.50".
        jiaJiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                float sum = (float) orderEntity.getSum_price();
                if (isChecked) {
                    jiaJiCode = 1;
                    sum += 5.00;
                    String price = String.format(Locale.CHINA, "%.2f", sum);
                    String format = "￥" + price;
                    tv7.setText(format);
                } else {
                    jiaJiCode = 2;
                    String price = String.format(Locale.CHINA, "%.2f", sum);
                    String format = "￥" + price;
                    tv7.setText(format);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks for the views that setData registers with this listener.
        switch (v.getId()) {
            // Posts a type 5 request to JIA_MENG_URL. On a reply with code 200 it opens
            // WebViewActivity with Constans.IP followed by the returned link_url, using joupCode
            // 7.
            case R.id.texte_goumai:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", getUid());
                    jsonObject.put("token", getToken());
                    jsonObject.put("type", 5);
                    // A fresh main-looper Handler receives the reply for this click; it reacts
                    // only to messages whose what equals JIA_CODE, and hides the loading dialog
                    // only in that case.
                    HttpUtils.getInstance().postJson(Constans.JIA_MENG_URL, jsonObject.toString(), Constans.JIA_CODE, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            String obj = msg.obj.toString();
                            int what = msg.what;
                            if (what == Constans.JIA_CODE) {
                                hideLoadDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            obj);

                                    if (jsonObject.optInt("code") == 200) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        String linkUrl = data.optString("link_url");
                                        Intent intent = new Intent(SubmitOrderActivity.this, WebViewActivity.class);
                                        intent.putExtra("joupCode", 7);
                                        intent.putExtra("bannerTop", Constans.IP + linkUrl);
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // The loading dialog is shown only after postJson returns without a
                    // JSONException; if building the payload throws, no dialog appears.
                    showLoadDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.tv_8:
                tiOrder();
                break;
            case R.id.ll_3:
                // Opens the notes screen; request code 4444 is matched in onActivityResult to copy
                // the returned "text" into tvMore.
                startActivityForResult(new Intent(this, FillinnotesActivity.class), 4444);
                break;
            case R.id.tv_2:
                // Passes the cart ids and shop information id to the address screen so it can work
                // with the same cart.
                Intent intent2 = new Intent().setClass(SubmitOrderActivity.this, AddressActivity.class);
                intent2.putExtra("cartIdStr", cart_id_str);
                intent2.putExtra("shopInfoId", orderEntity.getShopInformationId());
                startActivityForResult(intent2, CHOOSE_ADDRESS_CODE);
                break;
            case R.id.timeLinear:
                // Taps do nothing until the background parse has set isLoaded.
                if (isLoaded) showPickerView();
                break;
        }
    }

    /**
     * Validates that a delivery slot was chosen, builds the order JSON and posts it; the reply
     * reaches the shared handler field under TI_ORDER_CODE.
     */
    private void tiOrder() {
        if (dayTime == null || dayTime.equals("")) {
            ToastUtils.showToast(SubmitOrderActivity.this, "请选择送达时间");
            return;
        }
        // Whatever is in the notes field is sent as content.
        String s = tvMore.getText().toString();
        if (s.equals("填写您的其他要求")) {
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", getUid());
            jsonObject.put("token", getToken());
            jsonObject.put("address_id", address_id);
            jsonObject.put("songda", dayTime);
            // Per-store array built from the current list and the coupon map; see buildStr.
            jsonObject.put("str", buildStr());
            jsonObject.put("jiaji", jiaJiCode);
            jsonObject.put("content", s);
            jsonObject.put("distribution_fee", perMoney);
            // the token is left out of the log
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Log.i("result", "构建的数据--------" + logObject.toString());
            HttpUtils.getInstance().postJson(Constans.TI_ORDER_URL, jsonObject.toString(), Constans.TI_ORDER_CODE, handler);
            // Dialog is hidden by handler when the TI_ORDER_CODE reply arrives.
            showLoadDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Store id of the row whose coupon selector was tapped last; it becomes the key in map when
     * CouponActivity returns.
     */
    String chooseName;


    /**
     * Builds one JSON object per store. Each holds shop_info as an array of {shop_id, nums} pairs,
     * team_type and shop_information_id taken from the last non-null item, coupon_id looked up in
     * map by store id, and jiaji. For example, a store with two items and no chosen coupon yields
     * shop_info with two entries and coupon_id "". A null list yields an empty array, and each
     * store must have a non-null store_info, since its id is read directly.
     */
    private JSONArray buildStr() throws JSONException {
        JSONArray array = new JSONArray();

        if (list != null) {
            for (OrderEntity.ListBean bean : list) {
                JSONObject object = new JSONObject();
                List<OrderEntity.ListBean.SonListBean> son_list = bean.getSon_list();
                JSONArray jsonArray = new JSONArray();
                String shop_information_id = "";
                if (son_list != null) {
                    for (OrderEntity.ListBean.SonListBean sonListBean : son_list) {
                        if (sonListBean != null) {
                            shop_information_id = sonListBean.getShop_information_id();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("shop_id", sonListBean.getId());
                            jsonObject.put("nums", sonListBean.getShop_num());
                            jsonArray.put(jsonObject);

                            int team_num = sonListBean.getTeam_num();
                            // Written once per item, so only the last item's team_num remains in
                            // the store object.
                            object.put("team_type", team_num);
                        }
                    }
                }

                OrderEntity.ListBean.StoreInfoBean store_info = bean.getStore_info();
                String id = store_info.getId();

                // Reset before each store so a store without a chosen coupon does not carry over
                // the previous store's id.
                couponId = "";
                if (!map.isEmpty()) {
                    CouponEntity couponEntity = map.get(id);
                    if (couponEntity != null) {
                        couponId = couponEntity.getId();
                    }
                }

                object.put("coupon_id", couponId);
                object.put("jiaji", jiaJiCode);
                object.put("shop_information_id", shop_information_id);

                object.put("shop_info", jsonArray);
                array.put(object);
            }
        }

        return array;
    }

    /**
     * Store rows from the latest setData; the coupon result updates the matching bean in place.
     */
    List<OrderEntity.ListBean> list;
    /**
     * Chosen coupons keyed by store id. setData never clears it, so choices persist across address
     * changes as long as the store ids match.
     */
    Map<String, CouponEntity> map = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // The address screen must return 200. A null intent re-fetches the order with an empty
            // address id; a non-empty id is stored and used to re-fetch; an empty id changes
            // nothing.
            case CHOOSE_ADDRESS_CODE://选择地址
                if (resultCode != 200) {
                    return;
                }
                if (data == null) {
                    refreshData("");
                } else {
                    String address_id = data.getStringExtra("address_id");
                    if (!address_id.equals("")) {
                        this.address_id = address_id;
                        refreshData(address_id);
                    }
                }
                break;
            // No resultCode check here: any returned intent's "text" replaces the notes field.
            case 4444://选择备注
                if (data != null) {
                    String text = data.getStringExtra("text");
                    tvMore.setText(text);
                }
                break;
            // Stores the returned coupon under chooseName, attaches it to the first bean with that
            // store id so the row shows its name, then redraws the outer list.
            case 7777:
                if (resultCode == RESULT_OK && data != null) {
                    CouponEntity extra = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                    map.put(chooseName, extra);
                    for (OrderEntity.ListBean bean : list) {
                        String id = bean.getStore_info().getId();
                        if (id.equals(chooseName)) {
                            bean.setCouponEntity(extra);
                            break;
                        }
                    }
                    adapter.updateData(this.list).notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Asks the server for the order again with the given address id through Retrofit. RxHelper
     * delivers the result on the main thread, where success redraws everything via setData and
     * failure shows the error message.
     */
    private void refreshData(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        map.put("cart_id_str", cart_id_str);
        map.put("address_id", s);

        RetrofitUtils.getApiUrl().order_list(UriUtils.getRequestBody(map))
                .compose(RxHelper.<OrderEntity>observableIO2Main(SubmitOrderActivity.this))
                .subscribe(new MyObserver<OrderEntity>(getContext()) {
                    @Override
                    public void onSuccess(OrderEntity o) {
                        setData(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Replaced by every setData; the urgent checkbox listener reads sum_price from whichever order
     * is current.
     */
    OrderEntity orderEntity;
    private List<TimeInfo> estimate;

    /**
     * Redraws the whole screen from one order. It fills address, slot and fee fields, rebuilds the
     * store adapter with a nested item adapter per row, shows the total and re-registers the click
     * listeners.
     */
    private void setData(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
        Log.i("result", "地址返回信息-------" + gson.toJson(orderEntity));
        estimate = orderEntity.getEstimate();
        ll3.setOnClickListener(this);
        OrderEntity.AddressBean address = orderEntity.getAddress();
        Log.i("result", "地址信息-------" + new Gson().toJson(address));
        // A missing address or missing address text shows the "add address" prompt and clears name
        // and phone. A null address leaves address_id at its previous value.
        if (address != null) {
            address_id = address.getId();
            if (address.getAddress() != null) {
                String format = address.getAddress() + address.getMenpai();
                tv2.setText(format);

                tv3.setText(address.getUser_name());
                tv4.setText(address.getPhone());
            } else {
                tv2.setText("新增收货地址");
                tv3.setText("");
                tv4.setText("");
            }
        } else {
            tv2.setText("新增收货地址");
            tv3.setText("");
            tv4.setText("");
        }

        if (dayTime != null && !dayTime.equals("")) {
            // The literal text "null" is treated like no slot and shown as empty.
            if (!dayTime.equals("null")) {
                tv5.setText(dayTime);
            } else {
                tv5.setText("");
            }

        } else {
            tv5.setText("");
        }
        tv2.setOnClickListener(this);

        tvJiaJiNum.setText("￥ 5.00");
        list = orderEntity.getList();
        // Each outer row uses item_submitorder and gets its own inner RecyclerView of items.
        adapter = SlimAdapter.create()
                .register(R.layout.item_submitorder, new SlimInjector<OrderEntity.ListBean>() {
                    @Override
                    public void onInject(@NotNull final OrderEntity.ListBean data, @NotNull IViewInjector injector) {
                        LinearLayout chooseCouponLinear = injector.findViewById(R.id.chooseCouponLinear);
                        ImageView img_1 = injector.findViewById(R.id.img_1);
                        OrderEntity.ListBean.StoreInfoBean storeInfo = data.getStore_info();
                        if (storeInfo != null) {
                            String logo = storeInfo.getLogo();
                            GlideLoadImageUtil.load(getApplicationContext(), Constans.ImgUrl + logo, img_1);
                            injector.text(R.id.tv_1, storeInfo.getShop_name());
                        }
                        // A coupon object sent by the server takes priority and is shown as its
                        // JSON text. Otherwise the locally chosen CouponEntity name is shown, and
                        // with neither the row shows "暂无优惠券".
                        Object coupon = data.getCoupon();
                        if (coupon != null) {
                            Gson gson = new Gson();
                            Log.i("result", "优惠券----------" + gson.toJson(coupon));
                            injector.text(R.id.tv_2, gson.toJson(coupon));
                        } else if (data.getCouponEntity() != null) {
                            injector.text(R.id.tv_2, data.getCouponEntity().getCoupon_name());
                        } else {
                            injector.text(R.id.tv_2, "暂无优惠券");
                        }

                        injector.text(R.id.tv_5, "￥" + data.getWeight_price());
                        injector.text(R.id.tv_3, "共" + data.getTotal_num() + "件商品 合计:");
                        Double total_price = data.getTotal_price();
                        // Two decimals with a CHINA locale, for example 12.5 becomes "￥12.50".
                        String price = String.format(Locale.CHINA, "%.2f", total_price);
                        String format = "￥" + price;

                        injector.text(R.id.tv_4, format);


                        RecyclerView rv = injector.findViewById(R.id.rv);
                        // Nested scrolling is off so the item list expands inside the row and the
                        // outer list does the scrolling.
                        rv.setNestedScrollingEnabled(false);
                        rv.setLayoutManager(new LinearLayoutManager(getContext()));

                        chooseCouponLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records which store the coupon is for before opening the coupon
                                // screen, since the result intent carries only the coupon.
                                chooseName = data.getStore_info().getId();

                                Intent intent = new Intent(SubmitOrderActivity.this, CouponActivity.class);
                                startActivityForResult(intent, 7777);
                            }
                        });

                        son_list = data.getSon_list();
                        // A new inner adapter is created and attached on each bind, showing image,
                        // name, price and "X" quantity per item.
                        SlimAdapter
                                .create()
                                .register(R.layout.item_submitorder_child, new SlimInjector<OrderEntity.ListBean.SonListBean>() {
                                    @Override
                                    public void onInject(@NotNull OrderEntity.ListBean.SonListBean data, @NotNull IViewInjector injector) {
                                        ImageView img_1 = injector.findViewById(R.id.img_1);
                                        GlideLoadImageUtil.load(getApplicationContext(), Constans.ImgUrl + data.getImgurl(), img_1);
                                        injector.text(R.id.tv_1, data.getShopname());
                                        injector.text(R.id.tv_3, data.getMoney()
                                        );
                                        injector.text(R.id.tv_4, "X" + data.getShop_num());
                                    }
                                })
                                .attachTo(rv)
                                .updateData(son_list)
                                .notifyDataSetChanged();

                    }
                })
                .attachTo(rv);
        adapter.updateData(list).notifyDataSetChanged();
        ll2.setOnClickListener(this);
        timeLinear.setOnClickListener(this);
        List<OrderEntity.SendinfoBean> sendinfo = orderEntity.getSendinfo();
        if (sendinfo != null) {
            if (sendinfo.size() != 0) {
                // Only the first sendinfo entry is used. A null or empty list shows "￥0" without
                // resetting perMoney.
                perMoney = (float) sendinfo.get(0).getSend_money();
                tv6.setText("￥" + perMoney);
            } else {
                tv6.setText("￥0");
            }
        } else {
            tv6.setText("￥0");
        }
        // The total shows sum_price alone; the 5.00 surcharge is added only inside the checkbox
        // listener.
        float sum = (float) orderEntity.getSum_price();
        String price = String.format(Locale.CHINA, "%.2f", sum);
        String format = "￥" + price;
        tv7.setText(format);
        tv8.setOnClickListener(this);
        texteGoumai.setOnClickListener(this);
    }

    /**
     * Message codes understood by mHandler for the background slot parse.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set on the main thread when MSG_LOAD_SUCCESS arrives; gates showPickerView.
     */
    private boolean isLoaded = false;

    /**
     * Parsing thread; created at most once per activity instance.
     */
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 在子线程中解析时间数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

            }
        }
    };

    /**
     * Receives the order submit reply. The server "msg" is always toasted. On code 200 the "data"
     * string goes to RewardActivity with joupCode 1, and this screen finishes so Back does not
     * return to a submitted order.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String obj = msg.obj.toString();
            int what = msg.what;
            if (what == Constans.TI_ORDER_CODE) {
                hideLoadDialog();
                try {
                    JSONObject jsonObject = new JSONObject(
                            obj);
                    int code = jsonObject.optInt("code");

                    ToastUtils.showToast(SubmitOrderActivity.this, jsonObject.optString("msg"));
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        Intent intent = new Intent(SubmitOrderActivity.this, RewardActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("joupCode", 1);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Current time as "HH:mm", captured once in initData and used to drop past slots for today.
     */
    String now_time;

    /**
     * Moment captured in initData; a slot under "今天" takes its month-day from this value.
     */
    Date date;
    SimpleDateFormat simpleDateFormat;

    /**
     * Builds a new three-level picker on each call from the parsed lists: a day, then a start
     * time, then an end time for that start.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each level is read only if its list is non-empty; otherwise its text stays "".
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }

                String opt2Tx = "";
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    opt2Tx = options2Items.get(options1).get(options2);
                }

                String opt3Tx = "";
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    opt3Tx = options3Items.get(options1).get(options2).get(options3);
                }

                // Rejects equal start and end. timeCompare(start, end) returning 1 means the end
                // is earlier and is also rejected. Any other result, including 0 for unparseable
                // text, builds dayTime.
                if (opt2Tx.equals(opt3Tx)) {
                    ToastUtils.showToast(SubmitOrderActivity.this, "结束时间不能等于开始时间");
                } else {
                    int i = timeCompare(opt2Tx, opt3Tx);
                    if (i == 1) {
                        ToastUtils.showToast(SubmitOrderActivity.this, "结束时间不能小于开始时间");
                    } else {//可用
                        // A first-level entry named "今天" uses today's month-day; every other entry
                        // uses tomorrow's date from Calendar.getInstance() plus one day.
                        if (options1Items.get(options1).getPickerViewText().equals("今天")) {
                            String format = simpleDateFormat.format(date);
                            dayTime = format + " " + opt2Tx + "-" + opt3Tx;
                        } else {

                            java.util.Calendar c = java.util.Calendar.getInstance();
                            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
                            String format1 = simpleDateFormat.format(c.getTime());
                            dayTime = format1 + " " + opt2Tx + "-" + opt3Tx;
                        }
                        tv5.setText(dayTime);
                    }
                }
            }
        })
                .setTitleText("请选择配送时间")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Parallel lists: options2Items.get(i) holds the start times for day i, and
     * options3Items.get(i).get(c) holds the end times for start time c of that day.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Runs on the background thread. It reads "province.json" from assets, converts it with
     * parseData, then builds the start and end time lists per day. For the "今天" entry, times are
     * filtered against now_time; other days keep every time. Finally it signals mHandler.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {

            ArrayList<String> CityList = new ArrayList<>();//第二级：开始时间
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//第三级：每个开始时间对应的结束时间

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();

                // 只保留晚于当前时间的开始时间
                boolean today = jsonBean.get(i).getPickerViewText().equals("今天");
                int i1 = timeCompare(now_time, CityName);
                // For today, a start time is dropped unless it is strictly later than now_time.
                // For example, with now_time 10:15, "10:00" and "10:15" are skipped and "11:00" is
                // kept. Unparseable times return 0 and are skipped as well.
                if (today && i1 != 3) {
                    continue;
                }

                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();

                for (int i2 = 0; i2 < jsonBean.get(i).getCityList().get(c).getArea().size(); i2++) {
                    String area = jsonBean.get(i).getCityList().get(c).getArea().get(i2);
                    i1 = timeCompare(now_time, area);
                    // End times for today follow the same rule, so only those strictly after
                    // now_time remain.
                    if (!today || i1 == 3) {
                        City_AreaList.add(jsonBean.get(i).getCityList().get(c).getArea().get(i2));
                    }
                }
                // Added only for kept start times, so end-time lists stay aligned with the
                // start-time index.
                Province_AreaList.add(City_AreaList);
            }

            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

        // Sent even when parseData hit an error and returned fewer entries, so isLoaded becomes
        // true with whatever was built.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Compares two "HH:mm" strings: returns 1 when the second is earlier, 2 when equal, 3 when
     * later, and 0 when either fails to parse. For example, ("10:00", "09:30") gives 1 and
     * ("10:00", "11:00") gives 3.
     */
    public static int timeCompare(String agoTime, String nowTime) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        int ifBeginBeforeEnd = 0;
//        设结束时间早 返回1
        try {
            Date dt1 = df.parse(agoTime);
            Date dt2 = df.parse(nowTime);
            if (dt2.getTime() < dt1.getTime()) {  //如果前者大于后者
                ifBeginBeforeEnd = 1;
            } else if (dt2.getTime() == dt1.getTime()) {
                ifBeginBeforeEnd = 2;
            } else if (dt2.getTime() > dt1.getTime()) {
                ifBeginBeforeEnd = 3;
            }
        } catch (Exception e) {
        }
        return ifBeginBeforeEnd;
    }


    /**
     * Converts each element of a JSON array into a JsonBean with Gson. On any exception it sends
     * MSG_LOAD_FAILED and returns the entries parsed before the error.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Returns tomorrow's date as "yyyy-MM-dd" using a GregorianCalendar set to the current time.
     */
    private String getNextTime() {
        Date date = new Date();
        java.util.Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return format.format(tomorrow);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
