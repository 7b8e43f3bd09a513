/*
 * Shows a filterable, paged list with two tabs, each backed by its own adapter and RecyclerView,
 * selected by `status`. Filter state lives in fields and view text: period (`tid`), service type
 * (`serviceid`), city label and area (`tv_dz`, `area1`) and sort order (`px`). Every filter
 * change, tab switch, refresh or load-more goes through `getListData`, which copies that state
 * into the shared `indListPost` request. `indListPost`'s callback replaces or extends the active
 * tab's adapter and sets load-more availability. `qixPost` and `typePost` fill the two dropdown
 * lists, and `initJsonData` builds the three-level region data that `newAdress` shows in a picker.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.FIndexListAdapter3
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.api.IndListPost
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.bean_entity.JsonBean
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.GetJsonDataUtil
import com.lc.rbb.utils.MToast
import com.liliang4869.citypicker.CityPickerDialog
import com.liliang4869.citypicker.db.CityPicker
import com.liliang4869.citypicker.entity.City
import com.liliang4869.citypicker.entity.District
import com.liliang4869.citypicker.entity.Province
import com.liliang4869.citypicker.entity.Street
import com.liliang4869.citypicker.view.CityPickView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

import org.json.JSONArray

/**
 * Handles clicks for the tabs, the sort toggle and the three filter labels through its own
 * onClick.
 */
class NewFuctionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Adapter for status "1", shown in qrecycler; its items open GehelDetailActivity.
     */
    private lateinit var mListAdapter: FIndexListAdapter3
    /**
     * Adapter for status "2", shown in frecycler; its items open ServiDetailActivity.
     */
    private lateinit var fistAdapter: FIndexListAdapter3
    /**
     * Last period response; popup positions map straight onto its data, with no offset.
     */
    private   var ss: QixResult? =null
    /**
     * Last type response; its data is offset by one from popList1 because of the leading "全部"
     * entry.
     */
    private   var ty: TypeResult? =null

    /**
     * Sent as the request status and decides which adapter a response fills: "1" gives
     * mListAdapter, anything else gives fistAdapter.
     */
    private var status = "1"
    /**
     * Page number reported by the last successful list response; load-more asks for the page after
     * it.
     */
    private var loadedPage = 1


    /**
     * Rebuilt on every newAdress call, so the buttons wired in its layout refer to the newest
     * picker.
     */
    private lateinit var pvOptions: OptionsPickerView<Any>
    /**
     * options1Items, options2Items and options3Items are parallel: [province], [province][city]
     * and [province][city][area] must line up for the picker.
     */
    private  var options1Items: ArrayList<JsonBean> = ArrayList()//省
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList() //市
    private  val options3Items = ArrayList<ArrayList<ArrayList<String>>>() //区



    /**
     * popList holds period titles from qixPost; popList1 starts with "全部" followed by type names
     * from typePost.
     */
    private lateinit var popList: MutableList<String>
    private lateinit var  popList1: MutableList<String>
    private var   currentDefault: String? = null
    private var   currentDefault1: String? = null
    /**
     * Period id sent as term; it becomes the first period's id once qixPost succeeds.
     */
    private var  tid: String ="";


    /**
     * Empty means no type filter; with flag "3" it is preset from the intent.
     */
    private  var  serviceid: String ="";
    /**
     * One popup serves both dropdowns; onClick swaps its list's adapter before showing it.
     */
    private lateinit var popupWindow: PopupWindow

    private lateinit var popAdapter: FmmAdapter<String>
    private lateinit var popAdapter1: FmmAdapter<String>
   private lateinit var recyclerView: RecyclerView


    private lateinit var   emptyView: View




    /**
     * Sort order: "" at start, then toggled between "asc" and "desc" by llaycj.
     */
    private var px = ""
    /**
     * Area sent only while the city label is not "全部"; resetting to "全部" leaves it set, but
     * getListData then ignores it.
     */
    private  var area1=""
    private var   province1= ""
    private var cityPickerDialog: CityPickerDialog? = null




    /**
     * initView must run before iniData: the callbacks use the lateinit popup lists and adapters,
     * and getListData reads the "全部" label that initView sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_new_function)

        // Any flag other than "1", "2" or "3" leaves the title and tab row as the layout defines
        // them.
        if ( intent.getStringExtra("flag") =="1"){
            findViewById<TextView>(R.id.base_title_name_tv).setText("求助悬赏")
            findViewById<LinearLayout>(R.id.ll_tab).visibility=View.GONE

        }else  if ( intent.getStringExtra("flag")  =="2"){
            findViewById<TextView>(R.id.base_title_name_tv).setText("筛选")
            findViewById<LinearLayout>(R.id.ll_tab).visibility=View.VISIBLE

        }else  if ( intent.getStringExtra("flag")  == "3"){
            findViewById<TextView>(R.id.base_title_name_tv).setText(intent.getStringExtra("tname"))
            findViewById<LinearLayout>(R.id.ll_tab).visibility=View.VISIBLE
            // The !! throws if a flag "3" launch carries no serviceid extra.
            serviceid= intent.getStringExtra("serviceid")!!
        }


        initJsonData()



        initView()
        iniData()


    }


    /**
     * The three requests run independently, so the first list request uses whatever tid and
     * serviceid hold when getListData runs.
     */
    private fun iniData() {
        qixPost.execute()
        typePost.execute()


        // First load: shows the loading indicator (isShow true) and asks for page 1.
        getListData(true, 0)
    }


    private fun initView() {


        // Prechecks the dialog with the province and city saved in preferences.
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context);
        // "全部" is the no-city state: getListData sends city "all" and an empty area while the
        // label shows it.
        findViewById<TextView>(R.id.tv_dz).setText("全部")
        cityPickerDialog?.setCheckedData(
            MyApplication.basePreferences.readProvince(),
            MyApplication.basePreferences.readCity(),
            null,
            null
        )
        emptyView=setEmptyView(0,"");

        findViewById<RelativeLayout>(R.id.llayf).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.llayq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llaycj).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_date).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type).setOnClickListener(this)

        mListAdapter = FIndexListAdapter3(ArrayList())
        findViewById<RecyclerView>(R.id.qrecycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.qrecycler).adapter = mListAdapter
        mListAdapter.setShow(true)

        fistAdapter = FIndexListAdapter3(ArrayList())

        findViewById<RecyclerView>(R.id.frecycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.frecycler).adapter = fistAdapter
        fistAdapter.setShow(false)
        // Both lists first pass through the login check; the detail screen receives the item id as
        // a string.
        fistAdapter.setOnItemClickListener { adapter, view, i ->
            val item = fistAdapter.getItem(i)
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(
                    ServiDetailActivity::class.java,
                    Intent().putExtra("id", item.id.toString())
                )


            }
        }

        mListAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(
                    GehelDetailActivity::class.java,
                    Intent().putExtra("id", item.id.toString())
                )

            }
        }

        // Load-more stays off until a list response reports more pages.
        findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(false)

        findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).run {
            // Refresh resets to page 1 (type 0), and load-more asks for the next page (type 1),
            // without the loading indicator.
            setOnRefreshListener { //下拉刷新
                getListData(false, 0)
            }
            setOnLoadMoreListener { //上拉加载
                getListData(false, 1)
            }
        }
        //初始化popWindow
        popList = ArrayList()
        popList1 = ArrayList()
        // Index 0 of the type list is "全部", which getid1 treats as clearing the filter.
        popList1.add(0, "全部")
        val view3 = layoutInflater.inflate(R.layout.popwin_supplier_list, null)
        // A background drawable is set together with outside-touchable and focusable, so touches
        // outside the popup dismiss it.
        popupWindow = PopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
           popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isFocusable = true
        popupWindow.animationStyle = R.style.popwin_anim_style
        popupWindow.setOnDismissListener {

        }
        // Shared list inside the popup; tv_date and tv_type each set its adapter when opened.
        recyclerView = view3.findViewById(R.id.popwin_supplier_list_lv)
//=======================================================================================================================================================

        view3.findViewById<View>(R.id.popwin_supplier_list_bottom).setOnClickListener {
            popupWindow.dismiss()

        }

        //=======================================================================================================================================================
        popAdapter = FmmAdapter<String>(R.layout.item_listview_popwin, popList)
        popAdapter.setOnCallBackData(FmmAdapter.OnCallBackData<String> { holder, s ->
            holder!!.getView<TextView>(R.id.listview_popwind_tv).text = s
        })
        // Picking a period shows its title, sets tid through getid and reloads page 1.
        popAdapter.setOnItemClickListener { adapter, view, i ->
            popupWindow.dismiss()
            currentDefault = popList[i] // 设置默认选中项

            findViewById<TextView>(R.id.tv_date).setText(currentDefault)

            getid(i)
            popupWindow.dismiss()
        }

        //=======================================================================================================================================================
        popAdapter1 = FmmAdapter<String>(R.layout.item_listview_popwin, popList1)
        popAdapter1.setOnCallBackData(FmmAdapter.OnCallBackData<String> { holder, s ->
            holder!!.getView<TextView>(R.id.listview_popwind_tv).text = s
        })
        // Picking a type shows its name, sets serviceid through getid1 and reloads page 1.
        popAdapter1.setOnItemClickListener { adapter, view, i ->
            popupWindow.dismiss()

            currentDefault1 = popList1[i] // 设置默认选中项
            findViewById<TextView>(R.id.tv_type).setText(currentDefault1)
            popupWindow.dismiss()
            getid1(i)
        }



    }

    /**
     * Position 0 clears the filter; for example, position 2 reads ty.data[1].id.
     */
    private fun getid1(i: Int){
        if (i==0){
            serviceid=""
        }else{
            val   integer = ty?.data?.get(i - 1)?.id
            serviceid=integer.toString()
        }
        getListData(false, 0)
    }

    /**
     * Popup position i is data index i, because popList holds only the period titles in response
     * order.
     */
    private fun getid(i: Int){
        val   integer = ss?.data?.get(i)?.id
        tid=integer.toString()
        getListData(false, 0)
    }
    override fun onClick(v: View?) {
        when (v?.id) {

            // Registers confirm and cancel handlers on the city dialog, then opens the region
            // picker from newAdress.
            R.id.tv_dz -> {
                cityPickerDialog?.setCityPickerListener(object : CityPickView.CityPickerListener {
                    override fun cancel() {
                        cityPickerDialog?.dismiss()
                        findViewById<TextView>(R.id.tv_dz).setText("全部")
                        getListData(false, 0)
                        
                    }
                    override fun confirm(
                        province: Province?,
                        city: City?,
                        district: District?,
                        street: Street?
                    ) {
                        // A confirmed city becomes the label, otherwise "全部"; area1 is replaced
                        // only when a district came back, so an earlier area can remain.
                        if (city != null) {
                            findViewById<TextView>(R.id.tv_dz).setText(city!!.name)
                        }else{
                            findViewById<TextView>(R.id.tv_dz).setText("全部")
                        }
                        if (district!=null){
                            area1=district!!.name
                        }
                        getListData(false, 0)
                        cityPickerDialog?.dismiss()
                    }

                })
                newAdress()
            }

            // Both dropdowns reuse one popup: swap the adapter, then anchor it under the tapped
            // label.
            R.id.tv_date -> {
                recyclerView.layoutManager = LinearLayoutManager(context)

                recyclerView.adapter = popAdapter
                popupWindow.showAsDropDown( findViewById<TextView>(R.id.tv_date))

            }
            R.id.tv_type -> {
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = popAdapter1

                popupWindow.showAsDropDown( findViewById<TextView>(R.id.tv_type))

            }

            // "" or "desc" becomes "asc" with the arrow at 0°, and "asc" becomes "desc" with the
            // arrow at 180°; then page 1 reloads.
            R.id.llaycj ->{

                if(px=="asc") {
                    px = "desc"
                    findViewById<ImageView>(R.id.iv_a).rotation=180F
                }else {
                    px = "asc"  //排序
                    findViewById<ImageView>(R.id.iv_a).rotation=0F
                }
                getListData(false, 0)
            }

            // Switches to status "2": highlights the tvf tab, shows frecycler and reloads page 1
            // with the loading indicator.
            R.id.llayf ->{
                Log.e("---aaaa", "帮助 本地222222")
                status="2"
                findViewById<TextView>(R.id.tvf).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tvq).setTextColor(Color.parseColor("#000000"))
                findViewById<ShapeTextView>(R.id.viewf).visibility=View.VISIBLE
                findViewById<ShapeTextView>(R.id.viewq).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_tag_11).alpha=0F
                findViewById<ImageView>(R.id.iv_tag_22).alpha=1F
                findViewById<RecyclerView>(R.id.qrecycler).visibility=View.GONE
                findViewById<RecyclerView>(R.id.frecycler).visibility=View.VISIBLE
                getListData(true, 0)

                }

            // Switches back to status "1" and qrecycler, mirroring the branch above.
            R.id.llayq->{
                status="1"
                findViewById<TextView>(R.id.tvq).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tvf).setTextColor(Color.parseColor("#000000"))
                findViewById<ShapeTextView>(R.id.viewq).visibility=View.VISIBLE
                findViewById<ShapeTextView>(R.id.viewf).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_tag_11).alpha=1F
                findViewById<ImageView>(R.id.iv_tag_22).alpha=0F
                findViewById<RecyclerView>(R.id.qrecycler).visibility=View.VISIBLE
                findViewById<RecyclerView>(R.id.frecycler).visibility=View.GONE
                getListData(true, 0)
               }

        }
    }


    /**
     * Builds a fresh three-level picker. On selection the label takes the second-level entry and
     * area1 the third-level entry, then page 1 reloads.
     */
    private fun newAdress() {
        pvOptions = OptionsPickerBuilder(context) { options1, option2, options3, v ->
            val  Area= options1Items[options1].pickerViewText
            val  Province= options2Items[options1][option2]
            val City = options3Items[options1][option2][options3]


            //返回的分别是三个级别的选中位置
            val dz = options1Items[options1].pickerViewText +
                    options2Items[options1][option2]

            findViewById<TextView>(R.id.tv_dz).setText(Province)
            findViewById<TextView>(R.id.tv_dz).text=Province
            area1=City
            getListData(false, 0)
        }
            .setSubmitColor(Color.parseColor("#FC8609"))
            .setCancelColor(Color.parseColor("#222222"))
            .setCancelText("选择地区")
            .setSubmitText("确认")
            .setDividerColor(0)
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                // returnData passes the current wheel positions to the selection callback above,
                // which applies them; then the picker closes.
                tvSubmit.setOnClickListener {
                    pvOptions.returnData()
                    pvOptions.dismiss()
                }

                val tvall = v.findViewById<TextView>(R.id.all_tv)
                // "全部" clears only the label; area1 keeps its value but is not sent while the
                // label reads "全部".
                tvall.setOnClickListener {
                    findViewById<TextView>(R.id.tv_dz).setText("全部")
                    getListData(false, 0)
                    pvOptions.dismiss()
                }


            }
            .build<Any>()

        // Needs the parallel lists from initJsonData; the blank areas added there keep every
        // third-level list non-empty.
        pvOptions.setPicker(options1Items, options2Items, options3Items)

        pvOptions.show()
    }
    /**
     * Adds the period titles and preselects the first id as tid, if there is one. Repeated calls
     * would append duplicate titles.
     */
    private val qixPost = QixPost(object : AsyCallBack<QixResult>() {
        override fun onSuccess(toast: String?, type: Int, result: QixResult?) {
            super.onSuccess(toast, type, result)
            if (result != null && result.code == HttpCodes.SUCCESS)
            {

                val   size = result.data.size
                for (i in 0..size-1) {
                    popList.add(result.data.get(i).title)
                }
                if (size > 0) tid = result.data.get(0).id.toString()
                ss = result
                popAdapter.notifyDataSetChanged()


            }

        }
    })

    /**
     * Names are appended after "全部", so popList1 position i matches ty.data[i - 1].
     */
    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: TypeResult?) {
            super.onSuccess(toast, pos, result)
            if (result != null && result.code == HttpCodes.SUCCESS) {
                val   size = result.data.size
                 for (i in 0..size-1) {
                    popList1.add(result.data.get(i).name)
                }
                popAdapter1.notifyDataSetChanged()

                ty = result

           }
        }
    })
    /**
     * One request object is reused for every list load; getListData overwrites all its fields
     * before each execute.
     */
    private val indListPost =
        IndListPost(object : AsyCallBack<IndeListResult>() {
            override fun onSuccess(toast: String?, pos: Int, result: IndeListResult) {
                super.onSuccess(toast, pos, result)

                if (result.code == HttpCodes.SUCCESS) {
                    // A page counter of zero or below, or one equal to the last page, turns
                    // load-more off. For example, page 2 of 5 enables it and page 5 of 5 disables
                    // it.
                    loadedPage = result.data.current_page


                    if (result.data.current_page == result.data.last_page || result.data.current_page <= 0) {
                        findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(false)//是否启用上拉加载功能
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(true)
                    }

                    // The target adapter follows status when the response arrives, so it goes to
                    // whichever tab is active at that moment.
                    val   ui = status == "1"
                    val   adapter: FIndexListAdapter3 = if (ui) mListAdapter else fistAdapter

                    // A pos of 0 replaces the list (refresh or filter change); any other value
                    // appends a page.
                    if (pos == 0) {
                        adapter.setNewInstance(result.data.data)
                    } else {
                        adapter.addData(result.data.data)
                    }
                } else {
                    // A non-success code shows the returned message and leaves the list untouched.
                    MToast.show(toast)
                }
            }

            // Runs after every list request; it stops both refresh animations and sets up the
            // empty state for the active tab.
            override fun onEnd(toast: String?, type: Int, o: Any?) {
                super.onEnd(toast, type, o)
                findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishLoadMore()

                val   ui = status == "1"
                if (ui) {
                    // An empty status "1" list shows a toast and the shared empty layout.
                    if (mListAdapter.itemCount == 0) {
                        ToastUtils.showShort("暂无数据")
                        mListAdapter.setEmptyView(R.layout.empty_data_layout)
                    }
                }else{
                    if (fistAdapter.itemCount == 0) {
                        // An empty status "2" list gets a newly built empty view and is cleared
                        // first.
                        emptyView=setEmptyView(0,"")
                        fistAdapter.setNewInstance(null)

                        fistAdapter.setEmptyView(emptyView)

                    }
                }
            }
        })

    /**
     * type 0 resets to page 1 and anything else asks for the page after the last one loaded, so
     * a failed load-more is asked for again.
     */
    private fun getListData(isShow: Boolean, type: Int) {

        // For example, with loadedPage 3, load-more asks for page 4, while any type 0 call asks
        // for page 1.
        if (type == 0) {
            indListPost.page = 1
        } else {
            indListPost.page = loadedPage + 1
        }

        // The city label doubles as the filter value; "全部" is sent as "all".
        indListPost.city=if (findViewById<TextView>(R.id.tv_dz).text.toString()=="全部") "all" else    findViewById<TextView>(R.id.tv_dz).text.toString()
        // px goes out as both desc and sort.
        indListPost.desc=px
        indListPost.area=if (findViewById<TextView>(R.id.tv_dz).text.toString()=="全部")"" else    area1
        indListPost.sort=px

        // Request type is fixed at "3" for this screen.
        indListPost.type= "3"

        if (TextUtils.isEmpty(serviceid)){
            indListPost.service_id= ""
        }else{
            indListPost.service_id= serviceid
        }

        // Price carries "asc" only while the order is ascending; "desc" and "" both send an empty
        // price.
        if ("asc"==px){
            indListPost.price= px
        }else{
            indListPost.price= ""

        }
        indListPost.term = tid


        // Token, term and status are refreshed on each call, so a tab switch or period pick takes
        // effect on the next request.
        indListPost.token = MyApplication.basePreferences.getToken()
        indListPost.status = status
        indListPost.execute(isShow, type)
    }



    /**
     * Reads province.json from assets once at creation. options1Items is replaced, but the other
     * two lists are appended to, so a second call would misalign them.
     */
    private fun initJsonData() { //解析数据
        val   JsonData = GetJsonDataUtil().getJson(context, "province.json") //获取assets目录下的json文件数据

        val   jsonBean: ArrayList<JsonBean> = parseData(JsonData) //用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean
        for (i in jsonBean.indices) { //遍历省份
            val   cityList = ArrayList<String>() //该省的城市列表（第二级）
            val   provinceAreaList = ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in jsonBean[i].getCityList().indices) { //遍历该省份的所有城市
                val   cityName: String = jsonBean[i].getCityList().get(c).getName()
                cityList.add(cityName) //添加城市
                val   cityAreaList = ArrayList<String>() //该城市的所有地区列表
                //如果无地区数据，添加空字符串，保持三级选项长度一致
                if (jsonBean[i].getCityList().get(c).getArea() == null
                    || jsonBean[i].getCityList().get(c).getArea()!!.size == 0
                ) {
                    // A city with a null or empty area list gets one blank entry, so
                    // options3Items[p][c] always has at least one element for the picker.
                    cityAreaList.add("")
                } else {
                    cityAreaList.addAll(jsonBean[i].getCityList().get(c).getArea()!!)
                }
                provinceAreaList.add(cityAreaList) //添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList)

            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Any exception is printed and the entries parsed so far are returned, so bad or null input
     * yields a shorter or empty list instead of a crash.
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
        val   detail = ArrayList<JsonBean>()
        try {
            val   data = JSONArray(result)
            val   gson = Gson()
            for (i in 0 until data.length()) {
                val   entity: JsonBean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }
}
