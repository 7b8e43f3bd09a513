/*
 * Shows a paged list from IndListPost in one of two tabs, filtered by city, service type, term and
 * sort order. onViewCreated starts the type and term requests, whose callbacks fill the two
 * dropdown lists and keep their results for id lookups; initView wires the views, adapters and the
 * shared popup, and getListData then asks for page 1. Every filter change, tab switch or refresh
 * calls getListData, which rebuilds the request from the shared fields status, tid, serviceid, px
 * and loadedPage and from the text in tv_dz. The list callback replaces or appends rows in the
 * adapter chosen by status and turns load-more on or off.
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
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.GehelDetailActivity
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.ServiDetailActivity
import com.lc.rbb.adapter.FIndexListAdapter2
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.adapter.QIndexList2Adapter
import com.lc.rbb.api.IndListPost
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.MToast
import com.liliang4869.citypicker.CityPickerDialog
import com.liliang4869.citypicker.db.CityPicker
import com.liliang4869.citypicker.entity.City
import com.liliang4869.citypicker.entity.District
import com.liliang4869.citypicker.entity.Province
import com.liliang4869.citypicker.entity.Street
import com.liliang4869.citypicker.view.CityPickView
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.frag_home_atten.*

class HomeAttentionFragment : BaseFragment(), View.OnClickListener {
    // Rebuilt with setEmptyView(0, "") whenever the visible list comes back empty, then handed to
    // that list's adapter.
    private lateinit var emptyView: View
    // Term titles in the same order as ss.data, so a popup position indexes ss.data directly.
    private var popList: MutableList<String> = ArrayList() // 分类集合
    // Starts with the 全部 entry added in initView, then the type names, so position n matches
    // ty.data[n - 1].
    private var popList1: MutableList<String> = ArrayList() // 分类集合
    // One popup serves both dropdowns; onClick swaps which adapter its list shows before opening
    // it.
    private var popupWindow: PopupWindow? = null
    private var popAdapter: FmmAdapter<String>? = null
    private var popAdapter1: FmmAdapter<String>? = null
    private var popAdapter2: FmmAdapter<String>? = null
    private var currentDefault: String? = null // 当前默认分类
    private var currentDefault1: String? = null // 当前默认分类

    private lateinit var mListAdapter: QIndexList2Adapter
    private lateinit var fistAdapter: FIndexListAdapter2

    private var cityPickerDialog: CityPickerDialog? = null // 城市选择器
    private var recyclerView: RecyclerView? = null
    // The last successful type and term responses, kept so that popup positions can be turned back
    // into ids.
    private var ty: TypeResult? = null
    private var ss: QixResult? = null

    // "1" shows qrecycler with mListAdapter and "2" shows frecycler with fistAdapter; the same
    // value is sent as the request status.
    private var status = "1"
    // The page number the server last reported, used by getListData to work out the next page for
    // load-more.
    private var loadedPage = 1
    // Empty until the term list arrives; getListData only sets term when this is non-empty.
    private var tid = ""//期数id
    // Empty means no type filter, and an empty service_id is sent.
    private var serviceid = ""//类型id
    // Toggled by llaycj and sent as both sort and desc.
    private var px = "asc"//排序
    private var area1 = ""//地址

    // Appends each type name after the 全部 header and keeps the response in ty so that getid1 can
    // map a position to an id.
    private val typePost = TypePost(object :AsyCallBack<TypeResult>(){
        override fun onSuccess(toast: String?, type: Int, result: TypeResult?) {
            super.onSuccess(toast, type, result)
            if (result?.code == HttpCodes.SUCCESS){
                val data = result.data
                val size = data.size
                if (size > 0) {
                    for (i in 0 until size)
                        popList1.add(result.data[i].name)
                }
                ty = result
                popAdapter1!!.notifyDataSetChanged()
            }
        }
    })
    // Appends each term title and makes the first term the default tid, so later list requests are
    // filtered by it before the user picks one.
    private val qixPost = QixPost(object :AsyCallBack<QixResult>(){
        override fun onSuccess(toast: String?, pos: Int, result: QixResult?) {
            super.onSuccess(toast, pos, result)
            if (result?.code == HttpCodes.SUCCESS){
                val data = result.data
                val size = data.size
               if (size > 0){
                   for (i in 0 until size)
                       popList.add(result.data[i].title)
                   tid = result.data[0].id.toString()
               }
                ss = result
                popAdapter!!.notifyDataSetChanged()
            }
        }
    })
    // Pages the list: pos 0 replaces the rows of the adapter chosen by status, and any other value
    // appends to them. A failed code only shows the toast.
    private val indListPost = IndListPost(object :AsyCallBack<IndeListResult>(){
        override fun onSuccess(toast: String?, pos: Int, result: IndeListResult?) {
            super.onSuccess(toast, pos, result)
            if (result!!.code == HttpCodes.SUCCESS){
                val currentPage = result.data.current_page
                val lastPage = result.data.last_page
                loadedPage = currentPage
                // Load-more stays on while pages remain: current 2 of last 5 enables it, and
                // current 5 of 5 disables it.
                if (currentPage != lastPage && result.data.current_page > 0) {
                    home_swipeRefreshLayout?.setEnableLoadMore(true)
                } else {
                    home_swipeRefreshLayout?.setEnableLoadMore(false)
                }
                if (status == "1"){
                    if (pos == 0){
                        Log.e("------ppppp",result.data.data.size.toString() + "////")
                        mListAdapter.setNewInstance(result.data.data)
                        mListAdapter.notifyDataSetChanged()
                        Log.e("------ppppp",mListAdapter.itemCount.toString() + "////" +"????")

                    } else {
                        val data = result.data.data
                        mListAdapter.addData(data)
                        mListAdapter.notifyDataSetChanged()
                    }
                } else if (status== "2"){
                    if (pos == 0){
                        fistAdapter.setNewInstance(result.data.data)
                        fistAdapter.notifyDataSetChanged()
                    } else {
                        val data = result.data.data
                        fistAdapter.addData(data)
                        fistAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                MToast.show(toast)
            }
        }

        // Stops both the refresh and load-more indicators, then checks only the adapter that
        // belongs to the current tab.
        override fun onEnd(toast: String?, type: Int, o: Any?) {
            super.onEnd(toast, type, o)
            home_swipeRefreshLayout?.finishRefresh()
            home_swipeRefreshLayout?.finishLoadMore()
            if (status == "1"){
                Log.e("------ppppp",mListAdapter.itemCount.toString() + "////" +"?xxxxxx")

                // An empty adapter is cleared and given a fresh empty view, so the tab shows the
                // placeholder instead of a blank list.
                if (mListAdapter.itemCount == 0){
                    Log.e("------ppppp",mListAdapter.itemCount.toString() + "////" +"#####")

                    mListAdapter.setNewInstance(null)
                    emptyView = setEmptyView(0, "")
                    mListAdapter.setEmptyView(emptyView)
                }
            } else {
                if (fistAdapter.itemCount == 0){
                    fistAdapter.setNewInstance(null)
                    emptyView = setEmptyView(0, "")
                    fistAdapter.setEmptyView(emptyView)
                }
            }
        }

    })
    // The filter lists are requested here, before initView builds the adapters that the callbacks
    // notify; the first page is requested after initView sets the city filter.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        typePost.execute()
        qixPost.execute()
        initView()
        getListData(true, 0)
    }
    // Reads the stored location, builds both list adapters, the swipe handlers and the shared
    // popup, and attaches click listeners. It must run before getListData, which reads tv_dz and
    // the lateinit adapters.
    private fun initView(){

        emptyView = setEmptyView(0, "")
        // With no stored province, API 28 and above ask for location permissions (both callbacks
        // are empty). Otherwise the stored city goes into tv_dz, which getListData sends as the
        // city filter.
        if (TextUtils.isEmpty(MyApplication.basePreferences.readProvince())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.FOREGROUND_SERVICE).callback(object : PermissionUtils.FullCallback{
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
            tv_dz.setText(MyApplication.basePreferences.readCity())
        }
        // The picker opens pre-checked on the stored province and city.
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)
        if (cityPickerDialog != null) {
            cityPickerDialog!!.setCheckedData(MyApplication.basePreferences.readProvince(), MyApplication.basePreferences.readCity(), null, null)
        }
        ll_help_1.setOnClickListener(this)
        ll_help_2.setOnClickListener(this)
        llaycj.setOnClickListener(this)
        tv_date.setOnClickListener(this)
        tv_dz.setOnClickListener(this)
        tv_type.setOnClickListener(this)


        // Both adapters start empty; rows arrive only through the indListPost callback.
        mListAdapter = QIndexList2Adapter(ArrayList<IndeListResult.ListBean.DataBean>())
        qrecycler.layoutManager = LinearLayoutManager(context)
        qrecycler.adapter = mListAdapter

        fistAdapter = FIndexListAdapter2(ArrayList<IndeListResult.ListBean.DataBean>())
        frecycler.layoutManager = LinearLayoutManager(context)
        frecycler.adapter = fistAdapter

        // A tapped row's id goes as a string extra to its detail screen, launched inside
        // LoginActivity.CheckLoginStartActivity.
        fistAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = fistAdapter.getItem(position)
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(
                    ServiDetailActivity::class.java,
                    Intent().putExtra("id", dataBean.id.toString())
                )
            }
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = mListAdapter.getItem(position)
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(
                    GehelDetailActivity::class.java,
                    Intent().putExtra("id", dataBean.id.toString())
                )
            }
        }




        // Load-more starts off until a response shows further pages. A pull refresh asks for page
        // 1, and load-more asks for loadedPage + 1.
        home_swipeRefreshLayout.setEnableLoadMore(false)
        home_swipeRefreshLayout.setOnRefreshListener { getListData(false, 0) }
        home_swipeRefreshLayout.setOnLoadMoreListener { getListData(false, 1) }

        // The 全部 header sits at index 0, which is why getid1 treats position 0 as no type filter.
        popList = ArrayList()
        popList1 = ArrayList()
        popList1.add(0, "全部")
        //设置popupWindow
        val viewSupplier = layoutInflater.inflate(R.layout.popwin_supplier_list, null)
        // The popup fills the width and wraps its height, is focusable and dismisses on outside
        // touches; the bottom view also closes it.
        popupWindow = PopupWindow(viewSupplier, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.isFocusable = true
        popupWindow!!.animationStyle = R.style.popwin_anim_style
        popupWindow!!.setOnDismissListener {
        }
        //获取popview的引用
        recyclerView = viewSupplier.findViewById(R.id.popwin_supplier_list_lv)
        viewSupplier.findViewById<View>(R.id.popwin_supplier_list_bottom).setOnClickListener { popupWindow!!.dismiss() }
        popAdapter = FmmAdapter(R.layout.item_listview_popwin, popList)

        // Each row binds its string into listview_popwind_tv.
        popAdapter!!.setOnCallBackData { holder, s -> holder!!.getView<TextView>(R.id.listview_popwind_tv).setText(s) }
        //设置listview的点击监听
        popAdapter!!.setOnItemClickListener { adapter, view, position ->
            //当前popwin选择的位置
            popupWindow!!.dismiss()
            // The chosen title becomes the tv_date label, and getid looks up its term id by the
            // same position.
            currentDefault = popList[position]
            tv_date.setText(currentDefault)
            popupWindow!!.dismiss()
            getid(position)
        }

        popAdapter1 = FmmAdapter(R.layout.item_listview_popwin, popList1)
        popAdapter1!!.setOnCallBackData { holder, s -> holder!!.getView<TextView>(R.id.listview_popwind_tv).setText(s) }
        //设置listview的点击监听
        popAdapter1!!.setOnItemClickListener { adapter, view, position ->
            //当前popwin选择的位置
            popupWindow!!.dismiss()
            // The chosen name becomes the tv_type label, and getid1 shifts the position past the
            // header.
            currentDefault1 = popList1[position]
            tv_type.setText(currentDefault1)
            popupWindow!!.dismiss()
            getid1(position)
        }
    }

    // Position 0 clears the type filter. Position 2, for example, takes ty.data[1].id, because
    // popList1 has the extra header in front. Either way the list reloads from page 1.
    private fun getid1(i: Int) {
        if (i == 0){
            serviceid = ""
        } else {
            serviceid = ty?.data?.get(i - 1)?.id.toString()
        }
        getListData(false, 0)
    }

    // There is no header in popList, so position i takes ss.data[i].id, and the list reloads from
    // page 1.
    private fun getid(i: Int) {
        tid = ss?.data?.get(i)?.id.toString()
        getListData(false, 0)
    }




    // Dispatches taps on the filters, the tabs and the sort toggle. Each path that changes a
    // filter ends in getListData with type 0.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dz -> {
                if (cityPickerDialog != null) {
                    // The listener is reattached on every open. Cancel resets the city to 全部 and
                    // reloads.
                    cityPickerDialog!!.setCityPickerListener(object : CityPickView.CityPickerListener {
                        override fun cancel() {
                            cityPickerDialog?.dismiss()
                            tv_dz.setText("全部")
                            getListData(false, 0)
                        }

                        // Confirming without a city falls back to 全部; province, district and
                        // street are not used.
                        override fun confirm(province: Province?, city: City?, district: District?, street: Street?) {
                            if (city != null) {
                                tv_dz.setText(city.name)
                            } else {
                                tv_dz.setText("全部")
                            }
                            getListData(false, 0)
                            cityPickerDialog?.dismiss()
                        }
                    })
                }
                cityPickerDialog?.show()
            }
            // The tab switch changes status before the reload, so the response fills the adapter
            // that has just become visible.
            R.id.ll_help_1 -> {
                status = "1"
                tvq.setTextColor(Color.parseColor("#ffff9132"))
                tvf.setTextColor(Color.parseColor("#000000"))
                viewq.visibility = View.VISIBLE
                viewf.visibility = View.GONE
                qrecycler.visibility = View.VISIBLE
                frecycler.visibility = View.GONE
                getListData(false, 0)
            }
            R.id.ll_help_2 -> {
                status = "2"
                tvf.setTextColor(Color.parseColor("#ffff9132"))
                tvq.setTextColor(Color.parseColor("#000000"))
                viewf.visibility = View.VISIBLE
                viewq.visibility = View.GONE
                qrecycler.visibility = View.GONE
                frecycler.visibility = View.VISIBLE
                indListPost.page = 1
                getListData(false, 0)
            }
            // The shared popup list is pointed at the term adapter and opened below the tapped
            // label.
            R.id.tv_date -> {
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter
                popupWindow!!.showAsDropDown(tv_date)
            }
            R.id.tv_type -> {
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter1
                popupWindow!!.showAsDropDown(tv_type)
            }
            R.id.llaycj -> {
                // Any value other than "asc" flips back to "asc", so repeated taps alternate asc
                // and desc.
                px = if (TextUtils.equals(px, "asc")) "desc" else "asc"
                getListData(false, 0)
            }
        }
    }

    // Fills every request field from the current filters and sends it; type is 0 for a first page
    // and 1 for the next page.
    private fun getListData(is_show: Boolean, type: Int) {
        // type 0 always asks for page 1; otherwise, with loadedPage 3, page 4 is requested.
        if (type == 0) indListPost.page = 1 else indListPost.page = loadedPage + 1
        // The city filter is read from the visible label, and 全部 is sent as all.
        indListPost.city = if (tv_dz.text.toString() == "全部")"all" else tv_dz.text.toString()
        indListPost.type = "1"
        indListPost.token = MyApplication.basePreferences.token
        indListPost.area = ""
        indListPost.sort = px
        indListPost.desc = px
        if (TextUtils.isEmpty(serviceid)) indListPost.service_id = "" else indListPost.service_id = serviceid
        // An empty tid leaves term as it was on indListPost rather than clearing it.
        if (!TextUtils.isEmpty(tid)) indListPost.term = tid
        indListPost.status = status
        indListPost.execute(is_show, type)
    }

    // Inflated by BaseFragment; the synthetic view fields used above come from this layout.
    override fun layoutId(): Int {
        return R.layout.frag_home_atten
    }
}
