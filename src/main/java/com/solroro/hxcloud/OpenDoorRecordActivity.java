package com.solroro.hxcloud;

// PLACEHOLDER: replaced by the area helper.
public class OpenDoorRecordActivity extends BaseActivity {
}
