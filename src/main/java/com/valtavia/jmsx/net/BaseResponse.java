package com.valtavia.jmsx.net;

/*接口返回的统一格式: code 为 200 表示成功, msg 为提示, data 为数据*/
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
