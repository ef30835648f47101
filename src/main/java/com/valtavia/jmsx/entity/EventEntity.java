/*
 * Immutable pair of a tag string and a payload object, both set once in the constructor; receivers
 * must cast obj themselves.
 */
package com.valtavia.jmsx.entity;

/*EventBus 粘性事件: tag 指明接收方, obj 为携带的数据*/
public class EventEntity {

    private String tag;
    private Object obj;

    public EventEntity(String tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }

    public String getTag() {
        return tag;
    }

    public Object getObj() {
        return obj;
    }
}
