/*
 * A graph viewer in which clicking a vertex steps its color through a ColoredState: the left
 * button calls nextColor and any other button calls previousColor. Picking is disabled for
 * vertices and edges, and vertex fill comes from a ColorableVertexTransformer that reads the same
 * state. The viewer repaints whenever the state fires an item event, and a green border shows that
 * a state is attached.
 */
package org.melsavio.graphviewer.colorable;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.Graph;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;

import org.melsavio.graphviewer.GraphViewer;
import org.melsavio.graphviewer.pickable.NonePickedState;

public class ColorableGraphViewer<V, E> extends GraphViewer<V, E> {

    class ColorableGraphMouseListener extends MouseAdapter {

        /**
         * Returns the vertex under the point through the viewer's pick support, or null when there
         * is no pick support or no vertex at that spot.
         */
        private V getVertex(Point2D point) {
            GraphElementAccessor<V, E> pickSupport =
                    visualizationViewer.getPickSupport();
            Layout<V, E> layout = visualizationViewer.getGraphLayout();
            V v = null;
            if (pickSupport != null) {
                v = pickSupport.getVertex(layout, point.getX(), point.getY());
            }
            return v;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // With no state attached, clicks do nothing, so the viewer stays read-only until
            // setColoredState is given a non-null state.
            if (coloredState == null) {
                return;
            }
            V vertex = getVertex(e.getPoint());
            if (vertex == null) {
                return;
            }
            if (e.getButton() == MouseEvent.BUTTON1) {
                coloredState.nextColor(vertex);
            } else {
                coloredState.previousColor(vertex);
            }
        }
    }
    private ColoredState coloredState;
    private ItemListener colorChangedListener;

    {
        // This runs after the superclass constructor, so it replaces any fill paint transformer
        // copied from another viewer with a fresh ColorableVertexTransformer. The 1-pixel empty
        // border has the same insets as the green line border set later, so attaching a state
        // doesn't change the drawing area.
        visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        visualizationViewer.addMouseListener(new ColorableGraphMouseListener());
        visualizationViewer.setPickedEdgeState(new NonePickedState<E>());
        visualizationViewer.setPickedVertexState(new NonePickedState<V>());
        visualizationViewer.getRenderContext().setVertexFillPaintTransformer(
                new ColorableVertexTransformer<V>());
    }

    protected ColorableGraphViewer(GraphViewerLayoutHolder holder) {
        super(holder);
    }

    public ColorableGraphViewer(GraphViewer other) {
        super(other);
    }

    public ColorableGraphViewer(Graph<V, E> graph, Class<? extends AbstractLayout> layout) {
        super(graph, layout);
    }

    public void setColoredState(ColoredState state) {
        // The shared listener is detached from the old state before switching, so the old state no
        // longer triggers repaints.
        if (colorChangedListener != null && coloredState != null) {
            coloredState.removeItemListener(colorChangedListener);
        }
        coloredState = state;
        // The listener is created once and reused across every later state change.
        if (colorChangedListener == null) {
            colorChangedListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    visualizationViewer.repaint();
                }
            };
        }
        if (coloredState != null) {
            coloredState.addItemListener(colorChangedListener);
        }
        if (coloredState != null) {
            visualizationViewer.setBorder(BorderFactory.createLineBorder(Color.green));
        } else {
            visualizationViewer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        }
        // The state is pushed into the fill transformer only if it is still the
        // ColorableVertexTransformer; if the transformer was replaced, it is left alone.
        if (visualizationViewer.getRenderContext().getVertexFillPaintTransformer() instanceof ColorableVertexTransformer) {
            ((ColorableVertexTransformer) visualizationViewer.getRenderContext().getVertexFillPaintTransformer())
                    .setColoredState(coloredState);
        }
        visualizationViewer.repaint();
    }
}
