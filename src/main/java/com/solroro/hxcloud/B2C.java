/*
 * Shows a shop's product categories in a grid with a cycling ad banner above it, and sends taps to
 * SaleDetailsActivity with a PROD_CATEGORY extra. onCreate runs initView, which builds the request
 * helper and reads SHOPID, then initData, which sends request 1 for the categories. OnResponse
 * fills the grid from that reply and only then sends request 4 for the ads, so the banner loads
 * only after a non-empty category list. The data list is shared between OnResponse and the grid
 * click handler, which indexes it by position, and pull-to-refresh repeats the same chain.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.B2CAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.ImageCycleView;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.ReAdVO;
import com.solroro.hxcloud.vo.RsB2c;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class B2C extends BaseActivity implements HttpListener, View.OnClickListener {
    /**
     * Rebuilt on every ad reply: it is cleared, then gets one full image URL per ad PICURL.
     */
    private ArrayList<String> mImageUrl = new ArrayList<String>();// 图片的地址
    B2CAdapter b2cAdapter;
    private int SHOPID;
    private GridView gridView;
    private SwipeRefreshLayout main_srl_view;
    private ImageCycleView main_mAdView;
    /**
     * Passed unchanged to ImageCycleView.setImageResources; nothing in this class changes it from
     * 1.
     */
    public int stype = 1;// 1代表需要从服务器下载的图片 0代表已经预置的图片

    /**
     * Every banner image opens the same category 20, whatever position was tapped.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            Intent intent = new Intent(getApplicationContext(), SaleDetailsActivity.class);
            intent.putExtra("PROD_CATEGORY", 20);//跳转b2c
            startActivity(intent);
        }

    };
    private C2BHttpRequest c2BHttpRequest;
    RsB2c rsB2c;
    Gson gson = new Gson();
    /**
     * Starts empty and is replaced by the category reply's list, the same list the adapter is
     * built from, so grid positions map one-to-one onto it.
     */
    List<RsB2c.RsB2cData> data = new ArrayList<RsB2c.RsB2cData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.b2c);
        // initView must run first because it creates c2BHttpRequest and reads SHOPID, and initData
        // uses both.
        initView();
        initData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, which holds the list last given to the adapter, so each
                // cell sends its own category's RID.
                startActivity(new Intent().setClass(B2C.this, SaleDetailsActivity.class)
                        .putExtra("PROD_CATEGORY", data.get(position).getRID()));
            }
        });
    }

    @SuppressLint("NewApi")
    private void initData() {
        String ts = System.currentTimeMillis() + "";
        // The key is derived from SHOPID and the same ts that is sent as TIMESTAMP, so both must
        // come from one reading of the clock.
        String fkey = c2BHttpRequest.getKey(SHOPID + "", ts);

        String url = "https://203.0.113.10:9000/zhcloud" + "/appB2c/getShopPordCategory.do?" + "SHOPID=" + SHOPID + "&FKEY=" + fkey + "&TIMESTAMP="
                + ts;

        // Request id 1 routes the reply to the category branch of OnResponse.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    private void initView() {

        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms, then hides the spinner and reloads; the isDestroyed check keeps
                // the delayed task from touching views after the activity is gone, and NewApi is
                // suppressed because isDestroyed needs API 17.
                main_srl_view.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        findViewById(R.id.regis_back).setOnClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // The stored SHOPID string is parsed once here, and every later refresh reuses this value.
        SHOPID = Integer.parseInt(PrefrenceUtils.getStringUser("SHOPID", this));
        gridView = (GridView) findViewById(R.id.b2c_gridview);
        main_mAdView = (ImageCycleView) findViewById(R.id.main_imageView03);

        
        findViewById(R.id.im1).setOnClickListener(this);
        findViewById(R.id.im2).setOnClickListener(this);
        findViewById(R.id.im3).setOnClickListener(this);
        findViewById(R.id.im4).setOnClickListener(this);
        findViewById(R.id.im5).setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void OnResponse(String response, int requestId) {
        // A null response is ignored for every request id.
        if (response != null) {
            switch (requestId) {
            case 1:
                rsB2c = gson.fromJson(response, RsB2c.class);
                // Only a code of "101" is handled; any other code leaves the grid and the banner
                // as they were.
                if ("101".equals(rsB2c.getCode())) {
                    data = rsB2c.getData();
                    // An empty category list stops the chain here, so no ad request is sent and
                    // the banner is left untouched.
                    if (rsB2c.getData().size() != 0) {
                        b2cAdapter = new B2CAdapter(this, rsB2c.getData());
                        gridView.setAdapter(b2cAdapter);
                        // 获取广告信息
                        String OPERID = PrefrenceUtils.getStringUser("OPERID", this);
                        String ts = System.currentTimeMillis() + "";
                        String fkey = c2BHttpRequest.getKey(OPERID + "", ts);
                        String url = "https://203.0.113.10:9000/zhcloud" + "/appcity/getAdByPosition.do?" + "OPERID=" + OPERID + "&COVERS=B"
                                + "&FKEY=" + fkey + "&TIMESTAMP=" + ts;

                        // Id 4 routes the ad reply to the banner branch below; this request builds
                        // its key from OPERID, not SHOPID.
                        c2BHttpRequest.getHttpResponse(url, 4);
                    }

                }
                break;

            case 4:
                mImageUrl.clear();
                // The reply is parsed twice: first as BaseModel only to read the code, then as
                // ReAdVO for the ad list.
                BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                if (baseModel.getCode().equals("101")) {
                    ReAdVO adVO = gson.fromJson(response, ReAdVO.class);
                    List<ReAdVO.AdVO> list = adVO.getData();

                    for (ReAdVO.AdVO vo : list) {
                        mImageUrl.add("https://203.0.113.10:9000/images/" + vo.getPICURL());
                    }

                    // 小于1时候不加载图片

                    if (mImageUrl.size() > 0) {
                        // With at least one URL the banner gets index 0, its background is cleared
                        // and it starts cycling the list; with no URLs, or with a code other than
                        // "101", it gets index 1 instead.
                        main_mAdView.setIndex(0);
                        main_mAdView.setBackground(null);
                        main_mAdView.setImageResources(mImageUrl, mAdCycleViewListener, stype);
                    } else {
                        main_mAdView.setIndex(1);
                    }

                } else {
                    main_mAdView.setIndex(1);
                }

                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front and reused by every image button; the back button finishes
        // without using it.
        Intent intent = new Intent(this,SaleDetailsActivity.class);
    switch (v.getId()) {
    case R.id.regis_back:
        finish();
        break;
    case R.id.im1:
        intent.putExtra("PROD_CATEGORY", 21);//跳转兑换
        startActivity(intent);
        break;
       
    case R.id.im2:
    // im2 and im4 share category 31, and im3 and im5 share category 30.
    case R.id.im4:
        intent.putExtra("PROD_CATEGORY", 31);//跳转上门洗衣
        startActivity(intent);
        break;
        
    case R.id.im3:
    case R.id.im5:
        intent.putExtra("PROD_CATEGORY", 30);//跳转便利店
        startActivity(intent);
        break;

    default:
        break;
    }
    }
}
