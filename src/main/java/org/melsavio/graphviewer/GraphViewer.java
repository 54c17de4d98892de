/*
 * A Swing panel that shows a graph in one JUNG VisualizationViewer filling a one-cell grid, with
 * vertex labels centered and taken from toString. A viewer built from a graph owns a
 * GraphViewerLayoutHolder, and viewers copied from it share that holder, so every copy draws the
 * same layout object. When the owning viewer is resized, the holder builds a fresh layout of the
 * same class, sizes it to the owner and hands it to every registered viewer. The copy constructor
 * also carries over the label, shape and closeness transformers, and rebinds a copyable fill paint
 * transformer to the new viewer's picks.
 */
package org.melsavio.graphviewer;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.decorators.ToStringLabeller;
import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.GridLayout;
import java.awt.Paint;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.collections15.Transformer;

public class GraphViewer<V, E> extends JPanel {

    protected VisualizationViewer<V, E> visualizationViewer;
    protected GraphViewerLayoutHolder layoutHolder;

    /**
     * Holds the layout class, the graph and the current layout instance for a group of viewers.
     * Each viewer built on the holder registers itself as a listener; owner is the viewer whose
     * size new layouts take, and only the graph-based constructor sets it.
     */
    protected static class GraphViewerLayoutHolder {

        private Class layoutClass;
        private Layout layoutObject;
        private Graph graph;
        private List<GraphViewer> layoutChangeListeners;
        private VisualizationViewer owner;

        {
            layoutChangeListeners = new LinkedList<>();
            owner = null;
        }

        public GraphViewerLayoutHolder(Graph graph, Class<? extends AbstractLayout> layout) {
            layoutClass = layout;
            this.graph = graph;
            createNewLayout();
        }

        public void setOwner(VisualizationViewer owner) {
            this.owner = owner;
        }

        public void addLayoutChangeListener(GraphViewer viewer) {
            layoutChangeListeners.add(viewer);
        }

        public void requestNewLayout() {
            createNewLayout();
            // owner must already be set here; the resize listener that calls this is attached only
            // after setOwner, in the graph-based constructor.
            layoutObject.setSize(owner.getSize());
            // Every viewer sharing the holder, the owner included, switches to the new layout so
            // they all stay in step.
            for (GraphViewer v : layoutChangeListeners) {
                v.layoutChanged(this);
            }
        }

        /**
         * Calls the layout class's public one-argument Graph constructor by reflection. A missing
         * constructor, a security refusal or a class that can't be instantiated become
         * IllegalArgumentException; access, argument and invocation failures are only printed, and
         * layoutObject keeps whatever it held before.
         */
        private void createNewLayout() {
            try {
                Constructor graphLayoutConstructor = layoutClass.getConstructor(Graph.class);
                layoutObject = (Layout) graphLayoutConstructor.newInstance(graph);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Can't use this layout type", e);
            } catch (SecurityException e) {
                throw new IllegalArgumentException("Can't use this layout type by security reasons", e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                throw new IllegalArgumentException("Can't use this layout type because it can't be instantiated", e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        public Layout getLayout() {
            return layoutObject;
        }
    }

    /**
     * Registers with the holder before building the inner viewer so that later layout changes
     * reach it; focus is turned off on the inner viewer.
     */
    protected GraphViewer(GraphViewerLayoutHolder holder) {
        layoutHolder = holder;
        layoutHolder.addLayoutChangeListener(this);
        setLayout(new GridLayout(1, 1));

        visualizationViewer = new VisualizationViewer<>(layoutHolder.getLayout());
        visualizationViewer.setFocusable(false);
        visualizationViewer.getRenderer().getVertexLabelRenderer()
                .setPosition(Renderer.VertexLabel.Position.CNTR);
        visualizationViewer.getRenderContext().setVertexLabelTransformer(
                new ToStringLabeller<>());

        add(visualizationViewer);
    }

    /**
     * Shares other's layout holder, so the new panel follows the same layout changes, but it gets
     * its own VisualizationViewer and picked state. The label, edge label, shape and closeness
     * transformers and the label offset are reused as the same objects.
     */
    public GraphViewer(GraphViewer other) {
        this(other.layoutHolder);
        visualizationViewer.getRenderContext().setVertexLabelTransformer(other.visualizationViewer.getRenderContext()
                .getVertexLabelTransformer());
        visualizationViewer.getRenderContext().setEdgeLabelTransformer(other.visualizationViewer.getRenderContext()
                .getEdgeLabelTransformer());
        visualizationViewer.getRenderContext().setVertexShapeTransformer(other.visualizationViewer.getRenderContext()
                .getVertexShapeTransformer());
        visualizationViewer.getRenderContext().setEdgeLabelClosenessTransformer(other.visualizationViewer.getRenderContext()
                .getEdgeLabelClosenessTransformer());
        visualizationViewer.getRenderContext().setLabelOffset(other.visualizationViewer.getRenderContext()
                .getLabelOffset());
        Transformer<V, Paint> vertexPaintTransformer = other.visualizationViewer.getRenderContext()
                .getVertexFillPaintTransformer();
        
        // Copy the fill paint transformer and bind the copy to this viewer's picked state.
        if (vertexPaintTransformer instanceof CopyablePickableVertexPaintTransformer) {
            CopyablePickableVertexPaintTransformer<V> newVertexPaintTransformer = null;
            try {
                // The clone keeps the original paints, and only its picked info is replaced below,
                // so the copy highlights vertices picked in this viewer rather than in other.
                newVertexPaintTransformer = ((CopyablePickableVertexPaintTransformer) vertexPaintTransformer).clone();
            } catch (Exception e) {
            }
            newVertexPaintTransformer.setPickedInfo(visualizationViewer.getPickedVertexState());
            visualizationViewer.getRenderContext().setVertexFillPaintTransformer(
                    newVertexPaintTransformer);
        }
    }

    /**
     * Only this constructor sets the owner and attaches the resize listener, so resizing this
     * viewer, not one of its copies, triggers a new layout for the whole group.
     */
    public GraphViewer(Graph<V, E> graph, Class<? extends AbstractLayout> layout) {
        this(new GraphViewerLayoutHolder(graph, layout));
        layoutHolder.setOwner(visualizationViewer);
        visualizationViewer.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Each resize builds a brand-new layout instance, so vertex positions are computed
                // again from scratch rather than scaled.
                layoutHolder.requestNewLayout();
            }
        });
    }

    private void layoutChanged(GraphViewerLayoutHolder holder) {
        visualizationViewer.setGraphLayout(holder.getLayout());
    }

    public RenderContext<V, E> getRenderContext() {
        return visualizationViewer.getRenderContext();
    }

    public Graph<V, E> getGraph() {
        // The graph is read back from the current layout, so it is whatever graph the holder's
        // layout was built on.
        return visualizationViewer.getGraphLayout().getGraph();
    }
}
