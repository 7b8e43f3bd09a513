/*
 * A permission callback for EdSeActivity. When the permissions are granted, it creates an
 * OpenPictureShootingDialog, stores it in the activity's shootingDialog field, sets type 1 and
 * shows it. A denial does nothing.
 */
package com.lc.rbb.activity

import com.blankj.utilcode.util.PermissionUtils

class OpenPictureCallback(private val activity: EdSeActivity) : PermissionUtils.FullCallback {

    @Override
    override fun onGranted(permissionsGranted: List<String>) {
        // Each grant builds a new dialog and replaces whatever shootingDialog held before.
        activity.shootingDialog = OpenPictureShootingDialog(activity, activity.context)
        activity.shootingDialog!!.setType(1)
        if (!activity.shootingDialog!!.isShowing) {
            activity.shootingDialog!!.show()
        }
    }

    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

    }

}
