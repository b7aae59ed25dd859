/* Part of the server stand-in (see StandInServer): the answer envelope (code, message, entity, page). */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

final class Reply {

    /** Thrown by a handler to answer at once (e.g. no session: code "1000"). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(Reply reply) {
            super(reply.message, null, false, false);
            this.reply = reply;
        }
    }

    String code = "1", message = "操作成功", sessionId = "";
    JsonElement entity = JsonNull.INSTANCE;
    JsonObject page;
    final JsonObject extra = new JsonObject();

    static Reply ok(Object entity) {
        Reply r = new Reply();
        r.entity = Shape.el(entity);
        return r;
    }

    static Reply ok() {
        return ok(null);
    }

    static Reply fail(String message) {
        return ok().code("0").msg(message);
    }

    static Reply denied() {
        return ok().code("1000").msg("请先登录");
    }

    static Fail failure(String message) {
        return new Fail(fail(message));
    }

    Reply code(String c) {
        code = c;
        return this;
    }

    Reply msg(String m) {
        message = m;
        return this;
    }

    Reply session(String sid) {
        sessionId = sid;
        return this;
    }

    Reply put(String key, Object value) {
        extra.add(key, Shape.el(value));
        return this;
    }

    /** One page of a list (page from the path or a page field, size from pageSize/rows, default 10). */
    static Reply page(List<?> all, Req r) {
        String s = r.get("pageSize", "rows", "size");
        int size = s.matches("\\d+") && Integer.parseInt(s) > 0 ? Integer.parseInt(s) : 10;
        return page(all, r.page(), size);
    }

    static Reply page(List<?> all, int pageNo, int size) {
        int total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min(total, (pageNo - 1) * size), to = Math.min(total, from + size);
        Reply r = ok(all.subList(from, to)).msg("查询成功");
        r.page = new JsonObject();
        r.page.addProperty("curPage", String.valueOf(pageNo));
        r.page.addProperty("pageSize", String.valueOf(size));
        r.page.addProperty("totalPageNum", String.valueOf(pages));
        r.page.addProperty("totalNum", String.valueOf(total));
        return r;
    }

    String toJson(String classes, String path) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", message);
        data.addProperty("sessionId", sessionId);
        data.addProperty("lastTime", String.valueOf(System.currentTimeMillis()));
        data.add("entity", entity);
        if (page != null) {
            data.add("page", page);
        }
        for (String k : extra.keySet()) {
            data.add(k, extra.get(k));
        }
        return Shape.fit(classes, data, path).toString();
    }
}
