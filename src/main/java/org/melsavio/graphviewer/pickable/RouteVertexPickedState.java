package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * This state allow to choose as much connect vertexes as you want. If the new picked vertex is not a neighbor of the
 * last picked vertex - then nothing will happen (the vertex will be ignored).
 *
 * @param <V> vertex type
 * @param <E> edge type
 */
public class RouteVertexPickedState<V, E> extends MultiPickedState<V> implements GraphAware<V, E> {
    private Graph<V, E> graph = null;

    @Override
    public void setGraph(Graph<V, E> graph) {
        this.graph = graph;
    }

    /**
     * A new vertex is accepted only when nothing is picked yet or it neighbours the last picked
     * vertex. Returns the picked state after the call.
     */
    @Override
    public boolean pick(V v, boolean state) {
        // Without a graph, nothing changes.
        if (graph == null) return isPicked(v);

        if (state) {
            V lastVertex = null;

            // Iteration order is pick order, so the last element is the most recent pick.
            for (V vertex : picked) lastVertex = vertex; // go to last

            if (lastVertex == null || graph.isNeighbor(lastVertex, v)) {
                return super.pick(v, state);
            }
        } else { // unselect all vertexes after this one
            // Deselecting a vertex also deselects every vertex picked after it, cutting the route
            // back. Matching is by identity.
            boolean remove = false;
            // copy this picked set, so when we will clear sel. graph - we don't get ConcurrentModificationEx
            for (Iterator<V> it = new LinkedHashSet<V>(picked).iterator(); it.hasNext(); ) {
                V vertex = it.next();
                if (vertex == v) remove = true;
                if (remove) super.pick(vertex, false);
            }
        }

        return isPicked(v);
    }
}
