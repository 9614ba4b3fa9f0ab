/*
 * Holds only code and msg; the reply classes here extend it and add their own data.
 */
package com.solroro.hxcloud.vo;

/**
 * 服务器应答的公共部分: code ("101" 为成功) 和 msg。
 */
public class BaseModel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
