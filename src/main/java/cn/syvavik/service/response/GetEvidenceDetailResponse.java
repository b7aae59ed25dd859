/*
 * Nests one Data record inside one Entity, which also carries a status string, under the outer
 * object's session and status strings. Both levels are created eagerly, so entity.data is non-null
 * from construction, and newEntity() builds another Entity whose own Data is created with it.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 存证详情
 */
public class GetEvidenceDetailResponse extends ServiceResponse {

    public class Data extends ServiceResponse {
        public String id = "";
        public String entpprojid = "";
        public String evidencetype = "";
        public String evidencehash = "";
        public String evidenceid = "";
        public String blockhash = "";
        public String txhash = "";
        public String operatorid = "";
        public String createtime = "";
        public String exdata = "";
    }


    public class Entity extends ServiceResponse {
        public Data data = new Data();
        public String status ="";
    }

    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

}
