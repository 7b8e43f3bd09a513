/*
 * Centered update prompt showing a version title, release notes and two buttons. Subclasses decide
 * what cancel and download do by implementing the two abstract hooks, and each button calls its
 * hook and then dismisses.
 */
package com.lc.rbb.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.rbb.R;

public abstract class UpDataDialog extends BaseDialog {

    String mRenew_content, mAndroid_title, mForce;

    /**
     * The parameter order is content, force, title, while the field list names them content,
     * title, force. mForce must be non-null, because initView calls equals on it.
     */
    public UpDataDialog(Context context, String renew_content, String force, String android_title) {
        super(context);
        this.mRenew_content = renew_content;
        this.mAndroid_title = android_title;
        this.mForce = force;
    }

    private TextView tvContent;
    private TextView newVersionCancel;
    private TextView newVersionUpdata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_updata);
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        TextView newVersionVer = findViewById(R.id.new_version_ver1);
        // The title is shown with a leading "v", so "2.1" becomes "v2.1".
        newVersionVer.setText("v" + mAndroid_title);
        newVersionCancel = (TextView) findViewById(R.id.new_version_cancel);
        newVersionUpdata = (TextView) findViewById(R.id.new_version_updata);
        tvContent.setText(mRenew_content);
        // Only the exact string "1" labels the cancel button 退出, and any other value labels it
        // 取消更新; in both cases the button runs onVersionCancel the same way.
        if (mForce.equals("1")) {
            newVersionCancel.setText("退出");
        } else {
            newVersionCancel.setText("取消更新");
        }
        newVersionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVersionCancel();
                dismiss();
            }
        });
        newVersionUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVersionDowuload();
                dismiss();
            }
        });
    }


    /**
     * 点击下载事件
     */

    protected abstract void onVersionDowuload();

    /**
     * 取消更新
     */

    protected abstract void onVersionCancel();


}
