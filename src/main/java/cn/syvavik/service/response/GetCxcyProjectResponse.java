/*
 * Holds a list of Entity records, a Page of paging counters and top-level status strings for a
 * project query. Each Entity is one flat record of mostly string fields, and both Page and Entity
 * are non-static inner classes built through an outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 创新创业详情
 *
 *
 */
public class GetCxcyProjectResponse extends ServiceResponse {

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }

    /**
     * Fields mostly default to ""; entryGroup, tradeNoTwoName and voteFlag near the end have no
     * initializer and stay null until set.
     */
    public class Entity extends ServiceResponse {
        public String accID = "";
        public String projStatus = "";
        public String linkUrl = "";
        public String projName = "";
        public String descri = "";
        public String fincType = "";
        public String fincNum = "";
        public String startAvailFund = "";
        public String endAvailFund = "";
        public String fincStatus = "";
        public String companyName = "";// 公司名
        public String trade = "";// 行业
        public String subtrade = "";// 子行业
        public String logoUrlpath = "";// 公司圆图
        public String picUrlPath = "";// 公司背景图
        public String intrds = "";// 公司简介
        public String createTime = "";
        public String establishTime = "";// 成立时间
        public String regifund = "";// 注册资金
        public String area = "";// 地区
        public String address = "";// 详细地址
        public String status = "";// 发布状态
        // 是否关注
        public String isAttention = "";
        public String passCardStatus = "";
        public String areaName = "";//地区
        public String tradeName = "";//行业
        // 我是否报名此活动
        public String applyStatus = "";
        public String actiTime = ""; // 活动时间
        // 联系人
        public String contactName = "";
        public String contactDuty = "";
        public String contactEmail = "";
        public String contactMobile = "";
        public String appQueryProject = "";
        // 公司财务信息列表
        public String entpFinaceInfoDTO = "";
        public String entpCoreEmperDTOList = "";// 公司核心团队
        public String entpCtrlEmpeeDTOList = "";// 管控主体人员表
        public String fileContInfoDTOList = "";// 文件内容列表
        public String activityDTOList = "";// 活动列表
        public String recommendScore = ""; // 推荐总分
        public String proStage = ""; // 项目阶段
        /**
         * recomd and the next field, recommend, are two distinct fields; setting one leaves the
         * other at its empty default.
         */
        public String recomd = ""; // 是否推荐项目
        public String recommend = ""; // 是否推荐项目
        public String areRoadshow = ""; // 是否是onebp
        // 创新创业
        public String entryType = ""; // 创新创业分类
        public String projShowView = ""; // 项目展示视图
        /**
         * votingTotal and voteTotal are separate strings, and any count in them must be parsed
         * before arithmetic.
         */
        public String votingTotal = ""; // 创新创业总票数
        public String cxcyEndMessage = ""; // 活动已结束/进入投票
        public String ID = "";
        public String entryTrade = ""; // 总行业
        public String entryProj = ""; // 总子行业
        public String entryTradeName = ""; // 总行业
        public String scinsparkName = ""; // 科技园
        public String voteTotal = ""; // 创新创业票数
        public String userVoted = ""; // 是否被投过票
        /**
         * Held as a string, so comparing remaining votes with zero needs a parse first; the empty
         * default makes Integer.parseInt throw NumberFormatException.
         */
        public String userSurplusVoted = ""; // 剩余投票数
        public String division = "";
        public String entryGroup;
        /**
         * The trailing braces make the default an anonymous ArrayList subclass; it starts empty,
         * so the label list reads as zero items rather than null.
         */
        public ArrayList<String> projectLabelList = new ArrayList<String>() {};
        public String tradeNoTwoName;
        public String voteFlag;
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    public Page newPage() {
        return new Page();
    }

}
