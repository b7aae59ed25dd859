/*
 * Shows a dialog with the PopDialogStyle theme and the mydiaog layout, which closes when the user
 * touches outside it.
 */
package cn.pelvelin.project.vo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.com.cninfo.ssxh.R;

public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context,R.style.PopDialogStyle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydiaog);
        this.setCanceledOnTouchOutside(true);
    }
}
