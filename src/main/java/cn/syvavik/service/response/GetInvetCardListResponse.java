/*
 * Holds a paged list of Entity records, each carrying its own list of ProjectDto entries, with a
 * Page and status strings. The flag fields are strings holding digit codes, so their empty
 * defaults match none of the codes listed beside them.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 可投资项目查询
 *
 *
 */
public class GetInvetCardListResponse extends ServiceResponse {

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }

    public class ProjectDto extends ServiceResponse {
        public String accID = "";
        public String companyName = "";
        // 0代表科技园 1代表项目
        public String projOrScinpark = "";
    }

    public class Entity extends ServiceResponse {
        public String userId = "";
        public String mobile = "";
        public String email = "";
        public String duty = "";
        public String name = "";
        public String logoUrlPath = "";
        // 0 参加上线会议 1无
        public String isNew = "";
        /**
         * Starts as an empty list, so an entity with no linked projects iterates zero items.
         */
        public ArrayList<ProjectDto> projectDto = new ArrayList<ProjectDto>();
        // 0代表投资人 1代表科技园
        public String accBizType = "";
        // 当accBizType为0时代表投资人编号
        public String enpOrInvtId = "";
        public String company = "";
        public String area = "";
        // 2 代表审核通过
        public String passCardStatus = "";
        // 0代表投资人 1代表科技园
        public String scinsparkFlag = "";
        // scinsparkFlag为0时为空 为1时为科技园名称
        public String scinsparkName = "";
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Page newPage() {
        return new Page();
    }

}
