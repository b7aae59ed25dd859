/*
 * Declares a fragment with fields for a slide page, a title bar and recommend, care and total
 * project components. Its layout hook returns 0 and its component, listener and data hooks have
 * empty bodies, so none of these fields is assigned here.
 */
package cn.pelvelin.project;

import cn.com.draberex.comp.SlidePageComponent;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.vnextproject.component.OutSideProjectCareComponent;
import cn.pelvelin.vnextproject.component.OutSideProjectRecommendComponent;
import cn.pelvelin.vnextproject.component.OutSideProjectTotalComponent;

public class VnexProjectFragment extends NFragment {
    private SlidePageComponent spc;
    private TableTitleComponent titleComp;
    private OutSideProjectRecommendComponent recommendComponent;
    private OutSideProjectCareComponent careComponent;
    private OutSideProjectTotalComponent totalComponent;
    @Override
    protected int create() {
        return 0;
    }

    @Override
    protected void initComp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
