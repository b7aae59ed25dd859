/*
 * List entry on the shared chain-list base, reporting item type 3.
 */
package cn.pelvelin.project.bean;

public class ThridAuthorizationBean extends ChainListBaseBean {


    @Override
    public int getItemType() {
        return 3;
    }
}
