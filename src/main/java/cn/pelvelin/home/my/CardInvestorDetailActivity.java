/*
 * Shows one investor card in detail. It fetches the card by the id held in CardInvestorModule,
 * then fills in the name, company, duty, description and avatar, a grid of followed trades, and
 * the state of the card and favorite buttons. Clicks lead to the send-card, reply-card, favorite,
 * unfavorite and private-message flows. Each flow is an async request whose callback hides the
 * progress bar, calls checkLogin and updates the buttons. The fetched response is kept in res and
 * supplies entity.ID to the card and message requests. The favorite requests instead use
 * OrgModule's OrgId. Every action except back is refused with a toast when login_flag is 1.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetOrgDetailRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.service.GetOrgDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SendCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.CardInvestorModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.adapter.OrgDetailAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 机构名片详情显示页面
 */
public class CardInvestorDetailActivity extends NActivity implements View.OnClickListener {

    private TextView org_pass_credite;// 递名片
    private TextView org_add_attention; //添加关注
    private TextView org_private_message; //私信
    private ImageView iv_detail_back; //返回
    private RoundedImageView iv_org_pic;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_position;
    private TextView tv_oraganization_Personal_experience;
    private TextView tv_organization_project;

    private MyGridView org_grid;
    /**
     * This list is shared with the adapter, and initOrgDetail appends the split trade names to it
     * before calling setList.
     */
    private ArrayList<String> dataSource;
    private OrgDetailAdapter orgDetailAdapter;
    /**
     * This is seeded from the response's isAttention string and flipped only after a successful
     * favorite or unfavorite request. It decides which of the two requests the favorite button
     * sends.
     */
    private boolean isAttention; //判断用户是否关注
    /**
     * This holds the last detail response. It stays null until the fetch callback runs, and
     * sendCard, replyCard and requestPrivateMessage read entity.ID from it.
     */
    private GetOrgDetailResponse res;
    /**
     * This dialog is created lazily on the first private-message tap and then reused.
     */
    private MessageWriteBackDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_cardinvestor_detail);
        navigationBar.hidden();

    }

    @Override
    protected void initComp() {

        org_pass_credite = (TextView) findViewById(R.id.cardinvstor_pass_credite);
        org_add_attention = (TextView) findViewById(R.id.cardinvstor_add_attention);
        org_private_message = (TextView) findViewById(R.id.cardinvstor_private_message);
        iv_org_pic = (RoundedImageView) findViewById(R.id.iv_cardinvstor_pic);
        tv_name = (TextView) findViewById(R.id.activity_cardinvstor_name_tv);
        tv_company = (TextView) findViewById(R.id.tv_cardinvstor_companyname);
        tv_position = (TextView) findViewById(R.id.tv_cardinvstor_zhiwei);
        tv_oraganization_Personal_experience = (TextView) findViewById(R.id.tv_cardinvstor_Personal_experience);
        tv_organization_project = (TextView) findViewById(R.id.tv_cardinvstor_project);
        iv_detail_back = (ImageView) findViewById(R.id.iv_cardinvstor_back);
        dataSource = new ArrayList<String>();

        org_grid = (MyGridView) findViewById(R.id.cardinvstor_gridview);
        // The adapter is built with the application context and holds the same list object as
        // dataSource.
        orgDetailAdapter = new OrgDetailAdapter(getApplicationContext(), dataSource);
        org_grid.setAdapter(orgDetailAdapter);


    }


    @Override
    protected void initListener() {
        iv_detail_back.setOnClickListener(this);
        org_pass_credite.setOnClickListener(this);
        org_add_attention.setOnClickListener(this);
        org_private_message.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getOrgDetail();
    }

    /**
     * 获取机构详情数据
     */
    private void getOrgDetail() {
        GetOrgDetailRequest req = new GetOrgDetailRequest(LoginMoudle.getInstance().sessionId);
        // cardItem must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else. The parsed id is sent through setPageNum.
        int id = Integer.parseInt(CardInvestorModule.getInstance().cardItem);
        req.setPageNum(id);
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result != null) {
                    res = (GetOrgDetailResponse) result;
                    // checkLogin receives the code and message before the emptiness check runs.
                    checkLogin(res.code, res.message);
                    if (isEmpty(res)) {
                        toast("获取数据失败");
                        return;
                    }
                    // The detail is drawn only for code "1" with a non-empty entity. Every other
                    // case shows the server message.
                    if (res.code.equals("1")) {
                        if (!isEmpty(res.entity)) {
                            initOrgDetail();
                        } else {
                            toast(res.message);
                        }
                    } else {
                        toast(res.message);
                    }
                }

            }
        }, req, new GetOrgDetailService());

    }


    /**
     * 根据返回结构显示机构详情
     */
    private void initOrgDetail() {

        if (res != null) {
            tv_name.setText(res.entity.name);
            tv_company.setText(res.entity.institutionsName);
            tv_position.setText(res.entity.duty);
            tv_oraganization_Personal_experience.setText(res.entity.descri);
            tv_organization_project.setText("");

            // An empty status shows the default "递名片". Any other status text is shown as is, but
            // onClick reacts only to "递名片" or "回赠名片".
            if ("".equals(res.entity.passCardStatus)) {
                org_pass_credite.setText("递名片");
            } else {
                org_pass_credite.setText(res.entity.passCardStatus);
            }
            ImageLoader.getInstance().displayImage(res.entity.logoUrlPath, iv_org_pic);
            // Only the exact string "true" counts as favorited. Any other value, including null,
            // shows "收藏".
            if ("true".equals(res.entity.isAttention)) {
                org_add_attention.setText("取消收藏");
                isAttention = true; //用户已经收藏
            } else {
                org_add_attention.setText("收藏");
                isAttention = false;  //用户未收藏
            }

        }

        // For example, "医疗,教育" yields two grid items, while an empty string yields one empty item.
        // Items are appended without clearing dataSource first.
        String[] trades = res.entity.attenttrade.split(",");
        for (int i = 0; i < trades.length; i++) {
            dataSource.add(trades[i]);

        }
        orgDetailAdapter.setList(dataSource);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_cardinvstor_back:
                popActivity();
                break;
            case R.id.cardinvstor_pass_credite:
                // The action is chosen from the button's current text. After a successful send or
                // reply the text becomes "以递名片", so later taps match neither branch and do
                // nothing.
                if (((TextView) v).getText().toString().equals("递名片")) {
                    sendCard();
                } else if (((TextView) v).getText().toString().equals("回赠名片")) {
                    replyCard();
                }
                break;
            case R.id.cardinvstor_add_attention:
                if (isAttention) { //用户已经收藏
                    cancelAttention();
                } else { //用户未收藏
                    orgAttention();
                }
                break;
            case R.id.cardinvstor_private_message:
                // The login check is made here and again inside requestPrivateMessage.
                if (LoginMoudle.getInstance().login_flag == 1) {
                    toast("请登录");
                } else {
                    showWriteMessageDialog();
                }
                break;
        }

    }


    /**
     * 发送私信对话框
     */
    private void showWriteMessageDialog() {
        if (this.dialog == null) {
            this.dialog = new MessageWriteBackDialog(this);
            this.dialog.setListener(new MessageWriteBackDialog.OnDialogClickListener() {
                @Override
                public void send(MessageWriteBackDialog view, String content) {
                    // The dialog closes before the request starts, so the typed text is handed
                    // over as content and not read back later.
                    CardInvestorDetailActivity.this.dialog.dismiss();
                    CardInvestorDetailActivity.this.requestPrivateMessage(content);

                }

                @Override
                public void close(MessageWriteBackDialog view) {
                    view.dismiss();
                }
            });
        }

        // The text is cleared on every open, so a reused dialog never shows the previous message.
        this.dialog.clearText();
        this.dialog.show();
    }

    /**
     * 关注机构
     */
    private void orgAttention() {
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
        } else {
            // Favoriting waits for a loaded detail response, while cancelAttention has no such
            // check.
            if (res != null) {
                OrgAttentionRequest req = new OrgAttentionRequest(LoginMoudle.getInstance().sessionId);
                // The target id comes from OrgModule.OrgId rather than from res, and it must parse
                // as an int.
                req.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgId));
                displayProgressBar();
                async(new IBasicAsyncTask() {
                    @Override
                    public void callback(Object result) {
                        hiddenProgressBar();
                        if (result != null) {
                            OrgAttentionResponse res = (OrgAttentionResponse) result;
                            checkLogin(res.code, res.message);

                            // Success sets the button to "取消收藏" and isAttention to true. Any
                            // failure leaves both unchanged.
                            if (!isEmpty(res) && res.code.equals("1")) {
                                toast("收藏成功");
                                org_add_attention.setText("取消收藏");
                                isAttention = true;
                            } else {
                                toast("收藏失败");
                            }

                        }
                    }
                }, req, new OrgAttentionService());
            }
        }

    }

    /**
     * 取消收藏
     */

    private void cancelAttention() {
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
        } else {
            OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(LoginMoudle.getInstance().sessionId);
            req.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgId));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result != null) {
                        OrgAttentionCancelResponse res = (OrgAttentionCancelResponse) result;
                        checkLogin(res.code, res.message);
                        if (!isEmpty(res) && "1".equals(res.code)) {
                            // On success the server's own message is shown and the button reverts
                            // to "收藏".
                            toast(res.message);
                            org_add_attention.setText("收藏");
                            isAttention = false;
                        } else {
                            toast("取消收藏失败");
                        }
                    }
                }
            }, req, new OrgAttentionCancelService());
        }

    }

    /**
     * 用户递送名片
     */
    private void sendCard() {
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
        } else {
            SendCardRequest req = new SendCardRequest(LoginMoudle.getInstance().sessionId);
            // The card is sent to res.entity.ID, which must parse as an int.
            req.setSendID(Integer.parseInt(res.entity.ID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result != null) {
                        SendCardResponse res = (SendCardResponse) result;
                        checkLogin(res.code, res.message);
                        // An empty response returns silently after checkLogin, with no reminder
                        // shown.
                        if (isEmpty(res))
                            return;

                        if ("1".equals(res.code)) {
                            // Success is reported in black and failure in red through
                            // showReminderContent. Only success greys out the button.
                            showReminderContent(res.message, "#000000", false);
                            org_pass_credite.setText("以递名片");
                            org_pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
                        } else {
                            showReminderContent(res.message, "#eb5959", false);
                        }
                    }
                }
            }, req, new SendCardService());
        }

    }


    /**
     * 用户回赠名片
     */
    private void replyCard() {
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
        } else {
            ReplyCardRequest req = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
            // A reply uses the same res.entity.ID and, on success, sets the same grey "以递名片" state
            // as a send.
            req.setReplayCardID(Integer.parseInt(res.entity.ID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result != null) {
                        ReplyCardResponse res = (ReplyCardResponse) result;
                        checkLogin(res.code, res.message);
                        // Unlike sendCard, this callback has no emptiness check before it reads
                        // res.code.
                        if ("1".equals(res.code)) {
                            showReminderContent(res.message, "#000000", false);
                            org_pass_credite.setText("以递名片");
                            org_pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
                        } else {
                            showReminderContent(res.message, "#eb5959", false);
                        }
                    }
                }
            }, req, new ReplyCardService());
        }

    }

    /**
     * 向机构发送私信内容
     */
    private void requestPrivateMessage(String content) {
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
        } else if (res != null && res.entity != null) {
            MessageSendRequest req = new MessageSendRequest(content, LoginMoudle.getInstance().sessionId);
            req.setMessageId(Integer.parseInt(res.entity.ID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result != null) {
                        MessageSendResponse res = (MessageSendResponse) result;
                        checkLogin(res.code, res.message);
                        // Both branches show the server message, so success and failure look alike
                        // to the user.
                        if (!isEmpty(res) && "1".equals(res.code)) {
                            toast(res.message);
                        } else {
                            toast(res.message);
                        }
                    }
                }
            }, req, new MessageSendService());
        }


    }


}
