/*
 * Shows login and organisation-approval prompts over the current BasicActivity, using shared
 * singleton state. The check methods read LoginMoudle's login_flag and RegistarModule's
 * approvalStatus. They open a TypeDialog through one of the typeN helpers and return true only
 * when login_flag is 2 and the status is a value they recognise, so a caller can stop its own
 * action. Each typeN helper sets LoginMoudle.isHasPopDialog to true after showing its dialog, and
 * both of that dialog's buttons set it back to false. showReminderDismissContent uses the static
 * ConstantUtil flag in the same way, so only one register-or-login dialog is open at a time.
 */
package cn.pelvelin.util;

import android.content.DialogInterface;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.TypeDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.registar.OrgAttestationActivity;
import cn.pelvelin.registar.RegistarActivity;

/**
 * 自定义Toast显示信息
 */
public class ToastUtils {
	/**
	 * Does nothing while the flag is true, so a call made while the dialog is open shows neither a
	 * dialog nor a toast. Only the exact permission-denied text opens the two-button
	 * register/login dialog; any other content becomes a plain toast.
	 */
	public static void showReminderDismissContent(final String content, String str, boolean isshowimage, final BasicActivity activity) {
		if (!ConstantUtil.isshowReminderDismissContent) {
			if ("抱歉,您无查看权限!".equals(content)) {
				final CustomDialog dialog = new CustomDialog(activity,
						2, false, R.drawable.icon_customdialog_err2,
						content, 0, "浏览更多信息，请注册或登录！", false, false, "注册", "登录");
				// A failure to set the button colours is only logged, so the listener is still
				// attached and the dialog is still shown.
				try {
					dialog.setButtonColor("#0055cc", "#0055cc");
				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}
				// Every way out of the dialog clears the flag: both buttons here and the cancel
				// listener below. Both buttons need to clear it because dismiss() on an Android
				// dialog does not call its OnCancelListener.
				dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void btn2() {
						ConstantUtil.isshowReminderDismissContent = false;
						dialog.dismiss();
						activity.pushActivity(LoginActivity.class);
					}

					@Override
					public void btn1() {
						ConstantUtil.isshowReminderDismissContent = false;
						dialog.dismiss();
						activity.pushActivity(RegistarActivity.class);
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {
						ConstantUtil.isshowReminderDismissContent = false;
					}
				});
				// Touching outside cancels the dialog, which runs the cancel listener above and so
				// clears the flag.
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// Set only after show(); until a button or a cancel resets it, later calls return
				// without doing anything.
				ConstantUtil.isshowReminderDismissContent = true;
			} else {
				activity.toast(content);
			}
		}
	}
	/**
	 * 机构登录(login_flag==2)且approvalStatus=="0"时弹出提示框
	 * @param mActivity 当前页面
	 * @return approvalStatus=="0" true
	 * 			其他情况 false
	 */
	public static boolean checkapprovalStatus0(BasicActivity mActivity) {
		// Returns false with no dialog for any login_flag other than 2, and for a status that
		// StringUtils.isEmpty reports as empty.
		if (LoginMoudle.getInstance().login_flag == 2) {
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if (appro.equals("0")) {
					type0(mActivity);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 机构登录(login_flag==2)时按approvalStatus弹出对应提示框
	 * @param mActivity 当前页面
	 * @return approvalStatus为"0"、"1"、"2" true
	 * 			其他情况 false
	 */
	public static boolean checkapprovalStatus(BasicActivity mActivity) {
		// Mapping: status "0" and "2" open type1, whose OK button leads to OrgAttestationActivity;
		// "1" opens type0, whose buttons only dismiss it. Any other status returns false with no
		// dialog.
		if (LoginMoudle.getInstance().login_flag == 2) {
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if (appro.equals("0")) {
					type1(mActivity);
					return true;
				} else if (appro.equals("1")) {
					type0(mActivity);
					return true;
				} else if (appro.equals("2")) {
					type1(mActivity);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 机构登录(login_flag==2)时按approvalStatus弹出对应提示框
	 * @param mActivity 当前页面
	 * @return approvalStatus为"0"、"1"、"2" true
	 * 			其他情况 false
	 */
	public static boolean checkapprovalStatus2(BasicActivity mActivity) {
		// Same shape as checkapprovalStatus but uses the style-"3" dialogs: "0" and "2" open
		// type3, which leads to OrgAttestationActivity, and "1" opens type2, which only dismisses.
		if (LoginMoudle.getInstance().login_flag == 2) {//机构登录
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if (appro.equals("0")) {
					type3(mActivity);
					return true;
				} else if (appro.equals("1")) {
					type2(mActivity);
					return true;
				} else if (appro.equals("2")) {
					type3(mActivity);
					return true;
				}
			}
		}
		return false;
	}
	//机构登录且approvalStatus=="0"时返回true
	public static boolean approvalStatusType() {
		// Unlike the check methods above, it opens no dialog and needs no activity.
		if (LoginMoudle.getInstance().login_flag == 2) {
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if ("0".equals(appro)) {
					return true;
				}
			}
		}
		return false;
	}
	public static boolean approvalStatusType1() {
		// Pure check with no dialog: true for login_flag 2 with status "0" or "2", the two
		// statuses that checkapprovalStatus and checkapprovalStatus2 route to the attestation
		// dialogs.
		if (LoginMoudle.getInstance().login_flag == 2) {
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if ("0".equals(appro)) {
					return true;
				} else if ("2".equals(appro)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 机构登录且审核状态为0时弹出提示框
	 * @param mActivity 当前页面
	 * @return 审核状态为0 true，其他情况 false
	 */
	public static boolean approvalStatusType(BasicActivity mActivity) {
		// Behaves like checkapprovalStatus0: it opens type0 and returns true only for status "0".
		if (LoginMoudle.getInstance().login_flag == 2) {
			String appro = RegistarModule.getInstance().approvalStatus;
			if (!StringUtils.isEmpty(appro)) {
				if ("0".equals(appro)) {
					type0(mActivity);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Opens the style-"1" TypeDialog, whose OK button sends the user on to OrgAttestationActivity.
	 */
	public static void type1(final BasicActivity mActivity){
		final TypeDialog mTypeDialog = new TypeDialog(mActivity,"1");
		mTypeDialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
			@Override
			public void ok() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
				// Before navigating, sets logintype to "1". It copies the uid from the login
				// response only when the module has none, so an existing uid is kept. res.entity
				// must be reachable whenever uid is empty.
				RegistarModule.getInstance().logintype = "1";
				if(StringUtils.isEmpty(RegistarModule.getInstance().uid))RegistarModule.getInstance().uid = LoginMoudle.getInstance().res.entity.uid;
				mActivity.pushActivity(OrgAttestationActivity.class);
			}
			@Override
			public void close() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}});
		mTypeDialog.show();
		LoginMoudle.getInstance().isHasPopDialog = true;
	}
	/**
	 * Same as type1 except that the TypeDialog uses style "3".
	 */
	public static void type3(final BasicActivity mActivity){
		final TypeDialog mTypeDialog = new TypeDialog(mActivity,"3");
		mTypeDialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
			@Override
			public void ok() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
				RegistarModule.getInstance().logintype = "1";
				if(StringUtils.isEmpty(RegistarModule.getInstance().uid))RegistarModule.getInstance().uid = LoginMoudle.getInstance().res.entity.uid;
				mActivity.pushActivity(OrgAttestationActivity.class);
			}
			@Override
			public void close() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}});
		mTypeDialog.show();
		LoginMoudle.getInstance().isHasPopDialog = true;
	}
	/**
	 * Dismiss-only dialog of style "3": both buttons just clear isHasPopDialog and close it.
	 */
	public static void type2(final BasicActivity mActivity){
		final TypeDialog mTypeDialog = new TypeDialog(mActivity,"3");
		mTypeDialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
			@Override
			public void ok() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}
			@Override
			public void close() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}});
		mTypeDialog.show();
		LoginMoudle.getInstance().isHasPopDialog = true;
	}
	/**
	 * Dismiss-only dialog of style "1", the counterpart of type2.
	 */
	public static void type0(final BasicActivity mActivity){
		final TypeDialog mTypeDialog = new TypeDialog(mActivity,"1");
		mTypeDialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
			@Override
			public void ok() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}
			@Override
			public void close() {
				LoginMoudle.getInstance().isHasPopDialog = false;
				mTypeDialog.dismiss();
			}});
		mTypeDialog.show();
		LoginMoudle.getInstance().isHasPopDialog = true;
	}
}
