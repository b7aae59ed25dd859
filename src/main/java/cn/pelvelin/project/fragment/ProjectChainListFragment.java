/*
 * Shows a project's company logo and name, a count of its chain files, and a RecyclerView of file
 * rows and authorization rows built from project detail data. Callers fill the shared beanList
 * through setCompanyData, setfileAuthorize, setThirdPartyData and setthridAuthorizeFile, and the
 * adapter is given that same list object in initComp. Row taps come back through
 * ApplyAuthorizeListener: a file the user may open goes to PdfViewActivity with a URL built from
 * the session, file id and project id, and any other file first requests a signing authorization.
 * Apply taps send an authorization request and, on success, mark the row and the shared project
 * response as pending with status "0". Values for the next screen are handed over through the
 * VideoProjectModule singleton, not through intent extras.
 */
package cn.pelvelin.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetApplyAuthorizeRequest;
import cn.syvavik.service.request.GetSignDocAuthorizationRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.ChainSignDocAuthorizeResponse;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.service.GetApplyAuthorizeService;
import cn.syvavik.service.service.GetSignDocAuthorizeService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.PdfViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.ProjectChainConfidentialityWebViewActivity;
import cn.pelvelin.project.adapter.ProjectChainListAdapter;
import cn.pelvelin.project.bean.AuthorizationBean;
import cn.pelvelin.project.bean.BlockChainFilesBean;
import cn.pelvelin.project.bean.ChainListBaseBean;
import cn.pelvelin.project.bean.ThridAuthorizationBean;
import cn.pelvelin.project.bean.ThridBlockChainFilesBean;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectChainListFragment extends NFragment implements ProjectChainListAdapter.ApplyAuthorizeListener {
    private String title;

    private ImageView iv_project_company_icon;
    private TextView tv_project_company_name;
    private TextView tv_project_chain_files;

    private RecyclerView rv_project_chain;
    /**
     * Built in initComp over beanList itself, so rows appended later appear once
     * notifyDataSetChanged runs.
     */
    private ProjectChainListAdapter adapter;
    //Fragment当前是否对用户可见
    protected boolean isVisibleToUser;
    //视图是否已初始化
    protected boolean isViewInitiated;

    /**
     * Puts the title in the arguments bundle, which onCreate reads back, so the value is kept when
     * the fragment is recreated.
     */
    public static ProjectChainListFragment newInstance(String title) {
        ProjectChainListFragment fragment = new ProjectChainListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mixed rows of file beans and authorization beans in the order the setters were called. The
     * setters only append and never clear, so calling one twice duplicates its rows.
     */
    private List<ChainListBaseBean> beanList = new ArrayList<>();
    /**
     * Size of the last non-empty file list passed in. setCompanyData and setThirdPartyData both
     * overwrite it, and only initComp reads it.
     */
    private int chainFilesBeanSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready, so a visibility hint that arrives later can pass the check in
        // isCanLoadData.
        isViewInitiated = true;
        //只在Fragment显示时处理
        isCanLoadData();
    }

    @Override
    protected void initComp() {
        iv_project_company_icon = (ImageView) findViewById(R.id.iv_project_company_icon);
        tv_project_company_name = (TextView) findViewById(R.id.tv_project_company_name);
        tv_project_chain_files = (TextView) findViewById(R.id.tv_project_chain_files);
        rv_project_chain = (RecyclerView) findViewById(R.id.rv_project_chain);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_project_chain.setLayoutManager(manager);
        adapter = new ProjectChainListAdapter(beanList);
        adapter.setApplyAuthorizeListener(this);
        rv_project_chain.setAdapter(adapter);
        // Reads the count only at this moment, so files added after initComp do not change the
        // text. For example, three files show "共 3 个深度文件" with the 3 in blue.
        tv_project_chain_files.setText(Html.fromHtml("共 <font color='#3475f4'>" + chainFilesBeanSize + "</font> 个深度文件"));
    }

    @Override
    protected void initListener() {
        // Refreshes the list so rows appended before this point are drawn.
        adapter.notifyDataSetChanged();
    }

    public void setCompanyData(List<GetProjectDetailResponse.BlockChainFiles> blockChainFiles, GetProjectDetailResponse.FileAuthorize fileAuthorize, String signUp) {
        // A null or empty list returns at once, leaving beanList and the count unchanged, and
        // fileAuthorize is never read.
        if (blockChainFiles == null || blockChainFiles.size() <= 0) {
            return;
        } else {
            for (int i = 0; i < blockChainFiles.size(); i++) {
                GetProjectDetailResponse.BlockChainFiles blockChainFiles_ = blockChainFiles.get(i);
                BlockChainFilesBean bean = new BlockChainFilesBean();
                bean.accId = blockChainFiles_.accId;
                // chainId takes the accId value, not a separate id from the response.
                bean.chainId = blockChainFiles_.accId;
                bean.projId = blockChainFiles_.projId;
                bean.id = blockChainFiles_.id;
                bean.projId = blockChainFiles_.projId;
                // Every file row takes the single status of fileAuthorize, so a null fileAuthorize
                // with a non-empty list throws NullPointerException.
                bean.status = fileAuthorize.status;
                bean.urlPath = blockChainFiles_.urlPath;
                bean.showName = blockChainFiles_.showName;
                // signUp comes from the caller's argument, not from fileAuthorize.
                bean.signUp = signUp;
                beanList.add(bean);
            }
            chainFilesBeanSize = blockChainFiles.size();
        }
    }

    /**
     * Appends one enterprise authorization row after whatever rows are already in the list. There
     * is no null check on fileAuthorize.
     */
    public void setfileAuthorize(GetProjectDetailResponse.FileAuthorize fileAuthorize) {
        AuthorizationBean authorizationBean = new AuthorizationBean();
        authorizationBean.projId = fileAuthorize.projId;
        authorizationBean.status = fileAuthorize.status;
        authorizationBean.signUp = fileAuthorize.signUp;
        beanList.add(authorizationBean);

    }

    public void setThirdPartyData(List<GetProjectDetailResponse.ThridBlockChainFiles> blockChainFiles, GetProjectDetailResponse.ThridAuthorizeFile fileAuthorize, String signUp) {
        if (blockChainFiles == null || blockChainFiles.size() <= 0) {
            return;
        } else {
            for (int i = 0; i < blockChainFiles.size(); i++) {
                GetProjectDetailResponse.ThridBlockChainFiles blockChainFiles_ = blockChainFiles.get(i);
                ThridBlockChainFilesBean bean = new ThridBlockChainFilesBean();
                bean.accId = blockChainFiles_.accId;
                bean.chainId = blockChainFiles_.accId;
                bean.id = blockChainFiles_.id;
                bean.projId = blockChainFiles_.projId;
                // All third-party file rows share the status of the third-party authorization
                // file.
                bean.status = fileAuthorize.status;
                bean.urlPath = blockChainFiles_.urlPath;
                bean.showName = blockChainFiles_.showName;
                bean.signUp = signUp;
                beanList.add(bean);
            }
            chainFilesBeanSize = blockChainFiles.size();
        }
    }

    public void setthridAuthorizeFile(GetProjectDetailResponse.ThridAuthorizeFile thridAuthorizeFile, String companyname) {
        ThridAuthorizationBean bean = new ThridAuthorizationBean();
        bean.projId = thridAuthorizeFile.projId;
        bean.status = thridAuthorizeFile.status;
        bean.signUp = thridAuthorizeFile.signUp;
        // The company name is set only when non-empty; otherwise the bean keeps its default value.
        if (!StringUtils.isEmpty(companyname)) {
            bean.companyName = companyname;
        }
        beanList.add(bean);
    }

    @Override
    protected void initData() {
        // Relies on ProjectModule already holding the loaded project detail; a null response or
        // entity throws here.
        GetProjectDetailResponse entity = ProjectModule.getInstance().response;
        ImageLoadUtil.load(entity.entity.logoUrlpath, R.drawable.project_default, iv_project_company_icon);
        tv_project_company_name.setText(entity.entity.companyName);
    }

    /**
     * Acts only when the view exists and the page is visible, and then resets both flags so the
     * same pair cannot pass again until both are set once more.
     */
    public void isCanLoadData() {
        if (isViewInitiated && isVisibleToUser) {
            isViewInitiated = false;
            isVisibleToUser = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the hint before the check, because isCanLoadData reads the field rather than the
        // argument.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    /**
     * 企业授权申请
     */
    @Override
    public void setApplyAuthorize(ChainListBaseBean bean) {
        // The type string must match "ENTERPTISE" exactly, since getApplyAuthorize compares it to
        // choose which shared status to update.
        getApplyAuthorize(bean, "ENTERPTISE");
    }

    @Override
    public void setSignUp(ChainListBaseBean bean) {
        // Only status "1" does anything. Then the row's own signUp of "1" opens the PDF. Otherwise
        // a global fileChainSignUp of "1" together with a projId equal to CHAIN_FILE_ID also opens
        // it, and every other case requests a signing authorization. Example: status "1", signUp
        // "0", fileChainSignUp "1", matching projId leads to the PDF.
        if ("1".equals(bean.status)) {
            if ("1".equals(bean.signUp)) {
                // The query string is joined as plain text with no encoding of the session, file
                // or project values.
                String downLoadPath = UrlMgr.URL_chainFilepdf
                        + "?sessionId=" + LoginMoudle.getInstance().sessionId
                        + "&fileId=" + bean.id
                        + "&projectId=" + bean.projId;
                // The URL and title go into the shared VideoProjectModule before pushActivity,
                // which passes no extras to the viewer.
                VideoProjectModule.getInstance().play_URL = downLoadPath;
                VideoProjectModule.getInstance().title = bean.showName;
                pushActivity(PdfViewActivity.class);
            } else if ("1".equals(ProjectModule.getInstance().fileChainSignUp) && bean.projId.equals(ConstantUtil.CHAIN_FILE_ID)) {
                String downLoadPath = UrlMgr.URL_chainFilepdf
                        + "?sessionId=" + LoginMoudle.getInstance().sessionId
                        + "&fileId=" + bean.id
                        + "&projectId=" + bean.projId;
                VideoProjectModule.getInstance().play_URL = downLoadPath;
                VideoProjectModule.getInstance().title = bean.showName;
                pushActivity(PdfViewActivity.class);
            } else {
                getChainAuthorizationFile(bean);
            }
        }
    }

    @Override
    public void setThridSignUp(ChainListBaseBean bean) {
        // Same flow as setSignUp, except that status "-1" is also accepted for third-party rows.
        if ("1".equals(bean.status) || "-1".equals(bean.status)) {
            if ("1".equals(bean.signUp)) {
                String downLoadPath = UrlMgr.URL_chainFilepdf
                        + "?sessionId=" + LoginMoudle.getInstance().sessionId
                        + "&fileId=" + bean.id
                        + "&projectId=" + bean.projId;
                VideoProjectModule.getInstance().play_URL = downLoadPath;
                VideoProjectModule.getInstance().title = bean.showName;
                pushActivity(PdfViewActivity.class);
            } else if ("1".equals(ProjectModule.getInstance().fileChainSignUp) && bean.projId.equals(ConstantUtil.CHAIN_FILE_ID)) {
                String downLoadPath = UrlMgr.URL_chainFilepdf
                        + "?sessionId=" + LoginMoudle.getInstance().sessionId
                        + "&fileId=" + bean.id
                        + "&projectId=" + bean.projId;
                VideoProjectModule.getInstance().play_URL = downLoadPath;
                VideoProjectModule.getInstance().title = bean.showName;
                pushActivity(PdfViewActivity.class);
            } else {
                getChainAuthorizationFile(bean);
            }
        }
    }

    /**
     * 获取深度资料的签署授权
     * 成功时打开签署页面，签名跳转失败时直接预览文件
     */
    private void getChainAuthorizationFile(ChainListBaseBean chainListBaseBean) {
        // Asks the server for signing authorization of one file, identified by the session, the
        // row's project id and its file id.
        GetSignDocAuthorizationRequest request = new GetSignDocAuthorizationRequest(LoginMoudle.getInstance().sessionId, chainListBaseBean.projId, chainListBaseBean.id);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // The progress bar is hidden before any check, so it goes away on every outcome,
                // including a null result.
                hiddenProgressBar();
                if (obj == null) return;
                ChainSignDocAuthorizeResponse response = (ChainSignDocAuthorizeResponse) obj;
                // An empty code returns silently with no message to the user.
                if (isEmpty(response.code)) return;
                if ("1".equals(response.code)) {
                    if (response.entity != null) {
                        VideoProjectModule.getInstance().play_URL = response.entity.signUrl;
                        // xPos and yPos are parsed with Integer.valueOf, so non-numeric values
                        // throw NumberFormatException.
                        VideoProjectModule.getInstance().offsetX = Integer.valueOf(response.entity.xPos);
                        VideoProjectModule.getInstance().offsetY = Integer.valueOf(response.entity.yPos);
                        // The signing page gets the project id as an extra, while the sign URL and
                        // offsets come through VideoProjectModule.
                        Intent intent = new Intent(getActivity(), ProjectChainConfidentialityWebViewActivity.class);
                        intent.putExtra("PROJECTID", chainListBaseBean.projId);
                        startActivity(intent);
                    } else {
                        activity.toast(response.message);
                    }
                } else {
                    // A failure whose message contains "签名跳转失败" falls back to a direct preview of
                    // the same file. Any other failure only shows the message, and a null message
                    // throws here.
                    if (response.message.contains("签名跳转失败")) {
                        String downLoadPath = UrlMgr.URL_chainFilepdf
                                + "?sessionId=" + LoginMoudle.getInstance().sessionId
                                + "&fileId=" + chainListBaseBean.id
                                + "&projectId=" + chainListBaseBean.projId;
                        VideoProjectModule.getInstance().play_URL = downLoadPath;
                        VideoProjectModule.getInstance().title = chainListBaseBean.showName;
                        pushActivity(PdfViewActivity.class);
                    } else {
                        activity.toast(response.message);
                    }
                }
            }
        }, request, new GetSignDocAuthorizeService());
    }

    @Override
    public void setThridApplyAuthorize(ChainListBaseBean bean) {
        // Uses "THIRD" so the success path updates the third-party authorization status.
        getApplyAuthorize(bean, "THIRD");
    }

    /**
     * 申请授权查看资料
     */
    private void getApplyAuthorize(ChainListBaseBean chainListBaseBean, String type) {
        // The request carries the project ID from the shared ProjectModule response, not the
        // tapped row's projId.
        GetApplyAuthorizeRequest request = new GetApplyAuthorizeRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().response.entity.ID, type);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                if (obj == null) return;
                AttentionResponse response = (AttentionResponse) obj;
                if (isEmpty(response.code)) return;
                if ("1".equals(response.code)) {
                    // On success the tapped row and the matching status in the shared response
                    // both become "0", so screens reading ProjectModule see the pending state too,
                    // and then the list is redrawn.
                    chainListBaseBean.status = "0";
                    if ("ENTERPTISE".equals(type)) {
                        ProjectModule.getInstance().response.entity.map.fileAuthorize.status = "0";
                    } else if ("THIRD".equals(type)) {
                        ProjectModule.getInstance().response.entity.map.thridAuthorizeFile.status = "0";
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(response.message);
                }
            }
        }, request, new GetApplyAuthorizeService());

    }

    @Override
    protected int create() {
        // Layout that initComp looks up the company views and the RecyclerView in.
        return R.layout.fragment_project_chain_list;
    }
}
