/*
 * greenDAO table for the logged-in user, holding uid and token. BaseFragment reads only the first
 * row back through the DaoSession.
 */
package com.valtavia.jmsx.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/*登录用户, 保存在本地数据库*/
@Entity
public class LoginEntity {

    /**
     * Long rather than long, so a null id lets the database assign the key when the row is
     * inserted.
     */
    @Id
    private Long id;
    private String uid;
    private String token;

    @Keep
    public LoginEntity(Long id, String uid, String token) {
        this.id = id;
        this.uid = uid;
        this.token = token;
    }

    @Keep
    public LoginEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
