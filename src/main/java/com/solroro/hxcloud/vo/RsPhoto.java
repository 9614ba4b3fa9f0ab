/*
 * Unlike the list replies, data here is one plain path string.
 */
package com.solroro.hxcloud.vo;

/**
 * 上传头像的应答: data 为图片在服务器上的路径
 */
public class RsPhoto extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
