/*
 * Runs a phone-number registration screen in two verification stages: an SMS code is requested and
 * checked through SMSSDK, and the account is posted to the server only after the SDK reports a
 * successful code submission. Button clicks in onClick copy the form into fields, validate them,
 * and then either request a code or submit the typed code. SDK callbacks pass through a Handler
 * into handleMessage(Message), which on success sends an empty message to the field handler, whose
 * override checks the stored fields again and builds the signed POST. The server reply arrives in
 * OnResponse, which shows its message and closes the screen. A TimeCount countdown blocks repeat
 * code requests for sixty seconds.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;

import org.json.JSONObject;

public class MyRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener, Handler.Callback {
    private C2BHttpRequest c2BHttpRequest;
    private EditText regis_putphone;//输入手机号码
    private EditText login_editText2, login_editText1, et_verification_code;
    private ImageButton regis_next;
    /**
     * Created anew on each code request; onDestroy cancels it when it is non-null, so ticks stop
     * touching views after teardown.
     */
    private TimeCount time;
    private TextView ctv_verify;
    private ImageView regis_back;
    /**
     * Filled from the form when buttons are clicked and read later by the field handler, so
     * registration sends the values captured at the last regis_next click, not the current text.
     */
    private String user_phone, uName, userName, pwd1, pwd2, verification_code;
    private EditText login_username, login_editText3;
    /**
     * Stays 0 until a code has been requested through ctv_verify, then becomes 1; regis_next
     * refuses to submit a code while it is 0, and nothing resets it.
     */
    int index = 0;
    /**
     * True while login_editText2 masks its text; set in onCreate and flipped by the textPassword
     * toggle.
     */
    private boolean passwordHidden;
    /**
     * Kept so onDestroy can unregister the same instance that initSDK registered.
     */
    private EventHandler eventHandler;

    // 验证码提交成功后，校验输入并向服务器提交注册
    Handler handler = new Handler() {
        // Ignores the message content: any message, in practice the empty one sent after event 3,
        // repeats the same emptiness and match checks as onClick before posting. The key is
        // derived from uName and the same timestamp that is sent with it, so both must come from
        // this one call; the request is tagged with id 1.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!"".equals(user_phone) && user_phone != null) {
                if (!"".equals(uName) && uName != null) {
                    if (!"".equals(userName) && userName != null) {
                        if (!"".equals(pwd1) && pwd1 != null) {
                            if (!"".equals(pwd2) && pwd2 != null) {
                                if (!pwd2.equals(pwd1)) {
                                    ToastUtil.showMessage1(MyRegister_Activity.this, "两次密码输入不一样", 300);
                                } else {
                                    RequestParams params = new RequestParams();
                                    String timestamp = String.valueOf(System.currentTimeMillis());
                                    String key = c2BHttpRequest.getKey(uName, timestamp);
                                    params.addBodyParameter("FKEY", key);
                                    params.addBodyParameter("TIMESTAMP", timestamp);
                                    params.addBodyParameter("USERNAME", uName);
                                    params.addBodyParameter("PASSWORD", pwd1);
                                    params.addBodyParameter("MOBILE", user_phone);
                                    params.addBodyParameter("REALNAME", userName);
                                    c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/service/register.do", params, 1);
                                }
                            } else {
                                ToastUtil.showMessage1(MyRegister_Activity.this, "确认密码不能为空", 300);
                            }
                        } else {
                            ToastUtil.showMessage1(MyRegister_Activity.this, "密码不能为空", 300);
                        }
                    } else {
                        ToastUtil.showMessage1(MyRegister_Activity.this, "真实姓名不能为空", 300);
                    }
                } else {
                    ToastUtil.showMessage1(MyRegister_Activity.this, "用户名不能为空", 300);
                }
            } else {
                ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", 300);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // Starts in the masked state, so the first textPassword tap reveals the password.
        passwordHidden = true;
        initView();
        initSDK();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the handler so SDK callbacks no longer reach this finished activity; the
        // timer is cancelled for the same reason, since its ticks update views.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initSDK() {
        // 初始化短信SDK
        try {
            // Handler(this) uses this activity as its Callback and binds to the looper of the
            // thread running onCreate, so afterEvent results are handled there. This local handler
            // is separate from the field handler.
            Handler handler = new Handler(this);
            eventHandler = new EventHandler() {
                public void afterEvent(int event, int result, Object data) {
                    // event, result and data are packed into arg1, arg2 and obj, the same layout
                    // that handleMessage(Message) unpacks.
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            };
            // 必须先注册一个事件监听器，才能进行获取短信验证，和提交短信验证
            SMSSDK.registerEventHandler(eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        login_editText2 = (EditText) findViewById(R.id.login_editText2);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        regis_putphone = (EditText) findViewById(R.id.regis_putphone);
        regis_next = (ImageButton) findViewById(R.id.regis_next);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        regis_back = (ImageView) findViewById(R.id.regis_back);
        regis_next.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
        findViewById(R.id.textPassword).setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.textPassword://切换
                // Switches login_editText2 between plain text and masked dots; passwordHidden
                // records which method is active.
                if (passwordHidden) {
                    passwordHidden = false;
                    TransformationMethod method =
                            HideReturnsTransformationMethod.getInstance();
                    login_editText2.setTransformationMethod(method);
                } else {
                    passwordHidden = true;
                    TransformationMethod method =
                            PasswordTransformationMethod.getInstance();
                    login_editText2.setTransformationMethod(method);
                }
                break;
            case R.id.ctv_verify:
                user_phone = regis_putphone.getText().toString().trim();
                if (!TextUtils.isEmpty(user_phone)) {
                    // The outcome of this request arrives later as event 2 in handleMessage, but
                    // the countdown and the disabled button start at once, whatever that outcome
                    // is.
                    SMSSDK.getVerificationCode("86", user_phone);
                    index = 1;
                    // 60000 ms in 1000 ms steps gives about 60 onTick calls showing 59, 58 and so
                    // on, then onFinish enables the button again.
                    time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                    time.start();
                    ctv_verify.setBackground(getResources().getDrawable(R.drawable.bt_bg6));
                    ctv_verify.setClickable(false);
                } else {
                    ToastUtil.showMessage1(this, "电话号码不能为空", 300);
                }
                break;
            case R.id.regis_next:
                user_phone = regis_putphone.getText().toString();
                // uName and userName are set to a fixed non-empty literal, so their checks below
                // always pass; pwd1 and pwd2 both come from login_editText2, so they always match.
                uName = "匿名";
                userName = "匿名";
                pwd1 = login_editText2.getText().toString();
                pwd2 = login_editText2.getText().toString();
                verification_code = et_verification_code.getText().toString();

                if (!"".equals(user_phone) && user_phone != null) {
                    if (!"".equals(uName) && uName != null) {
                        if (!"".equals(userName) && userName != null) {
                            if (!"".equals(pwd1) && pwd1 != null) {
                                if (!"".equals(pwd2) && pwd2 != null) {
                                    if (!pwd2.equals(pwd1)) {
                                        ToastUtil.showMessage1(this, "两次密码输入不一样", 300);
                                    } else {
                                        // A code must have been requested first; break leaves the
                                        // switch without submitting anything.
                                        if (index == 0) {
                                            ToastUtil.showMessage1(this, "请获取验证码", 300);
                                            break;
                                        }
                                        if (!TextUtils.isEmpty(verification_code)) {
                                            // Only the code is checked here; registration itself
                                            // is sent later by the field handler once the SDK
                                            // reports event 3.
                                            SMSSDK.submitVerificationCode("86", user_phone, verification_code);
                                        } else {
                                            ToastUtil.showMessage1(this, "验证码不能为空", 300);
                                        }
                                    }
                                } else {
                                    ToastUtil.showMessage1(this, "确认密码不能为空", 300);
                                }
                            } else {
                                ToastUtil.showMessage1(this, "密码不能为空", 300);
                            }
                        } else {
                            ToastUtil.showMessage1(this, "真实姓名不能为空", 300);
                        }
                    } else {
                        ToastUtil.showMessage1(this, "用户名不能为空", 300);
                    }
                } else {
                    ToastUtil.showMessage1(this, "手机号码不能为空", 300);
                }
                break;
        }
    }

    /*********界面每秒变化**********/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {
            // Restores the clickability and the active background that were removed when the code
            // was requested.
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
            ctv_verify.setBackground(getResources().getDrawable(R.drawable.bt_click_bg));
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45600 ms left shows 45.
            ctv_verify.setText(millisUntilFinished / 1000+"秒");
        }
    }

    /*******
     *
     * 服务器返回结果
     ********/
    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is ignored and the screen stays open.
        if (result != null) {
            BaseModel baseModel = gson.fromJson(result, BaseModel.class);
            // Whatever code comes back, the server message is shown and the activity finishes.
            if (baseModel.getCode().equals("101")) {
                ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
                finish();
            } else {
                ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
                finish();
            }
        }
    }

    /**
     * Field initializers run at construction, so gson is ready for OnResponse even though it is
     * declared after it.
     */
    Gson gson = new Gson();
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        // -1 marks a completed operation. Event 3, a successful code submission, starts
        // registration by sending an empty message to the field handler; event 2 only confirms
        // that the code was sent.
        if (result == -1) {// 操作完成
            System.out.println("--------result"+event);
            if (event == 3) {// 提交验证码成功
                handler.sendEmptyMessage(1);
            } else if (event == 2) {
                ToastUtil.showMessage1(this, "发送验证码成功", 300);
                //获取验证码成功
            }
        } else {
            // On failure, data is treated as a Throwable whose message is JSON with detail and
            // status. If the cast or the parse fails, the exception is logged through SMSLog and
            // nothing is shown. A toast appears only when status is not 468 and detail is
            // non-empty.
            try {
                ((Throwable) data).printStackTrace();
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");// 错误描述
                int status = object.optInt("status");// 错误代码
                if (status != 468 && !TextUtils.isEmpty(des)) {
                    ToastUtil.showMessage1(this, des, 3000);
                }
            } catch (Exception e) {
                SMSLog.getInstance().w(e);
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing for a plain Handler.
        return false;
    }
}
