/*
 * Holds a paged list of fund recruitment entries, and each entry nests a list of pushed project
 * records. The outer entity list starts empty and page comes from newPage(). All three nested
 * types are inner classes, so new instances need an enclosing response, as in response.new
 * Entity().
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetReceiveProResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page newPage() {
        return new Page();
    }
    public Page page = newPage();
    /**
     * Describes a single pushed project; Entity keeps these in its getRecruitmentProjectPushVoList
     * field.
     */
    public class RecruitmentProjectPushVoList extends ServiceResponse {
        public String accID = "";
        /*公司名称*/
        public String accName = "";
        /* 项目名称*/
        public String projName = "";
        /* 项目行业*/
        public String projTrade = "";
        /* 项目细分行业*/
        public String subtrade = "";
        /* 项目地区 */
        public String area = "";
        /* 项目阶段 */
        public String proStage = "";

        /* 前一年收入*/
        public String preYearIncome = "";
        /* 收益率*/
        public String earnbyFund = "";
        /*上市公司股份比例*/
        public String flotations = "";
        /*其他*/
        public String other = "";
        /*附件*/
        public String fileName = "";
        public String fileUrlPath = "";
        /*创建项目的日志*/
        public String createProjTime = "";
        /*项目是基金创建的日期*/
        public String projSubmitTime = "";
        /*20没有点“感兴趣”或者“不管兴趣”10表示有表示兴趣的项目 30表示拒绝项目*/
        public String projStatus = "";
        public String projStatusTime = "";
        /*对应的基金招募信息的id*/
        public String recruitmentNumber = "";
        /*是基金招募信息的id,对应的领取项目的id*/
        public String recruitmentID = "";
        /*是项目的ID */
        public String projID = "";
        /*10 和20 表示可以面谈 对应时间是30是不可以面谈*/
        public String interview = "";
        /*如果表示可以面谈对应的就是面谈的时间*/
        public String interviewTime = "";
        /*10 和20 表示可以查阅原来的项目（point）对应的时间是30是不可以(boolean)*/
        public String see = "";
        /*如果表示可以面谈对应的就是查阅的时间*/
        public String seeTime = "";
        /*LP基金给ep项目派送的projID*/
        public String pushProjID = "";
        /*给项目打分，平台的评分*/
        public String projScore = "";
    }

    public class Page extends ServiceResponse {
        public String pageSize  = "";
        //Integer 总数
        public String totalNum = "";
        /**
         * totalNum and totalPageNum are strings defaulting to "" and must be parsed before use.
         */
        public String  	totalPageNum  = "";
        public String curPage = "";

    }
    /**
     * Apart from accID and id, the string fields here have no initializer and stay null until
     * assigned.
     */
    public class Entity extends ServiceResponse {
        public String accID = "";
        public String id = "";
        /* 基金招募信息编号*/
        public String ID;
        /*领取信息*/
        public String recruitmentAfter;
        public String recruitmentBefore;
        /*基金名称*/
        public String recruitmentName;
        /*投资机构*/
        public String institutionsName;
        /*领取信息的项目数量*/
        public String projTotal;
        /*发布时间*/
        public String releaseTime;
        /*更多的基金简介*/
        public String recruitmentUrlpath;
        public String status;
        public String title;
        /*项目的行业*/
        public String trade;
        /*项目阶段*/
        public String proStage;
        /*前一年的收益*/
        public String preYearIncome;
        public String earnbyFund;
        public String flotations;
        public String other;
        /*浏览的时候显示小红点 跟基金（FUND 是一样的）*/
        public int seeRedDot;

        /*领取项目集合*/
        public ArrayList<RecruitmentProjectPushVoList> getRecruitmentProjectPushVoList = new ArrayList<RecruitmentProjectPushVoList>();

    }

    public String sessionId = "";
    //请求成功返回"login"；失败返回相应提示信息
    public String message = "";
    //请求成功返回"success"；失败返回对应错误码
    public String code = "";

    public String errorMsg = "";

}
