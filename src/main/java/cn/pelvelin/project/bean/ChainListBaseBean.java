/*
 * Holds the string fields shared by every chain-list entry and leaves getItemType, required by the
 * adapter library's MultiItemEntity, to the subclasses. The subclasses return distinct constants
 * from 1 to 4, so a multi-item adapter can tell entry kinds apart.
 */
package cn.pelvelin.project.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class ChainListBaseBean implements MultiItemEntity {
    /**
     * Every field starts as an empty string rather than null, so a field the parser never fills
     * reads as "".
     */
    public String id = "";//报告id
    public String projId = "";//项目id
    public String name = "";//报告名
    public String urlPath = "";//文件路径
    public String descr = "";
    public String size = "";//文件大小
    public String showName = "";//名称 服务器解析
    public String createDate = "";
    public String updateDate = "";
    public String chainId = "";
    public String companyName = "";
    public String encPassword = "";
    public String accId = "";
    public String price = "";
    public String isPayment = "";//是否付费
    public String isAuthorize = "";//是否授权
    public String invtId = "";//授权主键id
    public String status = "";//是否认证
    public String signUp = "";
}
