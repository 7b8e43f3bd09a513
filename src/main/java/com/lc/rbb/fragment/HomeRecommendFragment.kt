/*
 * Builds a home screen that shows a banner, a category grid, filter chips, two video slots and a
 * paged list that has two tabs. onViewCreated calls initView first, so the adapters and the result
 * launcher exist before any response arrives. It then fires the banner, category and chip
 * requests. Every list load goes through getListData, which reads the fragment's filter fields:
 * city1, area1, status, tid and qix. Taps, the region picker, the category dialog, the launcher
 * result and EventBus events each update one of those fields and then reload page 1. The
 * indListPost callback fills the adapter that matches status and adds a shared placeholder item
 * titled "top" at the head of each first page.
 */
package com.lc.rbb.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lc.rbb.MyApplication.basePreferences
import com.lc.rbb.R
import com.lc.rbb.activity.GehelDetailActivity
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.NewFuctionActivity
import com.lc.rbb.activity.RankListActivity
import com.lc.rbb.activity.ServiDetailActivity
import com.lc.rbb.activity.TypeListActivity
import com.lc.rbb.activity.VideoPlayActivity
import com.lc.rbb.activity.WebActivity
import com.lc.rbb.adapter.FIndexListAdapter
import com.lc.rbb.adapter.ImageNetAdapter
import com.lc.rbb.adapter.QIndexListAdapter
import com.lc.rbb.adapter.QiXiAdapter
import com.lc.rbb.adapter.TypeAdapter
import com.lc.rbb.api.BannerPost
import com.lc.rbb.api.HomeNewsListPost
import com.lc.rbb.api.IndListPost
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.api.VideoPost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.TypeDialogB
import com.lc.rbb.eventbus.HomeShowRecmmomdEvent
import com.lc.rbb.eventbus.JdEvent
import com.lc.rbb.eventbus.LoacEvent
import com.lc.rbb.eventbus.QixianEvent
import com.lc.rbb.eventbus.SendEvent
import com.lc.rbb.httpresult.BaneResult
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.liliang4869.citypicker.CityPickerDialog
import com.liliang4869.citypicker.db.CityPicker
import com.liliang4869.citypicker.entity.City
import com.liliang4869.citypicker.entity.District
import com.liliang4869.citypicker.entity.Province
import com.liliang4869.citypicker.entity.Street
import com.liliang4869.citypicker.view.CityPickView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.frag_home_remm.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscribes to EventBus on the main thread. All view clicks handled by initView's plain listeners
 * go to onClick.
 */
class HomeRecommendFragment : BaseFragment(), View.OnClickListener {
    /**
     * Built once in initView and then reused. onClick replaces its listener every time one of the
     * region texts is tapped.
     */
    private var cityPickerDialog: CityPickerDialog? = null
    private lateinit var bannerAdapter: ImageNetAdapter
    /**
     * Registered in initView and launched only by the "查看更多" category cell.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    private lateinit var typeAdapter: TypeAdapter
    private lateinit var qiXiAdapter: QiXiAdapter
    private lateinit var mListAdapter: QIndexListAdapter
    private lateinit var fistAdapter: FIndexListAdapter
    /**
     * Created on the first tap of llay_qb with the contents of list at that moment. After that it
     * is only shown again, never rebuilt.
     */
    var typeDialogB: TypeDialogB? = null
    private lateinit var emptyView: View
    /**
     * "1" selects qrecycler and mListAdapter, and "2" selects frecycler and fistAdapter. The value
     * is also sent as the request's status, and the list callback reads it when the response
     * arrives.
     */
    private var status: String = "1"
    /**
     * Holds current_page from the last successful list response. Load-more asks for loadedPage +
     * 1.
     */
    private var loadedPage = 1
    /**
     * Empty means no term filter. Otherwise it holds the id of the chosen chip or of the
     * QixianEvent.
     */
    private var qix: String = ""
    private var tid: String = ""
    /**
     * The defaults match the region that initView marks as checked in the picker.
     */
    private var area1: String = "朝阳区"
    private var city1: String = "长春市"
    /**
     * The full category list from the last typePost response. TypeDialogB receives it.
     */
    var list: List<TypeResult.DataBean> = ArrayList()
    private var list_all: ArrayList<TypeResult.DataBean> = ArrayList()
    /**
     * Backing list for mListAdapter's first page. It is cleared and refilled on every page-1
     * response while status is "1".
     */
    var list1: MutableList<IndeListResult.ListBean.DataBean> = ArrayList()
    /**
     * One placeholder object that is placed at the head of both list1 and list2. The item click
     * handlers detect it by its title "top" and open a web page instead of a detail screen.
     */
    var bean: IndeListResult.ListBean.DataBean = IndeListResult.ListBean.DataBean()
    /**
     * The same role as list1, but for fistAdapter while status is "2".
     */
    var list2: MutableList<IndeListResult.ListBean.DataBean> = ArrayList()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard keeps a recreated view from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Must run before the requests below, because their callbacks write into adapters that
        // initView creates.
        initView()
        // The token is read from preferences before every execute, so a refresh sends the current
        // login token.
        bannerPost.token = basePreferences.token
        bannerPost.execute()
        // 获取类别
        typePost.token = basePreferences.token
        typePost.execute()
        qixPost.token = basePreferences.token
        qixPost.execute()


        // 4. 跳转其他页面
        ll_video_1.setOnClickListener {

        }
        ll_video_2.setOnClickListener {

        }
        iv_rank.setOnClickListener {
            startVerifyActivity(RankListActivity::class.java)
        }

        // 5. 视频
        VideoPost(object : AsyCallBack<VideoPost.ResData>() {
            // A slot is filled only when its file path is non-empty. An empty slot keeps the app
            // logo and gets no click handler.
            override fun onSuccess(toast: String, pos: Int, result: VideoPost.ResData?) {
                if (!result!!.data.video_file.isNullOrEmpty()) {

                    // The thumbnail URL comes from ImageUtils.getImageUrl, and the app logo is the
                    // placeholder. The play URL is the relative video_file appended to a fixed
                    // prefix.
                    GlideLoader.getInstance()
                        .load(
                            context,
                            ImageUtils.getImageUrl(result.data.video_img),
                            iv_news_1,
                            R.mipmap.app_logo
                        )
                    iv_news_1.setOnClickListener {
                        startVerifyActivity(
                            VideoPlayActivity::class.java,
                            Intent().putExtra("url", "http://app.example/" + result.data.video_file)
                        )

                    }
                }

                // The second slot follows the same rules, independently of the first, so either
                // slot can be filled without the other.
                if (!result.data.video_file2.isNullOrEmpty()) {

                    GlideLoader.getInstance()
                        .load(
                            context,
                            ImageUtils.getImageUrl(result.data.video_img2),
                            iv_news_2,
                            R.mipmap.app_logo
                        )
                    iv_news_2.setOnClickListener {
                        startVerifyActivity(
                            VideoPlayActivity::class.java,
                            Intent().putExtra("url", "http://app.example/" + result.data.video_file2)
                        )

                    }
                }
            }
        }).execute()

        // 6. 资讯
        HomeNewsListPost(object : AsyCallBack<HomeNewsListPost.ResData>() {
            override fun onSuccess(toast: String?, type: Int, t: HomeNewsListPost.ResData?) {
                super.onSuccess(toast, type, t)

                if (t!!.data.data != null && t.data.data.size > 0) {
                    var size = t.data.data.size
                }
            }
        }).execute()
    }

    private fun initView() {

        // The picker is marked with the same province, city and district as the area1 and city1
        // defaults, so the first request and the picker agree.
        cityPickerDialog = CityPicker.getInstance().buildCityPickerDialog(context)

        // 2. Setting checked data 设置选中地址
        cityPickerDialog?.setCheckedData("吉林省", "长春市", "朝阳区", null)

        llay_qb.setOnClickListener(this)
        llayf.setOnClickListener(this)
        llayq.setOnClickListener(this)
        tv_pr.setOnClickListener(this)
        tv_ci.setOnClickListener(this)
        tv_dr.setOnClickListener(this)
        tv_h.setOnClickListener(this)
        tv_buxz.setOnClickListener(this)
        // This first empty view is replaced with a new one whenever onEnd finds the visible list
        // empty.
        emptyView = setEmptyView(0, "")

        getListData(true, 0)

        // The flexbox manager lays the filter chips out left to right, starting at the left edge.
        var manager = FlexboxLayoutManager(context)

        //设置主轴排列方式
        manager.flexDirection = FlexDirection.ROW
        //设置主轴对齐方式
        manager.justifyContent = JustifyContent.FLEX_START
        rv_home_ti.layoutManager = manager
        qiXiAdapter = QiXiAdapter(ArrayList())
        rv_home_ti.adapter = qiXiAdapter
        // Single selection: the tapped chip is set to selected and every other chip is cleared.
        // "全部" clears the term filter, and any other chip sends its id. After that, page 1
        // reloads.
        qiXiAdapter.setOnItemClickListener { adapter, view, position ->
            var item = qiXiAdapter.getItem(position)
            item.isSelected = true
            if (item.title == "全部") {
                qix = ""
            } else {
                qix = item.id.toString()
            }
            var size = qiXiAdapter.data.size
            if (size > 0) {
                var i: Int = 0;
                // With size 4 and position 2, the loop clears items 0, 1 and 3, and item 2 stays
                // selected. The size > 0 guard is needed because the loop body runs before its
                // exit check.
                while (true) {
                    if (i != position) {
                        qiXiAdapter.getItem(i).isSelected = false
                    }
                    i++;
                    if (i >= size) break;
                }
            }
            qiXiAdapter.notifyDataSetChanged()
            getListData(true, 0)

        }


        // 类别：首页最多显示9个，其余在次级页面展示
        typeAdapter = TypeAdapter(ArrayList())
        rv_home_category.adapter = typeAdapter
        // The "查看更多" cell that typePost appends has no id, so it is recognised by its name and
        // opens TypeListActivity through the launcher. Any other cell stores its id in tid and
        // opens NewFuctionActivity with flag "3", the service id and the name.
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            var item = typeAdapter.getItem(position)
            for (i in typeAdapter.data) {
                i.select = false
            }
            if (item.name == "查看更多") {

                var intent = Intent(context, TypeListActivity::class.java)

                launcher.launch(intent)
            } else {
                tid = item.id.toString()
                startVerifyActivity(
                    NewFuctionActivity::class.java, Intent().putExtra("flag", "3")
                        .putExtra("serviceid", tid).putExtra("tname", item.name)
                )

            }
        }





        mListAdapter = QIndexListAdapter(ArrayList())
        qrecycler.adapter = mListAdapter
        fistAdapter = FIndexListAdapter(ArrayList<IndeListResult.ListBean.DataBean>())
        frecycler.adapter = fistAdapter
        // The tap waits for the login check. The "top" placeholder opens WebActivity and any other
        // row opens ServiDetailActivity with its id.
        fistAdapter.setOnItemClickListener { adapter1, view, position ->
            var id = fistAdapter.getItem(position)

            LoginActivity.CheckLoginStartActivity(context) {
                if (id.title == "top") {


                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "").putExtra("url", "http://app.example/index/index/page?id=94")
                    )
                } else {
                    startVerifyActivity(
                        ServiDetailActivity::class.java,
                        Intent().putExtra("id", id.id.toString())
                    )
                }
            }
        }

        // The same routing as fistAdapter, except that a normal row opens GehelDetailActivity, and
        // the placeholder opens a different web page.
        mListAdapter.setOnItemClickListener { adapter1, view, position ->
            var id = mListAdapter.getItem(position)

            LoginActivity.CheckLoginStartActivity(context) {
                if (id.title == "top") {


                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "").putExtra("url", "http://app.example/index/index/page?id=93")
                    )
                } else {

                    startVerifyActivity(
                        GehelDetailActivity::class.java,
                        Intent().putExtra("id", id.id.toString())
                    )
                }
            }
        }
        // Load-more starts disabled. The indListPost callback turns it on only when more pages
        // remain.
        home_swipeRefreshLayout.isEnableLoadMore = false
        // A refresh repeats the three startup requests, drops the service filter and reloads page
        // 1. The region, the tab and the chip filter stay as they are.
        home_swipeRefreshLayout.setOnRefreshListener {

            bannerPost.token = basePreferences.token
            bannerPost.execute()
            // 获取类别
            typePost.token = basePreferences.token
            typePost.execute()
            qixPost.token = basePreferences.token
            qixPost.execute()

            tid = ""
            getListData(false, 0)
        }


        // type 1 makes getListData request the page after loadedPage, and the callback appends
        // that page.
        home_swipeRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }
        // Registration happens from onViewCreated, before the fragment starts, which the
        // activity-result API requires. A cancelled result or one without data leaves tid
        // unchanged.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data ?: return@registerForActivityResult
                val serializableExtra =
                    intent.getSerializableExtra("data") as TypeResult.DataBean
                tid = serializableExtra.id.toString()
                getListData(false, 0)
            }
        }
    }

    /**
     * Each banner response creates a new adapter and indicator rather than updating the existing
     * ones.
     */
    private fun setBannerData(banner: List<BaneResult.DataBean>) {
        bannerAdapter =
            ImageNetAdapter(context, banner)

        home_banner.setIndicator(RectangleIndicator(activity))
        (home_banner as Banner<BaneResult.DataBean, ImageNetAdapter>).setAdapter(bannerAdapter)
    }


    // 1. 轮播图
    private val bannerPost: BannerPost =
        BannerPost(object : AsyCallBack<BaneResult>() {
            override fun onSuccess(toast: String?, type: Int, result: BaneResult?) {
                super.onSuccess(toast, type, result)
                // Banner data is applied only when the response code is HttpCodes.SUCCESS. Any
                // other code leaves the current banner in place.
                if (result!!.code == HttpCodes.SUCCESS) {
                    setBannerData(result.data)
                }
            }
        })

    // 2. 类别
    private val typePost: TypePost =
        TypePost(object : AsyCallBack<TypeResult>() {
            override fun onSuccess(toast: String?, type: Int, result: TypeResult?) {
                super.onSuccess(toast, type, result)
                list = result!!.data
                var list2: MutableList<TypeResult.DataBean> = ArrayList()
                // The grid shows at most 9 categories and then one extra cell. With 12 categories
                // it shows 9 + 1 = 10 cells, and with 5 it shows 5 + 1 = 6.
                if (list.size > 9) {
                    // list2 is a copy, so the entry added below stays out of list, which is also
                    // passed to TypeDialogB.
                    list2 = ArrayList(list.subList(0, 9))
                } else {
                    list2 = ArrayList(list)
                }
                var bean = TypeResult.DataBean()
                bean.name = "查看更多"
                bean.image = ""
                list2.add(bean)
                //添加一个查看更多
                typeAdapter.setNewInstance(list2)

            }
        })

    private val qixPost: QixPost =
        QixPost(object : AsyCallBack<QixResult?>() {
            override fun onSuccess(toast: String?, type: Int, result: QixResult?) {
                super.onSuccess(toast, type, result)
                // The chip list is replaced only by a non-null response that has a success code.
                // Otherwise the current chips stay.
                if (result != null) {
                    if (result.code == HttpCodes.SUCCESS) {

                        qiXiAdapter.setNewInstance(result.data)
                    }
                }
            }
        })

    private val indListPost: IndListPost =
        IndListPost(object : AsyCallBack<IndeListResult>() {
            override fun onSuccess(toast: String?, pos: Int, result: IndeListResult?) {
                super.onSuccess(toast, pos, result)
                if (result!!.code == HttpCodes.SUCCESS) {
                    // Example: current_page 2 and last_page 5 enable load-more, and the next
                    // load-more requests page 3. If current_page equals last_page, or is 0 or
                    // less, load-more is disabled.
                    loadedPage = result.data.current_page
                    if (result.data.current_page == result.data.last_page || result.data.current_page <= 0) {
                        home_swipeRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        home_swipeRefreshLayout?.setEnableLoadMore(true)
                    }
                    // pos is the type value that getListData passed to execute. 0 rebuilds the
                    // list as the placeholder followed by the page's rows, and any other value
                    // appends the rows.
                    if (status == "1") {
                        if (pos == 0) {
                            list1.clear()
                            bean.title = "top"
                            list1.add(bean)
                            list1.addAll(result.data.data)
                            mListAdapter.setNewInstance(list1)
                            mListAdapter.notifyDataSetChanged()
                        } else {
                            mListAdapter.addData(result.data.data)
                            mListAdapter.notifyDataSetChanged()

                        }
                    } else {
                        if (pos == 0) {
                            list2.clear()

                            bean.title = "top"
                            list2.add(bean)
                            list2.addAll(result.data.data)
                            fistAdapter.setNewInstance(list2)
                            fistAdapter.notifyDataSetChanged()
                        } else {
                            fistAdapter.addData(result.data.data)
                            fistAdapter.notifyDataSetChanged()

                        }
                    }
                } else {
                    // On a failure code, the server's message is shown and both adapters keep
                    // their contents.
                    MToast.show(toast)
                }
            }

            // Runs after success or failure alike, so both the refresh and the load-more spinners
            // always stop. An empty list in the visible tab gets a freshly created empty view.
            override fun onEnd(toast: String?, type: Int) {
                super.onEnd(toast, type)
                home_swipeRefreshLayout?.finishRefresh()
                home_swipeRefreshLayout?.finishLoadMore()
                if (status == "1") {
                    if (mListAdapter.getItemCount() == 0) {
                        emptyView = setEmptyView(0, "")
                        mListAdapter.setNewInstance(null)
                        mListAdapter.setEmptyView(emptyView)
                    }
                } else {
                    if (fistAdapter.getItemCount() == 0) {
                        emptyView = setEmptyView(0, "")
                        fistAdapter.setNewInstance(null)
                        fistAdapter.setEmptyView(emptyView)
                    }
                }
            }
        })


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dr,
            R.id.tv_h,
            R.id.tv_ci,
            R.id.tv_pr -> {
                // The four region texts open the same picker. A new listener is set on each tap
                // before the dialog is shown.
                cityPickerDialog?.setCityPickerListener(object : CityPickView.CityPickerListener {
                    override fun cancel() {
                        cityPickerDialog?.dismiss()
                    }

                    override fun confirm(
                        province: Province?,
                        city: City?,
                        district: District?,
                        street: Street?
                    ) {
                        // A confirmed pick turns the "不限" text back to normal weight and colour.
                        // Null parts show placeholder text, but city1 and area1 change only for
                        // non-null parts. When both change, page 1 reloads.
                        tv_buxz.typeface = Typeface.DEFAULT //设置字体
                        tv_buxz.setTextColor(Color.parseColor("#ff3c3c3c"))
                        if (province != null) {
                            tv_pr.text = province.name
                        } else {
                            tv_pr.text = "省"
                        }
                        if (city != null) {
                            tv_ci.text = city.name

                            city1 = city.name
                        } else {
                            tv_ci.text = "市"
                        }
                        if (district != null) {
                            tv_dr.text = district.name
                            area1 = district.name
                        } else {
                            tv_dr.text = "区/县"
                        }
                        if (street != null) {
                            tv_h.text = street.name
                        } else {
                            tv_h.text = "请选择"
                        }
                        cityPickerDialog?.dismiss()

                        getListData(true, 0)
                    }

                })
                cityPickerDialog?.show()
            }

            R.id.llayf -> {

                // status is set before getListData runs, because getListData sends it. The
                // callback also uses it to choose frecycler's adapter.
                status = "2"
                tvf.setTextColor(Color.parseColor("#ffff9132"))
                tvq.setTextColor(Color.parseColor("#000000"))
                // 切换数据源。刷新界面。推荐/浏览热度
                viewf.visibility = View.VISIBLE
                viewq.visibility = View.GONE
                iv_tag_1.alpha = 0f
                iv_tag_2.alpha = 1f

                qrecycler.visibility = View.GONE
                frecycler.visibility = View.VISIBLE

                getListData(false, 0)
            }
            R.id.llayq -> {
                tvq.setTextColor(Color.parseColor("#ffff9132"))
                tvf.setTextColor(Color.parseColor("#000000"))


                viewq.visibility = View.VISIBLE
                iv_tag_1.alpha = 1f
                iv_tag_2.alpha = 0f
                viewf.visibility = View.GONE
                qrecycler.visibility = View.VISIBLE
                frecycler.visibility = View.GONE
                // status is switched back to "1" before the reload, so the response lands in
                // mListAdapter.
                status = "1"
                //切换数据源。刷新界面。最新
                getListData(false, 0)
            }
            R.id.tv_buxz -> {
                // "不限" clears the region: it bolds itself, resets the three texts and the picker's
                // checked data, then reloads page 1.
                tv_buxz.typeface = Typeface.DEFAULT_BOLD //设置字体
                tv_buxz.setTextColor(Color.parseColor("#FD7C23"))
                tv_dr.text = "区/县"
                tv_ci.text = "市"
                tv_pr.text = "省"
                cityPickerDialog?.setCheckedData(null, null, null, null)
                area1 = ""
                city1 = "all"
                getListData(true, 0)
            }
            R.id.llay_qb -> {
                // Picking a type in the dialog sets tid to the first value the dialog passes back,
                // then reloads page 1.
                if (typeDialogB == null) {
                    typeDialogB = TypeDialogB(context, list)
                    typeDialogB!!.setTypeDialogBAdapterListener { str1, str2 ->
                        tid = str1
                        getListData(false, 0)
                    }
                }
                typeDialogB!!.show()
            }
            else -> {
            }
        }
    }

    /**
     * Every list load goes through here. A type of 0 resets to page 1, so the adapter's contents
     * are replaced. Any other type moves one page past the last one loaded. The type is also passed
     * to execute and comes back as pos in onSuccess, which uses it to choose between replacing and
     * appending. is_show is passed to execute unchanged.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            indListPost.page = (1)
        } else {
            indListPost.page = loadedPage + 1 // 无限加载
        }

        // The region of the picker, "不限" or the location event: city "all" with an empty area
        // lists every region.
        indListPost.city = (city1)
        indListPost.token = ""
        indListPost.area = (area1)

        indListPost.type = ("2")

        indListPost.status = (status)
        indListPost.token = basePreferences.token
        indListPost.service_id = (tid)

        // A blank qix sends an empty term. Otherwise the chip or event id is sent.
        if (!TextUtils.isEmpty(qix)) {
            indListPost.term = qix
        } else {
            indListPost.term = ("")
        }
        indListPost.execute(is_show, type)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The layout whose views the synthetic properties used in this class refer to.
     */
    override fun layoutId(): Int {
        return R.layout.frag_home_remm
    }

    /**
     * A JdEvent reloads page 1 with the current filters, passing true for is_show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJdEvent(event: JdEvent) {
        getListData(true, 0)

    }

    /**
     * A SendEvent triggers the same page-1 reload as JdEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: SendEvent) {
        // 发送成功
        getListData(true, 0)

    }

    /**
     * Uses the same rule as a chip tap: "全部" clears the term and any other title uses the event
     * id. The chips' selected state is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQixian(event: QixianEvent) {
        if (event.title == "全部") {
            qix = ""
        } else {
            qix = event.id.toString()

        }
        getListData(true, 0)
    }

    /**
     * Takes the region from the saved province, city and district. An empty province or district
     * shows its placeholder text, while the city is shown as stored. The picker, area1 and city1
     * are set to the same values before page 1 reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocatEvent(event1: LoacEvent) {
        if (TextUtils.isEmpty(basePreferences.readProvince())) {
            tv_pr.text = "省"
        } else {
            tv_pr.text = basePreferences.readProvince()
        }
        if (TextUtils.isEmpty(basePreferences.readDistrict())) {
            tv_dr.text = "区/县"
        } else {
            tv_dr.text = basePreferences.readDistrict()
        }
        tv_ci.text = basePreferences.readCity()
        cityPickerDialog?.setCheckedData(
            basePreferences.readProvince(),
            basePreferences.readCity(),
            basePreferences.readDistrict(),
            null
        )

        area1 = basePreferences.readDistrict()
        city1 = basePreferences.readCity()
        getListData(true, 0)
    }

    /**
     * Drops the service filter and reloads page 1, keeping the region, the tab and the term.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: HomeShowRecmmomdEvent) {
        tid = ""
        getListData(false, 0)

    }


}
