/*
 * Creates a vertex picked state and an edge picked state from their classes through each class's
 * public no-argument constructor, then wires them together. Either state that is GraphAware gets
 * the graph when one is given, and either that is an ItemListener is registered on the other, so
 * picking vertices can drive edge picks and the reverse.
 */
package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.picking.AbstractPickedState;
import edu.uci.ics.jung.visualization.picking.PickedState;

import java.awt.event.ItemListener;

/**
 * Simple holder of selected vertexes and edges.
 *
 * @param <V> type of vertexes
 * @param <E> type of edges
 */
public class PickBox<V,E> {
    private PickedState<V> vertices;
    private PickedState<E> edges;

    /**
     * With no graph, GraphAware states here keep a null graph and skip their graph-based picking.
     */
    public PickBox(Class<? extends AbstractPickedState> vertices, Class<? extends AbstractPickedState> edges) {
        this(vertices, edges, null);
    }

    public PickBox(Class<? extends AbstractPickedState> vertices, Class<? extends AbstractPickedState> edges, Graph<V, E> graph) {
        // A missing public no-argument constructor or any failure while constructing ends as an
        // IllegalArgumentException that wraps the cause.
        try {
            this.vertices = (PickedState<V>)vertices.getConstructor().newInstance();
            this.edges = (PickedState<E>)edges.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't use this class types as PickedState holders", e);
        }

        if (this.edges instanceof GraphAware) {
            GraphAware<V, E> graphAwareEdges = (GraphAware<V, E>) this.edges;
            if (graph != null)
                graphAwareEdges.setGraph(graph);
        }

        // This is how an edge reactor such as RouteEdgePickedReactor hears vertex selections and
        // deselections.
        if (this.edges instanceof ItemListener) {
            this.vertices.addItemListener((ItemListener) this.edges);
        }

        if (this.vertices instanceof GraphAware) {
            GraphAware<V, E> graphAwareVertices = (GraphAware<V, E>) this.vertices;
            if (graph != null)
                graphAwareVertices.setGraph(graph);
        }

        if (this.vertices instanceof ItemListener) {
            this.edges.addItemListener((ItemListener) this.vertices);
        }
    }

    public PickedState<V> getPickedVertexState() {
        return vertices;
    }

    public PickedState<E> getPickedEdgeState() {
        return edges;
    }
}
