/*
 * Works like the core team section. Each addView(View) call takes the next shareholder from the
 * ProjectModule singleton by a running count and puts a text block built by
 * ContainerLayout.ContainerRows at the front of the row. The share line is derived from
 * ctrlpercent, read as a percentage number.
 */
package cn.pelvelin.project.vo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.module.ProjectModule;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The shareholding section of a project's detail page. Each row the screen adds with
 * addView(View) stands for the next shareholder of ProjectModule.entpCtrlEmpeeDTOList and gets
 * the holder's name and share ("股权比例  12.50%" for "12.5").
 */
public class ContainerLayout2 extends LinearLayout {

    private int rows;

    public ContainerLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        List<GetProjectDetailResponse.EntpCtrlEmpeeDTOList> holders = ProjectModule.getInstance().entpCtrlEmpeeDTOList;
        int index = rows++;
        if (holders == null || index >= holders.size() || !(child instanceof ViewGroup)) {
            return;
        }
        GetProjectDetailResponse.EntpCtrlEmpeeDTOList holder = holders.get(index);
        String share = "";
        // A missing or blank percent leaves share empty, which makes its line GONE.
        if (holder.ctrlpercent != null && holder.ctrlpercent.trim().length() > 0) {
            try {
                // ctrlpercent is a percentage, so it is divided by 100 before the percent pattern
                // multiplies it back with two decimals: "12.5" becomes 0.125, which becomes
                // "12.50%".
                share = "股权比例  " + new DecimalFormat("0.00%").format(Double.valueOf(holder.ctrlpercent.trim()) / 100);
            } catch (NumberFormatException e) {
                // Text that is not a number is shown exactly as received, untrimmed and with no
                // percent sign added.
                share = "股权比例  " + holder.ctrlpercent;
            }
        }
        LinearLayout texts = ContainerLayout.ContainerRows.block(getContext());
        texts.addView(ContainerLayout.ContainerRows.text(getContext(), holder.name, 15, Color.parseColor("#111111")));
        texts.addView(ContainerLayout.ContainerRows.text(getContext(), share, 13, Color.parseColor("#666666")));
        ((ViewGroup) child).addView(texts, 0);
    }
}
