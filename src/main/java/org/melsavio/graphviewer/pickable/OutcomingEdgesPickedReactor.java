package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;
import edu.uci.ics.jung.visualization.picking.PickedState;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This picked state allows to select multiple edges, starting from some
 * selected vertex. If user select some vertex then only outcoming edges of this vertex are selected.
 *
 * If user unselect vertex - then only those of its outcoming edges, whose opposite vertex is not selected,
 * will be unselected.
 *
 * @param <V> vertex type
 * @param <E> edge type
 */
public class OutcomingEdgesPickedReactor<V, E> extends MultiPickedState<E> implements GraphAware<V, E>, ItemListener {
    Graph<V, E> graph = null;

    @Override
    public void setGraph(Graph<V, E> graph) {
        this.graph = graph;
    }

    /**
     * Direct picks never change the state. Edges change only through vertex events in
     * itemStateChanged.
     */
    @Override
    public boolean pick(E edge, boolean state) {
        return isPicked(edge);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Vertex events are dropped until a graph is set.
        if (graph == null) return;

        if (e.getStateChange() == ItemEvent.SELECTED) {
            for (E edge : graph.getOutEdges((V) e.getItem()))
                super.pick(edge, true);
        } else {
            // The event source must be a PickedState of vertices. An edge stays picked while its
            // opposite vertex is still picked there.
            for (E edge : graph.getOutEdges((V) e.getItem())) {
                // If there no other selected vertex, that links to this edge
                if (!((PickedState<V>) e.getItemSelectable()).isPicked(graph.getOpposite((V) e.getItem(), edge)))
                    super.pick(edge, false);
            }
        }
    }
}
