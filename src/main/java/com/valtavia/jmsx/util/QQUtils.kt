/*
 * Logs a user in with QQ through the Tencent SDK, then fetches their profile. qqLogin stores the
 * callback and starts the login, and its response reaches jsonLogin. jsonLogin sets the token and
 * openid on the shared Tencent instance, then requests user info for back.onBack.
 */
package com.valtavia.jmsx.util

import android.app.Activity
import android.util.Log

import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import org.json.JSONObject

class QQUtils(val activity: Activity) {

    // qq使用权限
    private val SCORE: String = "get_simple_userinfo"

    /**
     * lateinit is assigned only in qqLogin, so jsonLogin can only run after qqLogin.
     */
    private lateinit var tencent: Tencent

    var back: OnReturnQQLoginData? = null

    fun qqLogin(back: OnReturnQQLoginData) {
        this.back = back
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.baseContext)
        // With a still-valid session no login starts and back is not called.
        if (!tencent.isSessionValid) {
            Log.i("result", "qq授权返回-----" + tencent.isSessionValid)
            tencent.login(activity, SCORE, object : IUiListener {
                override fun onComplete(response: Any?) {
                    Log.i("result", "result-----$response")
                   jsonLogin(response as JSONObject)
                }

                override fun onCancel() {
                }

                override fun onError(error: UiError?) {
                }

            })
        }
    }

    private fun jsonLogin(jsonObject:JSONObject){
        Log.i("result", "qq登录返回------$jsonObject")
        val token: String = jsonObject.getString("access_token")
        val expires: String = jsonObject.getString("expires_in")
        val openId: String = jsonObject.getString("openid")
        // Token and openid are set before qqToken is read, since UserInfo is built from that
        // token.
        tencent.setAccessToken(token, expires);
        tencent.openId = openId
        val qqToken = tencent.qqToken
        val userInfo = UserInfo(activity.applicationContext, qqToken)
        userInfo.getUserInfo(object : IUiListener {
            override fun onComplete(response: Any?) {
                // The whole profile response is passed as a string, paired with the openid from
                // the login step.
                back?.onBack(openId, response.toString())
            }

            override fun onCancel() {

            }

            override fun onError(error: UiError?) {

            }

        })
    }

    interface OnReturnQQLoginData {
        fun onBack(openId: String, result: String)
    }
}
