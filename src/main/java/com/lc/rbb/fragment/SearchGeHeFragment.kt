/*
 * Runs a keyword search and shows paged results in a RecyclerView inside a SmartRefreshLayout,
 * with filters for date term, type, region and price order. onViewCreated starts the term and type
 * requests, then initView builds the list, the filter popup and the city picker, and runs the
 * first search when arguments are present. Each filter change updates a field or the tv_dz label,
 * then calls getListData. getListData copies that state onto the shared listPost and runs it. The
 * listPost callback replaces or appends rows based on the request type and turns load-more on or
 * off from the page counts.
 */
package com.lc.rbb.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.activity.GehelDetailActivity
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.adapter.SearchgeHeAdapter
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.SearchPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.httpresult.SearQzResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.liliang4869.citypicker.CityPickerDialog
import com.liliang4869.citypicker.db.CityPicker
import com.liliang4869.citypicker.entity.City
import com.liliang4869.citypicker.entity.District
import com.liliang4869.citypicker.entity.Province
import com.liliang4869.citypicker.entity.Street
import com.liliang4869.citypicker.view.CityPickView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

class SearchGeHeFragment : BaseFragment(), View.OnClickListener {

    private var text = ""
    /**
     * Sort direction, either "asc" or "desc", flipped by tv_j; getListData also uses it to decide
     * the price field.
     */
    private var px="asc"
    private var cityPickerDialog: CityPickerDialog? = null
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Date titles are added in the same order as ss.data, so a popup position is also an index
     * into ss.data.
     */
    private var popList: MutableList<String>? = null
    private var popAdapter: FmmAdapter<String>? = null
    /**
     * Type names start with "全部" at index 0, so popup position n matches ty.data[n - 1].
     */
    private var popList1: MutableList<String>? = null
    private var popAdapter1: FmmAdapter<String>? = null
    private var currentDefault: String? = null
    private var currentDefault1: String? = null
    private lateinit var emptyView: View
    /**
     * The last term and type responses are kept so a popup position can be turned back into an id.
     */
    private var ss: QixResult? = null
    private var ty: TypeResult? = null
    private lateinit var mListAdapter: SearchgeHeAdapter
    /**
     * Stays empty until terms load; while it is empty, getListData leaves listPost.term_id as it
     * was.
     */
    private var tid = ""
    /**
     * current_page from the latest successful response; a load-more request asks for this value
     * plus one.
     */
    private var loadedPage = 1

    private var serviceid = ""
    /**
     * The type passed to execute comes back here: 0 replaces the rows, any other value appends
     * them.
     */
    private val listPost = SearchPost(object : AsyCallBack<SearQzResult>() {
        override fun onSuccess(
            toast: String,
            type: Int,
            result: SearQzResult,
        ) {
            // A response can arrive after the view is gone, and requireView would throw then.
            if (view == null) return
            if (result.code == HttpCodes.SUCCESS) {
                val index = result.data.current_page
                val pageCount = result.data.last_page
                loadedPage = index
                // Example: current_page 3 with last_page 3, or any last_page of 0 or less, turns
                // load-more off; current_page 1 with last_page 3 keeps it on.
                if (index == pageCount || result.data.last_page <= 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user)
                        .setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user)
                        .setEnableLoadMore(true)
                }
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(result.msg)
            }
        }

        override fun onEnd(
            toast: String,
            type: Int,
        ) {
            if (view == null) return
            // Both indicators are stopped because either a refresh or a load-more may have started
            // this request.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user).finishLoadMore()
            // With no rows left, the adapter is cleared and the shared empty view is attached.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })
    private val qixPost = QixPost(object : AsyCallBack<QixResult>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: QixResult?,
        ) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    val size = result.data.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            // Titles go in data order, which keeps getid's direct position lookup
                            // valid.
                            popList!!.add(result.data!![i].title)
                        }
                    }
                    ss = result

                    // The first term becomes the default filter once the date list loads, so a
                    // search without a date pick still sends a term_id; this read assumes data
                    // holds at least one entry, so it is skipped for an empty list.
                    if (size > 0) tid = result.data!![0].id.toString()

                    popAdapter!!.notifyDataSetChanged()
                }
            }
        }
    })
    override fun layoutId() = R.layout.fragment_search_ser_he

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both filter lists are requested before initView; their callbacks fill the popup lists
        // and adapters.
        qixPost.execute()
        typePost.execute()
        initView()
    }

    private fun initView() {
       val dickard=arguments
        if (dickard!=null){
            text=dickard.getString("keyword").toString()
                TextUtil.isNull(text)
            // The first search passes show = true and type 0, so it starts at page 1.
            getListData(true,0)
        }
        // Built once here and reused by listPost's onEnd whenever the result list is empty.
        emptyView = setEmptyView(0, "")
        mListAdapter = SearchgeHeAdapter(arrayListOf())
        val llm = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_search_user).layoutManager = llm
        requireView().findViewById<RecyclerView>(R.id.rv_search_user).adapter = mListAdapter
        mListAdapter.setOnItemClickListener { _, _, position ->
            startVerifyActivity(GehelDetailActivity::class.java,
                Intent().putExtra("id", mListAdapter.getItem(position)!!.id.toString()))
        }
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)
        cityPickerDialog?.setCheckedData("吉林省", "长春市", null, null)
        requireView().findViewById<TextView>(R.id.tv_date).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_dz).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_type).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_j).setOnClickListener(this)
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)
        cityPickerDialog?.setCheckedData("吉林省", "长春市", null, null)
        //日期
        popList = ArrayList()
        //类型
        popList1 = ArrayList()
        // Added before any type names arrive, which creates the offset that getid1 undoes.
        popList1!!.add(0, "全部")
        val inflate: View = layoutInflater.inflate(R.layout.popwin_supplier_list, null)
        // One popup serves both the date list and the type list; onClick sets the adapter each
        // time it opens.
        popupWindow = PopupWindow(
            inflate,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false
        )
        popupWindow!!.isOutsideTouchable = true
        // With a background drawable and outside touch on, tapping outside the popup dismisses it.
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())

        popupWindow!!.isFocusable = true
        popupWindow!!.animationStyle = R.style.popwin_anim_style

        popupWindow!!.setOnDismissListener {
        }

        recyclerView = inflate.findViewById(R.id.popwin_supplier_list_lv)
        // The bottom area of the popup also closes it.
        inflate.findViewById<View>(R.id.popwin_supplier_list_bottom)
            .setOnClickListener { popupWindow!!.dismiss() }
        popAdapter = FmmAdapter(R.layout.item_listview_popwin, popList)
        popAdapter!!.setOnCallBackData { holder: BaseViewHolder?, s: String? ->
            holder!!.getView<TextView>(R.id.listview_popwind_tv).text = s
        }
        popAdapter!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            // The chosen title is shown on tv_date, then getid turns the position into a term id
            // and reloads.
            currentDefault = popList!![position]
            requireView().findViewById<TextView>(R.id.tv_date).text = currentDefault
            popupWindow!!.dismiss()
            getid(position)
        }

        popAdapter1 = FmmAdapter(R.layout.item_listview_popwin, popList1)
        popAdapter1!!.setOnCallBackData { holder: BaseViewHolder?, s: String? ->
            holder!!.getView<TextView>(R.id.listview_popwind_tv).text = s
        }
        popAdapter1!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            // The chosen type name is shown on tv_type, then getid1 turns the position into a
            // service id and reloads.
            currentDefault1 = popList1!![position]
            requireView().findViewById<TextView>(R.id.tv_type).text = currentDefault1
            popupWindow!!.dismiss()
            getid1(position)
        }



        // Load-more stays off until a response shows there are more pages.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_search_user).apply {
            // Pull to refresh restarts at page 1; pulling up asks for the next page with type 1.
            setOnRefreshListener { getListData(false, 0) }
            setOnLoadMoreListener { getListData(false, 1) }
        }
    }

    /**
     * Turns a type popup position into serviceid and reloads from page 1. Example: position 2
     * picks ty.data[1].id, and position 0 clears the filter.
     */
    private fun getid1(position: Int) {
        // position 0 is the "全部" entry, so type data is offset by one
        if (position==0){
            serviceid=""
        }else{
            serviceid = ty?.data?.get(position-1)?.id.toString()
        }
        getListData(false,0)
    }

    private fun getid(position: Int) {
        // There is no offset here, because the date list has no leading "全部" entry.
        tid = ss?.data?.get(position)?.id.toString()
        getListData(false,0)
    }

    /**
     * type 0 restarts paging at page 1; any other value asks for the page after the last one
     * loaded, so a failed load-more is asked for again.
     */
    private fun getListData(show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page = loadedPage + 1
        }
        // This search always sends type 2.
        listPost.type=2
        listPost.content=text
        if (TextUtils.isEmpty(serviceid)){
        listPost.service_id=""}else{
            listPost.service_id=serviceid
        }
        if (!TextUtils.isEmpty(tid)){
            listPost.term_id=tid.toInt()
        }
        // Price is set only when the order is ascending. Example: with px "desc", price is "" and
        // sort is "desc"; with "asc", both fields are "asc".
        if (px=="asc"){
        listPost.price=px}else{
            listPost.price=""
        }
        // The region comes from the tv_dz label, so the label itself holds the region filter, and
        // "全部" means no region.
        listPost.region=if (requireView().findViewById<TextView>(R.id.tv_dz).text.toString()=="全部"){
            ""
        }else{
            requireView().findViewById<TextView>(R.id.tv_dz).text.toString()
        }
        listPost.sort=px
        // type goes along with the request so the callback can choose between replacing and
        // appending.
        listPost.execute(show, type)
    }

    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: TypeResult?,
        ) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    val size1 = result.data!!.size
                    if (size1 > 0) {
                        for (i in 0 until size1) {
                            // Names are added after the "全部" entry inserted in initView.
                            popList1!!.add(result.data!![i].name)
                        }
                    }
                    ty = result
                    popAdapter1!!.notifyDataSetChanged()
                }
            }
        }
    })
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_date -> {
                // The shared popup list gets the date adapter and a new layout manager on each
                // open, so it shows whichever list was tapped last.
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter
                popupWindow!!.showAsDropDown(requireView().findViewById(R.id.tv_date))
            }
            R.id.tv_dz -> {
                // The listener is set again on each open. Cancel resets the region to "全部" and
                // reloads. Confirm uses only the city name, and ignores province, district and
                // street.
                cityPickerDialog?.setCityPickerListener(object : CityPickView.CityPickerListener {
                    override fun cancel() {
                        cityPickerDialog?.dismiss()
                        requireView().findViewById<TextView>(R.id.tv_dz).text="全部"
                        getListData(false, 0)
                    }

                    override fun confirm(
                        province: Province?,
                        city: City?,
                        district: District?,
                        street: Street?,
                    ) {
                        if (city!=null){
                            requireView().findViewById<TextView>(R.id.tv_dz).text=city.getName()
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_dz).text="全部"
                        }
                        getListData(false, 0)
                        cityPickerDialog?.dismiss()
                    }
                })
                cityPickerDialog?.show()
            }
            R.id.tv_type -> {
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter1
                popupWindow!!.showAsDropDown(requireView().findViewById(R.id.tv_type))
            }
            R.id.tv_j -> {
                // Each tap flips the order and turns the arrow 180 degrees for descending, then
                // reloads from page 1.
                if (px=="asc"){
                    px="desc"
                    requireView().findViewById<ImageView>(R.id.iv_a).rotation=180F
                }else{
                    px="asc"
                    requireView().findViewById<ImageView>(R.id.iv_a).rotation=0F
                }
                getListData(false,0)
            }
        }
    }
}
