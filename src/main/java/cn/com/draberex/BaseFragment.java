/*
 * Abstract fragment base declaring no members beyond those inherited from BasicFragment.
 */
package cn.com.draberex;

public abstract class BaseFragment extends BasicFragment {

}
