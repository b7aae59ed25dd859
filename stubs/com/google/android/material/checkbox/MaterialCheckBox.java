/* Stand-in for Material Components' MaterialCheckBox (com.google.android.material, served only as an AAR):
   the platform CheckBox. */
package com.google.android.material.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MaterialCheckBox extends CheckBox {
    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
