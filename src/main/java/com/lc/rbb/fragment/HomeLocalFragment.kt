/*
 * Shows a paged list of local items in two tabs. Status "1" uses qrecycler with mListAdapter, and
 * any other status uses frecycler with fistAdapter. The list is filtered by city and area, a term,
 * a service type and a price order. On view creation it builds three parallel province/city/area
 * tables from bundled JSON, wires the views and a shared dropdown popup, then sends the term and
 * type requests that fill the dropdowns, plus the first list request. Most filter changes update a
 * field (tid, serviceid, px, area, status or the tv_dz label) and then call getListData, which
 * copies these onto the single shared indListPost. Its callbacks put each page into the adapter
 * for the current status and keep loadedPage for paging.
 */
package com.lc.rbb.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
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
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.GehelDetailActivity
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.ServiDetailActivity
import com.lc.rbb.adapter.FIndexListAdapter3
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.api.IndListPost
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.bean_entity.JsonBean
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.eventbus.LoacEvent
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * onClick handles the six views registered in initView and picks the branch by view id.
 */
class HomeLocalFragment : BaseFragment(),View.OnClickListener{
    private var cityPickerDialog: CityPickerDialog? = null
    private var emptyView: View? = null
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    private var popList: ArrayList<String>? = null
    private var popList1: ArrayList<String>? = null
    private var popAdapter: FmmAdapter<String>? = null
    private var popAdapter1: FmmAdapter<String>? = null
    /**
     * Last successful type response. getid1 turns a dropdown position back into an id with it, so
     * it must be set before a type item can be resolved.
     */
    private var ty: TypeResult? = null
    /**
     * Last successful term response. getid indexes its data list directly by dropdown position.
     */
    private var ss: QixResult? = null
    private var currentDefault: String? = null
    private var currentDefault1: String? = null
    /**
     * Selects the tab. "1" sends results to mListAdapter and any other value to fistAdapter. It is
     * also sent as the request's status.
     */
    private var status = "1"
    /**
     * Page number from the last successful response. Load-more asks for loadedPage + 1, so a
     * failed page keeps the old value and is asked for again.
     */
    private var loadedPage = 1
    /**
     * Term id sent as the request's term. It stays "" until a term response or a term pick sets
     * it.
     */
    private var tid = ""
    /**
     * Service type id. "" means the "全部" entry at dropdown position 0.
     */
    private var serviceid = ""
    /**
     * Sort order: "" at first, then "asc" or "desc" as llaycj toggles it. It is sent as desc and
     * sort, and as price only when it is "asc".
     */
    private var px = ""
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * Area name sent with the city. It keeps its old value when a later pick has no district, and
     * it is left out while tv_dz reads "全部".
     */
    private var area = ""
    private var province1 = ""
    /**
     * Parallel picker tables: options2Items[i] holds the cities of province i, and
     * options3Items[i][j] holds the areas of city j. newAdress indexes all three with the picker's
     * positions.
     */
    private var options1Items = ArrayList<JsonBean>()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()


    /**
     * Adapter for status "1" on qrecycler. fistAdapter serves the other tab on frecycler. Both are
     * assigned in initView, which must run before any list callback touches them.
     */
    private lateinit var mListAdapter: FIndexListAdapter3;
    private lateinit var fistAdapter: FIndexListAdapter3;


    /**
     * Term list request. Each title is appended to popList in response order, so popup position i
     * matches ss.data[i]. Nothing is cleared first, so a repeated success appends again. A
     * non-success code leaves everything unchanged.
     */
    private val qixPost = QixPost(object : AsyCallBack<QixResult>() {
        override fun onSuccess(toast: String?, type: Int, result: QixResult?) {
            super.onSuccess(toast, type, result)
            if (result != null && result.code == HttpCodes.SUCCESS) {
                val size: Int = result.data.size
                if (size > 0) {
                    var i = 0
                    // The do-while runs the body at least once, so the size > 0 check guards it.
                    // With size 3 it adds indices 0, 1 and 2, then breaks when forI reaches 3.
                    do {
                        val forI = i + 1
                        popList!!.add(result.data.get(i).title)
                        if (forI >= size) {
                            break
                        }
                        i = forI
                    } while (true)
                }
                // Runs even when size is 0: an empty data list falls back to an empty term.
                tid = result.data.firstOrNull()?.id?.toString() ?: ""
                this@HomeLocalFragment.ss = result
                popAdapter!!.notifyDataSetChanged()
                return
            }
        }
    })

    /**
     * Type list request. Names are appended after the "全部" entry that initView places at index 0,
     * so popup position p matches ty.data[p - 1]. getid1 depends on that offset.
     */
    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: TypeResult?) {
            super.onSuccess(toast, pos, result)
            if (result != null && result.code == HttpCodes.SUCCESS) {
                val size: Int = result.data.size
                if (size > 0) {
                    var i = 0
                    do {
                        val forI = i + 1
                        popList1!!.add(result.data.get(i).name)
                        if (forI >= size) {
                            break
                        }
                        i = forI
                    } while (true)
                }
                popAdapter1!!.notifyDataSetChanged()
                this@HomeLocalFragment.ty = result
                return
            }
        }
    })

    private val indListPost = IndListPost(object : AsyCallBack<com.lc.rbb.httpresult.IndeListResult>() {

        // Runs when a list request ends. It stops both the refresh and the load-more spinners,
        // then shows an empty state for the current tab if its adapter has no items.
        override fun onEnd(toast: String?, type: Int, o: Any?) {
            super.onEnd(toast, type, o)
            // The response may arrive after the view is destroyed. The callback is held by a
            // field, not tied to the view lifecycle, so it stops when there is no view.
            val root = view ?: return
            root.findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishRefresh()
            root.findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishLoadMore()
            if(status=="1"){
                if(mListAdapter.getItemCount() == 0){
                    ToastUtils.showShort("暂无数据")
                    mListAdapter.setEmptyView(R.layout.empty_data_layout)
                }
            }
            else{
                // The second tab builds a fresh empty view through BaseFragment.setEmptyView and
                // clears the adapter data before attaching it.
                if(fistAdapter.getItemCount() == 0){
                    emptyView = setEmptyView(0,"")
                    fistAdapter.setNewInstance(null)
                    fistAdapter.setEmptyView(emptyView!!)
                }
            }
        }

        // pos == 0 replaces the list, as for a first-page request; any other value appends the
        // page to what is already shown.
        override fun onSuccess(toast: String?, pos: Int, result: IndeListResult?) {
            super.onSuccess(toast, pos, result)
            if (view == null) return
            if (result!!.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // Load-more is on only when more pages remain and the current page is positive.
                // For example, page 2 of 5 enables it, while page 5 of 5 or page 0 disables it.
                if (result.data.current_page != result.data.last_page) {
                    if (result.data.current_page > 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(true)
                    } else
                        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(false)
                } else {
                    //没有下一页
                    requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(false)
                }

                // status is read when the response arrives, not when the request was sent, so a
                // tab switched in between receives this page.
                if(status=="1"){
                    if (pos == 0) {
                        mListAdapter.setNewInstance(result.data.data)
                    } else {
                        mListAdapter.addData(result.data.data)
                    }
                }else{
                    if (pos == 0) {
                        fistAdapter.setNewInstance(result.data.data)
                    } else {
                        fistAdapter.addData(result.data.data)
                    }
                }

            } else {
                MToast.show(toast)
            }
        }
    })


    override fun layoutId(): Int {
        return R.layout.frag_home_atten_loc
    }

    /**
     * initView has to run before iniData. getListData reads tv_dz through requireView, and the
     * request callbacks write into popList and the adapters, which initView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here but unregistered only in onDestroy. If onViewCreated runs twice for the
        // same instance, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The picker tables are filled here, before the tv_dz click can open newAdress.
        initJsonData()
        initView()
        iniData()
    }

    /**
     * The three requests run side by side. The first list request goes out with tid as it stands
     * now, before the term response can set it.
     */
    private fun iniData(){
        qixPost.execute()
        typePost.execute()
        getListData(true, 0)
    }

    /**
     * Without a saved province, this asks for location permissions on API 28 and above. With one,
     * it restores the saved city into tv_dz, which getListData later reads as the city filter.
     */
    private fun initView(){
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)
        if (TextUtils.isEmpty(MyApplication.basePreferences.readProvince())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PermissionUtils.permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.FOREGROUND_SERVICE
                ).callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: MutableList<String>) {

                    }

                    override fun onDenied(
                        deniedForever: MutableList<String>,
                        denied: MutableList<String>
                    ) {

                    }
                }).request()
            }
        } else {
            province1 = MyApplication.basePreferences.readProvince()
            requireView().findViewById<TextView>(R.id.tv_dz).text =
                MyApplication.basePreferences.readCity()

        }
        // Preselects the saved province and city in the city dialog, passing no district or
        // street.
        cityPickerDialog?.setCheckedData(
            MyApplication.basePreferences.readProvince(),
            MyApplication.basePreferences.readCity(),
            null,
            null
        )

        emptyView = setEmptyView(0,"")
        requireView().findViewById<RelativeLayout>(R.id.llayf).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.llayq).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llaycj).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_date).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_dz).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_type).setOnClickListener(this)


        // Both adapters start with empty mutable lists; responses replace or append pages.
        mListAdapter = FIndexListAdapter3(mutableListOf())

        requireView().findViewById<RecyclerView>(R.id.qrecycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.qrecycler).adapter = mListAdapter

        fistAdapter = FIndexListAdapter3(mutableListOf())

        requireView().findViewById<RecyclerView>(R.id.frecycler).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.frecycler).adapter = fistAdapter
        // A tap on the second tab passes the item's id as the "id" extra for ServiDetailActivity.
        // The launch is wrapped in LoginActivity.CheckLoginStartActivity.
        fistAdapter.setOnItemClickListener { adapter, view, position ->
            val item = fistAdapter.getItem(position)!!
            LoginActivity.CheckLoginStartActivity(context) {

                val intent = Intent()
                intent.putExtra("id", item.id.toString())
                startVerifyActivity(ServiDetailActivity::class.java,intent)
            }
        }

        // A tap on the first tab does the same but targets GehelDetailActivity.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position)!!
            LoginActivity.CheckLoginStartActivity(context) {
                val intent = Intent()
                intent.putExtra("id", item.id.toString())
                startVerifyActivity(GehelDetailActivity::class.java,intent)
            }
        }


        // Load-more stays off until a response reports more pages.
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setEnableLoadMore(false)
        // Pull-to-refresh reloads page 1, with is_show false.
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setOnRefreshListener {
            getListData(
                false, 0)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setOnLoadMoreListener {
            // Load-more asks for the next page. For any type other than 0, getListData asks for the
            // page after the last one loaded.
            getListData(
                false, 1)
        }

        // These lists must exist before iniData's responses arrive, because those callbacks
        // dereference them with !!.
        popList = java.util.ArrayList()
        popList1 = java.util.ArrayList()
        // "全部" sits at index 0 as the all-types choice, which shifts every type id by one
        // position.
        popList1!!.add(0, "全部")

        // 一个自定义的布局，作为显示的内容
        val contentView: View = getLayoutInflater().inflate(R.layout.popwin_supplier_list, null)


        // One popup serves both dropdowns. onClick swaps the adapter on its inner recyclerView
        // before it shows the popup.
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )

        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.isFocusable = true
        popupWindow!!.animationStyle = R.style.popwin_anim_style
        popupWindow!!.setOnDismissListener {  }

        recyclerView = contentView.findViewById(R.id.popwin_supplier_list_lv)

        contentView.findViewById<View>(R.id.popwin_supplier_list_bottom)
            .setOnClickListener { popupWindow!!.dismiss() }
        popAdapter = FmmAdapter<String>(R.layout.item_listview_popwin, popList)
        popAdapter!!.setOnCallBackData(object : FmmAdapter.OnCallBackData<String> {
            override fun SetData(holder: BaseViewHolder?, s: String?) {
                (holder!!.getView<View>(R.id.listview_popwind_tv) as TextView).text = s
            }
        })

        // A term pick shows the label and passes the raw position to getid, which has no header
        // offset.
        popAdapter!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            currentDefault = popList!![position]
            requireView().findViewById<TextView>(R.id.tv_date).text = currentDefault
            getid(position)
            popupWindow!!.dismiss()
        }

        popAdapter1 = FmmAdapter<String>(R.layout.item_listview_popwin, popList1)
        popAdapter1!!.setOnCallBackData(object : FmmAdapter.OnCallBackData<String> {
            override fun SetData(holder: BaseViewHolder?, s: String?) {
                (holder!!.getView<View>(R.id.listview_popwind_tv) as TextView).text = s
            }
        })


        // A type pick shows the label and passes the position to getid1, which accounts for the
        // "全部" entry at 0.
        popAdapter1!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            currentDefault1 = popList1!![position]
            requireView().findViewById<TextView>(R.id.tv_type).text = currentDefault1
            popupWindow!!.dismiss()
            getid1(position)
        }

    }


    /**
     * Position 0 clears serviceid. Any other position reads ty.data[i - 1]. For example, with
     * popList1 = ["全部", "A", "B"], tapping "B" at position 2 uses ty.data[1].id. Either way, page
     * 1 is reloaded.
     */
    private fun getid1(i: Int) {
        if (i == 0){
            serviceid = ""
        }else{
            serviceid = ty?.data?.get(i - 1)?.id.toString()
        }
        getListData(false,0)
    }

    /**
     * The position indexes ss.data directly, because popList holds only the term titles. Page 1 is
     * then reloaded.
     */
    private fun getid(i: Int) {
        tid = ss?.data?.get(i)?.id.toString()
        getListData(false,0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_date -> {
                // The shared popup gets the term adapter and drops down under tv_date.
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter
                popupWindow!!.showAsDropDown(requireView().findViewById(R.id.tv_date))
            }

            R.id.tv_type -> {
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter1
                popupWindow!!.showAsDropDown(requireView().findViewById(R.id.tv_type))
            }

            // The listener is attached to cityPickerDialog. The picker that this branch actually
            // opens is the options picker built by newAdress.
            R.id.tv_dz -> {

                // Cancel resets the label to "全部", which getListData sends as city "all". Confirm
                // shows the city name, or "全部" without a city, and takes area from the district
                // when one is given.
                cityPickerDialog?.setCityPickerListener(object : CityPickView.CityPickerListener {
                    override fun cancel() {
                        cityPickerDialog?.dismiss()
                        requireView().findViewById<TextView>(R.id.tv_dz).text = "全部"
                        getListData(false, 0)
                    }

                    override fun confirm(
                        province: Province?,
                        city: City?,
                        district: District?,
                        street: Street?
                    ) {
                        if (city != null) {
                            requireView().findViewById<TextView>(R.id.tv_dz).text = city.name
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_dz).text = "全部"
                        }
                        if (district != null) {
                            area = district.name
                        }
                        getListData(false, 0)
                        cityPickerDialog?.dismiss()
                    }
                })
                newAdress()
            }

            // Switches to tab "1": highlights its title, shows qrecycler and reloads page 1 with
            // is_show true.
            R.id.llayq -> {
                status = "1"
                requireView().findViewById<TextView>(R.id.tvq).setTextColor(Color.parseColor("#ffff9132"))
                requireView().findViewById<TextView>(R.id.tvf).setTextColor(Color.parseColor("#000000"))
                requireView().findViewById<ShapeTextView>(R.id.viewq).setVisibility(View.VISIBLE)
                requireView().findViewById<ShapeTextView>(R.id.viewf).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.iv_tag_11).alpha = 1.0f
                requireView().findViewById<ImageView>(R.id.iv_tag_22).alpha = 0.0f
                requireView().findViewById<RecyclerView>(R.id.qrecycler).visibility = View.VISIBLE;
                requireView().findViewById<RecyclerView>(R.id.frecycler).visibility = View.GONE;
                getListData(true, 0)
            }
            // Switches to tab "2" the same way and shows frecycler.
            R.id.llayf -> {
                Log.e("---aaaa", "帮助 本地" + 222222)
                status = "2"
                requireView().findViewById<TextView>(R.id.tvf).setTextColor(Color.parseColor("#ffff9132"))
                requireView().findViewById<TextView>(R.id.tvq).setTextColor(Color.parseColor("#000000"))
                requireView().findViewById<ShapeTextView>(R.id.viewf).setVisibility(View.VISIBLE)
                requireView().findViewById<ShapeTextView>(R.id.viewq).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.iv_tag_11).alpha = 0.0f
                requireView().findViewById<ImageView>(R.id.iv_tag_22).alpha = 1.0f
                requireView().findViewById<RecyclerView>(R.id.qrecycler).visibility = View.GONE;
                requireView().findViewById<RecyclerView>(R.id.frecycler).visibility = View.VISIBLE;
                getListData(true, 0)
            }

            // Cycles px. From "" the first tap gives "asc" with the arrow at 0°, the next gives
            // "desc" at 180°, then "asc" again. Each change reloads page 1.
            R.id.llaycj -> {
                if (TextUtils.equals(px, "asc")) {
                    px = "desc"
                    requireView().findViewById<ImageView>(R.id.iv_a).rotation = 180f
                } else {
                    px = "asc"
                    requireView().findViewById<ImageView>(R.id.iv_a).rotation = 0f
                }
                getListData(false, 0)
            }
        }
    }
    /**
     * Builds a new options picker on every call. On submit, the three positions index the parallel
     * tables. For example, options1 = 1, options2 = 0, options3 = 2 labels tv_dz with
     * options2Items[1][0] and sets area to options3Items[1][0][2]. A city with no areas yields ""
     * as its area.
     */
    private fun newAdress() {
        pvOptions = OptionsPickerBuilder(
            context
        ) { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
            val tx = options1Items[options1].pickerViewText
                .toString() + options2Items[options1][options2] + options3Items[options1][options2][options3]
            var areapro = options1Items[options1].pickerViewText
                .toString()
            var areacity = options2Items[options1][options2].toString()
            var areacou = options3Items[options1][options2].get(options3).toString()
            areapro = areacity
            requireView().findViewById<TextView>(R.id.tv_dz).text = areacity
            requireView().findViewById<TextView>(R.id.tv_dz).text = areacity
            area = areacou
            getListData(false,0)
        }
            .setSubmitColor(Color.parseColor("#FC8609")) //确定按钮文字颜色
            .setCancelColor(Color.parseColor("#222222")) //取消按钮文字颜色
            .setCancelText("选择地区") //左上角取消按钮文字
            .setSubmitText("确认") //右上角确定按钮文字
            .setDividerColor(0)
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                // The custom finish button calls returnData, which hands the current selection to
                // the select callback above, and then closes the picker.
                tvSubmit.setOnClickListener {
                    pvOptions!!.returnData()
                    pvOptions!!.dismiss()
                }
                val alltv = v.findViewById<TextView>(R.id.all_tv)
                // "全部" sets the label back to the sentinel, so getListData sends city "all" and an
                // empty area.
                alltv.setOnClickListener {
                    requireView().findViewById<TextView>(R.id.tv_dz).text = "全部"
                    getListData(false,0)
                    pvOptions!!.dismiss()
                }
            }
            .build<Any>()
        // The three tables must stay aligned by index for the linked columns to resolve.
        pvOptions!!.setPicker(options1Items, options2Items, options3Items)
        pvOptions!!.show()
    }

    /**
     * Type 0 asks for page 1. Any other type asks for loadedPage + 1, so with loadedPage 3 a
     * load-more requests page 4. The city comes from tv_dz's text, and "全部" maps to "all" with an
     * empty area. The request type is fixed at "3", and the token comes from preferences. is_show
     * and type are both passed on to execute.
     */
    private fun getListData(is_show:Boolean,type:Int) {
        if (type == 0) {
            indListPost.page = 1
        } else {
            indListPost.page = loadedPage + 1
        }
        indListPost.city = if (requireView().findViewById<TextView>(R.id.tv_dz).text.toString() == "全部") "all" else requireView().findViewById<TextView>(R.id.tv_dz).text.toString();
        indListPost.desc = px
        indListPost.area = if (requireView().findViewById<TextView>(R.id.tv_dz).text.toString() == "全部") "" else area
        indListPost.sort = px
        indListPost.type = "3"

        if (TextUtils.isEmpty(serviceid)) {
            indListPost.service_id = ""
        } else {
            indListPost.service_id = serviceid
        }
        // Only "asc" reaches the price field. "desc" and "" send an empty price.
        if (TextUtils.equals("asc", px)) {
            indListPost.price = px
        } else {
            indListPost.price = ""
        }
        indListPost.term = tid
        indListPost.token = MyApplication.basePreferences.token
        indListPost.status = status
        indListPost.execute(is_show,type)
    }

    /**
     * A location event only updates the tv_dz label. It sends no request; the next getListData
     * picks up the new city. view?. skips the update when there is no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocatEvent(event: LoacEvent) {
        view?.findViewById<TextView>(R.id.tv_dz)?.text = event.city
    }

    /**
     * Pairs with the guarded register in onViewCreated, so the bus drops this fragment when it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 解析数据
     *
     * @param result Json数据
     * @return
     */
    fun parseData(result: String?): ArrayList<JsonBean> {
        //Gson 解析
        val detail = ArrayList<JsonBean>()
        // Input that is not a JSON array, or an element that fails to map, is caught and printed.
        // The entries parsed before the failure are still returned, and an empty array gives an
        // empty list.
        try {
            val data = JSONArray(result)
            val gson = Gson()
            var i = 0
            val size = data.length()
            if ( size > 0) {
                do {
                    val forI = i + 1
                    // Each element object is serialized back to a string and mapped to JsonBean by
                    // Gson.
                    val entity = gson.fromJson(
                        data.optJSONObject(i).toString(),
                        JsonBean::class.java
                    )
                    detail.add(entity)
                    if (forI >= size) {
                        break
                    }
                    i = forI
                } while (true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /**
     * 初始化json编辑数组

     */
    private fun initJsonData() {
        // Loads the bundled province.json through GetJsonDataUtil. The parsed provinces become
        // options1Items.
        val jsonData: String? = GetJsonDataUtil().getJson(context, "province.json")
        //解析数据
        options1Items = parseData(jsonData)
        /**
         * 添加三级列表的数据
         */
        var i = 0
        // For each province, this builds its city-name list and a matching list of area lists, so
        // both lower tables follow options1Items index for index.
        val size = options1Items.size
        if (size > 0) {
            do {
                val forI = i + 1
                //遍历省份
                val cityList = ArrayList<String>() //该省的城市列表（第二级）
                val province_AreaList = ArrayList<ArrayList<String>>()

                var j = 0
                val sizeS = options1Items[i].cityList.size
                //遍历该省份的所有城市
                if (sizeS > 0) {
                    do {
                        val forJ = j + 1

                        val cityName: String = options1Items[i].cityList.get(j).name
                        cityList.add(cityName) //添加城市
                        val city_AreaList: ArrayList<String> = ArrayList<String>()

                        // A city with a null or empty area list gets a single "" entry. That keeps
                        // options3Items[i][j] from being empty, so the third picker column always
                        // has one entry and newAdress gets "" as the area.
                        if (options1Items[i].cityList.get(j).area == null
                            || options1Items[i].cityList.get(j).area.size == 0
                        ) {
                            city_AreaList.add("")
                        } else {
                            city_AreaList.addAll(options1Items[i].cityList.get(j).area )
                        }
                        //city_AreaList 添加城市下对应街道 添加街道数据
                        province_AreaList.add(city_AreaList)
                        if (forJ >= sizeS) {
                            break
                        }
                        j = forJ
                    } while (true)
                }
                // This is added even when the province has no cities, which keeps options2Items
                // and options3Items aligned with options1Items.
                options2Items.add(cityList)
                /**
                 * 添加三级列表的数据
                 */
                options3Items.add(province_AreaList)
                if (forI >= size) {
                    break
                }
                i = forI
            } while (true)
        }
    }

}
