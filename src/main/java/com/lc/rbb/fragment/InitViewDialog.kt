/*
 * On confirm, asks the IM SDK to delete the conversation with the given id. The result comes back
 * in a callback that either reloads the owning fragment's list or shows the error.
 */
package com.lc.rbb.fragment

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.dialog.AffirmDialog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/**
 * Opened by a long press on a conversation in NewFragment: confirming deletes that conversation
 * and reloads the fragment's list.
 */
class InitViewDialog(private val conversationId: String?, private val fragment: NewFragment, context: Context?) :
    AffirmDialog(context, "确定删除该会话吗?") {
    override fun onAffirm() {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
                fragment.getConList()
            }

            override fun onError(code: Int, desc: String) {
                // The description is followed directly by the numeric code, with no separator.
                ToastUtils.showShort(desc + code)
            }
        })
    }

    override fun onCancle() {
    }
}
