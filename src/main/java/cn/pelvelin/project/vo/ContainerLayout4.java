/*
 * Fills attachment rows using the same running count as the other detail sections, taking files
 * from the ProjectModule singleton, and makes each filled row clickable. A click goes through the
 * hosting BasicActivity's permission check. Only once the permission is granted does the code
 * build the full url and pass it, with a file name, to DownLoadManager.
 */
package cn.pelvelin.project.vo;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.draberex.BasicActivity;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DownLoadManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The attachments section of a project's detail page. Each row the screen adds with
 * addView(View) stands for the next file of ProjectModule.fileContInfoDTOList: it shows the
 * file's name, and a tap downloads the file (a path without a host is on the server) into FinancePlatform on external storage (after the
 * storage permission) and opens it. The detail page empties that folder whenever it resumes.
 */
public class ContainerLayout4 extends LinearLayout {

    private int rows;

    public ContainerLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        List<GetProjectDetailResponse.FileContInfoDTOList> files = ProjectModule.getInstance().fileContInfoDTOList;
        int index = rows++;
        if (files == null || index >= files.size() || !(child instanceof ViewGroup)) {
            return;
        }
        final GetProjectDetailResponse.FileContInfoDTOList file = files.get(index);
        // showName is preferred; a blank one falls back to name, which may itself be empty and
        // then hides the line.
        String shown = file.showName != null && file.showName.trim().length() > 0 ? file.showName : file.name;
        LinearLayout texts = ContainerLayout.ContainerRows.block(getContext());
        texts.addView(ContainerLayout.ContainerRows.text(getContext(), shown, 14, Color.parseColor("#0e8ce3")));
        ((ViewGroup) child).addView(texts, 0);
        // The listener is set only on rows that matched a file, so rows skipped above stay without
        // one.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is downloaded when the file has no url, or when the view's context is
                // not a BasicActivity itself (for example, a wrapped context); the tap is tracked
                // either way.
                if (file.urlPath != null && file.urlPath.trim().length() > 0 && getContext() instanceof BasicActivity) {
                    final BasicActivity activity = (BasicActivity) getContext();
                    activity.checkPermission(new BasicActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // A url containing "http" anywhere is used as is; any other path is
                            // appended to UrlMgr.Server.
                            String url = file.urlPath.contains("http") ? file.urlPath : UrlMgr.Server + file.urlPath;
                            new DownLoadManager(activity).startUpdateInfo(url, "", fileName(file), 2);
                        }
                    }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /** The name the download is saved under: the file's name, else the last part of its url. */
    private static String fileName(GetProjectDetailResponse.FileContInfoDTOList file) {
        // A non-blank name wins and is trimmed. For example, with no name and a url of
        // /upload/a/report.pdf, the file is saved as report.pdf.
        if (file.name != null && file.name.trim().length() > 0) {
            return file.name.trim();
        }
        // This is reached only from the click path, where urlPath was already checked to be
        // non-blank. A url without a slash is used whole, because lastIndexOf gives -1 and
        // substring then starts at 0.
        String url = file.urlPath.trim();
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
