package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;
import edu.uci.ics.jung.visualization.picking.PickedState;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

/**
 * This class will help to pick up one route. So when user will pick some vertex - edges from already picked
 * verticies to this one will be picked up.
 *
 * Note that edges in both directions between the previous picked vertex and the new one are picked.
 * When a vertex is unselected, all its incident edges are unselected.
 *
 * @param <V> vertex type
 * @param <E> edge type
 */
public class RouteEdgePickedReactor<V, E> extends MultiPickedState<E> implements GraphAware<V, E>, ItemListener {
    Graph<V, E> graph = null;

    @Override
    public void setGraph(Graph<V, E> graph) {
        this.graph = graph;
    }

    /**
     * Direct picks never change the state. Edges are picked only in response to vertex events.
     */
    @Override
    public boolean pick(E edge, boolean state) {
        return isPicked(edge);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (graph == null) return;

        // Any change other than DESELECTED counts as a selection.
        if (e.getStateChange() != ItemEvent.DESELECTED) {
            V vertex = (V) e.getItem();
            V currentVertex = null;
            V oldVertex = null;

            // Finds the vertex picked just before the new one. This relies on getPicked returning
            // vertices in pick order.
            for (Iterator<V> it = ((PickedState<V>) e.getItemSelectable()).getPicked().iterator(); it.hasNext(); ) {
                oldVertex = currentVertex;
                currentVertex = it.next();
                // An identity check, not equals.
                if (currentVertex == vertex) // currentVertex is the last added vertex
                    break;
            }

            // The first vertex of a route has no predecessor, so no edge is picked.
            if (oldVertex != null) {
                E edge;

                // Both directions are looked up, so an edge either way between the two vertices is
                // picked.
                edge = graph.findEdge(oldVertex, vertex);
                if (edge != null) {
                    super.pick(edge, true);
                }

                edge = graph.findEdge(vertex, oldVertex);
                if (edge != null) {
                    super.pick(edge, true);
                }
            }
        } else { // unselect edges
            V vertex = (V) e.getItem();

            // Every incident edge is unpicked, even one leading to a vertex that is still picked.
            for (E edge : graph.getIncidentEdges(vertex)) {
                super.pick(edge, false);
            }
        }
    }
}
