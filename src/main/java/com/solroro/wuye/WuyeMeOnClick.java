/*
 * Shows the property-services home screen: an eight-tile grid from wuye_Me_Adapter that opens one
 * screen per tile, and a ticker that cycles notice titles. Titles are first loaded from the local
 * MsgDao cache in initView. A getNotice request in initData then replaces both the cache and the
 * ticker list when it answers. noticeHandler drives the ticker by rescheduling itself every 4
 * seconds until onDestroy clears its queue. Taps on the ticker or the all-news link are gated on
 * the stored user state before the notice list opens.
 */
package com.solroro.wuye;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.solroro.hxcloud.BaseActivity;
import com.solroro.hxcloud.BillList;
import com.solroro.hxcloud.ContactPropertyList;
import com.solroro.hxcloud.FeedbackList;
import com.solroro.hxcloud.HouseLeaseList;
import com.solroro.hxcloud.HousingList;
import com.solroro.hxcloud.Login_Activity;
import com.solroro.hxcloud.MaintainList;
import com.solroro.hxcloud.MyRegister_Activity;
import com.solroro.hxcloud.NoticeList;
import com.solroro.hxcloud.R;
import com.solroro.hxcloud.StallApplyActivity;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.hxcloud.base.db.entity.MsgPo;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.view.UpMarqueeTextView;
import com.solroro.hxcloud.vo.Msg;
import com.solroro.hxcloud.vo.RsMsg;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class WuyeMeOnClick extends BaseActivity implements View.OnClickListener,
        HttpListener {
    private GridView gridView;
    private C2BHttpRequest c2BHttpRequest;
    private WuyeMeOnClick mContext;
    private UpMarqueeTextView tv_kuaibao;
    /**
     * Notice titles the ticker cycles through; filled from the cache in initView and cleared and
     * refilled by OnResponse.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Position of the next title to show; if the list shrinks below it, the next tick shows empty
     * text and wraps it to 0.
     */
    private int index = 0;
    private MsgDao msgDao;
    /**
     * Each message shows one title and posts the next tick 4000 ms later, so once started the loop
     * runs until its messages are removed. With three titles, index 2 shows the third title and
     * becomes 3, which passes size - 1 = 2 and resets to 0.
     */
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = "";
            if (index < list.size()) {
                s = list.get(index);
            }
            index++;
            if (index > list.size() - 1) {
                index = 0;
            }
            tv_kuaibao.setText(s);
            noticeHandler.sendEmptyMessageDelayed(1, 4000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wuye_me);
        gridView = (GridView) findViewById(R.id.wuye_gridview);
        wuye_Me_Adapter mBaseAdapter = new wuye_Me_Adapter(this);
        gridView.setAdapter(mBaseAdapter);
        // initView runs before initData because OnResponse writes to msgDao and list, which
        // initView sets up.
        initView();
        initData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The grid position picks the screen. These cases must stay in the same order as the
                // strings and icons in wuye_Me_Adapter, or a tile opens the wrong screen.
                switch (position) {
                    case 0:
            			/*
           			 * 物业列表
           			 */
                        openActivity(BillList.class);
                        break;
                    case 1:
            			/*
           			 * 维修申报列表
           			 */
                        openActivity(MaintainList.class);
                        break;
                    case 2:
                        openActivity(NoticeList.class);
                        break;
                    case 3:
            			/*
           			 * 我得房屋
           			 */
                        openActivity(HousingList.class);
                        break;
                    case 4:
            			/*
           			 * 我的房屋出租
           			 */
                        openActivity(HouseLeaseList.class);
                        break;
                    case 5:
            			/*
            			 * 车位申请
            			 */
                        openActivity(StallApplyActivity.class);
                        break;
                    case 6:
            			/*
            			 * 历史投诉
            			 */
                        openActivity(FeedbackList.class);
                        break;
                    case 7:
            			/*
            			 * 联系物业
            			 */
                        openActivity(ContactPropertyList.class);
                        break;
                }
            }
        });
    }

    private void initData() {
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // The same TIMESTAMP string feeds getKey and the query, so the FKEY sent matches the
        // values it was computed from.
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String TIMESTAMP = System.currentTimeMillis() + "";
        String FKEY = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);
        // Request id 1 routes the answer to the matching case in OnResponse.
        c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getNotice.do"
                + "?COMMUNITYID=" + COMMUNITYID + "&FKEY=" + FKEY
                + "&TIMESTAMP=" + TIMESTAMP + "", 1);
    }

    private void initView() {
        msgDao = new MsgDao(mContext);
        findViewById(R.id.regis_back).setOnClickListener(this);
        tv_kuaibao = (UpMarqueeTextView) findViewById(R.id.tv_kuaibao);
        tv_kuaibao.setOnClickListener(this);
        findViewById(R.id.tv_all_news).setOnClickListener(this);
        // Cached titles let the ticker show something before the network answers; with an empty
        // cache the loop is not started here.
        List<MsgPo> msgs = msgDao.queryAll();
        for (MsgPo msgPo : msgs) {
            list.add(msgPo.getTitle());
        }
        if (list.size() > 0) {
            noticeHandler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending ticker message, so the self-rescheduling loop stops
        // and no longer touches tv_kuaibao.
        noticeHandler.removeCallbacksAndMessages(null);
    }

    Gson gson = new Gson();

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is ignored, leaving the cached titles and the ticker as they are.
        if (result != null) {
            switch (reqId) {
                case 1:
                    try {
                        RsMsg rsMsg = gson.fromJson(result, RsMsg.class);
                        // Only a response whose code equals "101" replaces the data; any other
                        // code keeps the current cache and list.
                        if ("101".equals(rsMsg.getCode())) {
                            // The cache is wiped first so it holds just this response's notices,
                            // which initView reads on the next launch.
                            msgDao.deleteAll();
                            list.clear();
                            List<Msg> notices = rsMsg.getData();
                            for (Msg notice : notices) {
                                msgDao.insert(notice);
                                list.add(notice.getNOTICETITLE());
                            }
                            // isDestroyed keeps a late response from restarting the loop that
                            // onDestroy cleared.
                            if (list.size() > 0 && !isDestroyed()) {
                                // keep a single rotation loop running
                                noticeHandler.removeMessages(1);
                                noticeHandler.sendEmptyMessage(1);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or storage failure ends handling silently; work done before
                        // the exception, such as a cleared cache, is not rolled back.
                        break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.login_textView02:
                setClass(mContext, MyRegister_Activity.class);
                break;
            case R.id.tv_all_news:
            case R.id.tv_kuaibao:
                // The stored state decides where a notice tap goes: "0" prompts login, "1" prompts
                // house verification through HousingList, and any other value opens NoticeList.
                String state = PrefrenceUtils.getStringUser("state", this);
                if (state.equals("0")) {
                    ToastUtil.showMessage(this, "请先登录");
                    openActivity( Login_Activity.class);
                } else if (state.equals("1")) {
                    ToastUtil.showMessage(this, "请先验证房屋");
                    openActivity(HousingList.class);
                } else {
                    openActivity(NoticeList.class);
                }
                break;
            default:
                break;
        }
    }


}
