/*
 * Shows a paged list of services matching a search keyword passed in the fragment arguments, with
 * filters for term, service type, region and price sort order. Two requests fill the term and type
 * dropdowns, whose lists and adapters initView creates. One PopupWindow is shared by both
 * dropdowns: each click swaps in the matching adapter. Every filter change goes through
 * getListData, which resets to page 1 and re-runs listPost. listPost's callback then replaces or
 * extends the adapter's data according to the request type it echoes back.
 */
package com.lc.rbb.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.ServiDetailActivity
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.adapter.SearchSerAdapter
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
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_search_ser_he.*

class SearchServFragment : BaseFragment(),View.OnClickListener {

    // Sort direction, "asc" or "desc", toggled by tv_j; always sent as sort, and as price only
    // while it is "asc".
    private var px="asc"
    private var cityPickerDialog: CityPickerDialog? = null
    // Search keyword from the "keyword" argument; it stays empty when no arguments are given.
    private var text=""
    private var currentDefault: String? = null//从弹窗中选择的需要显示的文字
    private var currentDefault1: String? = null//从弹窗中选择的需要显示的文字
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    private var popAdapter: FmmAdapter<String>? = null
    private var popAdapter1: FmmAdapter<String>? = null
    private var popList: MutableList<String>? = null
    private var popList1: MutableList<String>? = null
    // Selected term id as a string; while empty, getListData leaves term_id unset on the request.
    private var tid=""
    // Last term and type results, kept so a popup position can be mapped back to its id.
    private var ss : QixResult ?=null
    private var ty : TypeResult ?=null
    // Selected service type id; empty means the "全部" entry, sent as an empty service_id.
    private var serviceid=""
    private lateinit var mListAdapter: SearchSerAdapter

    // The type argument is the one getListData passed to execute: 0 is a refresh of page 1,
    // anything else is load-more.
    private val listPost = SearchPost(object : AsyCallBack<SearQzResult>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess(toast: String, type: Int, result: SearQzResult) {
            // Callbacks can arrive after the fragment's view is gone, when the synthetic view
            // references would be null.
            if (view == null) return
            if (result.code == HttpCodes.SUCCESS) {
                val current_page = result.data.current_page
                val last_page = result.data.last_page
                // For example, current_page 2 of last_page 5 enables load-more, 5 of 5 disables
                // it, and last_page 0 disables it.
                if (current_page != last_page && result.data.last_page > 0) {
                    srl_search_user.setEnableLoadMore(true)
                } else {
                    srl_search_user.setEnableLoadMore(false)
                }

                // A refresh replaces the whole list, while load-more appends the new page below
                // the existing items.
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    val data: List<SearQzResult.DataBeanX.DataBean> = result.data.data
                    mListAdapter.addData(data)
                }

            } else {
                MToast.show(result.msg)
            }
        }

        // Runs after success or failure, so it stops both the refresh and load-more spinners in
        // either case.
        override fun onEnd(toast: String, type: Int) {
            if (view == null) return
            srl_search_user.finishRefresh()
            srl_search_user.finishLoadMore()
            // An empty result clears the data and shows the placeholder view built in initView.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })


    private lateinit var emptyView : View
    override fun layoutId(): Int {
        return R.layout.fragment_search_ser_he
    }

    // Appends each term title to popList in server order, so popup position i matches ss.data[i]
    // in getid.
    private val qixPost = QixPost(object : AsyCallBack<QixResult>() {
        override fun onSuccess(toast: String, pos: Int, result: QixResult?) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    val tmp = 0
                    val size = result.data.size
                    if (size > 0) {
                        var i = tmp
                        do {
                            popList!!.add(result.data[i].title)


                            i++
                        } while (i < size)
                    }
                    ss = result
                    // The first term becomes the default filter before the user picks one.
                    if (size > 0) tid= result.data[0].id.toString()
                    popAdapter!!.notifyDataSetChanged()
                }
            }
        }
    })


    // Type names are appended after the "全部" entry already at index 0 of popList1.
    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        override fun onSuccess(toast: String, pos: Int, result: TypeResult?) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    val tmp = 0
                    val size = result.data.size
                    if (size > 0) {
                        var i = tmp
                        do {
                            popList1!!.add(result.data[i].name)


                            i++
                        } while (i < size)
                    }
                    ty = result
                    popAdapter1!!.notifyDataSetChanged()
                }
            }
        }
    })
    // The dropdown requests start before initView; their callbacks dereference popList, popList1
    // and both popup adapters, which initView creates.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qixPost.execute()
        typePost.execute()
        initView()
    }

    private fun initView() {
        val bundle=arguments
        if (bundle!=null){
            // A missing "keyword" key yields the text "null" through toString.
            text=bundle.getString("keyword").toString()
            TextUtil.isNull(text)
            // The first load shows progress (isShow true) and runs only when arguments exist.
            getListData(true, 0)
        }

        emptyView = setEmptyView(0, "")


        //设置服务列表
        mListAdapter = SearchSerAdapter(ArrayList())
        rv_search_user.layoutManager = LinearLayoutManager(context)
        rv_search_user.adapter = mListAdapter
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val Info = mListAdapter.getItem(position)
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(
                    ServiDetailActivity::class.java,
                    Intent().putExtra("id", Info.id.toString())

                )
            }
        }
        tv_date.setOnClickListener(this)
        tv_dz.setOnClickListener(this)
        tv_type.setOnClickListener(this)
        tv_j.setOnClickListener(this)
        //初始化城市弹窗
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)
        if (cityPickerDialog != null) {
            // Preselects a province and city in the picker; the district and street are left
            // unset.
            cityPickerDialog!!.setCheckedData(
                "吉林省",
                "长春市",
                null,
                null
            )
        }
        //序列数据
        popList = ArrayList()
        popList1 = ArrayList()
        // Index 0 is the "all types" choice, which getid1 treats as no service filter.
        popList1!!.add(0,"全部")
        //弹窗
        val contentView =
            layoutInflater.inflate(R.layout.popwin_supplier_list, null)
        // One PopupWindow serves both dropdowns; onClick sets its RecyclerView's adapter before
        // showing it.
        popupWindow =
            PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // Outside touches dismiss the popup, and the background drawable is set alongside so that
        // dismissal takes effect.
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.isFocusable = true
        popupWindow!!.animationStyle = R.style.popwin_anim_style
        popupWindow!!.setOnDismissListener {

        }
        recyclerView = contentView.findViewById(R.id.popwin_supplier_list_lv)
        val bottomView: View = contentView.findViewById(R.id.popwin_supplier_list_bottom)
        bottomView.setOnClickListener {
            popupWindow!!.dismiss()
        }
        //设置适配器
        popAdapter =
            FmmAdapter<String>(R.layout.item_listview_popwin, popList)
        popAdapter!!.setOnCallBackData { helper: BaseViewHolder?, item: String ->
            helper!!.getView<TextView>(R.id.listview_popwind_tv).text = item
        }
        // Shows the chosen title on tv_date, then getid stores the matching term id and reloads
        // page 1.
        popAdapter!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            currentDefault = popList!![position]
            tv_date.text = currentDefault
            getid(position)

           popupWindow!!.dismiss()
        }
        //设置适配器
        popAdapter1 =
            FmmAdapter<String>(R.layout.item_listview_popwin, popList1)
        popAdapter1!!.setOnCallBackData { helper: BaseViewHolder?, item: String ->
            helper!!.getView<TextView>(R.id.listview_popwind_tv).text = item
        }

        popAdapter1!!.setOnItemClickListener { adapter, view, position ->
            popupWindow!!.dismiss()
            currentDefault1 = popList1!![position]
            tv_type.text = currentDefault1
            getid1(position)

            popupWindow!!.dismiss()
        }

        // Load-more stays off until a response reports further pages.
        srl_search_user.setEnableLoadMore(false)
        srl_search_user.setOnRefreshListener {
            getListData(false, 0)
        }
        srl_search_user.setOnLoadMoreListener {
            getListData(false, 1)
        }
    }



    @SuppressLint("UseRequireInsteadOfGet")
    private fun getid1(position: Int) {
        // Clearing serviceid here makes getListData send an empty service_id.
        if (position==0){
            serviceid=""
        }else{
            // the first entry is "全部", so the type list is offset by one
            serviceid=ty?.data?.get(position-1)?.id.toString()
        }

        getListData(false, 0)
    }

    private fun getid(position: Int) {
        // Uses the same index as popList, since both follow the order of ss.data.
        tid=ss?.data?.get(position)?.id.toString()
        getListData(false, 0)
    }


    // Copies every current filter onto the shared listPost before each request; type 0 restarts at
    // page 1, type 1 requests the next page.
    private fun getListData(isShow:Boolean,type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            // For example, after pages 1 and 2 have loaded, load-more asks for page 3, while any
            // refresh or filter change goes back to 1.
            listPost.page = listPost.page+1
        }
        listPost.type=3
        listPost.content=text
        if (TextUtils.isEmpty(serviceid)){
            listPost.service_id=""
        }else{
            listPost.service_id=serviceid
        }
        // term_id is only ever assigned, so once set it keeps the last non-empty tid.
        if (!TextUtils.isEmpty(tid)) {
            listPost.term_id=tid.toInt()
        }
        // With "desc" the price field goes out empty, while sort still carries the direction.
        if ("asc"==px) {
            listPost.price=px
        }else{
            listPost.price=""
        }
         // The region filter is read from tv_dz's displayed text, so "全部" there means no region.
         listPost.region=if (tv_dz.text.toString()=="全部"){""}else{
             tv_dz.text.toString()
        }
        listPost.sort=px
        // type is handed back to listPost's onSuccess and onEnd callbacks as their type argument.
        listPost.execute(isShow,type)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_type -> {
                // The type dropdown swaps its own adapter into the shared popup before showing it
                // under tv_type.
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter1
                popupWindow!!.showAsDropDown(tv_type)
            }
            R.id.tv_j -> {
                  // Flips the sort direction and turns the arrow iv_a to match (180° for desc),
                  // then reloads from page 1.
                  if (px=="asc"){
                      px="desc"
                      iv_a.rotation=180f
                  }else{
                      px="asc"
                      iv_a.rotation=0f

                  }
                getListData(false, 0)
            }
            R.id.tv_dz -> {
                // The listener is set again on every tap, replacing the previous one.
                cityPickerDialog?.setCityPickerListener(object : CityPickView.CityPickerListener {
                    override fun cancel() {
                        cityPickerDialog?.dismiss()
                        tv_dz.text="全部"
                        getListData(false, 0)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun confirm(
                        province: Province?,
                        city: City?,
                        district: District?,
                        street: Street?
                    ) {
                        // Only the city name is shown and used as region; with no city picked, the
                        // region falls back to "全部".
                        if (city!=null){
                            tv_dz.text = city?.name

                        }else{
                            tv_dz.text = "全部"
                        }
                        getListData(false, 0)
                        cityPickerDialog?.dismiss()
                    }
                })
                cityPickerDialog?.show()
            }
            // The term dropdown uses the same shared popup, shown under tv_date.
            R.id.tv_date -> {
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.adapter = popAdapter
                popupWindow!!.showAsDropDown(tv_date)
            }
        }
    }

}
