package com.solroro.chad4;

// PLACEHOLDER: replaced by the area helper.
public class VideoCallActivity extends com.solroro.hxcloud.BaseActivity {
}
