/*
 * List entry on the shared chain-list base, reporting item type 2.
 */
package cn.pelvelin.project.bean;

public class AuthorizationBean extends ChainListBaseBean{

    @Override
    public int getItemType() {
        return 2;
    }
}
