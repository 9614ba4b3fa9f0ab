package com.solroro.hxcloud;

// PLACEHOLDER: replaced by the area helper.
public class Password_Activity extends BaseActivity {
}
