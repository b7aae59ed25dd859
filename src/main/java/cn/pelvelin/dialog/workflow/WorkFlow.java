/*
 * Builder collects WorkNodes, and create() sorts a copy of them by id into a fixed order. start()
 * runs them through next(), which hands each node a callback that moves on to the following node.
 * current is the only state, shared between next and the callbacks, and a run ends without notice
 * once current passes the last node.
 */
package cn.pelvelin.dialog.workflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs its steps one after the other in the order of their ids: each step starts only when the one
 * before it has called onCompleted(), so start-up dialogs come one at a time.
 */
public class WorkFlow {

    private final List<WorkNode> nodes;
    /**
     * -1 before a run starts; equal to nodes.size() once the run is over.
     */
    private int current = -1;

    private WorkFlow(List<WorkNode> nodes) {
        this.nodes = nodes;
    }

    /** Starts with the first step; a flow already running is restarted. */
    public void start() {
        current = -1;
        next();
    }

    private void next() {
        current++;
        // Past the end, including when there are no nodes, the run ends; callbacks that arrive
        // later fail the bounds check below.
        if (current >= nodes.size()) {
            return;
        }
        nodes.get(current).doWork(new WorkNode.WorkCallBack() {
            @Override
            public void onWorkCompleted(WorkNode node) {
                // A late completion of a step that is no longer current changes nothing.
                if (current < nodes.size() && nodes.get(current) == node) {
                    next();
                }
            }
        });
    }

    public static class Builder {
        private final List<WorkNode> nodes = new ArrayList<>();

        public Builder withNode(WorkNode node) {
            nodes.add(node);
            return this;
        }

        public WorkFlow create() {
            List<WorkNode> sorted = new ArrayList<>(nodes);
            Collections.sort(sorted, new Comparator<WorkNode>() {
                @Override
                public int compare(WorkNode a, WorkNode b) {
                    // Collections.sort is stable, so equal ids keep the order they were added in:
                    // ids 2, 1, 2 added as A, B, C run B, A, C.
                    return a.getId() < b.getId() ? -1 : (a.getId() == b.getId() ? 0 : 1);
                }
            });
            return new WorkFlow(sorted);
        }
    }
}
