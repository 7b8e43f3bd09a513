/*
 * Shows the user's own published entries as a paged list with two tabs, chosen by status, and
 * three filters held in service_id1, term1 and title1. Every reload or filter change goes through
 * getListData, which copies those fields onto the shared orderListPost and runs it. Its callback
 * either replaces or appends the adapter data and switches load-more on or off. typePost and
 * qixPost run once at creation to fill the lists the two filter dialogs need. Row buttons open
 * edit, detail or repost screens, or send delete and take-down requests; a successful request
 * reloads page 1.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.MySendAdapter
import com.lc.rbb.api.OrderDelPost
import com.lc.rbb.api.PerMapaListPost
import com.lc.rbb.api.QixPost
import com.lc.rbb.api.ServiceOrderDelPost
import com.lc.rbb.api.ServiceOrderDownPost
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.QiDialog
import com.lc.rbb.dialog.TypeDialog
import com.lc.rbb.httpresult.PerMapaListResult
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_my_send.*

/*
* 我发布的
* */
class MySendActivity : BaseActivity(), View.OnClickListener {

    private lateinit var emptyView: View
    private var qResult: QixResult?=null
    private var typeResult: TypeResult?=null
    private var status = "1" //1订单 2服务
    // bean, beanList and result1 are filled only by typePost. bean becomes a leading, preselected
    // entry ahead of the server categories, and result1 wraps the combined list for TypeDialog.
    private val bean = TypeResult.DataBean()
    private val beanList = ArrayList<TypeResult.DataBean>()
    private val result1 = TypeResult()
    private lateinit var mySendAdapter: MySendAdapter
    private var service_id1 = ""
    private var term1 = ""
    private var title1 = ""
    // Last page number the server reported. It starts at 1 and changes only on a successful list
    // response, so load-more always asks for the page after it.
    private var loadedPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_my_send)
        setTitleName("我发布的")
        initView()
        // typePost, qixPost and the first list request run independently of each other. Each
        // filter dialog opens only after its own request has succeeded.
        typePost.execute()
        qixPost.execute()
        getListData(true, 0)
    }


    private fun initView() {
        emptyView = setEmptyView(0, "")
        mySendAdapter = MySendAdapter(ArrayList())
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = mySendAdapter
        mySendAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mySendAdapter.getItem(position)
            // Items with status "0" or "99" open a detail screen that depends on the current tab;
            // every other status opens OrderDetailActivity. The activity then finishes, so leaving
            // the detail screen does not return to this list.
            if(item.status_data.status=="0"||item.status_data.status=="99"){
                if (status == "1") {
                    //gehel
                    startVerifyActivity(GehelDetailActivity::class.java, Intent().putExtra("id", item.id.toString()))
                } else {
                    //service
                    startVerifyActivity(ServiDetailActivity::class.java, Intent().putExtra("id", item.id.toString()))

                }
            }else {

                startVerifyActivity(OrderDetailActivity::class.java,
                    Intent().putExtra("id", item.id.toString()))
            }

            finish()
        }
        // Only the view ids registered here reach the child-click listener below. A new row button
        // must be added both to this list and to the when block.
        mySendAdapter.addChildClickViewIds(R.id.tv_sc, R.id.tv_bj, R.id.tv_cxfb,R.id.tv_bj1,R.id.tv_cancel_down, R.id.tv_b1)
        mySendAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mySendAdapter.getItem(position)
            when (view.id) {
                R.id.tv_sc -> {
                    //del
                    object : AffirmDialog(context, "确定删除么?") {
                        override fun onAffirm() {
                            // Items with status "0" or "99" are deleted through orderDelPost, and
                            // all others through serviceOrderDelPost. Both callbacks reload page 1
                            // on success.
                            if(item.status_data.status=="0"||item.status_data.status=="99"){
                                orderDelPost.id = item.id.toString()
                                orderDelPost.execute()
                            }else {
                                //del
                                serviceOrderDelPost.id = item.id.toString()
                                serviceOrderDelPost.execute()
                            }

                        }

                        override fun onCancle() {

                        }

                    }.show()
                }
                R.id.tv_cancel_down -> {
                    Log.e("------????","??????")
                   // Sends the take-down request for this item. orderDownPost's callback reloads
                   // page 1 when it succeeds.
                   orderDownPost.id=item.id.toString()
                    orderDownPost.execute()

                }
                R.id.tv_bj -> {
                    //编辑
                    startVerifyActivity(DetaOrdEdtActivity::class.java, Intent().putExtra("id", item.id.toString()))
                }
                R.id.tv_bj1 -> {
                    //编辑
                    startVerifyActivity(EdSeActivity::class.java, Intent().putExtra("id", item.id.toString()))
                }
                R.id.tv_b1 -> {
                    //详情
                    startVerifyActivity(OrderDetailActivity::class.java, Intent().putExtra("id", item.id.toString()))
                }
                R.id.tv_cxfb -> {
                    //再次发布
                    startVerifyActivity(AgRelActivity::class.java,
                        Intent().putExtra("id", item.id.toString()))
                }
            }
        }
        tv_s.setOnClickListener(this)
        llay_qz.setOnClickListener(this)
        llay_fw.setOnClickListener(this)
        tv_fb.setOnClickListener(this)
        tv_a.setOnClickListener(this)
        // Pull-to-refresh reloads page 1, passing false for is_show; load-more passes type 1, so
        // results are appended.
        smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            getListData(false, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, and again each time the screen comes back to
        // the front, for example after an edit or repost screen closes. Each time, page 1 is
        // fetched again.
        getListData(true, 0)
    }

    private fun getListData(is_show: Boolean, type: Int) {
        // Type 0 starts over from page 1 and replaces the list. For example, after page 3 has
        // loaded, a load-more asks for page 4.
        if (type == 0) {
            orderListPost.page = 1
        } else {
            // The page after the last one loaded, so a failed load-more is asked for again.
            orderListPost.page = loadedPage + 1
        }
        // All four filters are sent on every request, so switching tabs keeps the title, term and
        // category chosen earlier.
        orderListPost.term = term1
        orderListPost.service_id = service_id1
        orderListPost.title = title1
        orderListPost.type = status
        // The callback treats pos 0 as a replace and any other value as an append, matching the 0
        // or 1 passed here as type.
        orderListPost.execute(is_show, type)
    }


    fun setType(name: String, i: Int) {
        tv_fb.text = name

        // An id of 10086 clears service_id1, so the category is sent empty. Any other id is sent
        // as its decimal string; for example, 7 becomes "7".
        if (i == 10086) {
            service_id1 = ""

        } else {
            service_id1 = i.toString()

        }

        getListData(true, 0)
    }

    internal fun setType1(name: String, i: Int) {
        tv_a.text = name
        // There is no clearing case here: whatever id QiDialog returns is sent as the term.
        term1 = i.toString()

        getListData(true, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llay_qz -> {
                //订单
                status = "1"
                tv_dt.setTextColor(Color.parseColor("#ffff9132"))
                tv_fw.setTextColor(Color.parseColor("#000000"))
                view_dt.visibility = View.VISIBLE
                view_fw.visibility = View.GONE
                send_tag_1.alpha = 1f
                send_tag_2.alpha = 0f
                getListData(false, 0)
            }
            R.id.llay_fw -> {
                //服务
                status = "2"
                tv_fw.setTextColor(Color.parseColor("#ffff9132"))
                tv_dt.setTextColor(Color.parseColor("#000000"))
                view_fw.visibility = View.VISIBLE
                view_dt.visibility = View.GONE
                send_tag_1.alpha = 0f
                send_tag_2.alpha = 1f
                getListData(false, 0)
            }
            R.id.tv_fb -> {
                // This needs typeResult, which is only set after typePost succeeds. A tap before
                // then does nothing.
                val types = typeResult ?: return
                object : TypeDialog(context, types) {
                    override fun onChose(name: String, id: Int) {

                        setType(name, id)
                    }
                }.show()

            }
            R.id.tv_a -> {
                // This uses the same guard as tv_fb: until qixPost has succeeded, a tap returns
                // without opening the dialog.
                val qix = qResult ?: return
                object : QiDialog(
                    context, qix
                ) {
                    override fun onChose(name: String, id: Int) {

                        setType1(name, id)
                    }
                }.show()

            }
            R.id.tv_s -> {
                // The search text is read only when tv_s is tapped. Typing in edit_se alone
                // triggers no request.
                title1 = edit_se.text.toString()
                getListData(true, 0)

            }
        }
    }

    // Callbacks for take-down and both deletes share one pattern. On success they reload page 1
    // and show the server message; otherwise they show whatever msg came back.
    private val orderDownPost: ServiceOrderDownPost = ServiceOrderDownPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                getListData(true, 0)
                MToast.show(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    internal val serviceOrderDelPost: ServiceOrderDelPost = ServiceOrderDelPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                //success
                getListData(true, 0)
                MToast.show(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    internal val orderDelPost: OrderDelPost = OrderDelPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                //success
                getListData(true, 0)
                MToast.show(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })


    /*分类 */
    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        override fun onSuccess(toast: String, pos: Int, result: TypeResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                // On each successful response, the "全部" entry goes first and is marked selected,
                // followed by the server categories. typeResult then points at result1, which
                // enables the category dialog.
                bean.name = "全部"
                bean.select = true
                beanList.add(bean)
                beanList.addAll(result.data)
                result1.data = beanList
                typeResult = result1

            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    /*期限 */
    private val qixPost = QixPost(object : AsyCallBack<QixResult>() {
        override fun onSuccess(toast: String, pos: Int, result: QixResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                // Storing the result is all that enables the term dialog in onClick.
                qResult = result
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    private val orderListPost = PerMapaListPost(object : AsyCallBack<PerMapaListResult>() {
        override fun onSuccess(toast: String, pos: Int, result: PerMapaListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                // The page number is recorded before anything else, so the next load-more builds
                // on the page the server actually returned.
                loadedPage = result.data.current_page

                // Load-more is turned off when the last page has been reached or the server
                // reports a non-positive page. For example, page 2 of 5 keeps it on, and page 5 of
                // 5 turns it off.
                if (result.data.current_page == result.data.last_page || result.data.current_page <= 0) {
                    smartRefreshLayout.setEnableLoadMore(false) //关闭加载更多功能
                } else {
                    smartRefreshLayout.setEnableLoadMore(true) //启动加载更多功能
                }
                // 更新适配器的 type 字段
                mySendAdapter.type = status.toInt()

                if (status == "1") {
                    //订单数据

                    if (pos == 0) {
                        mySendAdapter.setNewInstance(result.data.data)
                    } else {
                        mySendAdapter.addData(result.data.data)
                    }
                } else {
                    if (pos == 0) {
                        mySendAdapter.setNewInstance(result.data.data)
                    } else {
                        mySendAdapter.addData(result.data.data)
                    }
                }

            } else {
                MToast.show(toast)
            }

        }

        override fun onEnd(toast: String, type: Int) {
            // Stops both the refresh and the load-more indicators, whichever one started the
            // request.
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()

            // When no rows remain, the adapter's data is cleared and the shared empty view is
            // shown in place of the list.
            if (mySendAdapter.itemCount == 0) {
                mySendAdapter.setNewInstance(null)
                mySendAdapter.setEmptyView(emptyView)
            }
        }

    })


}
