/*
 * Fills rows with data as they are attached. The overriding addView(View) counts rows, takes the
 * member at that count from the ProjectModule singleton, and inserts a vertical text block as the
 * row's first child. The nested ContainerRows helper builds that block and its lines and is shared
 * with the shareholder and attachment sections. The module's list must hold the loaded detail
 * before rows are added. A row added while the list is null, or beyond its end, is left as its
 * layout made it.
 */
package cn.pelvelin.project.vo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.module.ProjectModule;

import java.util.List;

/**
 * The core team section of a project's detail page. Each row the screen adds with addView(View)
 * stands for the next member of ProjectModule.entpCoreEmperDTOList (the detail just loaded): the
 * row gets the member's name, duty, education and description on top of what its layout holds.
 * Views placed by the layout file itself are not rows.
 */
public class ContainerLayout extends LinearLayout {

    /**
     * Number of rows added so far through addView(View). It serves as the index into the member
     * list and is only ever incremented.
     */
    private int rows;

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        // The row is attached first, so it appears even when no member matches it.
        super.addView(child);
        List<GetProjectDetailResponse.EntpCoreEmperDTOList> members = ProjectModule.getInstance().entpCoreEmperDTOList;
        // The counter advances even for skipped rows, so the nth call always maps to member n-1.
        int index = rows++;
        // Only a ViewGroup row can take the text block; any other child is counted but left
        // untouched.
        if (members == null || index >= members.size() || !(child instanceof ViewGroup)) {
            return;
        }
        GetProjectDetailResponse.EntpCoreEmperDTOList member = members.get(index);
        String duty = dutyType(member.dutytype);
        if (member.dutyName != null && member.dutyName.length() > 0) {
            // The role and duty name are joined with two spaces, and commas in the duty name
            // become spaces. For example, dutytype "2" with "CTO,董事" gives "创业合伙人  CTO 董事"; with
            // no known role the duty name stands alone.
            duty = duty.length() > 0 ? duty + "  " + member.dutyName.replace(",", " ") : member.dutyName.replace(",", " ");
        }
        LinearLayout texts = ContainerRows.block(getContext());
        texts.addView(ContainerRows.text(getContext(), member.name, 15, Color.parseColor("#111111")));
        texts.addView(ContainerRows.text(getContext(), duty, 13, Color.parseColor("#0e8ce3")));
        texts.addView(ContainerRows.text(getContext(), member.educ, 13, Color.parseColor("#666666")));
        texts.addView(ContainerRows.text(getContext(), member.dutyDesc, 13, Color.parseColor("#666666")));
        ((ViewGroup) child).addView(texts, 0);
    }

    /** dutytype 1 创业者, 2 创业合伙人, 3 核心技术人员, 4 管理层. */
    private static String dutyType(String type) {
        // The constant is compared to the argument, so a null type simply falls through to the
        // empty string.
        if ("1".equals(type)) {
            return "创业者";
        } else if ("2".equals(type)) {
            return "创业合伙人";
        } else if ("3".equals(type)) {
            return "核心技术人员";
        } else if ("4".equals(type)) {
            return "管理层";
        }
        return "";
    }

    /**
     * The text block the three detail sections put into their rows.
     */
    static class ContainerRows {

        static LinearLayout block(Context context) {
            LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(context, 10);
            // Padding is 10 dp on the sides and half that top and bottom, for example 30 and 15
            // pixels at density 3.
            block.setPadding(pad, pad / 2, pad, pad / 2);
            block.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return block;
        }

        /** A line of text, or a gone view when the text is empty. */
        static TextView text(Context context, String text, int sp, int color) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            // Text that is null, blank, or the word "null" after trimming makes the line GONE, so
            // it takes no space in the block.
            if (text == null || text.trim().length() == 0 || "null".equals(text.trim())) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
            return view;
        }

        static int dp(Context context, int value) {
            // The cast truncates toward zero, so a fractional pixel size rounds down.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
