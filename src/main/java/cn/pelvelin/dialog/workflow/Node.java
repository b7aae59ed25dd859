/*
 * Gives a Worker just one thing, the call that ends its step, with no access to the rest of the
 * flow.
 */
package cn.pelvelin.dialog.workflow;

/**
 * One step of a WorkFlow as its Worker sees it. The worker calls onCompleted() when the step is over
 * (a dialog closed, or nothing to show), and the flow moves on to the next step.
 */
public interface Node {

    void onCompleted();
}
