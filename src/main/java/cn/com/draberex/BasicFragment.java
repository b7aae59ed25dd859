package cn.com.draberex;

import androidx.fragment.app.Fragment;

/**
 * 功能描述：框架的基础Fragment，各页面的Fragment（NFragment）在此之上扩展
 */
public abstract class BasicFragment extends Fragment {

    /**
     * Name of the fragment. BasicActivity.pushFragment skips a fragment with the same name as the
     * current one, and uses it as the back-stack entry name.
     */
    public String name;
}
