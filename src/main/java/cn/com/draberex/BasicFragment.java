package cn.com.draberex;

import androidx.fragment.app.Fragment;

/**
 * 功能描述：框架的基础Fragment，各页面的Fragment（NFragment）在此之上扩展
 */
public abstract class BasicFragment extends Fragment {

    /**
     * Name of the fragment. BasicActivity.pushFragment replaces the current fragment only with one
     * of the same name, and uses it as the back-stack entry name.
     */
    public String name;
}
