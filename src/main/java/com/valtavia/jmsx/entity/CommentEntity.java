/*
 * One shop review as Gson reads it; every field, including stars and create_time, stays the raw
 * string from the JSON.
 */
package com.valtavia.jmsx.entity;

/*店铺评价*/
public class CommentEntity {

    private String user_icon;
    private String create_time;
    private String nickname;
    private String stars;
    private String content;

    public String getUser_icon() {
        return user_icon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStars() {
        return stars;
    }

    public String getContent() {
        return content;
    }
}
