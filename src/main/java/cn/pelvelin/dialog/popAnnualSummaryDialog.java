/*
 * Reuses popMatchDialog with its own layout, wiring the look view to cancel() and the close view
 * to exit(); no bitmap or text is passed, so onCreate skips the picture and caption steps.
 */
package cn.pelvelin.dialog;

import android.content.Context;

import cn.com.cninfo.ssxh.R;

/**
 * Invitation to the investor's annual summary. "立即查看" calls cancel(), where the caller opens the
 * summary; the close button calls exit(). Back cancels the dialog, which reaches the caller's
 * OnCancelListener.
 */
public class popAnnualSummaryDialog extends popMatchDialog {

	public interface OnPopAnnualSummaryDialogClickListener extends OnPopMatchDialogClickListener {
	}

	public popAnnualSummaryDialog(Context ctx) {
		super(ctx, R.layout.layout_popannualsummary_dialog, R.id.tv_annualsummary_look, R.id.tv_annualsummary_close);
	}
}
