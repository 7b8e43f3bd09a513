/*
 * Shows the rows returned by receiveListPost for the service id passed in the intent, and lets the
 * user act on each row. A row can dial its user after the CALL_PHONE grant, open a chat with its
 * user while attaching the intent's data string to that conversation, or confirm its user through
 * sureServicePost. The row last tapped is kept in ss so that later callbacks and the "jd"
 * broadcast receiver act on it. The receiver is registered in onCreate and unregistered in
 * onDestroy. phonePost, phoneOrdPost, PayDialog1 and requestPerss form a chain that ends in
 * callPhone.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.ReceiveAdapter
import com.lc.rbb.api.JedaPost
import com.lc.rbb.api.PhoenPost
import com.lc.rbb.api.PhoneOrdPost
import com.lc.rbb.api.ReceiveListPost
import com.lc.rbb.api.SureServicePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.PayDialog1
import com.lc.rbb.httpresult.PoneOrdResult
import com.lc.rbb.httpresult.PoneResult
import com.lc.rbb.httpresult.ReceviListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

class UseToListActivity : BaseActivity() {
    /**
     * Service id from the "id" extra; it is sent as service_id on every list load and passed on to
     * OrderDetailActivity.
     */
    var id: String = ""
    var ty: String = ""
    /**
     * Read only when ty is not "1"; otherwise it stays empty, and the xs action then stops with an
     * error toast.
     */
    var data: String = ""

    private var emptyView: View? = null
    lateinit var mListAdapter: ReceiveAdapter

    /**
     * Last tapped row, null until the first child click.
     */
    var ss: ReceviListResult.DataBean? = null

    /**
     * Number dialed by callPhone; each bhj tap replaces it with that row's mobile.
     */
    private var phone = "1111111"
    /**
     * Amount passed to PayDialog1, replaced by the money that phonePost returns.
     */
    private var monry1 = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_red_cuo)
        setTitleName("接单列表")

        initView()
        val filter = IntentFilter()
        filter.addAction("jd")
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach the receiver.
        context?.let {
            ContextCompat.registerReceiver(it, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // The !! means the "type" and "id" extras are required, and "data" is required too unless
        // type is "1"; a missing one throws here.
        ty = intent.getStringExtra("type")!!
        if ("1" != ty) {
            data = intent.getStringExtra("data")!!
        }
        id = intent.getStringExtra("id")!!
        // The first load shows progress (true) and uses type 0, so the result replaces the list.
        getListData(true, 0)
    }

    override fun onDestroy() {
        // Unregisters before super to pair with the registration in onCreate.
        context?.unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun initView() {
        //设置recycleview的布局管理器
        mListAdapter = ReceiveAdapter(ArrayList())
        if (emptyView != null) {
            mListAdapter.setEmptyView(emptyView!!)
        }
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter

        mListAdapter.run {
            addChildClickViewIds(R.id.qd)
            addChildClickViewIds(R.id.xs)
            addChildClickViewIds(R.id.bhj)

            // One listener serves all three registered child ids and branches on the clicked
            // view's id.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = mListAdapter.getItem(position)
                // Stored before branching so that sureServicePost's callback and the receiver's
                // else branch can refer to this row.
                ss = bean
                when (view.id) {
                    R.id.bhj -> {
                        phone = bean.user.mobile
                        // Request code 100 matches @PermissionSuccess on callPhone, so a grant
                        // dials the phone stored just above.
                        PermissionGen.with(this@UseToListActivity)
                            .addRequestCode(100)
                            .permissions(
                                Manifest.permission.CALL_PHONE,
                            ).request()

                    }
                    R.id.xs -> {
                        if (TextUtils.isEmpty(this@UseToListActivity.data)){
                            ToastUtils.showShort("数据错误")
                            return@setOnItemChildClickListener
                        }

                        ContactStartChatUtils.startChatActivity(
                            bean.user.id.toString(), 1,
                            bean.user.nickname, ""
                        )
                        val userIDs: MutableList<String> = ArrayList()
                        userIDs.clear()
                        // Tencent IM names one-to-one conversations "c2c_" followed by the user
                        // id, so this targets the chat opened above.
                        userIDs.add("c2c_" + bean.user.id)
                        V2TIMManager.getConversationManager().setConversationCustomData(userIDs,this@UseToListActivity.data,object :V2TIMValueCallback<List<V2TIMConversationOperationResult>>{
                            override fun onSuccess(p0: List<V2TIMConversationOperationResult>?) {
                                TUIChatLog.d("sssss","success 成功了  ")
                            }

                            override fun onError(p0: Int, s: String) {

                            }

                        })

                    }
                    R.id.qd -> {
                        // Sends the row user's id as provider and the row's service id; the
                        // response goes to sureServicePost's callback.
                        sureServicePost.provide_id = bean.user.id.toString()
                        sureServicePost.id = bean.service_id.toString()

                        sureServicePost.execute()
                    }
                }
            }
        }

        // With load-more off, only pull-to-refresh reloads, and it uses type 0 without the
        // progress display, so the list is replaced.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).run {
            setOnRefreshListener { getListData(false, 0) }
            setOnLoadMoreListener { getListData(false, 1) }
        }
    }

    /**
     * Uses the same request code 100 as the bhj branch, so a grant here also ends in callPhone
     * with the current phone.
     */
    fun requestPerss(){
        PermissionGen.with(this)
            .addRequestCode(100)
            .permissions(
                Manifest.permission.CALL_PHONE,
            ).request()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionGen, which invokes the method annotated for request code
        // 100 on a grant.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:${phone}")
        intent.data = data
        startActivity(intent)
    }

    /**
     * type is handed through to the callback: 0 replaces the list and any other value appends to
     * it.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        receiveListPost.service_id = id
        receiveListPost.execute(is_show, type)
    }

    private val receiveListPost = ReceiveListPost(object : AsyCallBack<ReceviListResult>() {

        override fun onSuccess(toast: String, type: Int, result: ReceviListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // A non-success code only shows the toast and leaves the current rows unchanged.
                if (type == 0) mListAdapter.setNewInstance(result.data)
                else mListAdapter.addData(result.data)
            } else {

                MToast.show(toast)
            }
        }

        // Both refresh indicators are stopped, whichever one started the load.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()

            // When the adapter reports no items, it is reset with null.
            if (mListAdapter.itemCount == 0)
                mListAdapter.setNewInstance(null)
        }

    })

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast of type "1" triggers jedaPost for the sent id; any other type confirms
            // the applicant of the row last tapped (ss) as the provider.
            if ("1" == intent.getStringExtra("type")) {
                // The !! requires an "id" extra in type-"1" broadcasts.
                jedaPost.service_id = intent.getStringExtra("id")!!
                jedaPost.execute()
            } else {
                // If no row has been tapped yet, ss is null and provide_id becomes the text
                // "null".
                sures.provide_id = ss?.user?.id.toString()
                sures.id = intent.getStringExtra("id")
                sures.execute()
            }

        }
    }

    /**
     * Unlike sureServicePost, this only toasts the message; it neither marks the row nor
     * navigates.
     */
    private val sures = SureServicePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {

                ToastUtils.showShort(result.msg)
            }
        }
    })
    private val jedaPost = JedaPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {

                ToastUtils.showShort(result.msg)
            }
        }
    })


    /**
     * On success it stores the returned money in monry1 and posts phoneOrdPost for the stored user
     * id; otherwise it toasts the message.
     */
    private val phonePost = PhoenPost(object : AsyCallBack<PoneResult>() {
        override fun onSuccess(toast: String, pos: Int, result: PoneResult?) {
            // On success the returned money is kept for the pay dialog and an order is created.
            if (result?.code == HttpCodes.SUCCESS) {
                monry1 = result.data.money
                phoneOrdPost.user_id = MyApplication.basePreferences.readUserId()
                phoneOrdPost.execute()
            } else ToastUtils.showShort(result?.msg)
        }
    })

    private val phoneOrdPost =
        PhoneOrdPost(object : AsyCallBack<PoneOrdResult>() {

            override fun onSuccess(toast: String, pos: Int, result: PoneOrdResult?) {
                if (result?.code == HttpCodes.SUCCESS) {
                    // The dialog gets the amount from phonePost and the new order id; when it
                    // finishes it requests CALL_PHONE, so a grant dials phone.
                    object : PayDialog1(context, monry1, result.data.order_id) {

                        override fun onFinish() {
                            requestPerss()
                        }
                    }.show()
                } else ToastUtils.showShort(result?.msg)
            }
        })

    /**
     * On success it sets qr on the tapped row's user and redraws the list. For any code it then
     * opens OrderDetailActivity with this screen's id and toasts the message.
     */
    private val sureServicePost =
        SureServicePost(object : AsyCallBack<BaseDataResult>() {
            override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    ss?.user?.qr = true
                    mListAdapter.notifyDataSetChanged()
                }
                startVerifyActivity(OrderDetailActivity::class.java,
                    Intent().putExtra("id", id)
                )
                ToastUtils.showShort(result.msg)
            }
        })


}
