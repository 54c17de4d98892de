package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.graph.Graph;

/**
 * This interface should be implemented by any picked state that should be aware about graph,
 * on which it will act.
 *
 * @param <V> vertex type
 * @param <E> edge type
 * @see PickedState
 */
public interface GraphAware<V, E> {

    /**
     * Set graph on which PickedState will act.
     *
     * @param graph
     */
    void setGraph(Graph<V, E> graph);
}
