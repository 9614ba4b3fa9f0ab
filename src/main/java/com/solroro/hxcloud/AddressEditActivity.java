/*
 * Screen for creating or editing one delivery address. When the intent carries an "address" extra,
 * the fields are filled from it and saving posts an update that carries its RID. Without that
 * extra, the detail field is filled from the stored "HOUSING" value and saving posts a new
 * address. The contact picker and the region setter refreshCity feed the form fields. Server
 * replies arrive in OnResponse, where code "101" closes this screen and the order confirmation
 * screen.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.MyActivityManager;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.popuwindow.CitySelectWindow;
import com.solroro.hxcloud.view.SwitchButton;
import com.solroro.hxcloud.view.SwitchButton.OnSwitchStateChangeListener;
import com.solroro.hxcloud.vo.AddressList;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.util.PrefrenceUtils;

@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity  implements OnClickListener ,HttpListener{

    private SwitchButton sb_set_default;
    private EditText et_consignee, et_contact,et_details_address;

    private TextView et_region;
    /**
     * Sent as the ISDEFAULT parameter with the value "T" or "F". The switch listener keeps it
     * matched to the toggle.
     */
    private String ISDEFAULT="F";
    /**
     * PROVINCE, CITY and DISTRICT stay empty until refreshCity runs. save sends them without
     * checking, so an empty region can be posted.
     */
    private String PROVINCE="";
    private String CITY="";
    private String DISTRICT="";
    private boolean IsDefault;
    private AddressList address;

    /**
     * Built with this activity as both context and listener, so every request started here answers
     * through OnResponse.
     */
    C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(this,this);
    Gson gson=new Gson();
    BaseModel baseModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_activity_layout);
        initView();
        initData();
    }

    protected void  initView(){
        // A null extra means add mode. initData and save both branch on this field.
        address=(AddressList) getIntent().getSerializableExtra("address");
        sb_set_default=(SwitchButton) findViewById(R.id.sb_set_default);
        findViewById(R.id.lin_select_contact).setOnClickListener(this);
        findViewById(R.id.rel_region).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_consignee=(EditText) findViewById(R.id.et_consignee);
        et_contact=(EditText) findViewById(R.id.et_contact);
        et_region=(TextView) findViewById(R.id.et_region);
        et_details_address=(EditText) findViewById(R.id.et_details_address);
        // Starts off, which matches the initial ISDEFAULT of "F".
        sb_set_default.setOn(false);
        sb_set_default.setOnSwitchStateChangeListener(new OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if(isOn){
                    ISDEFAULT="T";
                }else {
                    ISDEFAULT="F";
                }
            }
        });
        // Edit mode. refreshCity sets both the hidden region fields and the visible label, so a
        // saved edit keeps the stored region.
        if (address!=null){
            et_contact.setText(address.getMOBILE());
            et_consignee.setText(address.getNAME());
            et_details_address.setText(address.getADDRESS());
            refreshCity(address.getPROVINCE(),address.getCITY(),address.getDISTRICT());
            if("T".equals(address.getISDEFAULT())){
                sb_set_default.setOn(true);
            }else {
                sb_set_default.setOn(false);
            }
        }
    }

    protected void initData(){
        // Runs only in add mode, so an existing address is never overwritten by the stored
        // "HOUSING" value.
        if (address==null) et_details_address.setText(PrefrenceUtils.getStringUser("HOUSING",this));
    }

    /**
     * Reads the three inputs, validates them, and then posts either an update or an add request.
     * Both requests use connectType 1.
     */
    private void save(){
        String detailsAddress=this.et_details_address.getText().toString();
        String contact=this.et_contact.getText().toString();
        String consignee=this.et_consignee.getText().toString();


        // Every space is removed, not just leading and trailing ones. For example, "Room 3 B"
        // becomes "Room3B", and a name with a space inside loses it too.
        detailsAddress=detailsAddress.replace(" ","");
        contact=contact.replace(" ","");
        consignee=consignee.replace(" ","");


        // The checks run in order (detail address, then name, then phone), and only the first
        // failure is shown.
        if(detailsAddress.equals("")){
            ToastUtil.showMessage(this, "详细地址不能为空");
        }else if(consignee.equals("")){
            ToastUtil.showMessage(this, "收货人姓名不能为空");
        }else if(contact.equals("")){
        ToastUtil.showMessage(this,"联系电话不能为空");
    }else{
            String OPERID = PrefrenceUtils.getStringUser("OPERID", this);
            // Milliseconds as text. The same value signs FKEY and is sent as TIMESTAMP, so the two
            // must come from this single reading.
            String timestamp= System.currentTimeMillis()+"";
            RequestParams params = new RequestParams();
            params.addBodyParameter("NAME", consignee);
            params.addBodyParameter("MOBILE", contact);
            params.addBodyParameter("PROVINCE", PROVINCE);
            params.addBodyParameter("CITY", CITY);
            params.addBodyParameter("DISTRICT", DISTRICT);
            params.addBodyParameter("ISDEFAULT",ISDEFAULT+"");
            params.addBodyParameter("ADDRESS", detailsAddress);
            params.addBodyParameter("OPERID",OPERID);
            params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId",this));
            // Update path. The key is derived from OPERID and the timestamp, and RID identifies
            // the record to change.
            if (this.address!=null){
                String key= c2BHttpRequest.getKey(OPERID+"",timestamp);
                params.addBodyParameter("FKEY",key);
                params.addBodyParameter("TIMESTAMP",timestamp);
                params.addBodyParameter("RID",this.address.getRID()+"");
                c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/updateRecevieAdrr.do",params,1);
            }else {
                // Add path. Here the key is derived from the cleaned contact phone instead of
                // OPERID.
                String key= c2BHttpRequest.getKey(contact,timestamp);
                params.addBodyParameter("FKEY",key);
                params.addBodyParameter("TIMESTAMP",timestamp);
                c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/addRecevieAdrr.do",params,1);
            }

        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data!=null) {
                    String username = "";
                    String usernumber = "";
                    Uri uri = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    // Queries the picked contact. For each row it then looks up the phone numbers
                    // whose CONTACT_ID matches that contact's _ID.
                    Cursor cursor = contentResolver.query(uri, null, null, null,
                            null);
                    while (cursor.moveToNext()) {
                        int nameFieldColumnIndex = cursor
                                .getColumnIndex(PhoneLookup.DISPLAY_NAME);
                         username = cursor.getString(nameFieldColumnIndex);
                        String ContactId = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phone = contentResolver.query(
                                Phone.CONTENT_URI,
                                null,
                                Phone.CONTACT_ID + "=" + ContactId,
                                null,
                                null);
                        // Each phone row overwrites usernumber, so a contact with several numbers
                        // ends up with the last one returned.
                        while (phone.moveToNext()) {
                            usernumber = phone
                                    .getString(phone
                                            .getColumnIndex(Phone.NUMBER));
                        }
                        phone.close();
                    }
                    cursor.close();
                    // Both branches write the picked name into the field. An empty name clears
                    // whatever was typed before.
                    if(!"".equals(username)){
                        et_consignee.setText(username);
                    }else{
                        et_consignee.setText("");
                    }
                    if(!"".equals(usernumber)){
                        // Spaces are stripped so the picked number looks like what save will send.
                        et_contact.setText(usernumber.replace(" ",""));
                    }else{
                        et_contact.setText("");
                    }
                }
                break;
            default:
                break;
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.lin_select_contact:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 matches the only case handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.rel_region:
                // Opens the region popup with this activity and the tapped row as its anchor.
                new CitySelectWindow(AddressEditActivity.this, v);
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }
     }

    /**
     * Stores the three parts for save and shows them joined by spaces. For example, "A", "B", "C"
     * shows as "A B C", and a null part appears as the text "null".
     */
    public void refreshCity(String province,String city,String district){
        PROVINCE=province;
        CITY=city;
        DISTRICT=district;
        et_region.setText(province+" "+city+" "+district);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        if (result!=null){
            baseModel=gson.fromJson(result, BaseModel.class);
            if("101".equals(baseModel.getCode())){
                MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
                AddressEditActivity.this.finish();
                ToastUtil.showMessage(AddressEditActivity.this,baseModel.getMsg());
            }else{
                ToastUtil.showMessage(AddressEditActivity.this,baseModel.getMsg());

            }
        }
    }
}
