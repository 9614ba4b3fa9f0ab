/*
 * Reply whose data holds AddressList rows beside the inherited code and msg.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListVo extends BaseModel {
    private List<AddressList> data;

    public List<AddressList> getData() {
        return data;
    }
}
