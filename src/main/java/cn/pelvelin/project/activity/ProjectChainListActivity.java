/*
 * Shows a project's deep-file lists as pages of a ViewPager, with one page for company files and
 * one for third-party files. initComp creates both fragments. initData then reads the project
 * detail cached in ProjectModule, stores its sign flag back into ProjectModule and chooses the
 * pages according to which of the two file lists are non-empty. The same detail data is then
 * passed to the fragments, depending on which of sign, fileAuthorize, thridAuthorizeFile and
 * scinspark are present.
 */
package cn.pelvelin.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectChainFragmentAdapter;
import cn.pelvelin.project.fragment.ProjectChainListFragment;
import cn.pelvelin.util.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectChainListActivity extends NActivity {

  /**
   * The mytitlebar title.
   */
  private TextView mytitlebar_title;

  /**
   * The mytitlebar left button.
   */
  private LinearLayout mytitlebar_left_button;

  /**
   * The tab layout.
   */
  private TabLayout tabLayout_project_chain;

  /**
   * The view pager.
   */
  private ViewPager viewPager_project_chain;

  /**
   * The adapter.
   */
  private ProjectChainFragmentAdapter adapter;

  /**
   * The titles list.
   */
  private ArrayList titles = new ArrayList();
  /**
   * The fragment list.
   */
  private List<NFragment> list = new ArrayList();

  /**
   * The company chain fragment.
   */
  private ProjectChainListFragment companyChainListFragment;

  /**
   * The thridparty chain fragment.
   */
  private ProjectChainListFragment thirdpartyChainListFragment;

  /* (non-Javadoc)
   * @see cn.pelvelin.NActivity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_project_chain_list);
    initImmersionBar(true);
  }

  /* (non-Javadoc)
   * @see cn.pelvelin.NActivity#initComp()
   */
  @Override
  protected void initComp() {
    this.mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
    this.mytitlebar_title.setText("深度文件");
    this.mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
    this.mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    this.tabLayout_project_chain = (TabLayout) findViewById(R.id.tabLayout_project_chain);
    this.viewPager_project_chain = (ViewPager) findViewById(R.id.viewPager_project_chain);
    ///初始化
    this.companyChainListFragment = ProjectChainListFragment.newInstance("公司文件");
    this.thirdpartyChainListFragment = ProjectChainListFragment.newInstance("第三方文件");
  }

  /* (non-Javadoc)
   * @see cn.pelvelin.NActivity#initData()
   */
  @Override
  protected void initData() {
    // The detail response is read from the ProjectModule singleton, not requested here, so it and
    // its entity.map must already be set.
    GetProjectDetailResponse response = ProjectModule.getInstance().response;
    // An empty sign is stored as "0", so fileChainSignUp holds a value after either branch.
    if (!StringUtils.isEmpty(response.entity.map.sign)) {
      ProjectModule.getInstance().fileChainSignUp = response.entity.map.sign;
    } else {
      ProjectModule.getInstance().fileChainSignUp = "0";
    }
    // If both lists are non-empty, there are two titled tabs. If only one is non-empty, there is a
    // single page and the tab strip is hidden. If both are empty, no adapter is set and the pager
    // stays empty.
    if (response.entity.map.blockChainFiles.size() > 0
        && response.entity.map.thridBlockChainFiles.size() > 0) {
      titles.add("公司文件");
      titles.add("第三方文件");
      list.add(companyChainListFragment);
      list.add(thirdpartyChainListFragment);
      adapter = new ProjectChainFragmentAdapter(getSupportFragmentManager(), list,
          titles);
      viewPager_project_chain.setAdapter(adapter);
      tabLayout_project_chain.setupWithViewPager(viewPager_project_chain);
    } else if (response.entity.map.blockChainFiles.size() > 0) {
      list.add(companyChainListFragment);
      mytitlebar_title.setText("深度文件");
      // A blank title is added to pair with the single company page.
      titles.add("");
      adapter = new ProjectChainFragmentAdapter(getSupportFragmentManager(), list,
          titles);
      viewPager_project_chain.setAdapter(adapter);
      tabLayout_project_chain.setVisibility(View.GONE);
    } else if (response.entity.map.thridBlockChainFiles.size() > 0) {
      // With only third-party files, the title names them and no title entry is added.
      mytitlebar_title.setText("第三方深度文件");
      list.add(thirdpartyChainListFragment);
      adapter = new ProjectChainFragmentAdapter(getSupportFragmentManager(), list,
          titles);
      viewPager_project_chain.setAdapter(adapter);
      tabLayout_project_chain.setVisibility(View.GONE);
    }
    ///设置数据
    if (!isEmpty(response.entity.map.sign) && !isEmpty(response.entity.map.fileAuthorize)) {
      companyChainListFragment
          .setCompanyData(response.entity.map.blockChainFiles,
              response.entity.map.fileAuthorize, response.entity.map.sign);
    }
    if (!isEmpty(response.entity.map.fileAuthorize)) {
      companyChainListFragment.setfileAuthorize(response.entity.map.fileAuthorize);
    }
    // Third-party data likewise needs both sign and thridAuthorizeFile.
    if (!isEmpty(response.entity.map.sign) && !isEmpty(response.entity.map.thridAuthorizeFile)) {
      thirdpartyChainListFragment
          .setThirdPartyData(response.entity.map.thridBlockChainFiles,
              response.entity.map.thridAuthorizeFile, response.entity.map.sign);
    }
    // When scinspark is present, its name is passed together with thridAuthorizeFile, which may be
    // empty at this point.
    if (!isEmpty(response.entity.map.scinspark)) {
      thirdpartyChainListFragment
          .setthridAuthorizeFile(response.entity.map.thridAuthorizeFile,
              response.entity.map.scinspark.name);
    }


  }

  /* (non-Javadoc)
   * @see cn.pelvelin.NActivity#initListener()
   */
  @Override
  protected void initListener() {

  }
}
