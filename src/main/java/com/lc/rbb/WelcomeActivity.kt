/*
 * Splash screen that gates entry on a stored agreement flag: if it is not set, a dialog the user
 * cannot cancel shows the user and privacy agreements; otherwise the screen waits two seconds and
 * routes to the main or login screen by the stored login flag. Accepting reports consent to the
 * sharing and map SDKs, saves the flag, then takes the same timed route, while declining ends the
 * process.
 */
package com.lc.rbb

import android.content.Intent
import android.os.Bundle
import com.amap.api.maps.MapsInitializer
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.MainActivity
import com.lc.rbb.activity.WebActivity
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.dialog.AgreementDialog
import com.mob.MobSDK
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WelcomeActivity : BaseActivity() {
    private var agreementDialog: AgreementDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initView()

    }

    override fun onResume() {
        super.onResume()
    }

    fun toApp(){
        // Leave the splash screen after two seconds
        Observable.timer(2, TimeUnit.SECONDS)
            .subscribe(object: Observer<Long>{
                override fun onComplete() {
                    // The login flag is read only when the timer completes, two seconds after
                    // toApp is called.
                    if (MyApplication.basePreferences.readIsLogin()) {
                        startActivity(Intent(context, MainActivity::class.java))
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(aLong: Long) {
                }

                override fun onError(e: Throwable) {

                }

            })
    }

    fun initView(){
        // The dialog shows only while the saved agreement flag is false; after it is saved,
        // launches go straight to the timer.
        if (!MyApplication.basePreferences.readIsAgreement()) {
            showAgreementDailog()
        } else {
            toApp()
        }


    }

    private fun showAgreementDailog() {

        agreementDialog = object : AgreementDialog(context) {
            override fun onAffirm() {
                /**** 处理同意逻辑 ****/
                // 调用ShareSDK提交用户对隐私协议授权结果
                MobSDK.submitPolicyGrantResult(true, null)

                // 调用地图SDK接口，是否显示个人信息及隐私声明
                MapsInitializer.updatePrivacyShow(this@WelcomeActivity, true, true)

                // 调用地图SDK接口，是否允许SDK 采集、使用 用户个人信息
                MapsInitializer.updatePrivacyAgree(this@WelcomeActivity, true)

                // 进入app
                MyApplication.basePreferences.saveIsAgreement(true)
                // The flag is saved before toApp, so the next launch skips the dialog.
                dismiss()
                toApp()
            }

            override fun onCancle() {
                dismiss()
                // Declining ends the whole process rather than just this activity, so no screen is
                // reached without agreement.
                System.exit(0)
            }

            override fun onUserAgreement() {
                // The dialog is not dismissed here, so it is still showing on return from the
                // agreement page.
                startVerifyActivity(
                    WebActivity::class.java,
                    Intent().putExtra("title","用户协议").putExtra("url","http://app.agreements.example/index/index/page?id=19")
                )
            }

            override fun onPrivacy() {
                startVerifyActivity(
                    WebActivity::class.java,
                    Intent().putExtra("title","隐私协议").putExtra("url","http://app.agreements.example/index/index/page?id=20")
                )
            }
        }
        // Back and outside taps cannot close it, leaving only the affirm or cancel actions.
        agreementDialog!!.setCancelable(false)
        if (!agreementDialog!!.isShowing)
            agreementDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
