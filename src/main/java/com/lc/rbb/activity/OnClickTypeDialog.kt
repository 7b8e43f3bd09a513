/*
 * Binds TypeDialog, which is built from a TypeResult, to EdSeActivity. Each chosen name and id
 * pair is handed straight to setType.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.TypeDialog
import com.lc.rbb.httpresult.TypeResult

class OnClickTypeDialog(private val activity: EdSeActivity, context: AppCompatActivity?, result: TypeResult) : TypeDialog(context, result) {
    override fun onChose(name: String,id:Int) {
        activity.setType(name,id)
    }
}
