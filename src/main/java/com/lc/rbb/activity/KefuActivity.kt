/*
 * Builds the customer-service screen: a list filled by HomeNewsListPost, four entries and a
 * confirm button that open report screens, start an IM chat, or open the dialer. KfPost fills the
 * shared fields imid and phone asynchronously, and chatIm and callPhone read them later. The phone
 * entry follows a fixed chain: requestPerss asks for CALL_PHONE under request code 100, the system
 * result reaches onRequestPermissionsResult, which hands it to PermissionGen, and PermissionGen
 * then runs the method annotated with the same code.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.KefuAdapter
import com.lc.rbb.api.HomeNewsListPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.httpresult.KeFResult
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.acti_kefu.*

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

class KefuActivity : BaseActivity(),View.OnClickListener {
    lateinit var adapter: KefuAdapter
    var imid = ""  //im ID
    var phone = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_kefu)
        setTitleName("客服")
        initView()
    }

    fun initView() {
        adapter = KefuAdapter(ArrayList())
        rv.adapter = adapter
        // The adapter starts with an empty list, so the empty layout shows until the news request
        // returns items.
        adapter.setEmptyView(R.layout.empty_data_layout)

        tv_kf_1.setOnClickListener(this)
        // Only tv_kf_1 goes through onClick; the other entries use their own lambdas, so a new
        // entry needs either a lambda or a branch in onClick.
        tv_kf_2.setOnClickListener { startVerifyActivity(ReportListActivity::class.java) }
        tv_kf_3.setOnClickListener { chatIm() }
        tv_kf_4.setOnClickListener { requestPerss() }

        tv_sure.setOnClickListener { chatIm() }

        // Until this callback runs, imid and phone are empty, so chatIm does nothing and a tap on
        // the phone entry opens a dial screen with no target.
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // Overwrites both fields on every success, so a later response replaces earlier
                // values.
                imid = result?.data!!.customer_service
                phone = result?.data!!.phone
            }
        }).execute()
        val post = HomeNewsListPost(object : AsyCallBack<HomeNewsListPost.ResData>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                data: HomeNewsListPost.ResData?,
            ) {
                super.onSuccess(toast, type, data)
                // setList replaces the whole adapter list; an empty result brings back the empty
                // layout.
                adapter.setList(data!!.data.data)
                adapter.notifyDataSetChanged()
            }
        })

        post.c_id = "91"
        post.execute()
    }

    /**
     * Opens the chat with imid, then attaches a JSON-serialized ConTactData to that conversation,
     * with type "2" and every other field blank.
     */
    private fun chatIm() {
        // Guards against opening a chat before KfPost has filled imid.
        if (imid.isEmpty()) return
        var data = ConTactData()
        data.did = ""
        data.img = ""
        data.type = "2"
        data.monty = ""
        data.title = ""

        var jsonData = GsonUtils.toJson(data)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")
        var conversationIDList = ArrayList<String>()
        conversationIDList.clear()
        // The conversation ID is imid with a "c2c_" prefix.
        conversationIDList.add("c2c_" + imid)
        V2TIMManager.getConversationManager().setConversationCustomData(conversationIDList, jsonData,
            object : V2TIMValueCallback<List<V2TIMConversationOperationResult>>{
                override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                    TUIChatLog.d("sssss","success 成功了  ")
                }

                override fun onError(code: Int, desc: String) {

                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_kf_1 -> startVerifyActivity(ReportActivity::class.java)
        }
    }


    private fun requestPerss() {
        PermissionGen.with(this)
            .addRequestCode(100)
            .permissions(
                Manifest.permission.CALL_PHONE) //可以添加其他要访问的权限 多个逗号隔开
            .request();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this hand-off PermissionGen never sees the result, and callPhone would not run
        // even when the permission is granted.
        PermissionGen.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * The code here must match addRequestCode(100) in requestPerss; PermissionGen calls this
     * method only after the permission is granted.
     */
    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data: Uri = Uri.parse("tel:" + phone)
        intent.data = data
        startActivity(intent)
    }
}
