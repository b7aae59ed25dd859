/*
 * WorkFlow passes its callback to doWork, which marks the node running and hands it to the worker
 * as a Node. The worker's onCompleted clears running and forwards the node to that callback. Each
 * doWork sets running again, so after a restart of the flow the node can complete once more.
 */
package cn.pelvelin.dialog.workflow;

/**
 * A step of a WorkFlow: an id, which orders the steps, and the Worker that does it. Completing the
 * step a second time in the same run is ignored.
 */
public class WorkNode implements Node {

    /** Told when this step is over. */
    interface WorkCallBack {
        void onWorkCompleted(WorkNode node);
    }

    private final int id;
    private final Worker worker;
    private WorkCallBack callBack;
    private boolean running;

    private WorkNode(int id, Worker worker) {
        this.id = id;
        this.worker = worker;
    }

    public static WorkNode build(int id, Worker worker) {
        return new WorkNode(id, worker);
    }

    public int getId() {
        return id;
    }

    void doWork(WorkCallBack callBack) {
        this.callBack = callBack;
        running = true;
        worker.doWork(this);
    }

    @Override
    public void onCompleted() {
        if (!running) {
            return;
        }
        running = false;
        if (callBack != null) {
            callBack.onWorkCompleted(this);
        }
    }
}
