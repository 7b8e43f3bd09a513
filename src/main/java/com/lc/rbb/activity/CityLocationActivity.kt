/*
 * Lets the user pick a city from a grouped list loaded from assets, from a hot-city grid in the
 * list header, from search results, or from the device location found through the AMap client.
 * Each choice is saved to MyApplication.basePreferences and posted on EventBus as CityEvent1 when
 * the "title" extra is "1", otherwise as CityEvent. onCreate reads that extra before initView
 * wires the adapters and the index bar and requests location permissions. A grant leads to
 * startLocation, whose single result arrives in onLocationChanged. headerView, tit and
 * linearLayoutManager are the state shared across these steps.
 */
package com.lc.rbb.activity

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.PermissionUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.basequick.city.CitySelectAdapter
import com.lc.rbb.adapter.basequick.city.HotCityAdapter
import com.lc.rbb.adapter.basequick.city.SearchCityListAdapter
import com.lc.rbb.adapter.basequick.city.item.CitySelectItem
import com.lc.rbb.adapter.basequick.city.item.CitySelectSecondItem
import com.lc.rbb.adapter.basequick.city.item.HotCityItem
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.eventbus.CityEvent
import com.lc.rbb.eventbus.CityEvent1
import com.lc.rbb.utils.AssetUtils
import com.lc.rbb.view.QuickIndexBar

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus

class CityLocationActivity : BaseActivity(), View.OnClickListener,AMapLocationListener {

    private var cityList:MutableList<CitySelectItem> ? = null
    //搜索
    private lateinit var searchAdapter: SearchCityListAdapter
    //热门
    private lateinit var headerView: View
    /**
     * Kept as a field so the index-bar listener can scroll the city list; it is assigned in
     * initView before that listener is registered.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    private lateinit var hotCityAdapter : HotCityAdapter

    private lateinit var citySelectAdapter: CitySelectAdapter
    // 系统的 handler
    private val handler = Handler()

    private var affirmDialog: AffirmDialog? = null
    /**
     * Holds the "title" intent extra; "1" routes every posted city through CityEvent1 and any
     * other value through CityEvent.
     */
    private var tit=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_location)
        setTitleName("城市列表")
        // The !! throws if the launching intent lacks a "title" string extra, so every caller must
        // supply one.
        tit = intent.getStringExtra("title")!!
        initView()
    }

    private fun initView() {
        findViewById<EditText>(R.id.title_search_et).setHint("搜索城市名称")
        // Inflated once and held in a field so later callbacks can update set_city_tv and
        // location_city_tv on the same header instance.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_hot_city_layout, null)

        headerView.findViewById<TextView>(R.id.location_city_tv).setOnClickListener(this)
        //header

        hotCityAdapter = HotCityAdapter(ArrayList())
        // Hot cities are laid out three per row.
        headerView.findViewById<RecyclerView>(R.id.rv_hot_city)?.layoutManager = GridLayoutManager(context, 3)
        headerView.findViewById<RecyclerView>(R.id.rv_hot_city)?.adapter = hotCityAdapter
        // A hot-city tap goes through setCityData, so the name gains the 市 suffix when it is saved
        // and posted.
        hotCityAdapter.setOnItemClickListener { adapter, view, position ->
            //获取当前点击item数据
            val item = adapter.getItem(position) as HotCityItem
            val city_name=item.name
            setCityData(city_name)
        }

        cityList= AssetUtils.getCityJson(context).data
        linearLayoutManager = LinearLayoutManager(context)
        // The adapter receives the result of its own getCityJson call, separate from the one
        // assigned to cityList.
        citySelectAdapter = CitySelectAdapter(AssetUtils.getCityJson(context).data)
        findViewById<RecyclerView>(R.id.rv_city).layoutManager = linearLayoutManager
        // The header occupies adapter position 0, which shifts every data index by one when
        // scrolling.
        citySelectAdapter.setHeaderView(headerView)
        findViewById<RecyclerView>(R.id.rv_city).adapter = citySelectAdapter
        // Only second-level city entries report clicks here, through the adapter's own OnItemClick
        // interface.
        citySelectAdapter.setOnItemClick(object : CitySelectAdapter.OnItemClick {
            override fun onItemClick(item: CitySelectSecondItem) {
                val city_name=item.name
                setCityData(city_name)
            }
        })


        //搜索
        searchAdapter = SearchCityListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.search_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.search_recyclerView).adapter = searchAdapter
        // A search hit is handled like a list tap: the name gets the 市 suffix and the activity
        // finishes.
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            //获取当前点击item数据
            val item = adapter.getItem(position) as CitySelectSecondItem
            val city_name=item.name
            setCityData(city_name)
        }
        //QuickIndexBar点击监听
        findViewById<QuickIndexBar>(R.id.quickIndexBar).setOnLetterChangeListener { letter ->
            Log.e("点击了", letter!!)
            // "#" scrolls to position 0, which is the header holding the hot cities.
            if (letter == "#") {
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                // Linear scan for the first item whose title equals the letter, then a scroll to
                // j+1. For example, a "B" group at data index 3 scrolls to adapter position 4.
                // Items with an empty title are skipped. Each titled, non-matching item before the
                // hit calls showLetter, so the overlay appears only if such an item precedes the
                // match, or stays when nothing matches. An exception from getItem is swallowed and
                // the scan continues.
                val size = citySelectAdapter.data.size
                if (size > 0) {
                    for (j in 0 until size) {
                        try {
                            if (!TextUtils.isEmpty(citySelectAdapter.getItem(j).title)) {
                                if (citySelectAdapter.getItem(j).title == letter) {
                                    // 列表带一个头部，所以位置要加 1
                                    linearLayoutManager?.scrollToPositionWithOffset(j+1, 0)
                                    break
                                } else {
                                    showLetter(letter)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        //定位
        PermissionUtils.permission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE
        ).callback(object : PermissionUtils.FullCallback {
            // Location starts only from this callback; permissions that are never granted leave
            // the header with its layout defaults.
            override fun onGranted(permissionsGranted: List<String>) {
                startLocation()
            }

            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
            }
        }).request()


    }

    /**
     * Saves the bare name as the switch city but appends 市 to the saved city and the posted event.
     * For example, "杭州" stores switch city "杭州" and city "杭州市" and posts "杭州市". Province and
     * district are cleared. The header update happens just before finish closes the screen.
     */
    fun setCityData(city_name:String) {
        MyApplication.basePreferences.setSwitchCity(city_name)
        MyApplication.basePreferences.saveProvince("")
        MyApplication.basePreferences.saveCity(city_name+"市")
        MyApplication.basePreferences.saveDistrict("")
        headerView.findViewById<TextView>(R.id.set_city_tv)?.setText("当前城市：$city_name")
        if ("1"==tit){
            EventBus.getDefault().post(CityEvent1(city_name+"市"))
        }else{
            EventBus.getDefault().post(CityEvent(city_name+"市"))
        }
        finish()
    }
    /**
     * Same steps as setCityData but without the 市 suffix, for names that already carry it, such as
     * the city saved from a location result.
     */
    fun setCityDatas(city_name:String) {
        MyApplication.basePreferences.setSwitchCity(city_name)
        MyApplication.basePreferences.saveProvince("")
        MyApplication.basePreferences.saveCity(city_name)
        MyApplication.basePreferences.saveDistrict("")
        headerView.findViewById<TextView>(R.id.set_city_tv)?.setText("当前城市：$city_name")
        if ("1"==tit){
            EventBus.getDefault().post(CityEvent1(city_name))
        }else{
            EventBus.getDefault().post(CityEvent(city_name))
        }

        finish()
    }


    /**
     * Only location_city_tv has this listener. It reuses whatever city is currently saved in
     * preferences, so before a location result arrives that is the previously saved value.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.location_city_tv->{
                val city_name=MyApplication.basePreferences.readCity()
                setCityDatas(city_name)
            }
        }
    }

    /**
     * Clearing all pending callbacks first means repeated calls keep the letter visible until 800
     * ms after the most recent call.
     */
    private fun showLetter(letter: String) {
        // 延时隐藏 text view
        handler.removeCallbacksAndMessages(null)
        findViewById<TextView>(R.id.brand_tv_letter).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.brand_tv_letter).text = letter
        handler.postDelayed({ findViewById<TextView>(R.id.brand_tv_letter).setVisibility(View.GONE) }, 800)
    }





    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Runs only when a PermissionGen request with code 105 is granted; it is a second entry into
     * startLocation, beside the PermissionUtils callback.
     */
    @PermissionSuccess(requestCode = 105)
    fun onLoacation() {
        startLocation()
        Log.e("定位权限","获取定位啊")
    }

    /**
     * Builds a new client and option on every call and stores them in the fields that onDestroy
     * reads. Any exception is only printed, so a failed start leaves the header unchanged.
     */
    private fun startLocation() {
        try {
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            /**
             * 设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
             */
            mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            mlocationClient!!.setLocationListener(this)
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mLocationOption!!.setInterval(2000)
            //获取一次定位结果：
            //该方法默认为false，true表示单次定位；false表示连续定位。
            mLocationOption!!.setOnceLocation(true)
            // The address is requested so that country, province, city and district are filled in
            // for onLocationChanged to save.
            mLocationOption!!.setNeedAddress(true)
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 声明AMapLocationClient类对象
     */
    var mlocationClient: AMapLocationClient? = null

    /**
     * 声明mLocationOption对象
     */
    var mLocationOption: AMapLocationClientOption?= null

    /**
     * An errorCode of 0 means success. The coordinates are then saved as strings, the address
     * parts are saved, the header shows the city and an event is posted. Unlike the tap handlers,
     * this path does not call finish, so the user stays on the list. A null location is ignored.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Log.e("onLocationChanged",amapLocation!!.errorCode.toString()+"--")
            if (amapLocation!!.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(amapLocation.time)
                df.format(date) //定位时间
                amapLocation.latitude //获取纬度
                amapLocation.longitude //获取经度
                //保存定位的城市
                MyApplication.basePreferences.saveLat(amapLocation.latitude.toString())
                MyApplication.basePreferences.saveLng(amapLocation.longitude.toString())
                MyApplication.basePreferences.saveCountry(amapLocation.country)
                MyApplication.basePreferences.saveProvince(amapLocation.province)
                MyApplication.basePreferences.saveCity(amapLocation.city)
                MyApplication.basePreferences.saveDistrict(amapLocation.district)
                Log.e("定位的经纬度getLatitude", amapLocation!!.latitude.toString() + "")
                Log.e("定位的经纬度getLongitude", amapLocation!!.longitude.toString() + "")
                // The city shown here is what a later tap on this view passes on, since saveCity
                // above stored the same value.
                headerView.findViewById<TextView>(R.id.location_city_tv)?.text = amapLocation!!.city
                MyApplication.basePreferences.setSwitchCity(amapLocation!!.city)
                headerView.findViewById<TextView>(R.id.set_city_tv)?.text = "当前城市：" + amapLocation!!.city
                // The city is posted as returned by the location client, with no suffix added.
                if ("1"==tit){
                    EventBus.getDefault().post(CityEvent1(amapLocation.city))
                }else{
                    EventBus.getDefault().post(CityEvent(amapLocation.city))
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e(
                    "AmapError",
                    "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo
                )
            }
        }
    }



    /**
     * stopLocation runs only if startLocation created a client; when permission was denied the
     * field is still null and the call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止定位
        mlocationClient?.stopLocation()
    }



}
