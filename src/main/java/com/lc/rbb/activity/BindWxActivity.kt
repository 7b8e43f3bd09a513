/*
 * Shows whether the account is bound to WeChat and to Alipay, and lets the user bind either one.
 * bindPost loads both states when the screen starts and again after each successful bind, and
 * writes a bound or unbound label into each row. Tapping the Alipay row runs an Alipay OAuth task
 * and sends its auth_code through bindAliPost. Tapping the WeChat row asks ShareSDK for the WeChat
 * user and sends that user's id to bindvxPost as openid.
 */
package com.lc.rbb.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.BindAliPost
import com.lc.rbb.api.BindPost
import com.lc.rbb.api.BindvxPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.BindResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

import java.lang.ref.WeakReference
import java.util.HashMap

class BindWxActivity : BaseActivity(), PlatformActionListener {
    /**
     * A value of 0 in data.wx or data.Alipay shows the unbound label, and any other value shows
     * the bound label. So wx = 1 and Alipay = 0 shows WeChat bound and Alipay unbound.
     */
    private val bindPost = BindPost(object : AsyCallBack<BindResult>() {
        override fun onSuccess(toast: String, type: Int, result: BindResult) {
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.wx == 0) {
                    findViewById<TextView>(R.id.tv_bind_weixin).text = "未绑定"
                } else {
                    findViewById<TextView>(R.id.tv_bind_weixin).text = "已绑定"
                }
                if (result.data.Alipay == 0) {
                    findViewById<TextView>(R.id.tv_bind_apliapy).text = "未绑定"
                } else {
                    findViewById<TextView>(R.id.tv_bind_apliapy).text = "已绑定"
                }
            } else {
                ToastUtils.showShort(result.msg)
            }

        }
    })


   /**
    * On success it runs bindPost again so the labels show the new state. The server message is
    * shown in both branches.
    */
   private val bindvxPost = BindvxPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                bindPost.execute()
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result.msg)
            }

        }
    })
   /**
    * Follows the same pattern as bindvxPost, but for Alipay.
    */
   private val bindAliPost = BindAliPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                bindPost.execute()
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result.msg)
            }

        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_associated_account)
        initView()
    }

    fun initView() {
        ButterKnife.bind(this)
        setTitleName("绑定微信")
        // First load of the labels; until the reply arrives, the rows show the text from the
        // layout.
        bindPost.execute()

    }


    /**
     * Handles the two account rows by view id and ignores any other id.
     */
    fun onclick(view: View) {
        when (view.id) {
            R.id.associated_account_alipy -> {
                openAuthScheme(findViewById<RelativeLayout>(R.id.associated_account_alipy));
            }
            R.id.associated_account_weixin -> {
                toBindWechat()
            }
        }
    }

    fun openAuthScheme(view: View) {
        val infoStr: Map<String, String> = hashMapOf("url" to "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init")
        // The callback returns early, without binding, if this weak reference no longer holds the
        // activity.
        val mActivity: WeakReference<Activity> = WeakReference(this);
        val activity = this
        val authTask = OpenAuthTask(this)
        authTask.execute(
            "__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth, infoStr, { resultCode: Int, billId: String?, bundle: Bundle ->
                if (mActivity.get() == null) {
                    return@execute
                }
                // The bind request takes its code from auth_code in the result bundle.
                val auth_code = bundle.getString("auth_code")
                activity.bindAliPost.setCode = auth_code
                activity.bindAliPost.execute()
            },
            true
        )
    }

    fun toBindWechat() {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        // If the WeChat client is not installed, it only shows a toast and starts no
        // authorization.
        if (wechat.isClientValid()) {
            // The listener is set on the platform before showUser, so the result reaches this
            // listener and not the activity's empty methods. onError and onCancel do nothing, so a
            // failed or cancelled attempt leaves the screen unchanged.
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
                    // 8: user info returned by showUser
                    if (action == 8) {
                        toWechatLogin(platform)

                    }
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                }


                override fun onCancel(platform: Platform, i: Int) {
                }
            })
            wechat.SSOSetting(true)
            ShareSDK.setActivity(this)
            // Runs only after the SSO setting and ShareSDK.setActivity, so the request starts with
            // both already in place.
            wechat.showUser(null)
        } else {
            MToast.show("您的设备未安装微信客户端，请先安装微信");
        }
    }

    private fun toWechatLogin(platform: Platform) {
        // The openid is the user id kept in the platform's database once showUser has returned.
        bindvxPost.openid = platform.getDb().getUserId();
        bindvxPost.execute(true);
    }

    /**
     * These activity-level listener methods are empty; the WeChat flow uses the listener set in
     * toBindWechat.
     */
    override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
    }

    override fun onCancel(platform: Platform, i: Int) {
    }


}
