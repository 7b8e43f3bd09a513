/*
 * Runs the home screen: three tab buttons swap a container between the attention, recommend and
 * local fragments, and a top bar opens search or one of two function screens. On view creation it
 * registers with EventBus, sends a QixPost request with the stored token, and may ask for location
 * permission. PermissionGen routes the result for request code 105 to onLoacation or setFail. A
 * successful one-shot location fix is saved to preferences, broadcast as a LoacEvent and shown as
 * the third tab's label. A HomeShowRecmmomdEvent moves the screen back to the recommend tab.
 */
package com.lc.rbb.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.NewFuctionActivity
import com.lc.rbb.activity.SearchActivity
import com.lc.rbb.api.QixPost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.QixianDialog
import com.lc.rbb.eventbus.HomeShowRecmmomdEvent
import com.lc.rbb.eventbus.LoacEvent
import com.lc.rbb.httpresult.QixResult
import com.zcx.helper.activity.AppActivity
import com.zcx.helper.fragment.navigation.NavigationManager
import com.zcx.helper.fragment.navigation.NavigationManagerFactory
import com.zcx.helper.http.AsyCallBack

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_main.*

import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页
 */
class HomeFragment : BaseFragment(), View.OnClickListener,
    AMapLocationListener {
    var dialog: QixianDialog? = null
    var mlocationClient: AMapLocationClient? = null

    /**
     * Built anew by each startLocation call, together with mlocationClient.
     */
    var mLocationOption: AMapLocationClientOption? =
        null

    /**
     * Assigned in initView, so setButtonStatus and onCityEvent must not run before onViewCreated.
     */
    private lateinit var navigationManager : NavigationManager<Fragment?>
    /**
     * Starts as an empty list and is replaced only by a successful QixPost response.
     */
    var list: List<QixResult.DataBean> = ArrayList()
    private val qixPost = QixPost(object : AsyCallBack<QixResult?>() {
        override fun onSuccess(
            toast: String,
            type: Int,
            result: QixResult?
        ) {
            super.onSuccess(toast, type, result)
            // A null result or a code other than HttpCodes.SUCCESS leaves the previous list in
            // place.
            if(result != null && result.code==HttpCodes.SUCCESS)
                list = result.data
        }
    })

    override fun layoutId(): Int {
        return R.layout.fragment_main
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The check avoids a second registration if the view is created again. The matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    private fun initListener() {
        rb1.setOnClickListener(this)
        rb2.setOnClickListener(this)
        rb3.setOnClickListener(this)
        llay_se.setOnClickListener(this)
        tv_select.setOnClickListener(this)
        tv_out.setOnClickListener(this)
    }

    private fun initView() {
        // The host context must be an AppActivity, or this cast fails.
        navigationManager=NavigationManagerFactory.createV4(context as AppActivity?,R.id.container_home)
        navigationManager.addFragment(HomeAttentionFragment::class.java,HomeRecommendFragment::class.java,HomeLocalFragment::class.java)
        // The recommend fragment shows first, but setButtonStatus is not called here, so the tab
        // buttons keep their layout state until a tab is clicked.
        navigationManager.show(HomeRecommendFragment::class.java)

        // Together the two tests come down to "not equal to no". The dialog appears on every view
        // creation until setFail has stored "no".
        if (MyApplication.basePreferences.readPermission() == null || MyApplication.basePreferences.readPermission() != "no") {
            object : AffirmDialog(context,
                "需要获取您地址定位权限，以方便为您提供附近的信息") {
                override fun onAffirm() {
                    requestPerss()
                    // Location starts right after the request is sent, without waiting for the
                    // permission result. onLoacation starts it again if permission is granted.
                    startLocation()
                }

                override fun onCancle() {}
            }.show()
        }
        // The token is read once, just before the single execute call.
        qixPost.token = MyApplication.basePreferences.getToken()
        qixPost.execute()
    }


    private fun requestPerss() {
        // Request code 105 must match the @PermissionFail and @PermissionSuccess annotations
        // below.
        PermissionGen.with(this)
            .addRequestCode(105).permissions(
                Manifest.permission.ACCESS_FINE_LOCATION
            ).request()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Passes the result to PermissionGen, which calls the annotated method whose request code
        // matches.
        PermissionGen.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }


    @PermissionFail(requestCode = 105)
    fun setFail() {
        // "no" is the only value written here, and it is the value that suppresses the dialog in
        // initView.
        MyApplication.basePreferences.savePermission("no")
    }

    @PermissionSuccess(requestCode = 105)
    fun onLoacation() {
        startLocation()
        Log.e("定位权限", "获取定位啊")
    }

    private fun startLocation() {
        try {
            // The new client replaces any earlier one without stopping it. The listener set below
            // sends results to onLocationChanged.
            mlocationClient = AMapLocationClient(context)
            //初始化定位参数
            mLocationOption =
                AMapLocationClientOption()
            mLocationOption!!.locationPurpose =
                AMapLocationClientOption.AMapLocationPurpose.SignIn
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption!!.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔,单位毫秒
            mLocationOption!!.interval = 2000.toLong()
            //只定位一次
            mLocationOption!!.isOnceLocation = true
            //返回地址信息
            mLocationOption!!.isNeedAddress = true
            // 设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // Any exception during setup or start is only printed, so no location update arrives.
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null location is ignored silently.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Log.e(
                "onLocationChanged",
                amapLocation.errorCode.toString() + "--"
            )
            // Only errorCode 0 counts as a fix. Any other code is logged with errorInfo.
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.latitude //获取纬度
                amapLocation.longitude //获取经度
                // Coordinates are stored as decimal strings, for example 31.23 becomes "31.23".
                MyApplication.basePreferences.saveLat(amapLocation.latitude.toString() + "")
                MyApplication.basePreferences.saveLng(amapLocation.longitude.toString() + "")
                MyApplication.basePreferences.saveCountry(amapLocation.country)
                MyApplication.basePreferences.saveProvince(amapLocation.province)
                MyApplication.basePreferences.saveCity(amapLocation.city)
                MyApplication.basePreferences.saveDistrict(amapLocation.district)
                Log.e(
                    "定位的经纬度getLatitude",
                    amapLocation.latitude.toString() + ""
                )
                Log.e(
                    "定位的经纬度getLongitude",
                    amapLocation.longitude.toString() + ""
                )
                // The same city is saved as the switch city, sent to EventBus subscribers and
                // written on the third tab, so all three agree.
                MyApplication.basePreferences.setSwitchCity(amapLocation.city)
                EventBus.getDefault().post(LoacEvent(amapLocation.city))
                // This touches the view directly, so it assumes the callback arrives while the
                // fragment's view exists.
                rb3.text = amapLocation.city
            } else {
                //定位失败
                Log.e(
                    "AmapError",
                    "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo
                )
            }
        }
    }


    /**
     * Every tab is first reset to unchecked, 14f, normal weight and a hidden indicator, then the
     * chosen one is highlighted. For example, position 1 makes rb2 bold at 18f, shows iv_2, and
     * makes tv_out and tv_select visible. A value other than 0 to 2 leaves all tabs reset and the
     * container unchanged.
     */
    private fun setButtonStatus(position: Int) {
        rb1.isChecked = false
        rb1.textSize = 14f
        rb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        rb2.isChecked = false
        rb2.textSize = 14f
        rb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        rb3.isChecked = false
        rb3.textSize = 14f
        rb3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        iv_1.alpha = 0f
        iv_2.alpha = 0f
        iv_3.alpha = 0f
        when (position) {
            0 -> {
                rb1.isChecked = true
                rb1.textSize = 18f
                rb1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                navigationManager.show(HomeAttentionFragment::class.java)
                iv_1.alpha = 1f
                // tv_out and tv_select are visible only on the recommend tab.
                tv_out.visibility = View.GONE
                tv_select.visibility = View.GONE
            }
            1 -> {
                rb2.isChecked = true
                rb2.textSize = 18f
                rb2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                navigationManager.show(HomeRecommendFragment::class.java)
                iv_2.alpha = 1f
                tv_out.visibility = View.VISIBLE
                tv_select.visibility = View.VISIBLE
            }
            2 -> {
                rb3.isChecked = true
                rb3.textSize = 18f
                rb3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                Log.e("---???", "XXXXXXXX3")
                navigationManager.show(HomeLocalFragment::class.java)
                iv_3.alpha = 1f
                tv_out.visibility = View.GONE
                tv_select.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rb1 -> setButtonStatus(0)
            R.id.rb2 -> setButtonStatus(1)
            R.id.rb3 -> setButtonStatus(2)
            // Search checks login first; SearchActivity opens through the callback only once the
            // user is logged in.
            R.id.llay_se -> LoginActivity.CheckLoginStartActivity(context,
                LoginActivity.LoginCallBack { startVerifyActivity(SearchActivity::class.java) })
            // Both buttons open NewFuctionActivity and differ only in the "flag" extra: "2" here
            // and "1" for tv_out.
            R.id.tv_select -> startVerifyActivity(NewFuctionActivity::class.java, Intent().putExtra("flag", "2"))
            R.id.tv_out -> startVerifyActivity(NewFuctionActivity::class.java, Intent().putExtra("flag", "1"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: HomeShowRecmmomdEvent) {
        setButtonStatus(1)
        // setButtonStatus(1) has already shown HomeRecommendFragment, so this call repeats it.
        navigationManager.show(HomeRecommendFragment::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistration happens in onDestroy, not in onDestroyView, so events can still arrive
        // after the view is gone.
        EventBus.getDefault().unregister(this)
    }
}
