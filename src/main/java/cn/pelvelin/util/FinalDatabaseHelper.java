/*
 * Stores and looks up per-account read flags in the local db_ssxh database through FinalDb. Saving
 * replaces the whole ProjectItemInfo table with one row copied from the given item, and the lookup
 * scans every row for a matching acc_id; both catch any exception and only log it.
 */
package cn.pelvelin.util;

import android.content.Context;

import cn.com.draberex.tools.Lg;
import cn.syvavik.service.response.LoginResponse;
import cn.pelvelin.database.ProjectItemInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class FinalDatabaseHelper {

    //存入数据库
    private void saveDataColumns(Context context, LoginResponse o,ProjectItemInfo info) {
        try {
            FinalDb db = FinalDb.create(context, "db_ssxh");
            // Clearing first means that after a successful save the table holds just the new row.
            db.deleteAll(ProjectItemInfo.class);
            ProjectItemInfo vo = new ProjectItemInfo();
            vo.setAcc_id(info.getAcc_id());
            vo.setReaded(info.isReaded());
            db.save(vo);
            List<ProjectItemInfo> list = db.findAll(ProjectItemInfo.class);
            Lg.print("database", "数据库保存登陆信息"+String.valueOf(list.size()));

        } catch (Exception e) {
            Lg.print("database", "数据库保存登陆信息"+e.toString());
        }
    }

    private void clearDataColumns() {

    }

    private String getDataColumns() {

        return null;
    }

    /**
     * 根据acc_id 获取已读状态，未找到时返回 false
     */
    private boolean  isReaded(Context context,String acc_id) {
        try {
            FinalDb db = FinalDb.create(context, "db_ssxh");
            List<ProjectItemInfo> list = db.findAll(ProjectItemInfo.class);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                boolean b = list.get(i).isReaded();
                // The first matching row wins; a row with a null acc_id throws here, and the catch
                // then makes the method return false.
                if (list.get(i).getAcc_id().equals(acc_id)) {
                    return b;
                }
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        return false;
    }

}
