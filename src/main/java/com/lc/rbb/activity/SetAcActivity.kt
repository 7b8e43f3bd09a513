/*
 * Drives the account-and-security screen. On creation it wires the row clicks, fetches the profile
 * through personInfoGet, and loads the province list from a bundled JSON asset. Most rows open
 * other screens through startVerifyActivity. The cancellation row shows LogoutAffirmDialog, which
 * calls back into logoutPost. The notice checkbox and the area picker both set fields on the one
 * shared personInfoPost and execute it. A successful save re-runs personInfoGet, so the labels and
 * is_checkbox end up matching the server.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.LogoutPost
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.PersonInfoPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.bean_entity.JsonBean
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.config.UserManager
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.utils.GetJsonDataUtil
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mm.opensdk.utils.Log
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_set_ac.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

class SetAcActivity: BaseActivity(), View.OnClickListener {
    /**
     * Mirrors the notice checkbox. It is set by each checkbox click and each profile load, and it
     * gates whether the area picker opens.
     */
    private var is_checkbox = true
    /**
     * Provinces parsed from province.json. The picker shows them as its only column and indexes
     * them by the selected position.
     */
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    private var addr_param = ""
    private var selectList: ArrayList<LocalMedia> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_set_ac)
        setTitleName("账号与安全")
        initView()
        // Runs after setContentView because its callback writes into this layout's views.
        // initJsonData then runs synchronously, so options1Items is filled before any click can
        // open the picker.
        personInfoGet.execute()
        initJsonData()
    }
    fun initView(){
        llay_ys.setOnClickListener(this)
        llay_pw_log.setOnClickListener(this)
        llay_pw_pay.setOnClickListener(this)
        llay_pw_set.setOnClickListener(this)
        llay_phone_bin.setOnClickListener(this)
        llay_pw_pay_set.setOnClickListener(this)
        llay_bd.setOnClickListener(this)
        llay_zx.setOnClickListener(this)
        llay_dz.setOnClickListener(this)
        llay_smrz.setOnClickListener(this)

        // The state after the click decides the value: checked sends is_notice "1" and unchecked
        // sends "0". Fields set earlier on the shared personInfoPost are not reset here.
        checkbox1.setOnClickListener {
            if (checkbox1.isChecked){
                personInfoPost.is_notice="1"
                is_checkbox=true
            }else{
                personInfoPost.is_notice="0"
                is_checkbox=false
            }
            personInfoPost.execute()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llay_ys -> startVerifyActivity(SetPrivaActivity::class.java)
            R.id.llay_pw_log -> startVerifyActivity(SetEdiPwActivity::class.java)
            R.id.llay_pw_pay -> startVerifyActivity(SetPayPweditActivity::class.java)
            R.id.llay_pw_set -> startVerifyActivity(SetPweditActivity::class.java)
            R.id.llay_phone_bin -> startVerifyActivity(SetPhoneUpBindActivity::class.java)
            R.id.llay_pw_pay_set -> startVerifyActivity(SetPayPwActivity::class.java)
            R.id.llay_bd -> startVerifyActivity(BindWxActivity::class.java)
            R.id.llay_zx -> LogoutAffirmDialog(this, context).show()
            R.id.llay_dz -> {
                // While notices are off (is_checkbox false), the tap does nothing, matching the
                // not-enabled label that personInfoGet shows in that state.
                if(is_checkbox){
                    val pvOptions = OptionsPickerBuilder(this@SetAcActivity,
                            OnOptionsSelectListener { options1, option2, options3, v ->

                                //返回的分别是三个级别的选中位置
                                val tx = options1Items.get(options1).pickerViewText
                                // options1 is a position in options1Items, so 0 picks the first
                                // province. Spaces are stripped from the value sent as area, while
                                // the label shows the unstripped text.
                                addr_param = options1Items.get(options1).pickerViewText.replace(" ", "").toString().replace(" ", "")
                                tv_dz.text = tx
                                personInfoPost.area = addr_param
                                personInfoPost.execute(true)
                            })
                            .setSubmitColor(Color.parseColor("#7E67F2"))
                            .setCancelColor(Color.parseColor("#7E67F2"))
                            .build<Any>()

                    // Only the first level is supplied and the other two are null, so the picker
                    // shows a single column.
                    pvOptions.setPicker(options1Items as List<JsonBean?>?, null, null)//一级选择器
                    pvOptions.show()
                }
            }
            R.id.llay_smrz -> startVerifyActivity(RealName1Activity::class.java)
        }
    }

    /**
     * Public so LogoutAffirmDialog can execute it. On a SUCCESS code it first logs out of the IM
     * SDK. Local user data and preferences are cleared only inside that logout's onSuccess. An IM
     * error just shows its description and code.
     */
    val logoutPost = LogoutPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code==HttpCodes.SUCCESS){
               V2TIMManager.getInstance().logout(object : V2TIMCallback{
                   override fun onSuccess() {
                       Log.i("imsdk","success")
                       UserManager.logout()
                       MyApplication.basePreferences.saveIsLogin(false)
                       MyApplication.basePreferences.saveIsLogin(false)
                       MyApplication.basePreferences.saveIsAgreement(false)
                       MyApplication.basePreferences.saveCity("")
                       MyApplication.basePreferences.saveProvince("")
                       MyApplication.basePreferences.saveCountry("")
                       MyApplication.basePreferences.saveAvater("")
                       MyApplication.basePreferences.savePhone("")
                       try {
                           // Waits 500 ms before leaving for MainActivity. If the wait is
                           // interrupted, the stack trace is printed and the steps below still
                           // run.
                           Thread.sleep(500)
                       } catch (e: InterruptedException) {
                           e.printStackTrace()
                       }
                       MyApplication.INSTANCE.retainActivity(MainActivity::class.java)
                       EventBus.getDefault().post(TabChangeEvent(0))
                   }

                   override fun onError(code: Int, desc: String) {
                       ToastUtils.showShort(desc+code)
                       Log.i("imsdk","failure, code:$code, desc:$desc")
                   }
               })
                // Shown at once, before the IM logout callback arrives, so this toast appears even
                // when the IM logout later fails.
                ToastUtils.showShort(result.msg)
            }else{
                ToastUtils.showShort(result.msg)
            }
        }

    })
    /**
     * Fills the screen from the profile: the id and mobile labels, the checkbox and is_checkbox,
     * the area label, and whether the set-password row shows. A non-SUCCESS code leaves the screen
     * unchanged.
     */
    private val personInfoGet = PersonInfoGet(object : AsyCallBack<PersonInfoResult>(){
        override fun onSuccess(toast: String, type: Int, result: PersonInfoResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){

                tv_id.text = result.data.id.toString()
                tv_p.text = result.data.mobile

                // "0" means notices are off, and the area label then shows the not-enabled text
                // even if an area is stored. Any other value, including null, counts as on.
                if ("0" == result.data.is_notice){
                    checkbox1.isChecked = false
                    is_checkbox = false
                    tv_dz.text = "未开启"
                }else{
                    checkbox1.isChecked = true
                    is_checkbox = true

                    if(!TextUtils.isEmpty(result.data.area)){
                        tv_dz.text = result.data.area
                    }else{
                        tv_dz.text = "请选择"
                    }
                }
                // An is_pass of 1 hides the row that opens SetPweditActivity; any other value
                // shows it.
                if (result.data.is_pass== 1){
                    findViewById<LinearLayout>(R.id.llay_pw_set).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.llay_pw_set).visibility = View.VISIBLE
                }
            }
        }
    })

    /**
     * On SUCCESS it shows the server message and reloads the profile. A non-SUCCESS code shows
     * nothing, and the checkbox keeps its clicked state.
     */
    private val personInfoPost = PersonInfoPost(object : AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                ToastUtils.showShort(result.msg)
                personInfoGet.execute(false)
            }
        }
    })
    /**
     * Reads province.json through GetJsonDataUtil and stores the parsed provinces in
     * options1Items, the list the area picker shows.
     */
    private fun initJsonData() {

        val JsonData: String = GetJsonDataUtil().getJson(this, "province.json")

        val jsonBean: ArrayList<JsonBean> = parseData(JsonData)//用Gson 转成实体
        options1Items = jsonBean

        for (i in jsonBean.indices) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val options2Items = ArrayList<ArrayList<String>>()

            for (c in jsonBean[i].cityList.indices) {//遍历该省份的所有城市
                val cityName = (jsonBean[i].cityList[c] as JsonBean.CityBean).name
                cityList.add(cityName)//添加城市
                val city_AreaList = ArrayList<String>()


                if (jsonBean[i].cityList[c].area == null ||
                        (jsonBean[i].cityList[c] as JsonBean.CityBean).area.size == 0) {
                    city_AreaList.add("")
                } else {
                    city_AreaList.addAll((jsonBean[i].cityList[c] as JsonBean.CityBean).area)
                }
                options2Items.add(city_AreaList)
            }

        }
    }

    /**
     * Converts each element of the JSON array with Gson, in order. Any exception, such as
     * malformed text or a non-object element, is printed, and the entries parsed before it are
     * returned. Bad input therefore gives an empty or partial list instead of a crash.
     */
    fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            var i = 0
            val len = data.length()
            while (i < len) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }
}
