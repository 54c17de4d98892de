package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.decorators.PickableEdgePaintTransformer;
import edu.uci.ics.jung.visualization.decorators.PickableVertexPaintTransformer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;

import org.apache.commons.collections15.Transformer;
import org.melsavio.graphviewer.CopyablePickableVertexPaintTransformer;
import org.melsavio.graphviewer.GraphViewer;

/**
 * This is a GraphViewer with a simple mouse adapter. Use it to allow to select vertexes and edges on graph
 * and allow setting different selection rules via setPickBox method. But keep in mind, that if you
 * replace pick boxes in an external way, you will lose access to new selected data.
 *
 * @param <V> vertex type
 * @param <E> edge type
 */
public class PickableGraphViewer<V, E> extends GraphViewer<V, E> {
    /**
     * Null means selection is off: clicks are ignored and both viewer states are NonePickedState.
     */
    private PickBox<V, E> pickBox = null; // by default we dont use selections

    /**
     * A click toggles the vertex under the point. Only when there is none does it toggle the edge
     * there, so vertices win over edges.
     */
    class PickableGraphMouseListener extends MouseAdapter {
        private V getVertex(Point2D point) {
            // With no pick support, no vertex is found.
            GraphElementAccessor<V, E> pickSupport = visualizationViewer.getPickSupport();
            Layout<V, E> layout = visualizationViewer.getGraphLayout();
            V v = null;

            if (pickSupport != null) {
                v = pickSupport.getVertex(layout, point.getX(), point.getY());
            }

            return v;
        }

        private E getEdge(Point2D point) {
            GraphElementAccessor<V, E> pickSupport = visualizationViewer.getPickSupport();
            Layout<V, E> layout = visualizationViewer.getGraphLayout();
            E e = null;

            if (pickSupport != null) {
                e = pickSupport.getEdge(layout, point.getX(), point.getY());
            }

            return e;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Nothing to toggle, since the viewer's states ignore picks anyway.
            if (pickBox == null) // if nothing to do
                return;

            V vertex = getVertex(e.getPoint());
            if (vertex != null) {
                // This goes through the viewer's current state, not the pick box. If states are
                // set on the viewer directly, clicks go to those.
                boolean state = visualizationViewer.getPickedVertexState().isPicked(vertex);
                visualizationViewer.getPickedVertexState().pick(vertex, !state);
            } else {
                E edge = getEdge(e.getPoint());
                if (edge != null) {
                    boolean state = visualizationViewer.getPickedEdgeState().isPicked(edge);
                    visualizationViewer.getPickedEdgeState().pick(edge, !state);
                }
            }
        }

    }

    /**
     * Selection starts disabled. The 1-pixel empty border takes the same space as the 1-pixel
     * green line border used once a pick box is set.
     */
    public PickableGraphViewer(Graph<V, E> graph, Class<? extends AbstractLayout> layout) {
        super(graph, layout);
        visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        visualizationViewer.addMouseListener(new PickableGraphMouseListener());
        visualizationViewer.setPickedEdgeState(new NonePickedState<E>());
        visualizationViewer.setPickedVertexState(new NonePickedState<V>());
    }

    /**
     * Same setup as the graph constructor: selection disabled and a 1-pixel empty border.
     */
    public PickableGraphViewer(GraphViewer other) {
        super(other);
        visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        visualizationViewer.addMouseListener(new PickableGraphMouseListener());
        visualizationViewer.setPickedEdgeState(new NonePickedState<E>());
        visualizationViewer.setPickedVertexState(new NonePickedState<V>());
    }

    /**
     * Same setup as the other constructors.
     */
    protected PickableGraphViewer(GraphViewerLayoutHolder holder) {
        super(holder);
        visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        visualizationViewer.addMouseListener(new PickableGraphMouseListener());
        visualizationViewer.setPickedEdgeState(new NonePickedState<E>());
        visualizationViewer.setPickedVertexState(new NonePickedState<V>());
    }

    /**
     * By default, there no pick box is selected, thus nothing can be selected on the graph
     * You may set it manually to have a possibility to select vertexes and edges.
     * If you will replace some pick box, their old data will not be counted and access to them will be lost
     *
     * @param pickBox new pick box
     */
    public void setPickBox(PickBox<V, E> pickBox) {
        // Setting the same box again, or null again, leaves the states and renderers as they are.
        if (this.pickBox == pickBox) return;

        this.pickBox = pickBox;

        if (this.pickBox != null) {
            visualizationViewer.setPickedEdgeState(pickBox.getPickedEdgeState());
            visualizationViewer.setPickedVertexState(pickBox.getPickedVertexState());
            // The green border shows that selection is on.
            visualizationViewer.setBorder(BorderFactory.createLineBorder(Color.green));
        } else { // set everything to dummy
            visualizationViewer.setPickedEdgeState(new NonePickedState<E>());
            visualizationViewer.setPickedVertexState(new NonePickedState<V>());
            visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        }

        // if the vertex paint support copying of picked states - copy it
        if (visualizationViewer.getRenderContext().getVertexFillPaintTransformer()
                instanceof CopyablePickableVertexPaintTransformer) {
            ((CopyablePickableVertexPaintTransformer) visualizationViewer.getRenderContext().
                    getVertexFillPaintTransformer()).setPickedInfo(visualizationViewer.getPickedVertexState());
        } else { // otherwise replace it with a default pickable paint transformer
            // The default transformer paints unpicked vertices red and picked vertices yellow. It
            // is built with the current vertex state, so it must be rebuilt whenever that state
            // changes.
            visualizationViewer.getRenderContext().setVertexFillPaintTransformer(
                    new PickableVertexPaintTransformer<V>(visualizationViewer.getPickedVertexState(), Color.red, Color.yellow));
        }

        // Rebuilt every time because it holds the edge state it was made with. Unpicked edges are
        // black, picked ones cyan.
        visualizationViewer.getRenderContext().setEdgeDrawPaintTransformer(new PickableEdgePaintTransformer<E>(visualizationViewer.getPickedEdgeState(), Color.black, Color.cyan));
        // Shows the new colours and border at once.
        visualizationViewer.repaint();
    }

    /**
     * Null while selection is disabled.
     */
    public PickBox<V, E> getPickBox() {
        return pickBox;
    }
}
