/*
 * Builds the activity tab screen: a title bar, a tab strip and a sliding pager whose pages depend
 * on the logged-in account. Accounts with login_flag 1 or accType "企业项目" get two pages (exclusive
 * and total) with page 0 selected. Every other account gets a single total page, and its tab strip
 * is hidden. Tab taps go through the TableTitleComponent listener to move the pager. Page changes
 * update the strip, and for those same two-page accounts they show a dialog on page 1. Each step
 * reads the shared LoginMoudle singleton rather than a cached copy.
 */
package cn.pelvelin.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.video.ExclusiveComponent;
import cn.pelvelin.video.RecommendComponent;
import cn.pelvelin.video.TotalComponent;

/**
 * 活动
 */
public class VideoFragment extends NFragment {

    private TableTitleComponent titleComp;

    private SlidePageComponent spc; // 页面切换组件

    private RecommendComponent recommendComponent;
    private TotalComponent totalComponent;//全部

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button,rl_mytitlebar_title;
    private TextView mytitlebar_right_text,mytitlebar_title;

    /**
     * This is only created in the two-page branch of initComp and stays null for single-page
     * accounts.
     */
    private ExclusiveComponent exclusiveComponent;

    @Override
    protected int create() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动");
        mytitlebar_left_button.setVisibility(View.INVISIBLE);
        titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_video_linearlayout_tabbar));

        spc = new SlidePageComponent(activity, findViewById(R.id.fragment_video_relativelayout_body));
        // This same condition is repeated in onPageSelected, so both places must be changed
        // together.
        if (LoginMoudle.getInstance().login_flag == 1 || LoginMoudle.getInstance().accType.equals("企业项目")) {
            titleComp.setTitleNums(2);
            titleComp.setTitleText("专属", "全部");
            exclusiveComponent = new ExclusiveComponent(activity);
            totalComponent = new TotalComponent(activity);
            spc.addPage(exclusiveComponent.getView());
            spc.addPage(totalComponent.getView());
        } else {
            titleComp.setTitleNums(1);
            titleComp.setTitleText("全部");
            // With a single page there is nothing to switch between, so the strip is hidden while
            // still holding one title.
            titleComp.setVisibility(View.GONE);
            totalComponent = new TotalComponent(activity);
            spc.addPage(totalComponent.getView());
        }

        // The strip is bound only after all pages have been added to the pager.
        titleComp.setViewPager(spc.viewpager);

        // Both branches that set page 0 cover the two-page accounts. Investor accounts are handled
        // later in initData.
        if (LoginMoudle.getInstance().login_flag == 1) {
            spc.viewpager.setCurrentItem(0);
        } else {
            if (LoginMoudle.getInstance().accType.equals("企业项目")) {
                spc.viewpager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int pos) {
                titleComp.setCurrentItem(pos);
                // Page 1 exists only in the two-page layout. For example, a login_flag 1 user who
                // swipes to page 1 sees the dialog, while the pager stays on page 1. The dialog
                // appears again each time that page is selected.
                if (pos == 1 && (LoginMoudle.getInstance().login_flag == 1 || LoginMoudle.getInstance().accType.equals("企业项目"))) {
                                                
                    final AlertDialog myDialogBig1 = new AlertDialog.Builder(activity).create();
                    // The dialog is shown before its window content is replaced, because
                    // AlertDialog installs its default layout when first shown and would otherwise
                    // cover the custom one.
                    myDialogBig1.show();
                    myDialogBig1.getWindow().setContentView(R.layout.my_dialog); 

                    TextView tv_title_big1 = (TextView) myDialogBig1.getWindow().findViewById(R.id.login_fail_name_tv);
                    // Outside touches are ignored, so the dialog closes only through its confirm
                    // view.
                    myDialogBig1.setCanceledOnTouchOutside(false);
                    tv_title_big1.setText("企业路演视频暂时只对投资人开放");
                    myDialogBig1.getWindow().findViewById(R.id.login_fail_sure_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialogBig1.dismiss();
                        }
                    });
                }
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int cid) {
                // A login_flag 1 user who taps tab 1 (全部) is refused with a red reminder, and
                // false is returned. Every other tap moves the pager to that index.
                if (LoginMoudle.getInstance().login_flag == 1 && cid == 1) {
                    activity.showReminderContent("抱歉,您无查看权限!", "#eb5959", false);
                    return false;
                } else {
                    spc.viewpager.setCurrentItem(cid);
                }

                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // For a non-login_flag-1 investor this selects page 0, which is the only page in the
        // single-page layout.
        if (LoginMoudle.getInstance().login_flag != 1) {

            if (LoginMoudle.getInstance().accType.equals("投资人")) {
                spc.viewpager.setCurrentItem(0);

            }
        }
    }
}
