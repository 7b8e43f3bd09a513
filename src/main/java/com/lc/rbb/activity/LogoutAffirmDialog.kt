/*
 * Confirmation dialog for account cancellation: confirming runs the owning SetAcActivity's
 * logoutPost request, and cancelling does nothing.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.AffirmDialog

class LogoutAffirmDialog(private val activity: SetAcActivity, activity1: AppCompatActivity) : AffirmDialog(activity1, "注意：注销后，账号的所有信息将被删除，无法找回，请谨慎操作!") {
    override fun onAffirm() {
       activity.logoutPost.execute()
    }

    override fun onCancle() {
    }

}
