/*
 * Gets its node as a Node, so completing it is the only thing it can do with it.
 */
package cn.pelvelin.dialog.workflow;

/**
 * The work of one step. It must end with current.onCompleted(), at once or later (e.g. when its
 * dialog closes).
 */
public interface Worker {

    void doWork(Node current);
}
